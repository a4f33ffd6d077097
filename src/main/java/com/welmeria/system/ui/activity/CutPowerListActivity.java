/*
 * Shows emergency power-cut notices in a pull-to-refresh list that loads page by page. The
 * inherited AbsLoadMoreActivity members mAdapter and mPager hold the rows and the current page.
 * This class supplies the view through getRefreshView, builds the GET for the current page in
 * loadData, and passes parsed results to appendData. In onCreate the list must be bound before
 * listeners are attached, and the adapter must be set before the first load is sent.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.CutPowerAdapter;
import com.welmeria.system.api.CutPowerListApi;
import com.welmeria.system.entity.CutPowerEntity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 紧急停电通知列表
 */
public class CutPowerListActivity extends AbsLoadMoreActivity<ListView, CutPowerEntity> {

    private PullToRefreshListView mPullToRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_power_list);
        initView();
        initListener();
        setAdapter();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("紧急停电");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.cut_power_list);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Lets the user keep scrolling while a refresh runs.
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
    }

    private void setAdapter() {
        // Starts with no data; pages arrive through appendData.
        mAdapter = new CutPowerAdapter(null, this);
        mPullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return mPullToRefreshListView;
    }

    /**
     * The page number is read from mPager at call time, so the request depends on where the base
     * class left the pager; for example, page 2 with size 10 asks for the second block of ten.
     */
    @Override
    protected void loadData() {
        // 每页10条
        httpGetRequest(CutPowerListApi.getCutPowerUrl(configEntity.ukey, configEntity.pwkey,
                mPager.getPage() + "", 10 + ""), CutPowerListApi.API_GET_CUT_POWER_LIST);
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case CutPowerListApi.API_GET_CUT_POWER_LIST:
                hander(json);
                break;
            default:
                break;
        }
    }

    private void hander(String json) {
        // The start time is taken before parsing and passed to appendData with the parsed page.
        long start = System.currentTimeMillis();
        List<CutPowerEntity> list = JSON.parseArray(json, CutPowerEntity.class);
        // Unlike EarlyWarningActivity, nothing is cleared first here, so each page is added to the
        // rows already shown.
        appendData(list, start);
    }
}
