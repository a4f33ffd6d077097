/*
 * Binds JournalFragment's views: bind looks up the add-journal panel into llAddJournal and routes
 * clicks on its today, week, month and cancel buttons to onViewClicked, and unbind releases the
 * field.
 */
package com.welmeria.system.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

public class JournalFragment$$ViewBinder<T extends JournalFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent from the
		// layout, so the layout must contain every listed id.
		view = finder.findRequiredView(source, R.id.ll_add_journal, "field 'llAddJournal'");
		target.llAddJournal = finder.castView(view, R.id.ll_add_journal, "field 'llAddJournal'");
		view = finder.findRequiredView(source, R.id.btn_add_journal_today, "method 'onViewClicked'");
		// The debouncing listener stops a quick second tap from firing onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_add_journal_week, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_add_journal_month, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_add_journal_cancel, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the field is cleared; the click listeners stay attached to their views.
		target.llAddJournal = null;
	}
}
