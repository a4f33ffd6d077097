/*
 * Binds the send-journal screen's views and click handlers into a SendJournalActivity instance,
 * and releases the field references again. bind() looks up each view in the source by id, stores
 * six of them in the target's fields, and routes clicks, grid item clicks and grid long clicks to
 * the target's onViewClicked, onItemClick and onItemLongClick. unbind() only nulls those six
 * fields. The listeners stay attached to their views.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;
import com.welmeria.system.wibget.MyGridView;

/**
 * T is the activity subclass being bound, so every field and handler written here must be
 * reachable on SendJournalActivity from this package.
 */
public class SendJournalActivity$$ViewBinder<T extends SendJournalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // each of these ids must exist in the inflated content.
    view = finder.findRequiredView(source, R.id.ed_send_journal_today, "field 'edSendJournalToday'");
    target.edSendJournalToday = finder.castView(view, R.id.ed_send_journal_today, "field 'edSendJournalToday'");
    view = finder.findRequiredView(source, R.id.ed_send_journal_tomorrow, "field 'edSendJournalTomorrow'");
    target.edSendJournalTomorrow = finder.castView(view, R.id.ed_send_journal_tomorrow, "field 'edSendJournalTomorrow'");
    view = finder.findRequiredView(source, R.id.ed_send_journal_work, "field 'edSendJournalWork'");
    target.edSendJournalWork = finder.castView(view, R.id.ed_send_journal_work, "field 'edSendJournalWork'");
    // The same grid view both fills a field and gets two listeners, so its description names all
    // three uses for the error message.
    view = finder.findRequiredView(source, R.id.gv_journal, "field 'gvJournal', method 'onItemClick', and method 'onItemLongClick'");
    // castView casts to the field's declared type (MyGridView here), so a layout element of
    // another class makes binding fail.
    target.gvJournal = finder.castView(view, R.id.gv_journal, "field 'gvJournal'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    ((AdapterView<?>) view).setOnItemLongClickListener(
      new AdapterView.OnItemLongClickListener() {
        @Override public boolean onItemLongClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The target's boolean is returned as is: true consumes the long press, false lets the
          // framework treat it as unhandled.
          return target.onItemLongClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send_journal_cc, "field 'tvSendJournalCc'");
    target.tvSendJournalCc = finder.castView(view, R.id.tv_send_journal_cc, "field 'tvSendJournalCc'");
    view = finder.findRequiredView(source, R.id.ll_top_send_journal, "field 'llTopSendJournal'");
    target.llTopSendJournal = finder.castView(view, R.id.ll_top_send_journal, "field 'llTopSendJournal'");
    // This container has no field. Only its click is bound, and it shares onViewClicked with the
    // other six views, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_send_journal_cc, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled, so quick double taps reach onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_top_save, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_title, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_top_title, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_send_journal_today, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_send_journal_tomorrow, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_send_journal_work, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only fields are cleared. Listeners set in bind() still hold the target until their views are
   * gone.
   */
  @Override public void unbind(T target) {
    target.edSendJournalToday = null;
    target.edSendJournalTomorrow = null;
    target.edSendJournalWork = null;
    target.gvJournal = null;
    target.tvSendJournalCc = null;
    target.llTopSendJournal = null;
  }
}
