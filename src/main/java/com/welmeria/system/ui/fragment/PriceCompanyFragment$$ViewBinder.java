/*
 * Looks up the list view by id and stores it in PriceCompanyFragment, and clears it again on
 * unbind.
 */
package com.welmeria.system.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class PriceCompanyFragment$$ViewBinder<T extends PriceCompanyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_price_company, "field 'lvPriceCompany'");
    target.lvPriceCompany = finder.castView(view, R.id.lv_price_company, "field 'lvPriceCompany'");
  }

  /**
   * Clears the reference so the fragment no longer points at a destroyed view.
   */
  @Override public void unbind(T target) {
    target.lvPriceCompany = null;
  }
}
