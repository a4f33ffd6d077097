/*
 * Wires CarGpsActivity's views for ButterKnife: bind looks up each required view by id in the
 * source and casts the map and the two time labels into the target's fields. It also gives the two
 * time rows and the query button click listeners that forward to target.onViewClicked. unbind
 * clears only the three view fields, and the click listeners stay attached.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.welmeria.system.R;

public class CarGpsActivity$$ViewBinder<T extends CarGpsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_car_gps_start_time, "field 'tvCarGpsStartTime'");
    target.tvCarGpsStartTime = finder.castView(view, R.id.tv_car_gps_start_time, "field 'tvCarGpsStartTime'");
    view = finder.findRequiredView(source, R.id.tv_car_gps_end_time, "field 'tvCarGpsEndTime'");
    target.tvCarGpsEndTime = finder.castView(view, R.id.tv_car_gps_end_time, "field 'tvCarGpsEndTime'");
    view = finder.findRequiredView(source, R.id.ll_car_gps_start_time, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a repeated tap that arrives before the previous one is
    // handled, so one quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_car_gps_end_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gps, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.tvCarGpsStartTime = null;
    target.tvCarGpsEndTime = null;
  }
}
