/*
 * Connects AskLeaveTimeActivity to its layout: bind stores five views in the activity's fields and
 * routes clicks on four views to onViewClicked, and unbind clears the fields. Each lookup uses
 * findRequiredView, so a layout missing any of these ids fails in bind, and castView gives each
 * view the field's type.
 */
package com.welmeria.system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

public class AskLeaveTimeActivity$$ViewBinder<T extends AskLeaveTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    target.tvAskLeaveTime = finder.castView(view, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    view = finder.findRequiredView(source, R.id.ed_ask_leave_matter, "field 'edAskLeaveMatter'");
    target.edAskLeaveMatter = finder.castView(view, R.id.ed_ask_leave_matter, "field 'edAskLeaveMatter'");
    view = finder.findRequiredView(source, R.id.ed_ask_leave_begin_time, "field 'edAskLeaveBeginTime'");
    target.edAskLeaveBeginTime = finder.castView(view, R.id.ed_ask_leave_begin_time, "field 'edAskLeaveBeginTime'");
    view = finder.findRequiredView(source, R.id.ed_ask_leave_end_time, "field 'edAskLeaveEndTime'");
    target.edAskLeaveEndTime = finder.castView(view, R.id.ed_ask_leave_end_time, "field 'edAskLeaveEndTime'");
    view = finder.findRequiredView(source, R.id.ed_ask_leave_duration, "field 'edAskLeaveDuration'");
    target.edAskLeaveDuration = finder.castView(view, R.id.ed_ask_leave_duration, "field 'edAskLeaveDuration'");
    // The save button and the three rows only get listeners and are not stored. All four share
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_top_save, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a rapid double tap leads to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ask_leave_matter, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ask_leave_begin_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ask_leave_end_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvAskLeaveTime = null;
    target.edAskLeaveMatter = null;
    target.edAskLeaveBeginTime = null;
    target.edAskLeaveEndTime = null;
    target.edAskLeaveDuration = null;
  }
}
