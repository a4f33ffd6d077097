/*
 * Connects three fields of a SendInfoActivity to its layout and attaches click handling to two
 * rows. Both rows call the same onViewClicked, which tells them apart by view id. The listeners
 * are DebouncingOnClickListener instances, which ignore repeat taps that arrive before the first
 * tap has been handled. Missing ids fail at bind time through findRequiredView.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

public class SendInfoActivity$$ViewBinder<T extends SendInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_send_info_title, "field 'tvSendInfoTitle'");
    target.tvSendInfoTitle = finder.castView(view, R.id.tv_send_info_title, "field 'tvSendInfoTitle'");
    view = finder.findRequiredView(source, R.id.tv_roof, "field 'tvRoof'");
    target.tvRoof = finder.castView(view, R.id.tv_roof, "field 'tvRoof'");
    view = finder.findRequiredView(source, R.id.rl_roof, "field 'rlRoof'");
    target.rlRoof = finder.castView(view, R.id.rl_roof, "field 'rlRoof'");
    // This row and rl_send_roof are looked up only to attach listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.rl_send_electric, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_send_roof, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners on the two rows remain.
   */
  @Override public void unbind(T target) {
    target.tvSendInfoTitle = null;
    target.tvRoof = null;
    target.rlRoof = null;
  }
}
