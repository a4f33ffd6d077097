/*
 * Shows the user's received likes as a pull-to-refresh list that a server fills page by page.
 * onCreate binds the list, registers this activity as its refresh listener, attaches an adapter
 * with no data, then requests the current page. The reply comes back through httpResponse, is
 * parsed into LikeEntity items and is handed to the inherited appendData together with a
 * timestamp.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.MyLikeAdapter;
import com.welmeria.system.api.JournalApi;
import com.welmeria.system.entity.LikeEntity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 收到的赞
 */
public class MyLikeActivity extends AbsLoadMoreActivity<ListView, LikeEntity> {
	PullToRefreshListView mPullToRefreshListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_like);
		appManager.PushActivity(this);

		initView();
		initListener();
		setData();
		loadData();
	}

	private void initView() {
		initTopView();
		setLeftBackButton();
		setTitle("我收到的赞");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_like_list);
	}

	private void setData() {
		// The adapter starts empty; rows arrive only through appendData once a request returns.
		mAdapter = new MyLikeAdapter(null, this);
		mPullToRefreshListView.setAdapter(mAdapter);
	}

	@Override
	public void initListener() {
		super.initListener();
		initSideBarListener();

		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
	}

	@Override
	public PullToRefreshAdapterViewBase<ListView> getRefreshView() {
		return mPullToRefreshListView;
	}

	@Override
	protected void loadData() {
		String ukey = configEntity.ukey;
		String pwkey = configEntity.pwkey;
		// The page number comes from the shared pager, so whatever moves the pager changes which
		// page this request asks for; each page holds 10 rows.
		String page = mPager.getPage() + "";
		String limit = 10 + "";
		httpGetRequest(JournalApi.getMyLikeListUrl(ukey, pwkey, page, limit), JournalApi.API_GET_MY_LIKE);
	}

	@Override
	public void httpResponse(String json, int requestCode) {
		super.httpResponse(json, requestCode);
		switch (requestCode) {
		case JournalApi.API_GET_MY_LIKE:
			likeHandler(json);
			break;
		}
	}

	private void likeHandler(String json) {
		long time = System.currentTimeMillis();
		List<LikeEntity> likeList = JSON.parseArray(json, LikeEntity.class);
		super.appendData(likeList, time);
	}
}
