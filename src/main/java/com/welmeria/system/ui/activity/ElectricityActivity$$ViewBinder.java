/*
 * Connects the electricity screen's views to its fields and click handler through ButterKnife.
 * bind looks up eight views in source by resource id and casts each into the matching field of
 * target. It also gives the three period text views debouncing click listeners that all call
 * target.onViewClicked. unbind nulls the same eight fields so the activity no longer holds the
 * views. bind must run before any of these fields is read, which the activity does right after
 * setContentView.
 */
package com.welmeria.system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class ElectricityActivity$$ViewBinder<T extends com.welmeria.system.ui.activity.ElectricityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, and
    // castView converts the View to the field's declared type.
    view = finder.findRequiredView(source, R.id.mLineChar_day, "field 'mLineCharDay'");
    target.mLineCharDay = finder.castView(view, R.id.mLineChar_day, "field 'mLineCharDay'");
    view = finder.findRequiredView(source, R.id.mLineChar_month, "field 'mLineCharMonth'");
    target.mLineCharMonth = finder.castView(view, R.id.mLineChar_month, "field 'mLineCharMonth'");
    view = finder.findRequiredView(source, R.id.mLineChar_year, "field 'mLineCharYear'");
    target.mLineCharYear = finder.castView(view, R.id.mLineChar_year, "field 'mLineCharYear'");
    view = finder.findRequiredView(source, R.id.tv_electricity_day, "field 'tvElectricityDay' and method 'onViewClicked'");
    target.tvElectricityDay = finder.castView(view, R.id.tv_electricity_day, "field 'tvElectricityDay'");
    // The debouncing listener drops a click that follows another too closely, so one tap runs
    // onViewClicked once. The view argument lets the handler tell the three tabs apart by id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_electricity_month, "field 'tvElectricityMonth' and method 'onViewClicked'");
    target.tvElectricityMonth = finder.castView(view, R.id.tv_electricity_month, "field 'tvElectricityMonth'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_electricity_year, "field 'tvElectricityYear' and method 'onViewClicked'");
    target.tvElectricityYear = finder.castView(view, R.id.tv_electricity_year, "field 'tvElectricityYear'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_electricity_num, "field 'tv_electricity_num'");
    target.tv_electricity_num = finder.castView(view, R.id.tv_electricity_num, "field 'tv_electricity_num'");
    view = finder.findRequiredView(source, R.id.tv_electricity_time, "field 'tv_electricity_time'");
    target.tv_electricity_time = finder.castView(view, R.id.tv_electricity_time, "field 'tv_electricity_time'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.mLineCharDay = null;
    target.mLineCharMonth = null;
    target.mLineCharYear = null;
    target.tvElectricityDay = null;
    target.tvElectricityMonth = null;
    target.tvElectricityYear = null;
    target.tv_electricity_num = null;
    target.tv_electricity_time = null;
  }
}
