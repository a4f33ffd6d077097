/*
 * Looks up the company screen's views by id, stores nine of them in the activity's fields, and
 * sends clicks on the collect and phone rows to one handler. bind must run after the layout is
 * set, because every lookup is required and a missing id stops binding with an error that names
 * the field. unbind later drops the stored views.
 */
package com.welmeria.system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

/**
 * Typed on T, so the same binder serves CompanyActivity or any subclass and writes straight into
 * its package-visible fields.
 */
public class CompanyActivity$$ViewBinder<T extends CompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error message raised when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.img_collection, "field 'imgCollection'");
    target.imgCollection = finder.castView(view, R.id.img_collection, "field 'imgCollection'");
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.tv_collection, "field 'tvCollection'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_company_num, "field 'tvCompanyNum'");
    target.tvCompanyNum = finder.castView(view, R.id.tv_company_num, "field 'tvCompanyNum'");
    view = finder.findRequiredView(source, R.id.tv_company_money, "field 'tvCompanyMoney'");
    target.tvCompanyMoney = finder.castView(view, R.id.tv_company_money, "field 'tvCompanyMoney'");
    view = finder.findRequiredView(source, R.id.tv_company_electric, "field 'tvCompanyElectric'");
    target.tvCompanyElectric = finder.castView(view, R.id.tv_company_electric, "field 'tvCompanyElectric'");
    view = finder.findRequiredView(source, R.id.tv_company_price, "field 'tvCompanyPrice'");
    target.tvCompanyPrice = finder.castView(view, R.id.tv_company_price, "field 'tvCompanyPrice'");
    view = finder.findRequiredView(source, R.id.tv_company_time, "field 'tvCompanyTime'");
    target.tvCompanyTime = finder.castView(view, R.id.tv_company_time, "field 'tvCompanyTime'");
    view = finder.findRequiredView(source, R.id.tv_company_addr, "field 'tvCompanyAddr'");
    target.tvCompanyAddr = finder.castView(view, R.id.tv_company_addr, "field 'tvCompanyAddr'");
    // The two rows are not kept as fields; each gets a listener that passes the clicked view on,
    // so onViewClicked can tell them apart by id.
    view = finder.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession after the first, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the nine view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.imgCollection = null;
    target.tvCollection = null;
    target.tvPhone = null;
    target.tvCompanyNum = null;
    target.tvCompanyMoney = null;
    target.tvCompanyElectric = null;
    target.tvCompanyPrice = null;
    target.tvCompanyTime = null;
    target.tvCompanyAddr = null;
  }
}
