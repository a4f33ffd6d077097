/*
 * Connects ApproverPersonStateAdapter's row holder to the views of one inflated row. bind looks up
 * each of the four view ids in the source and stores the cast view in the matching holder field.
 * unbind clears those fields again. ButterKnife.bind(holder, view) in the holder's constructor
 * finds this class by its name.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class ApproverPersonStateAdapter$ViewHolder$$ViewBinder<T extends com.welmeria.system.adapter.ApproverPersonStateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, if an id is absent from source. castView
   * throws the same way if the view found is not the field's type. The row layout must therefore
   * hold all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_approver_person_state, "field 'imgApproverPersonState'");
    target.imgApproverPersonState = finder.castView(view, R.id.img_approver_person_state, "field 'imgApproverPersonState'");
    view = finder.findRequiredView(source, R.id.tv_approver_person_state_name, "field 'tvApproverPersonStateName'");
    target.tvApproverPersonStateName = finder.castView(view, R.id.tv_approver_person_state_name, "field 'tvApproverPersonStateName'");
    view = finder.findRequiredView(source, R.id.tv_approver_person_state_time, "field 'tvApproverPersonStateTime'");
    target.tvApproverPersonStateTime = finder.castView(view, R.id.tv_approver_person_state_time, "field 'tvApproverPersonStateTime'");
    view = finder.findRequiredView(source, R.id.tv_approver_person_state, "field 'tvApproverPersonState'");
    target.tvApproverPersonState = finder.castView(view, R.id.tv_approver_person_state, "field 'tvApproverPersonState'");
  }

  @Override public void unbind(T target) {
    target.imgApproverPersonState = null;
    target.tvApproverPersonStateName = null;
    target.tvApproverPersonStateTime = null;
    target.tvApproverPersonState = null;
  }
}
