/*
 * Binds the price and company text views of a PriceCompanyAdapter.ViewHolder by id, failing with
 * the field name if either is absent; unbind nulls both.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class PriceCompanyAdapter$ViewHolder$$ViewBinder<T extends PriceCompanyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must be TextViews in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price_company_num, "field 'tvPriceCompanyNum'");
    target.tvPriceCompanyNum = finder.castView(view, R.id.tv_price_company_num, "field 'tvPriceCompanyNum'");
    view = finder.findRequiredView(source, R.id.tv_price_company, "field 'tvPriceCompany'");
    target.tvPriceCompany = finder.castView(view, R.id.tv_price_company, "field 'tvPriceCompany'");
  }

  @Override public void unbind(T target) {
    target.tvPriceCompanyNum = null;
    target.tvPriceCompany = null;
  }
}
