/*
 * Lists factory areas by FireEntity name, one item_shebei_monitor row each. Rows are recycled
 * through a static ViewHolder in the view tag. getItem indexes the list directly, and setData
 * swaps the list reference without notifying.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.FireEntity;

import java.util.List;

/**
 * 选择厂区列表：每行一个厂区名称
 */
public class ShebeiMonitorAdapter extends AbsBaseAdapter<FireEntity> {

    private List<FireEntity> mData;
    LayoutInflater inflater;

    public ShebeiMonitorAdapter(List<FireEntity> infos, Context context) {
        mData = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public FireEntity getItem(int position) {
        // Throws for an out-of-range position. getCount keeps requests within the list size and
        // returns zero for a null list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setData(List<FireEntity> infos) {
        mData = infos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shebei_monitor, null);
            holder = new ViewHolder();
            holder.tvShebeiMonitorName = (TextView) convertView.findViewById(R.id.tv_shebei_monitor_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, so a recycled row always shows the current area's name.
        holder.tvShebeiMonitorName.setText(getItem(position).name);
        return convertView;
    }

    /**
     * Static, so no holder keeps a reference to the adapter.
     */
    static class ViewHolder {
        TextView tvShebeiMonitorName;
    }
}
