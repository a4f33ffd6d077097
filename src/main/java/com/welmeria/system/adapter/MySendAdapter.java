/*
 * Lists the user's electricity postings (MySendEntity) in item_my_send rows that show the project
 * number, start and end. The constructor takes no data, so the list stays null and getCount
 * returns zero until setData supplies one. setData only stores the reference. Row views are
 * recycled through a ViewHolder held in the tag.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.MySendEntity;
import com.welmeria.system.util.ListUtils;

import java.util.List;

/**
 * 我的发布 适配器：每行一条用电发布，显示项目编号、开始时间和结束时间
 */
public class MySendAdapter extends AbsBaseAdapter<MySendEntity> {

    private List<MySendEntity> mData;
    private LayoutInflater inflater;

    /**
     * Only the inflater is prepared here; the data arrives later through setData.
     */
    public MySendAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void setData(List<MySendEntity> infos) {
        this.mData = infos;
    }

    @Override
    public MySendEntity getItem(int position) {
        // Null when ListUtils reports the list empty. A non-empty list is indexed directly.
        return ListUtils.isEmpty(mData) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_send, null);
            holder = new ViewHolder();
            holder.tv_my_send_no = (TextView) convertView.findViewById(R.id.tv_my_send_no);
            holder.tv_my_send_start = (TextView) convertView.findViewById(R.id.tv_my_send_start);
            holder.tv_my_send_end = (TextView) convertView.findViewById(R.id.tv_my_send_end);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three fields are set on every bind, so a recycled row keeps no text from its
        // previous entity.
        MySendEntity entity = getItem(position);
        holder.tv_my_send_no.setText(entity.pt_no);
        holder.tv_my_send_start.setText(entity.pt_start);
        holder.tv_my_send_end.setText(entity.pt_end);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_my_send_no;
        TextView tv_my_send_start;
        TextView tv_my_send_end;
    }
}
