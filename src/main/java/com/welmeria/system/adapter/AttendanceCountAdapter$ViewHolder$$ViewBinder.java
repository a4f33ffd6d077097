/*
 * Connects AttendanceCountAdapter's row holder to the three text views of one row. bind resolves
 * and casts each id into its holder field, and unbind sets those fields back to null.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class AttendanceCountAdapter$ViewHolder$$ViewBinder<T extends com.welmeria.system.adapter.AttendanceCountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws with the quoted field name if the id is missing from source or the view is
   * not a TextView. Every row layout must provide all three ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_attendance_count_name, "field 'tvAttendanceCountName'");
    target.tvAttendanceCountName = finder.castView(view, R.id.tv_attendance_count_name, "field 'tvAttendanceCountName'");
    view = finder.findRequiredView(source, R.id.tv_attendance_count_num, "field 'tvAttendanceCountNum'");
    target.tvAttendanceCountNum = finder.castView(view, R.id.tv_attendance_count_num, "field 'tvAttendanceCountNum'");
    view = finder.findRequiredView(source, R.id.tv_attendance_count_time, "field 'tvAttendanceCountTime'");
    target.tvAttendanceCountTime = finder.castView(view, R.id.tv_attendance_count_time, "field 'tvAttendanceCountTime'");
  }

  @Override public void unbind(T target) {
    target.tvAttendanceCountName = null;
    target.tvAttendanceCountNum = null;
    target.tvAttendanceCountTime = null;
  }
}
