/*
 * Base for list screens with pull-to-refresh paging. onRefresh stamps the last-updated label and
 * calls the subclass's loadData, and the subclass hands each page of results to appendData.
 * appendData grows mData, advances mPager and ends the refresh indicator. errorResponseHandler
 * also ends the indicator, and clearData resets the page to 0 and empties the adapter.
 */
package com.welmeria.system.ui.activity;

import android.text.format.DateUtils;
import android.widget.AbsListView;

import com.welmeria.system.adapter.AbsBaseAdapter;
import com.welmeria.system.entity.Pager;
import com.welmeria.system.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 上拉加载下拉刷新
 */

public abstract class AbsLoadMoreActivity<V extends AbsListView, T> extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<V> {

	protected AbsBaseAdapter<T> mAdapter;

	protected List<T> mData;

	/**
	 * Counts the pages appended so far: appendData adds one per non-empty page and clearData sets
	 * it back to 0.
	 */
	protected Pager mPager = new Pager();

	protected abstract PullToRefreshAdapterViewBase<V> getRefreshView();

	protected abstract void loadData();

	/**
	 * start is the caller's time in milliseconds when the load began, and the worker thread makes
	 * at least 500 ms pass before the update. A response at start+200 sleeps 300 ms; one at
	 * start+700 does not sleep.
	 */
	public void appendData(final List<T> infos, final long start) {
		new Thread() {
			@Override
			public void run() {
				final long end = System.currentTimeMillis();
				if (end - start < 500) {
					try {
						Thread.sleep(start + 500 - end);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// An empty page only stops the refresh indicator, leaving the data and the page
				// count unchanged.
				if (ListUtils.isEmpty(infos)) {
					getRefreshView().post(new Runnable() {
						@Override
						public void run() {
							getRefreshView().onRefreshComplete();
						}
					});

				} else {
					// After clearData the list is null, so the next page starts a new list.
					if (mData == null) {
						mData = new ArrayList<T>();
					}
					getRefreshView().post(new Runnable() {
						@Override
						public void run() {
							// The page counter moves on the UI thread, with the data it counts.
							mPager.setPage(mPager.getPage() + 1);
							mData.addAll(infos);
							mAdapter.setData(mData);
							mAdapter.notifyDataSetChanged();
						}
					});
					// The refresh indicator closes a second after the data update is posted.
					getRefreshView().postDelayed(new Runnable() {
						@Override
						public void run() {
							getRefreshView().onRefreshComplete();
						}
					}, 1000);
				}
			}
		}.start();
	}

	@Override
	public void onRefresh(PullToRefreshBase<V> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		loadData();
	}

	@Override
	public void errorResponseHandler(int code, Throwable throwable, final int action) {
		// Ends the refresh indicator on the UI thread before passing the error to the base
		// handler.
		getRefreshView().post(new Runnable() {
			@Override
			public void run() {
				getRefreshView().onRefreshComplete();
			}
		});

		super.errorResponseHandler(code, throwable, action);
	}

	public void clearData() {
		mPager.setPage(0);
		mData = null;
		mAdapter.setData(null);
		mAdapter.notifyDataSetChanged();
	}
}
