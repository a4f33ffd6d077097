/*
 * Binds favourite-company rows (MainPriceEntity) to item_collect through a ViewHolder held in the
 * row tag. getView fills the site number, the time and the remaining energy. It then turns
 * site_discount into a per-kWh price with Arith.div, and shows a fixed zero price when the
 * discount is empty. setData replaces the list reference without any notification.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.MainPriceEntity;
import com.welmeria.system.util.Arith;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.StringUtil;

import java.util.List;

/**
 * 我的收藏 适配器：每行一家收藏的企业，显示企业编号、剩余电量、优惠和发布时间
 */
public class CollectAdapter extends AbsBaseAdapter<MainPriceEntity> {

    private List<MainPriceEntity> mData;
    private LayoutInflater inflater;

    public CollectAdapter(List<MainPriceEntity> mData, Context context) {
        this.mData = mData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void setData(List<MainPriceEntity> infos) {
        this.mData = infos;
    }

    @Override
    public MainPriceEntity getItem(int position) {
        // Null when ListUtils reports the list empty. For any position that getCount allows, a row
        // entity is returned.
        return ListUtils.isEmpty(mData) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collect, null);
            holder = new ViewHolder();
            holder.tv_collect_company = (TextView) convertView.findViewById(R.id.tv_collect_company);
            holder.tv_collect_time = (TextView) convertView.findViewById(R.id.tv_collect_time);
            holder.tv_collect_electric = (TextView) convertView.findViewById(R.id.tv_collect_electric);
            holder.tv_collect_money = (TextView) convertView.findViewById(R.id.tv_collect_money);
            // Keeping the holder in the tag lets a recycled row skip the four findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MainPriceEntity entity = getItem(position);
        holder.tv_collect_company.setText(entity.site_no);
        holder.tv_collect_time.setText(entity.site_time);
        // site_surplus is concatenated as is, so 12 shows as 12万kwh and a null field shows as
        // null万kwh.
        holder.tv_collect_electric.setText(entity.site_surplus + "万kwh");
        // 与最新行情、公司详情相同：site_discount 除以 100 保留 3 位，如 "85" 显示 0.85元/度
        if (StringUtil.isEmpty(entity.site_discount)) {
            // An empty discount shows a zero price and never reaches parseDouble.
            holder.tv_collect_money.setText("0元/度");
        } else {
            // Double.parseDouble throws NumberFormatException for text that is not a number, so a
            // non-empty site_discount must hold a numeric string.
            holder.tv_collect_money.setText(Arith.div(Double.parseDouble(entity.site_discount), 100, 3) + "元/度");
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_collect_company;
        TextView tv_collect_time;
        TextView tv_collect_electric;
        TextView tv_collect_money;
    }
}
