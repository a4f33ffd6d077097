/*
 * Lists roof listings page by page in a pull-to-refresh list, showing either all listings or, when
 * started with the extra "from" equal to "my", only the user's own. Every onResume resets to page
 * 1 with a new adapter and reloads, so returning from the detail screen shows current data.
 * Tapping a row opens RoofDetailActivity with that RoofEntity. In "my" mode a long press asks to
 * delete the row, and the delete reply removes it from mData locally instead of reloading the
 * list.
 */
package com.welmeria.system.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.RoofAdapter;
import com.welmeria.system.api.RoofApi;
import com.welmeria.system.entity.RoofEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class RoofListActivity extends AbsLoadMoreActivity<ListView, RoofEntity>
		implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private PullToRefreshListView lv_roof;
	/**
	 * Row chosen for deletion, as an index into mData; each long press writes it, and both the
	 * dialog and the delete reply read it.
	 */
	private int index;
	private Dialog deleteDialog;
	private int isMy = 0;// 1: 只显示我发布的信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roof);
		initView();
		if (getIntent() != null && getIntent().getExtras() != null) {
			if ("my".equals(getIntent().getExtras().getString("from")))
				isMy = 1;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setData();
		initListener();
	}

	private void setData() {
		// Clearing mData and setting the pager back to 1 makes the reload start from an empty list
		// on the first page.
		mData = null;
		mPager.setPage(1);
		mAdapter = new RoofAdapter(this);
		lv_roof.getRefreshableView().setAdapter(mAdapter);
		lv_roof.setRefreshing();
		loadData();
	}

	private void initView() {
		initTopView();
		setLeftBackButton();
		setTitle(getString(R.string.main_roof_name));
		lv_roof = (PullToRefreshListView) findViewById(R.id.lv_roof);
	}

	@Override
	public void initListener() {
		super.initListener();
		initSideBarListener();

		lv_roof.setOnItemClickListener(this);
		lv_roof.getRefreshableView().setOnItemLongClickListener(this);
		lv_roof.setOnRefreshListener(this);
		lv_roof.setScrollingWhileRefreshingEnabled(true);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions here are one ahead of mData indices, so position 1 maps to mData index 0.
		gotoRoofDetail(position - 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long press acts only in "my" mode and only when position - 1 falls inside mData;
		// returning false reports the press as unhandled.
		return (isMy == 1 && mData != null && mData.size() > position - 1) ? showDeleteDialog(position)
				: false;
	}

	private boolean showDeleteDialog(int position) {
		index = position - 1;
		if (deleteDialog == null) {
			// The dialog is built once and reused; its click handler reads index when tapped, so
			// it deletes the row from the most recent long press.
			deleteDialog = ToastUtil.showPromptDialog(this, "是否删除信息?",
					new ToastUtil.DialogListener() {
						@Override
						public void OnDialogClick() {
							httpGetRequest(RoofApi.getRoofDeleteUrl(
									configEntity.ukey, configEntity.pwkey,
									mData.get(index).st_id), RoofApi.API_DELETE_ROOF);
							deleteDialog.dismiss();
							showDialog();
						}

					});
		}
		deleteDialog.show();
		return true;
	}

	public void gotoRoofDetail(int position) {
		RoofEntity roofEntity = mData.get(position);
		if (roofEntity != null) {
			Intent intent = new Intent(this, RoofDetailActivity.class);
			intent.putExtra("roof", roofEntity);
			startActivity(intent);
		}
	}

	@Override
	public PullToRefreshAdapterViewBase<ListView> getRefreshView() {
		return lv_roof;
	}

	@Override
	protected void loadData() {
		if (isMy == 0) {
			String ukey = configEntity.ukey;
			String pwkey = configEntity.pwkey;
			String page = mPager.getPage() + "";
			String limit = 10 + "";
			httpGetRequest(RoofApi.getRoofUrl(ukey, pwkey, page, limit), RoofApi.API_GET_ROOF);
		} else {
			String ukey = configEntity.ukey;
			String pwkey = configEntity.pwkey;
			String page = mPager.getPage() + "";
			String limit = 10 + "";
			// Both branches use the same request code, so replies from either URL are parsed by
			// handleRoofList.
			httpGetRequest(RoofApi.getMyRoofUrl(ukey, pwkey, page, limit), RoofApi.API_GET_ROOF);

		}
	}

	@Override
	protected void httpResponse(String json, int requestCode) {
		super.httpResponse(json, requestCode);
		switch (requestCode) {
		case RoofApi.API_GET_ROOF:
			handleRoofList(json);
			break;
		case RoofApi.API_DELETE_ROOF:
			hiddenDialog();
			// The size check skips the removal when index no longer points inside mData.
			if (!ListUtils.isEmpty(mData) && index < mData.size())
				mData.remove(index);
			mAdapter.notifyDataSetChanged();

			break;
		}
	}

	private void handleRoofList(String json) {
		long time = System.currentTimeMillis();
		List<RoofEntity> roofList = JSON.parseArray(json, RoofEntity.class);
		appendData(roofList, time);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is destroyed so that its window is not left
		// attached to a finished activity.
		if (deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		super.onDestroy();
	}
}
