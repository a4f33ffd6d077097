/*
 * Binds approval replies to item_reply rows: the replier's name, a time formatted by MyDate, the
 * content, and a photo grid. When wr_img holds names, each bind builds a new ElectricPhotoAdapter
 * over the split list. It also sets a click listener that opens PhotoSeeActivity with the whole
 * list and the tapped index. When wr_img is empty, the grid is hidden. The stored Context both
 * builds the photo adapters and starts that activity.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.ReplyEntity;
import com.welmeria.system.ui.activity.PhotoSeeActivity;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.MyGridView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 审批回复列表：回复人、时间、内容和照片
 */
public class ReplyAdapter extends AbsBaseAdapter<ReplyEntity> {

    private List<ReplyEntity> mData;
    private Context context;
    LayoutInflater inflater;

    public ReplyAdapter(List<ReplyEntity> infos, Context context) {
        this.context = context;
        mData = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ReplyEntity getItem(int position) {
        // There is no null check here; getCount returns zero for a null list, so no position is
        // requested then.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }

    @Override
    public void setData(List<ReplyEntity> infos) {
        mData = infos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reply, null);
            holder = new ViewHolder();
            holder.tvReplyName = (TextView) convertView.findViewById(R.id.tv_reply_name);
            holder.tvReplyTime = (TextView) convertView.findViewById(R.id.tv_reply_time);
            holder.tvReplyContent = (TextView) convertView.findViewById(R.id.tv_reply_content);
            holder.gvReplyPhoto = (MyGridView) convertView.findViewById(R.id.gv_reply_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReplyEntity entity = getItem(position);
        holder.tvReplyName.setText(entity.true_name);
        holder.tvReplyTime.setText(MyDate.getTimeFormatText(entity.wr_time));
        holder.tvReplyContent.setText(entity.wr_content);
        // wr_img是逗号分隔的图片名
        if (StringUtil.isEmpty(entity.wr_img)) {
            // Hiding is needed because a recycled row may still show the grid from a reply that
            // had photos.
            holder.gvReplyPhoto.setVisibility(View.GONE);
        } else {
            // split drops trailing empty strings, so "a.jpg,b.jpg," gives two names. Arrays.asList
            // wraps the array in a fixed-size list that is serializable, which the Serializable
            // cast in the click handler relies on.
            final List<String> photoList = Arrays.asList(entity.wr_img.split(","));
            // A fresh photo adapter is built on every bind, one for each shown row that has
            // photos.
            ElectricPhotoAdapter electricPhotoAdapter = new ElectricPhotoAdapter(context, photoList);
            electricPhotoAdapter.setIsDetail(1);
            holder.gvReplyPhoto.setVisibility(View.VISIBLE);
            holder.gvReplyPhoto.setAdapter(electricPhotoAdapter);
            // The listener captures this row's photoList and is replaced on each bind, so a
            // recycled row never opens another reply's photos.
            holder.gvReplyPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    Intent intent = new Intent(context, PhotoSeeActivity.class);
                    // The full name list and the tapped index go together. For "a,b,c", a tap on
                    // the second cell sends position 1 with all three names.
                    intent.putExtra("entity", (Serializable) photoList);
                    intent.putExtra("position", i);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvReplyName;
        TextView tvReplyTime;
        TextView tvReplyContent;
        MyGridView gvReplyPhoto;
    }
}
