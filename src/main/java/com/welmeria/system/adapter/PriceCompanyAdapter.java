/*
 * Lists company quotes, one row per PriceCompanyEntity, reusing rows through a tagged ViewHolder.
 * Data arrives only through setData. Each row shows either the quoted price or a not-quoted label,
 * plus the user number after a "#".
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.PriceCompanyEntity;
import com.welmeria.system.util.ListUtils;

import java.util.List;

public class PriceCompanyAdapter extends BaseAdapter {

    private List<PriceCompanyEntity> dataList;
    private LayoutInflater inflater;

    public PriceCompanyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    @Override
    public PriceCompanyEntity getItem(int position) {
        // Returns null only when the list is null or empty, and in that case getCount is zero, so
        // no row asks for it.
        return ListUtils.isEmpty(dataList) ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_price_company, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PriceCompanyEntity entity = getItem(position);
        // Only an exactly empty price string shows 未报价; a null price falls to the else branch and
        // is passed to setText as it is.
        if ("".equals(entity.py_bjprice)) {
            holder.tvPriceCompanyNum.setText("未报价");
        } else {
            holder.tvPriceCompanyNum.setText(entity.py_bjprice);
        }
        // A user_no of 12 gives "#12".
        holder.tvPriceCompany.setText("#" + entity.user_no);
        return convertView;
    }

    public void setData(List<PriceCompanyEntity> dataList) {
        this.dataList = dataList;
    }

    static class ViewHolder {
        @Bind(R.id.tv_price_company_num)
        TextView tvPriceCompanyNum;
        @Bind(R.id.tv_price_company)
        TextView tvPriceCompany;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
