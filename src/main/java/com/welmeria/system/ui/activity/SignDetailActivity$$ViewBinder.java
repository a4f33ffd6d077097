/*
 * Connects SignDetailActivity's annotated fields to the views in its content layout, and routes
 * clicks on the copy-to row to onViewClicked. bind looks up each id in source, casts the view to
 * the field's type and assigns it. unbind clears the same eight fields so the activity stops
 * holding its views.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;
import com.welmeria.system.wibget.MyGridView;

public class SignDetailActivity$$ViewBinder<T extends SignDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when an id is
    // missing, so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_sign_detail_name, "field 'tvSignDetailName'");
    target.tvSignDetailName = finder.castView(view, R.id.tv_sign_detail_name, "field 'tvSignDetailName'");
    view = finder.findRequiredView(source, R.id.tv_sign_detail_time, "field 'tvSignDetailTime'");
    target.tvSignDetailTime = finder.castView(view, R.id.tv_sign_detail_time, "field 'tvSignDetailTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_detail_cc, "field 'tvSignDetailCc'");
    target.tvSignDetailCc = finder.castView(view, R.id.tv_sign_detail_cc, "field 'tvSignDetailCc'");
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
    view = finder.findRequiredView(source, R.id.ll_sign_detail_cc, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Called when the binding is released; it nulls each view field so the views can be freed along
   * with the activity's layout.
   */
  @Override public void unbind(T target) {
    target.tvSignDetailName = null;
    target.tvSignDetailTime = null;
    target.tvSignDetailCc = null;
    target.tvSignTime = null;
    target.tvSignTitle = null;
    target.tvSignImg = null;
    target.gvSign = null;
    target.tvSignAddr = null;
  }
}
