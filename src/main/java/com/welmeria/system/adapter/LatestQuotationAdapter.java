/*
 * Shows price rows for sites, or a single empty placeholder row when no list has been set. getView
 * reuses rows through a tagged ViewHolder and hides the content block for the placeholder.
 * Otherwise it fills in the surplus, the site number, the discount passed through Arith.div, and
 * the time.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.MainPriceEntity;
import com.welmeria.system.util.Arith;
import com.welmeria.system.util.StringUtil;

import java.util.List;

/**
 * 最新行情 适配器
 */
public class LatestQuotationAdapter extends AbsBaseAdapter<MainPriceEntity> {

    private List<MainPriceEntity> mData;
    LayoutInflater inflater;
    private Context context;

    public LatestQuotationAdapter(List<MainPriceEntity> mEntries, Context context) {
        this.context = context;
        this.mData = mEntries;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list still reports one row so the placeholder appears; an empty list reports zero
        // rows.
        return null == mData ? 1 : mData.size();
    }

    @Override
    public MainPriceEntity getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void setData(List<MainPriceEntity> infos) {
        // Setting null switches the adapter back to the one-row placeholder.
        this.mData = infos;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_latest_quotation,
                    null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The placeholder branch does not call getItem, since mData.get would fail on a null list.
        if (mData == null) {
            holder.rlLatestQuotationContext.setVisibility(View.GONE);
        } else {
            final MainPriceEntity entity = getItem(i);
            holder.tvLatestQuotationElectric.setText(entity.site_surplus);
            holder.tvLatestQuotationCompany.setText(entity.site_no);
            // An empty discount shows "0". Otherwise the text is parsed as a double and passed to
            // Arith.div with 100 and 3, so a non-numeric value makes Double.parseDouble throw
            // NumberFormatException.
            if (StringUtil.isEmpty(entity.site_discount)) {
                holder.tvLatestQuotationMoney.setText("0");
            } else {
                holder.tvLatestQuotationMoney.setText(Arith.div(Double.parseDouble(entity.site_discount), 100, 3) + "");
            }
            holder.tvLatestQuotationTime.setText(entity.site_time);
            // Every shown row sets its content and time visible again, in case the row is reused
            // from the placeholder.
            holder.rlLatestQuotationContext.setVisibility(View.VISIBLE);
            holder.tvLatestQuotationTime.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_latest_quotation_electric)
        TextView tvLatestQuotationElectric;
        @Bind(R.id.ll_latest_quotation_title)
        LinearLayout llLatestQuotationTitle;
        @Bind(R.id.rl_latest_quotation_context)
        RelativeLayout rlLatestQuotationContext;
        @Bind(R.id.tv_latest_quotation_money)
        TextView tvLatestQuotationMoney;
        @Bind(R.id.tv_latest_quotation_time)
        TextView tvLatestQuotationTime;
        @Bind(R.id.tv_latest_quotation_company)
        TextView tvLatestQuotationCompany;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
