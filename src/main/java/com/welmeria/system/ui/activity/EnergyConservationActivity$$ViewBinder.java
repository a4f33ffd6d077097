/*
 * Attaches the energy screen's views and click handlers to the activity for ButterKnife. bind
 * looks up each required view by resource id in the source, casts it into the matching field of
 * the target, and routes four clickable views to the target's single onViewClicked. unbind clears
 * the seven view fields but leaves the click listeners on the views. bind has to run before the
 * activity reads any of these fields.
 */
package com.welmeria.system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

public class EnergyConservationActivity$$ViewBinder<T extends EnergyConservationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast to the field's declared type. The description string names
   * the field or method and appears in the error if the id is missing from the layout or the view
   * has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_energy_time, "field 'tvEnergyTime'");
    target.tvEnergyTime = finder.castView(view, R.id.tv_energy_time, "field 'tvEnergyTime'");
    view = finder.findRequiredView(source, R.id.tv_energy_text, "field 'tvEnergyText'");
    target.tvEnergyText = finder.castView(view, R.id.tv_energy_text, "field 'tvEnergyText'");
    view = finder.findRequiredView(source, R.id.img_energy_value, "field 'imgEnergyValue'");
    target.imgEnergyValue = finder.castView(view, R.id.img_energy_value, "field 'imgEnergyValue'");
    view = finder.findRequiredView(source, R.id.tv_energy_text_value, "field 'tvEnergyTextValue'");
    target.tvEnergyTextValue = finder.castView(view, R.id.tv_energy_text_value, "field 'tvEnergyTextValue'");
    view = finder.findRequiredView(source, R.id.tv_price_text, "field 'tvPriceText'");
    target.tvPriceText = finder.castView(view, R.id.tv_price_text, "field 'tvPriceText'");
    view = finder.findRequiredView(source, R.id.tv_price_text_value, "field 'tvPriceTextValue'");
    target.tvPriceTextValue = finder.castView(view, R.id.tv_price_text_value, "field 'tvPriceTextValue'");
    view = finder.findRequiredView(source, R.id.ll_top_select_attendance_time, "field 'llTopSelectAttendanceTime'");
    target.llTopSelectAttendanceTime = finder.castView(view, R.id.ll_top_select_attendance_time, "field 'llTopSelectAttendanceTime'");
    // These four ids share one handler, so onViewClicked must tell them apart by view id. The
    // debouncing listener drops a click that follows another too closely, so a double tap does not
    // open two pickers or toggle the bar twice.
    view = finder.findRequiredView(source, R.id.btn_top_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_select_attendance_time_day, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_select_attendance_time_month, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_select_attendance_time_year, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled so the activity stops holding views. The anonymous listeners set in
   * bind still refer to target and stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvEnergyTime = null;
    target.tvEnergyText = null;
    target.imgEnergyValue = null;
    target.tvEnergyTextValue = null;
    target.tvPriceText = null;
    target.tvPriceTextValue = null;
    target.llTopSelectAttendanceTime = null;
  }
}
