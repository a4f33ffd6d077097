/*
 * Connects ElectricPhotoAdapter's holder to the single image view of a photo row. bind throws if
 * the id is missing or not an ImageView, and unbind clears the field.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class ElectricPhotoAdapter$ViewHolder$$ViewBinder<T extends com.welmeria.system.adapter.ElectricPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_electric_photo, "field 'imgElectricPhoto'");
    target.imgElectricPhoto = finder.castView(view, R.id.img_electric_photo, "field 'imgElectricPhoto'");
  }

  @Override public void unbind(T target) {
    target.imgElectricPhoto = null;
  }
}
