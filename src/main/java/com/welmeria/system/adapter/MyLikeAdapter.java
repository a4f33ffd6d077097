/*
 * Binds received likes (LikeEntity) to item_my_like rows that show the liker's name, the time and
 * the liked content. Each view is found once and cached in a ViewHolder on the row's tag. Rows are
 * recycled, so every bind overwrites all three fields. setData replaces the list reference and
 * leaves refreshing to the caller.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.LikeEntity;
import com.welmeria.system.util.ListUtils;

import java.util.List;

/**
 * 我收到的赞 适配器：每行显示谁赞了、赞的时间和被赞的内容
 */
public class MyLikeAdapter extends AbsBaseAdapter<LikeEntity> {

    private List<LikeEntity> mData;
    private LayoutInflater inflater;

    public MyLikeAdapter(List<LikeEntity> mData, Context context) {
        this.mData = mData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void setData(List<LikeEntity> infos) {
        this.mData = infos;
    }

    @Override
    public LikeEntity getItem(int position) {
        // Null when ListUtils reports the list empty. Otherwise the entity comes straight from the
        // list.
        return ListUtils.isEmpty(mData) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_like, null);
            holder = new ViewHolder();
            holder.tv_my_like_name = (TextView) convertView.findViewById(R.id.tv_my_like_name);
            holder.tv_my_like_time = (TextView) convertView.findViewById(R.id.tv_my_like_time);
            holder.tv_my_like_content = (TextView) convertView.findViewById(R.id.tv_my_like_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LikeEntity entity = getItem(position);
        holder.tv_my_like_name.setText(entity.true_name);
        // The time is shown as the raw string, unlike ReplyAdapter, which formats its time through
        // MyDate.
        holder.tv_my_like_time.setText(entity.wr_time);
        holder.tv_my_like_content.setText(entity.wr_content);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_my_like_name;
        TextView tv_my_like_time;
        TextView tv_my_like_content;
    }
}
