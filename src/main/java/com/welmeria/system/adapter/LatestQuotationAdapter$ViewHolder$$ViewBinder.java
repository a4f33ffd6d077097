/*
 * Binds the six views of one latest-quotation row into a LatestQuotationAdapter.ViewHolder. bind
 * finds each id under source through the Finder, failing with the quoted field name if it is
 * absent, and casts the view to the field's type. unbind nulls the same six fields.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class LatestQuotationAdapter$ViewHolder$$ViewBinder<T extends LatestQuotationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the row layout, and the title and context containers must be a
   * LinearLayout and a RelativeLayout as cast here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_latest_quotation_electric, "field 'tvLatestQuotationElectric'");
    target.tvLatestQuotationElectric = finder.castView(view, R.id.tv_latest_quotation_electric, "field 'tvLatestQuotationElectric'");
    view = finder.findRequiredView(source, R.id.ll_latest_quotation_title, "field 'llLatestQuotationTitle'");
    target.llLatestQuotationTitle = finder.castView(view, R.id.ll_latest_quotation_title, "field 'llLatestQuotationTitle'");
    view = finder.findRequiredView(source, R.id.rl_latest_quotation_context, "field 'rlLatestQuotationContext'");
    target.rlLatestQuotationContext = finder.castView(view, R.id.rl_latest_quotation_context, "field 'rlLatestQuotationContext'");
    view = finder.findRequiredView(source, R.id.tv_latest_quotation_money, "field 'tvLatestQuotationMoney'");
    target.tvLatestQuotationMoney = finder.castView(view, R.id.tv_latest_quotation_money, "field 'tvLatestQuotationMoney'");
    view = finder.findRequiredView(source, R.id.tv_latest_quotation_time, "field 'tvLatestQuotationTime'");
    target.tvLatestQuotationTime = finder.castView(view, R.id.tv_latest_quotation_time, "field 'tvLatestQuotationTime'");
    view = finder.findRequiredView(source, R.id.tv_latest_quotation_company, "field 'tvLatestQuotationCompany'");
    target.tvLatestQuotationCompany = finder.castView(view, R.id.tv_latest_quotation_company, "field 'tvLatestQuotationCompany'");
  }

  /**
   * After this the holder's fields are null, and using them before a new bind would throw
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvLatestQuotationElectric = null;
    target.llLatestQuotationTitle = null;
    target.rlLatestQuotationContext = null;
    target.tvLatestQuotationMoney = null;
    target.tvLatestQuotationTime = null;
    target.tvLatestQuotationCompany = null;
  }
}
