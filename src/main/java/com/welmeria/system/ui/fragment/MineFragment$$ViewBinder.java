/*
 * Connects MineFragment's views by id. bind stores the point TextView in the fragment, then gives
 * each of the quit, send, collect and job rows a click listener that forwards to onViewClicked, so
 * one handler serves all four rows and tells them apart by view id. unbind clears only the stored
 * field.
 */
package com.welmeria.system.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners capture it. findRequiredView fails when an id
   * is missing from the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_point, "field 'tvMypoint'");
    target.tvMypoint = finder.castView(view, R.id.tv_my_point, "field 'tvMypoint'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one fast double tap does not open
    // two screens or two dialogs.
    view = finder.findRequiredView(source, R.id.rl_my_quit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_send, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_collect, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_job, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field is cleared here; the listeners stay on the views until those views are
   * discarded.
   */
  @Override public void unbind(T target) {
    target.tvMypoint = null;
  }
}
