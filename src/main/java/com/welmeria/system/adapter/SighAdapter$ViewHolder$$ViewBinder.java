/*
 * Connects the eight view fields of SighAdapter.ViewHolder to views inside one item_sign row. bind
 * looks up each id in the source view and casts it to the field's type, and unbind sets every
 * field back to null. ButterKnife.bind on a ViewHolder finds this class by its name, so the field
 * names and ids here must match the @Bind annotations on that holder.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.wibget.MyGridView;

public class SighAdapter$ViewHolder$$ViewBinder<T extends SighAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the row, naming the quoted field in the
    // message, so a layout missing any of these views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tv_sign_name, "field 'tvSignName'");
    target.tvSignName = finder.castView(view, R.id.tv_sign_name, "field 'tvSignName'");
    view = finder.findRequiredView(source, R.id.tv_sign_time_bf, "field 'tvSignTimeBf'");
    target.tvSignTimeBf = finder.castView(view, R.id.tv_sign_time_bf, "field 'tvSignTimeBf'");
    view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'tvSignTime'");
    target.tvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'tvSignTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_title, "field 'tvSignTitle'");
    target.tvSignTitle = finder.castView(view, R.id.tv_sign_title, "field 'tvSignTitle'");
    view = finder.findRequiredView(source, R.id.tv_sign_img, "field 'tvSignImg'");
    target.tvSignImg = finder.castView(view, R.id.tv_sign_img, "field 'tvSignImg'");
    view = finder.findRequiredView(source, R.id.gv_sign, "field 'gvSign'");
    target.gvSign = finder.castView(view, R.id.gv_sign, "field 'gvSign'");
    view = finder.findRequiredView(source, R.id.tv_sign_addr, "field 'tvSignAddr'");
    target.tvSignAddr = finder.castView(view, R.id.tv_sign_addr, "field 'tvSignAddr'");
    view = finder.findRequiredView(source, R.id.rl_sign_addr, "field 'rlSignAddr'");
    target.rlSignAddr = finder.castView(view, R.id.rl_sign_addr, "field 'rlSignAddr'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.tvSignName = null;
    target.tvSignTimeBf = null;
    target.tvSignTime = null;
    target.tvSignTitle = null;
    target.tvSignImg = null;
    target.gvSign = null;
    target.tvSignAddr = null;
    target.rlSignAddr = null;
  }
}
