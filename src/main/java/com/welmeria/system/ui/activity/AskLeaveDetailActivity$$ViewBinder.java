/*
 * Connects AskLeaveDetailActivity's five text fields to views of its inflated layout, and
 * disconnects them again. bind looks up each id in source with findRequiredView, which fails when
 * the id is absent, and castView gives the view the field's type. The description string names the
 * field in that failure message. unbind sets the same five fields to null so the activity no
 * longer holds the views.
 */
package com.welmeria.system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class AskLeaveDetailActivity$$ViewBinder<T extends AskLeaveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    target.tvAskLeaveTime = finder.castView(view, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_matter, "field 'tvAskLeaveMatter'");
    target.tvAskLeaveMatter = finder.castView(view, R.id.tv_ask_leave_matter, "field 'tvAskLeaveMatter'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_begin_time, "field 'tvAskLeaveBeginTime'");
    target.tvAskLeaveBeginTime = finder.castView(view, R.id.tv_ask_leave_begin_time, "field 'tvAskLeaveBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_end_time, "field 'tvAskLeaveEndTime'");
    target.tvAskLeaveEndTime = finder.castView(view, R.id.tv_ask_leave_end_time, "field 'tvAskLeaveEndTime'");
    view = finder.findRequiredView(source, R.id.ed_ask_leave_duration, "field 'edAskLeaveDuration'");
    target.edAskLeaveDuration = finder.castView(view, R.id.ed_ask_leave_duration, "field 'edAskLeaveDuration'");
  }

  @Override public void unbind(T target) {
    target.tvAskLeaveTime = null;
    target.tvAskLeaveMatter = null;
    target.tvAskLeaveBeginTime = null;
    target.tvAskLeaveEndTime = null;
    target.edAskLeaveDuration = null;
  }
}
