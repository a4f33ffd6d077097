/*
 * Wires VocsActivity's six readout text views and three clickable views into the activity through
 * ButterKnife's Finder. bind looks up each view by id in the given source and casts it into the
 * matching field. For the query button and the date and site rows, bind attaches a click listener
 * that forwards to the activity's single onViewClicked. unbind clears only the six text view
 * fields.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

public class VocsActivity$$ViewBinder<T extends com.welmeria.system.ui.activity.VocsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout,
    // and the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_vocs_time, "field 'tvVocsTime'");
    target.tvVocsTime = finder.castView(view, R.id.tv_vocs_time, "field 'tvVocsTime'");
    view = finder.findRequiredView(source, R.id.tv_vocs_addr, "field 'tvVocsAddr'");
    target.tvVocsAddr = finder.castView(view, R.id.tv_vocs_addr, "field 'tvVocsAddr'");
    view = finder.findRequiredView(source, R.id.tv_vocs_fjwzj, "field 'tvVocsFjwzj'");
    target.tvVocsFjwzj = finder.castView(view, R.id.tv_vocs_fjwzj, "field 'tvVocsFjwzj'");
    view = finder.findRequiredView(source, R.id.tv_vocs_ben, "field 'tvVocsBen'");
    target.tvVocsBen = finder.castView(view, R.id.tv_vocs_ben, "field 'tvVocsBen'");
    view = finder.findRequiredView(source, R.id.tv_vocs_jben, "field 'tvVocsJben'");
    target.tvVocsJben = finder.castView(view, R.id.tv_vocs_jben, "field 'tvVocsJben'");
    view = finder.findRequiredView(source, R.id.tv_vocs_rjben, "field 'tvVocsRjben'");
    target.tvVocsRjben = finder.castView(view, R.id.tv_vocs_rjben, "field 'tvVocsRjben'");
    // All three clickable views share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_top_save, "method 'onViewClicked'");
    // The debouncing listener ignores a click that arrives before an earlier click has been
    // handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_vocs_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_vocs_addr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to their views.
    target.tvVocsTime = null;
    target.tvVocsAddr = null;
    target.tvVocsFjwzj = null;
    target.tvVocsBen = null;
    target.tvVocsJben = null;
    target.tvVocsRjben = null;
  }
}
