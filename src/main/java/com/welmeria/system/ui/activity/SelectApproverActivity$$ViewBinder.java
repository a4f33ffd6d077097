/*
 * Connects three views of a SelectApproverActivity's layout to its fields and sends list taps to
 * the activity's onItemClick. The unbind method clears those fields again. Each lookup uses
 * findRequiredView, so a layout without one of these ids fails at bind time, and the quoted field
 * name appears in the error message.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class SelectApproverActivity$$ViewBinder<T extends SelectApproverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_cc, "field 'lvSelectCc' and method 'onItemClick'");
    // The view found for lvSelectCc also gets the item click listener, so it must be an
    // AdapterView or the cast throws.
    target.lvSelectCc = finder.castView(view, R.id.lv_select_cc, "field 'lvSelectCc'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_select_cc_num, "field 'rlSelectCcNum'");
    target.rlSelectCcNum = finder.castView(view, R.id.rl_select_cc_num, "field 'rlSelectCcNum'");
    view = finder.findRequiredView(source, R.id.tv_select_cc_num, "field 'tvSelectCcNum'");
    target.tvSelectCcNum = finder.castView(view, R.id.tv_select_cc_num, "field 'tvSelectCcNum'");
  }

  /**
   * Only the fields are cleared; the item click listener set in bind stays on the list.
   */
  @Override public void unbind(T target) {
    target.lvSelectCc = null;
    target.rlSelectCcNum = null;
    target.tvSelectCcNum = null;
  }
}
