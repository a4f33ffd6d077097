/*
 * Binds CarEntity rows to item_car_manage and reuses each row view through a ViewHolder kept in
 * its tag. getView reads the entity through getItem and fills the name and three detail fields. It
 * also wires the edit text so that a tap reports the row position to the listener set through
 * setOnCheckedChanged. setData only replaces the list reference and does not notify anything
 * itself.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.CarEntity;
import com.welmeria.system.util.ListUtils;

import java.util.List;

/**
 * 车辆列表适配器：每行显示车辆名称、品牌型号、车辆牌照、GPS设备，点“编辑”交给页面打开编辑车辆
 */
public class CarManageAdapter extends AbsBaseAdapter<CarEntity> {

    /**
     * The list is held by reference, not copied, so changes the caller makes to it appear on the
     * next refresh.
     */
    private List<CarEntity> mData;
    private LayoutInflater inflater;
    /**
     * Null until setOnCheckedChanged is called, and taps on edit are ignored while it is null.
     */
    private OnCarCheckedChangedListener onCarCheckedChangedListener;

    public CarManageAdapter(List<CarEntity> mData, Context context) {
        this.mData = mData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void setData(List<CarEntity> infos) {
        this.mData = infos;
    }

    @Override
    public CarEntity getItem(int position) {
        // Returns null when ListUtils reports the list empty. Otherwise an out-of-range position
        // throws from List.get.
        return ListUtils.isEmpty(mData) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_car_manage, null);
            holder = new ViewHolder();
            holder.tv_car_manage_name = (TextView) convertView.findViewById(R.id.tv_car_manage_name);
            holder.tv_car_manage_edit = (TextView) convertView.findViewById(R.id.tv_car_manage_edit);
            holder.tv_car_manage_gps_name = (TextView) convertView.findViewById(R.id.tv_car_manage_gps_name);
            holder.tv_car_manage_gps_num = (TextView) convertView.findViewById(R.id.tv_car_manage_gps_num);
            holder.tv_car_manage_gps_address = (TextView) convertView.findViewById(R.id.tv_car_manage_gps_address);
            // The holder is stored in the tag so that a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarEntity entity = getItem(position);
        holder.tv_car_manage_name.setText(entity.name);
        // 与编辑车辆页面的字段一一对应：gps_name 品牌型号，gps_num 车辆牌照，gps_address GPS设备
        holder.tv_car_manage_gps_name.setText(entity.gps_name);
        holder.tv_car_manage_gps_num.setText(entity.gps_num);
        holder.tv_car_manage_gps_address.setText(entity.gps_address);
        // A new listener is set on every bind. Without it, a recycled row would keep the click
        // handler, and so the position, of the row it last showed.
        holder.tv_car_manage_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 传的是适配器里的位置，不含列表头
                if (onCarCheckedChangedListener != null) {
                    onCarCheckedChangedListener.gotoEditActivity(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_car_manage_name;
        TextView tv_car_manage_edit;
        TextView tv_car_manage_gps_name;
        TextView tv_car_manage_gps_num;
        TextView tv_car_manage_gps_address;
    }

    public void setOnCheckedChanged(OnCarCheckedChangedListener listener) {
        this.onCarCheckedChangedListener = listener;
    }

    /**
     * 点击某行的“编辑”
     */
    public interface OnCarCheckedChangedListener {
        void gotoEditActivity(int position);
    }
}
