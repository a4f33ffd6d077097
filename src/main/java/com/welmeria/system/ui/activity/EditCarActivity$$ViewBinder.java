/*
 * Binds the car-edit screen's three text fields and save button from the layout into the activity,
 * and sends each debounced save tap to its no-argument onViewClicked. unbind clears the four
 * fields again.
 */
package com.welmeria.system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

public class EditCarActivity$$ViewBinder<T extends EditCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_edit_car_num, "field 'etEditCarNum'");
    target.etEditCarNum = finder.castView(view, R.id.et_edit_car_num, "field 'etEditCarNum'");
    view = finder.findRequiredView(source, R.id.et_edit_car_haoma, "field 'etEditCarHaoma'");
    target.etEditCarHaoma = finder.castView(view, R.id.et_edit_car_haoma, "field 'etEditCarHaoma'");
    view = finder.findRequiredView(source, R.id.et_edit_car_gps, "field 'etEditCarGps'");
    target.etEditCarGps = finder.castView(view, R.id.et_edit_car_gps, "field 'etEditCarGps'");
    // The save button is both a stored field and a click target, so one lookup serves both and the
    // description names both for the error message.
    view = finder.findRequiredView(source, R.id.btn_save_edit_car, "field 'btnSaveEditCar' and method 'onViewClicked'");
    target.btnSaveEditCar = finder.castView(view, R.id.btn_save_edit_car, "field 'btnSaveEditCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view is dropped, since the handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etEditCarNum = null;
    target.etEditCarHaoma = null;
    target.etEditCarGps = null;
    target.btnSaveEditCar = null;
  }
}
