/*
 * Renders emergency power-cut notices into item_cut_power rows with their title and create_time.
 * Rows are reused through a static ViewHolder stored in the view tag. getItem reads the list
 * directly, so getView relies on getCount to keep positions valid; getCount reports zero for a
 * null list. setData only swaps the list reference.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.CutPowerEntity;

import java.util.List;

/**
 * 紧急停电通知列表：标题和发布时间
 */
public class CutPowerAdapter extends AbsBaseAdapter<CutPowerEntity> {

    private List<CutPowerEntity> mData;
    LayoutInflater inflater;

    public CutPowerAdapter(List<CutPowerEntity> infos, Context context) {
        mData = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CutPowerEntity getItem(int position) {
        // There is no empty check here, so List.get throws for any position outside the list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id.
        return position;
    }

    @Override
    public void setData(List<CutPowerEntity> infos) {
        mData = infos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cut_power, null);
            holder = new ViewHolder();
            holder.tvCutPowerTitle = (TextView) convertView.findViewById(R.id.tv_cut_power_title);
            holder.tvCutPowerTime = (TextView) convertView.findViewById(R.id.tv_cut_power_time);
            // The tag holds the two looked-up views so that recycled rows reuse them.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CutPowerEntity entity = getItem(position);
        holder.tvCutPowerTitle.setText(entity.title);
        holder.tvCutPowerTime.setText(entity.create_time);
        return convertView;
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvCutPowerTitle;
        TextView tvCutPowerTime;
    }
}
