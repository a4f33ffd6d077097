/*
 * Attaches AskLeaveActivity's annotated fields and click handler to the views found under source.
 * bind looks up each required id, casts the view into the matching field, and gives the time row,
 * the copy-to row and the top save button debounced listeners. All three listeners forward to the
 * one onViewClicked method. unbind clears only the six view fields.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;
import com.welmeria.system.wibget.MyGridView;

/**
 * The generic bound lets bind write straight into the activity's package-private fields without
 * reflection.
 */
public class AskLeaveActivity$$ViewBinder<T extends com.welmeria.system.ui.activity.AskLeaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent from source; the quoted text names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.ed_ask_leave_content, "field 'edAskLeaveContent'");
    target.edAskLeaveContent = finder.castView(view, R.id.ed_ask_leave_content, "field 'edAskLeaveContent'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    target.tvAskLeaveTime = finder.castView(view, R.id.tv_ask_leave_time, "field 'tvAskLeaveTime'");
    view = finder.findRequiredView(source, R.id.gv_ask_leave, "field 'gvAskLeave'");
    target.gvAskLeave = finder.castView(view, R.id.gv_ask_leave, "field 'gvAskLeave'");
    view = finder.findRequiredView(source, R.id.gv_ask_leave_approver, "field 'gvAskLeaveApprover'");
    target.gvAskLeaveApprover = finder.castView(view, R.id.gv_ask_leave_approver, "field 'gvAskLeaveApprover'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_cc, "field 'tvAskLeaveCc'");
    target.tvAskLeaveCc = finder.castView(view, R.id.tv_ask_leave_cc, "field 'tvAskLeaveCc'");
    view = finder.findRequiredView(source, R.id.tv_ask_leave_time_title, "field 'tvAskLeaveTimeTitle'");
    target.tvAskLeaveTimeTitle = finder.castView(view, R.id.tv_ask_leave_time_title, "field 'tvAskLeaveTimeTitle'");
    view = finder.findRequiredView(source, R.id.ll_ask_leave_time, "method 'onViewClicked'");
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask_leave_cc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_top_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edAskLeaveContent = null;
    target.tvAskLeaveTime = null;
    target.gvAskLeave = null;
    target.gvAskLeaveApprover = null;
    target.tvAskLeaveCc = null;
    target.tvAskLeaveTimeTitle = null;
  }
}
