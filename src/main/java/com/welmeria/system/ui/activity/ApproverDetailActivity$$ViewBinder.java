/*
 * Connects the header views of ApproverDetailActivity to their fields and click handler through
 * ButterKnife. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on the target, then attaches debounced click listeners to two layouts that both
 * forward to onViewClicked. unbind clears the twelve view fields afterwards, and bind must have
 * run first for those fields to hold views.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;
import com.welmeria.system.wibget.MyGridView;

/**
 * ButterKnife calls bind when ButterKnife.bind(target, source) is invoked; the activity passes its
 * inflated list header as source, so every id below is looked up in that header.
 */
public class ApproverDetailActivity$$ViewBinder<T extends ApproverDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent, so binding stops
    // at the first missing view; castView then converts the view to the declared field type.
    view = finder.findRequiredView(source, R.id.tv_approver_detail_name, "field 'tvApproverDetailName'");
    target.tvApproverDetailName = finder.castView(view, R.id.tv_approver_detail_name, "field 'tvApproverDetailName'");
    view = finder.findRequiredView(source, R.id.tv_approver_detail_time_bf, "field 'tvApproverDetailTimeBf'");
    target.tvApproverDetailTimeBf = finder.castView(view, R.id.tv_approver_detail_time_bf, "field 'tvApproverDetailTimeBf'");
    view = finder.findRequiredView(source, R.id.tv_approver_detail_state_title, "field 'tvApproverDetailStateTitle'");
    target.tvApproverDetailStateTitle = finder.castView(view, R.id.tv_approver_detail_state_title, "field 'tvApproverDetailStateTitle'");
    view = finder.findRequiredView(source, R.id.tv_approver_detail_cc, "field 'tvApproverDetailCc'");
    target.tvApproverDetailCc = finder.castView(view, R.id.tv_approver_detail_cc, "field 'tvApproverDetailCc'");
    view = finder.findRequiredView(source, R.id.tv_approver_detail_state, "field 'tvApproverDetailState'");
    target.tvApproverDetailState = finder.castView(view, R.id.tv_approver_detail_state, "field 'tvApproverDetailState'");
    view = finder.findRequiredView(source, R.id.tv_approver_detail_title, "field 'tvApproverDetailTitle'");
    target.tvApproverDetailTitle = finder.castView(view, R.id.tv_approver_detail_title, "field 'tvApproverDetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_time_title, "field 'tvAskLeaveTimeTitle'");
    target.tvAskLeaveTimeTitle = finder.castView(view, R.id.tv_ask_leave_time_title, "field 'tvAskLeaveTimeTitle'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    target.tvAskLeaveTime = finder.castView(view, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    view = finder.findRequiredView(source, R.id.gv_approver_detail_photo, "field 'gvApproverDetailPhoto'");
    target.gvApproverDetailPhoto = finder.castView(view, R.id.gv_approver_detail_photo, "field 'gvApproverDetailPhoto'");
    view = finder.findRequiredView(source, R.id.gv_approver_detail, "field 'gvApproverDetail'");
    target.gvApproverDetail = finder.castView(view, R.id.gv_approver_detail, "field 'gvApproverDetail'");
    view = finder.findRequiredView(source, R.id.tv_approver_reply_list, "field 'tvApproverReplyList'");
    target.tvApproverReplyList = finder.castView(view, R.id.tv_approver_reply_list, "field 'tvApproverReplyList'");
    view = finder.findRequiredView(source, R.id.tv_approver_no_reply, "field 'tvApproverNoReply'");
    target.tvApproverNoReply = finder.castView(view, R.id.tv_approver_no_reply, "field 'tvApproverNoReply'");
    // The two clickable layouts only receive listeners and are not stored in fields, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_approver_detail_cc, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
    // then calls doClick, which hands the view to onViewClicked, where the view's id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask_leave_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each view field lets the target drop its view references; the click listeners set in
    // bind stay on their views.
    target.tvApproverDetailName = null;
    target.tvApproverDetailTimeBf = null;
    target.tvApproverDetailStateTitle = null;
    target.tvApproverDetailCc = null;
    target.tvApproverDetailState = null;
    target.tvApproverDetailTitle = null;
    target.tvAskLeaveTimeTitle = null;
    target.tvAskLeaveTime = null;
    target.gvApproverDetailPhoto = null;
    target.gvApproverDetail = null;
    target.tvApproverReplyList = null;
    target.tvApproverNoReply = null;
  }
}
