/*
 * Shows sign-in records as rows of item_sign, each with the signer's name, a formatted and a raw
 * sign time, an address, a title and an optional photo grid. getView recycles rows through a
 * ViewHolder filled by ButterKnife, then rebinds every field and listener from the record at that
 * position. The record's work_img, a comma-separated string, becomes the photo list for a nested
 * ElectricPhotoAdapter. Tapping a photo opens PhotoSeeActivity with the whole list and the tapped
 * index. Taps on the address area are passed out by position to an optional onSignAddrListener.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.entity.SignListEntity;
import com.welmeria.system.ui.activity.PhotoSeeActivity;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.MyGridView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SighAdapter extends AbsBaseAdapter<SignListEntity> {

    private onSignAddrListener listener;
    private List<SignListEntity> mData;
    private Context context;
    private ConfigEntity configEntity;
    LayoutInflater inflater;
    private String true_name;

    public SighAdapter(List<SignListEntity> infos, Context context) {
        this.context = context;
        this.mData = infos;
        inflater = LayoutInflater.from(context);
        configEntity = ConfigUtil.loadConfig(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public SignListEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setData(List<SignListEntity> infos) {
        this.mData = infos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sign, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        final SignListEntity entity = getItem(position);

        // The click reports the row position rather than the record, so the listener must look the
        // record up in the same list; nothing is sent while no listener is set.
        holder.rlSignAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.clickSignAddr(position);
            }
        });
        holder.tvSignName.setText(entity.true_name);
        holder.tvSignTimeBf.setText(MyDate.getTimeFormatText(entity.work_time));
        holder.tvSignTime.setText("签到时间:"+entity.work_time);
        holder.tvSignAddr.setText(entity.work_address);
        // Reset to visible on every bind, because the photo branch below may have hidden it on a
        // recycled row.
        holder.tvSignTitle.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(entity.work_content)) {
            holder.tvSignTitle.setText("签到");
        } else {
            holder.tvSignTitle.setText(entity.work_content);
        }
        // For example, "a.jpg,b.jpg" gives two entries. The list check below also covers a value
        // made only of commas, which splits to no elements.
        final List<String> electricList = StringUtil.isEmpty(entity.work_img)
                ? Collections.<String>emptyList()
                : Arrays.asList(entity.work_img.split(","));
        if (StringUtil.isEmpty(entity.work_img) || ListUtils.isEmpty(electricList)) {
            holder.gvSign.setVisibility(View.GONE);
            holder.tvSignImg.setVisibility(View.GONE);
        } else {
            //设置照片显示
            holder.tvSignImg.setVisibility(View.VISIBLE);
            ElectricPhotoAdapter electricPhotoAdapter = new ElectricPhotoAdapter(context, electricList);
            electricPhotoAdapter.setIsDetail(1);
            holder.gvSign.setVisibility(View.VISIBLE);
            holder.gvSign.setAdapter(electricPhotoAdapter);

            // When photos are present and there is no content, the title is hidden instead of
            // showing the "签到" default, so that default only appears on rows without photos.
            if (StringUtil.isEmpty(entity.work_content))
                holder.tvSignTitle.setVisibility(View.GONE);
            // Here the position is the photo's index in the grid, not the row's; it shadows the
            // outer parameter.
            holder.gvSign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PhotoSeeActivity.class);
                    // Both Arrays.asList and the empty list are Serializable, so the cast holds.
                    intent.putExtra("entity", (Serializable) electricList);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });

        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_sign_name)
        TextView tvSignName;
        @Bind(R.id.tv_sign_time_bf)
        TextView tvSignTimeBf;
        @Bind(R.id.tv_sign_time)
        TextView tvSignTime;
        @Bind(R.id.tv_sign_title)
        TextView tvSignTitle;
        @Bind(R.id.tv_sign_img)
        TextView tvSignImg;
        @Bind(R.id.gv_sign)
        MyGridView gvSign;
        @Bind(R.id.tv_sign_addr)
        TextView tvSignAddr;
        @Bind(R.id.rl_sign_addr)
        RelativeLayout rlSignAddr;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Callback for taps on a row's address area, given the row position.
     */
    public interface onSignAddrListener {
        void clickSignAddr(int position);
    }

    public void setOnSignAddrListener(onSignAddrListener listener) {
        this.listener = listener;
    }

    public void setTrue_name(String name) {
        this.true_name = name;
    }
}
