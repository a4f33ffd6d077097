/*
 * Connects the icon, cancel icon and name views of one approver-person row to an
 * ApproverPersonAdapter.ViewHolder, and clears them again on unbind. bind is reached through
 * ButterKnife.bind in the holder's constructor, and findRequiredView fails with an error naming
 * the field if the row layout lacks any of the three ids.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class ApproverPersonAdapter$ViewHolder$$ViewBinder<T extends ApproverPersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_approver, "field 'imgApprover'");
    target.imgApprover = finder.castView(view, R.id.img_approver, "field 'imgApprover'");
    view = finder.findRequiredView(source, R.id.img_approver_cancel, "field 'imgApproverCancel'");
    target.imgApproverCancel = finder.castView(view, R.id.img_approver_cancel, "field 'imgApproverCancel'");
    view = finder.findRequiredView(source, R.id.tv_approver_name, "field 'tvApproverName'");
    target.tvApproverName = finder.castView(view, R.id.tv_approver_name, "field 'tvApproverName'");
  }

  /**
   * Drops the holder's three view references; the row view itself is not touched.
   */
  @Override public void unbind(T target) {
    target.imgApprover = null;
    target.imgApproverCancel = null;
    target.tvApproverName = null;
  }
}
