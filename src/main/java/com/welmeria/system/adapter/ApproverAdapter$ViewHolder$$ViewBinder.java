/*
 * Connects the views of one inflated approval row to the fields of an ApproverAdapter.ViewHolder,
 * and later releases them. bind looks up thirteen ids in the row in a fixed sequence and stores
 * each found view, cast to the field's type, on the holder. unbind clears the same thirteen
 * fields. The holder's constructor calls ButterKnife.bind, which reaches bind, so every field is
 * filled before ApproverAdapter.getView reads any of them.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.wibget.MyGridView;

public class ApproverAdapter$ViewHolder$$ViewBinder<T extends ApproverAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to ButterKnife.bind. findRequiredView fails with an error
   * quoting the field description when an id is absent, so the item_approver layout must contain
   * all thirteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_approver_name, "field 'tvApproverName'");
    // castView converts the found view to the field's declared type. llApproverMore therefore
    // receives a RelativeLayout, and both grids receive a MyGridView; a layout view of another
    // type fails at this step.
    target.tvApproverName = finder.castView(view, R.id.tv_approver_name, "field 'tvApproverName'");
    view = finder.findRequiredView(source, R.id.tv_approver_time_bf, "field 'tvApproverTimeBf'");
    target.tvApproverTimeBf = finder.castView(view, R.id.tv_approver_time_bf, "field 'tvApproverTimeBf'");
    view = finder.findRequiredView(source, R.id.tv_approver_state_title, "field 'tvApproverStateTitle'");
    target.tvApproverStateTitle = finder.castView(view, R.id.tv_approver_state_title, "field 'tvApproverStateTitle'");
    view = finder.findRequiredView(source, R.id.tv_approver_state, "field 'tvApproverState'");
    target.tvApproverState = finder.castView(view, R.id.tv_approver_state, "field 'tvApproverState'");
    view = finder.findRequiredView(source, R.id.tv_approver_title, "field 'tvApproverTitle'");
    target.tvApproverTitle = finder.castView(view, R.id.tv_approver_title, "field 'tvApproverTitle'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_time_title, "field 'tvAskLeaveTimeTitle'");
    target.tvAskLeaveTimeTitle = finder.castView(view, R.id.tv_ask_leave_time_title, "field 'tvAskLeaveTimeTitle'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    target.tvAskLeaveTime = finder.castView(view, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    view = finder.findRequiredView(source, R.id.ll_ask_leave_time, "field 'llAskLeaveTime'");
    target.llAskLeaveTime = finder.castView(view, R.id.ll_ask_leave_time, "field 'llAskLeaveTime'");
    view = finder.findRequiredView(source, R.id.gv_approver_photo, "field 'gvApproverPhoto'");
    target.gvApproverPhoto = finder.castView(view, R.id.gv_approver_photo, "field 'gvApproverPhoto'");
    view = finder.findRequiredView(source, R.id.gv_approver, "field 'gvApprover'");
    target.gvApprover = finder.castView(view, R.id.gv_approver, "field 'gvApprover'");
    view = finder.findRequiredView(source, R.id.tv_approver_reply, "field 'tvApproverReply'");
    target.tvApproverReply = finder.castView(view, R.id.tv_approver_reply, "field 'tvApproverReply'");
    view = finder.findRequiredView(source, R.id.ll_approver_reply, "field 'llApproverReply'");
    target.llApproverReply = finder.castView(view, R.id.ll_approver_reply, "field 'llApproverReply'");
    view = finder.findRequiredView(source, R.id.ll_approver_more, "field 'llApproverMore'");
    target.llApproverMore = finder.castView(view, R.id.ll_approver_more, "field 'llApproverMore'");
  }

  /**
   * Nulls every field that bind set, so the holder keeps no references to the row's views. The row
   * view itself is left untouched.
   */
  @Override public void unbind(T target) {
    target.tvApproverName = null;
    target.tvApproverTimeBf = null;
    target.tvApproverStateTitle = null;
    target.tvApproverState = null;
    target.tvApproverTitle = null;
    target.tvAskLeaveTimeTitle = null;
    target.tvAskLeaveTime = null;
    target.llAskLeaveTime = null;
    target.gvApproverPhoto = null;
    target.gvApprover = null;
    target.tvApproverReply = null;
    target.llApproverReply = null;
    target.llApproverMore = null;
  }
}
