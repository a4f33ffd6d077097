/*
 * Base for list fragments that fill an adapter page by page through a pull-to-refresh view. The
 * refresh callbacks set the last-updated label and then call the subclass's loadData or
 * loadDownData. When a page of results arrives, the subclass passes it to appendData or
 * appendUpDownData. These wait on a worker thread until at least 500 ms have passed since the
 * given start time, then post the list update and the end of the refresh animation to the view's
 * thread. The data list, page counter and adapter are shared with subclasses, which must set
 * mAdapter before any data is appended or cleared.
 */
package com.welmeria.system.ui.fragment;

import android.text.format.DateUtils;
import android.widget.AbsListView;

import com.welmeria.system.adapter.AbsBaseAdapter;
import com.welmeria.system.entity.Pager;
import com.welmeria.system.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsLoadMoreFragment<V extends AbsListView, T>
        extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<V>,
        PullToRefreshBase.OnRefreshListener2<V> {

    /**
     * Rows shown by the adapter. Null until the first page arrives and again after clearData; the
     * append methods create it when it is missing.
     */
    protected List<T> mData;
    /**
     * Page counter that subclasses read to build the next page request; only the posted updates
     * and subclasses change it.
     */
    protected Pager mPager = new Pager();
    protected AbsBaseAdapter<T> mAdapter;

    /**
     * start is the time in milliseconds to measure the minimum wait from. A null list only ends
     * the refresh; any other list, even an empty one, is appended and moves the page counter on by
     * one.
     */
    public void appendData(final List<T> infos, final long start) {
        new Thread() {
            @Override
            public void run() {
                long end = System.currentTimeMillis();
                // Example: a call 200 ms after start sleeps 300 ms, so the refresh indicator stays
                // for at least half a second; after 600 ms there is no sleep.
                if (end - start < 500) {
                    try {
                        Thread.sleep(start + 500 - end);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (infos == null) {
                    getRefreshView().post(new Runnable() {
                        @Override
                        public void run() {
                            getRefreshView().onRefreshComplete();
                        }
                    });
                }
                else {
                    if (mData == null) {
                        mData = new ArrayList<>();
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
                    // The indicator closes one second after the update is posted, on its own timer
                    // rather than after the adapter refresh.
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

    /**
     * Unlike appendData, an empty list is treated like null: the refresh ends and the data and
     * page are left as they are. With isUp true the posted update starts a new list and sets the
     * page to 2, since page 1 has just been loaded; otherwise it appends and raises the page by
     * one.
     */
    public void appendUpDownData(final List<T> infos, final long start, final boolean isUp) {
        new Thread() {
            @Override
            public void run() {
                long end = System.currentTimeMillis();
                if (end - start < 500) {
                    try {
                        Thread.sleep(start + 500 - end);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (ListUtils.isEmpty(infos)) {
                    getRefreshView().post(new Runnable() {
                        @Override
                        public void run() {
                            getRefreshView().onRefreshComplete();
                        }
                    });
                }
                else {
                    if (mData == null) {
                        mData = new ArrayList<>();
                    }
                    getRefreshView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isUp) {
                                // A new list rather than clear(), so the rows of the old list are
                                // dropped before the first page is added.
                                mData = new ArrayList<>();
                                mPager.setPage(2);
                            }
                            else {
                                mPager.setPage(mPager.getPage() + 1);
                            }
                            mData.addAll(infos);
                            mAdapter.setData(mData);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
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

    /**
     * Both the single refresh callback and pull-down reload the first page; only pull-up goes to
     * loadDownData.
     */
    @Override
    public void onRefresh(PullToRefreshBase<V> refreshView) {
        setTime(refreshView);
        loadData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
        setTime(refreshView);
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
        setTime(refreshView);
        loadDownData();
    }

    private void setTime(PullToRefreshBase<V> refreshView) {
        // Date and time of the refresh, abbreviated and formatted for the activity's locale.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    protected abstract PullToRefreshAdapterViewBase<V> getRefreshView();

    protected abstract void loadData();

    /**
     * Empty here, so pulling up loads nothing unless a subclass overrides it.
     */
    protected void loadDownData() {

    }

    /**
     * A failed request still has to end the refresh, or the spinner would stay on screen; the call
     * is posted so it runs on the view's thread.
     */
    @Override
    public void errorResponseHandler(int error, Throwable t, int action, int position) {
        getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                getRefreshView().onRefreshComplete();
            }
        });
        super.errorResponseHandler(error, t, action, position);
    }

    /**
     * Passes null to the adapter as well, so the next append starts from a new list.
     */
    public void clearData() {
        mData = null;
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }
}
