/*
 * Binds the thirteen views of one journal list row into a JournalAdapter.ViewHolder and releases
 * them again. ButterKnife.bind on the holder reaches this binder. Its bind looks up each id in the
 * row view through the Finder and casts the view to the field's declared type. Its unbind sets the
 * same fields back to null.
 */
package com.welmeria.system.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.wibget.MyGridView;

public class JournalAdapter$ViewHolder$$ViewBinder<T extends JournalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the id to exist under source, failing with the quoted field
   * name in the message if it does not. It then casts the found view to the field's type, so a
   * layout missing any one of these ids cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_journal_person, "field 'llJournalPerson'");
    target.llJournalPerson = finder.castView(view, R.id.ll_journal_person, "field 'llJournalPerson'");
    view = finder.findRequiredView(source, R.id.tv_journal_name, "field 'tvJournalName'");
    target.tvJournalName = finder.castView(view, R.id.tv_journal_name, "field 'tvJournalName'");
    view = finder.findRequiredView(source, R.id.tv_journal_time, "field 'tvJournalTime'");
    target.tvJournalTime = finder.castView(view, R.id.tv_journal_time, "field 'tvJournalTime'");
    view = finder.findRequiredView(source, R.id.tv_journal_today, "field 'tvJournalToday'");
    target.tvJournalToday = finder.castView(view, R.id.tv_journal_today, "field 'tvJournalToday'");
    view = finder.findRequiredView(source, R.id.tv_journal_tomorrow, "field 'tvJournalTomorrow'");
    target.tvJournalTomorrow = finder.castView(view, R.id.tv_journal_tomorrow, "field 'tvJournalTomorrow'");
    view = finder.findRequiredView(source, R.id.tv_journal_work, "field 'tvJournalWork'");
    target.tvJournalWork = finder.castView(view, R.id.tv_journal_work, "field 'tvJournalWork'");
    view = finder.findRequiredView(source, R.id.tv_journal_today_title, "field 'tvJournalTodayTitle'");
    target.tvJournalTodayTitle = finder.castView(view, R.id.tv_journal_today_title, "field 'tvJournalTodayTitle'");
    view = finder.findRequiredView(source, R.id.tv_journal_tomorrow_title, "field 'tvJournalTomorrowTitle'");
    target.tvJournalTomorrowTitle = finder.castView(view, R.id.tv_journal_tomorrow_title, "field 'tvJournalTomorrowTitle'");
    view = finder.findRequiredView(source, R.id.tv_journa_img, "field 'tvJournaImg'");
    target.tvJournaImg = finder.castView(view, R.id.tv_journa_img, "field 'tvJournaImg'");
    // gvJourna is cast to MyGridView, so the layout element under gv_journa must be that class or
    // a subclass of it.
    view = finder.findRequiredView(source, R.id.gv_journa, "field 'gvJourna'");
    target.gvJourna = finder.castView(view, R.id.gv_journa, "field 'gvJourna'");
    view = finder.findRequiredView(source, R.id.rl_journal_like, "field 'rlJournalLike'");
    target.rlJournalLike = finder.castView(view, R.id.rl_journal_like, "field 'rlJournalLike'");
    view = finder.findRequiredView(source, R.id.tv_journal_like, "field 'tvJournalLike'");
    target.tvJournalLike = finder.castView(view, R.id.tv_journal_like, "field 'tvJournalLike'");
    view = finder.findRequiredView(source, R.id.img_journal_like, "field 'imgJournalLike'");
    target.imgJournalLike = finder.castView(view, R.id.img_journal_like, "field 'imgJournalLike'");
  }

  /**
   * Clears every field set in bind so the holder no longer keeps the row's views; the holder must
   * be bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.llJournalPerson = null;
    target.tvJournalName = null;
    target.tvJournalTime = null;
    target.tvJournalToday = null;
    target.tvJournalTomorrow = null;
    target.tvJournalWork = null;
    target.tvJournalTodayTitle = null;
    target.tvJournalTomorrowTitle = null;
    target.tvJournaImg = null;
    target.gvJourna = null;
    target.rlJournalLike = null;
    target.tvJournalLike = null;
    target.imgJournalLike = null;
  }
}
