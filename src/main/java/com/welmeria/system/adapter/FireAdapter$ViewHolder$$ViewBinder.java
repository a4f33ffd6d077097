/*
 * Connects FireAdapter's holder to the name text, state icon, state text and row background views
 * of one row. bind throws if any id is missing or of the wrong type, and unbind clears all four
 * fields.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class FireAdapter$ViewHolder$$ViewBinder<T extends com.welmeria.system.adapter.FireAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Despite its name, llFireName must be a TextView, and llFire must be a RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_fire_name, "field 'llFireName'");
    target.llFireName = finder.castView(view, R.id.ll_fire_name, "field 'llFireName'");
    view = finder.findRequiredView(source, R.id.iv_fire_state, "field 'ivFireState'");
    target.ivFireState = finder.castView(view, R.id.iv_fire_state, "field 'ivFireState'");
    view = finder.findRequiredView(source, R.id.tv_fire_state, "field 'tvFireState'");
    target.tvFireState = finder.castView(view, R.id.tv_fire_state, "field 'tvFireState'");
    view = finder.findRequiredView(source, R.id.ll_fire, "field 'llFire'");
    target.llFire = finder.castView(view, R.id.ll_fire, "field 'llFire'");
  }

  @Override public void unbind(T target) {
    target.llFireName = null;
    target.ivFireState = null;
    target.tvFireState = null;
    target.llFire = null;
  }
}
