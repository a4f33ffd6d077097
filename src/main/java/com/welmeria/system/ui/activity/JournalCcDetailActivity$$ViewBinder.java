/*
 * Binds the journal CC list view to its activity field and clears that field on unbind.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class JournalCcDetailActivity$$ViewBinder<T extends JournalCcDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_journal_cc, "field 'lvJournalCc'");
    target.lvJournalCc = finder.castView(view, R.id.lv_journal_cc, "field 'lvJournalCc'");
  }

  /**
   * Drops the list reference so the activity no longer holds the view.
   */
  @Override public void unbind(T target) {
    target.lvJournalCc = null;
  }
}
