/*
 * Wires AskLoanActivity's three EditText fields to their layout views and routes clicks on the
 * save button to onViewClicked, through a click listener that debounces repeated taps. bind must
 * run before the activity touches the fields; unbind sets them back to null but leaves the click
 * listener attached.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

public class AskLoanActivity$$ViewBinder<T extends AskLoanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.ed_ask_loan_name, "field 'edAskLoanName'");
    target.edAskLoanName = finder.castView(view, R.id.ed_ask_loan_name, "field 'edAskLoanName'");
    view = finder.findRequiredView(source, R.id.ed_ask_loan_reason, "field 'edAskLoanReason'");
    target.edAskLoanReason = finder.castView(view, R.id.ed_ask_loan_reason, "field 'edAskLoanReason'");
    view = finder.findRequiredView(source, R.id.ed_ask_leave_money, "field 'edAskLeaveMoney'");
    target.edAskLeaveMoney = finder.castView(view, R.id.ed_ask_leave_money, "field 'edAskLeaveMoney'");
    view = finder.findRequiredView(source, R.id.btn_top_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edAskLoanName = null;
    target.edAskLoanReason = null;
    target.edAskLeaveMoney = null;
  }
}
