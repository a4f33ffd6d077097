/*
 * Binds the views and click handlers of JournalDetailActivity from a source view or activity. bind
 * looks up each required view by id, casts it to its field's type and stores it in the target,
 * then sets click listeners on two views that both call the target's onViewClicked. unbind sets
 * every view field back to null. The description strings name the field or method in the error
 * raised when a view is missing or has the wrong type.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;
import com.welmeria.system.wibget.MyGridView;

public class JournalDetailActivity$$ViewBinder<T extends JournalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup; only the field it is finally stored in differs.
    view = finder.findRequiredView(source, R.id.tv_journal_detail_name, "field 'tvJournalDetailName'");
    target.tvJournalDetailName = finder.castView(view, R.id.tv_journal_detail_name, "field 'tvJournalDetailName'");
    view = finder.findRequiredView(source, R.id.tv_journal_detail_time, "field 'tvJournalDetailTime'");
    target.tvJournalDetailTime = finder.castView(view, R.id.tv_journal_detail_time, "field 'tvJournalDetailTime'");
    view = finder.findRequiredView(source, R.id.tv_journal_detail_cc, "field 'tvJournalDetailCc'");
    target.tvJournalDetailCc = finder.castView(view, R.id.tv_journal_detail_cc, "field 'tvJournalDetailCc'");
    view = finder.findRequiredView(source, R.id.tv_journal_detail_today, "field 'tvJournalDetailToday'");
    target.tvJournalDetailToday = finder.castView(view, R.id.tv_journal_detail_today, "field 'tvJournalDetailToday'");
    view = finder.findRequiredView(source, R.id.tv_journa_detaill_tomorrow, "field 'tvJournaDetaillTomorrow'");
    target.tvJournaDetaillTomorrow = finder.castView(view, R.id.tv_journa_detaill_tomorrow, "field 'tvJournaDetaillTomorrow'");
    view = finder.findRequiredView(source, R.id.tv_journal_detail_work, "field 'tvJournalDetailWork'");
    target.tvJournalDetailWork = finder.castView(view, R.id.tv_journal_detail_work, "field 'tvJournalDetailWork'");
    view = finder.findRequiredView(source, R.id.tv_journal_detail_today_title, "field 'tvJournalDetailTodayTitle'");
    target.tvJournalDetailTodayTitle = finder.castView(view, R.id.tv_journal_detail_today_title, "field 'tvJournalDetailTodayTitle'");
    view = finder.findRequiredView(source, R.id.tv_journal_detail_tomorrow_title, "field 'tvJournalDetailTomorrowTitle'");
    target.tvJournalDetailTomorrowTitle = finder.castView(view, R.id.tv_journal_detail_tomorrow_title, "field 'tvJournalDetailTomorrowTitle'");
    view = finder.findRequiredView(source, R.id.tv_sign_img, "field 'tvSignImg'");
    target.tvSignImg = finder.castView(view, R.id.tv_sign_img, "field 'tvSignImg'");
    // gvSign and gvLike are cast to MyGridView, so the layout must hold that widget type under
    // these ids.
    view = finder.findRequiredView(source, R.id.gv_sign, "field 'gvSign'");
    target.gvSign = finder.castView(view, R.id.gv_sign, "field 'gvSign'");
    view = finder.findRequiredView(source, R.id.tv_journal_like, "field 'tvJournalLike'");
    target.tvJournalLike = finder.castView(view, R.id.tv_journal_like, "field 'tvJournalLike'");
    view = finder.findRequiredView(source, R.id.img_journal_like, "field 'imgJournalLike'");
    target.imgJournalLike = finder.castView(view, R.id.img_journal_like, "field 'imgJournalLike'");
    view = finder.findRequiredView(source, R.id.tv_approver_like_list, "field 'tvApproverLikeList'");
    target.tvApproverLikeList = finder.castView(view, R.id.tv_approver_like_list, "field 'tvApproverLikeList'");
    view = finder.findRequiredView(source, R.id.gv_like, "field 'gvLike'");
    target.gvLike = finder.castView(view, R.id.gv_like, "field 'gvLike'");
    view = finder.findRequiredView(source, R.id.ll_approver_no_like, "field 'llApproverNoLike'");
    target.llApproverNoLike = finder.castView(view, R.id.ll_approver_no_like, "field 'llApproverNoLike'");
    // This container has no field; it is looked up only so that a listener can be set, and the
    // error text therefore names the method.
    view = finder.findRequiredView(source, R.id.ll_journal_detail_cc, "method 'onViewClicked'");
    // DebouncingOnClickListener holds back further clicks until the current one has been
    // dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second click target shares the same handler; onViewClicked tells the two apart by view
    // id.
    view = finder.findRequiredView(source, R.id.rl_journal_like, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvJournalDetailName = null;
    target.tvJournalDetailTime = null;
    target.tvJournalDetailCc = null;
    target.tvJournalDetailToday = null;
    target.tvJournaDetaillTomorrow = null;
    target.tvJournalDetailWork = null;
    target.tvJournalDetailTodayTitle = null;
    target.tvJournalDetailTomorrowTitle = null;
    target.tvSignImg = null;
    target.gvSign = null;
    target.tvJournalLike = null;
    target.imgJournalLike = null;
    target.tvApproverLikeList = null;
    target.gvLike = null;
    target.llApproverNoLike = null;
  }
}
