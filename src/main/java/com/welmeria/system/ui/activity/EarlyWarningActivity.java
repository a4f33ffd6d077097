/*
 * Shows fire-warning devices in a pull-to-refresh grid. It plugs into AbsLoadMoreActivity like the
 * list screens, but loadData sends no page number, and hander clears the existing data before
 * appending. As a result every response replaces the whole grid rather than adding to it.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.FireAdapter;
import com.welmeria.system.api.FireListApi;
import com.welmeria.system.entity.FireEntity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

/**
 * 火灾预警
 */
public class EarlyWarningActivity extends AbsLoadMoreActivity<GridView, FireEntity> {

    private PullToRefreshGridView gvEarlyWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_warning);
        initView();
        initListener();
        setAdapter();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("火灾预警");
        gvEarlyWarning = (PullToRefreshGridView) findViewById(R.id.gv_early_warning);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        gvEarlyWarning.setOnRefreshListener(this);
        // Lets the user keep scrolling the grid while a refresh runs.
        gvEarlyWarning.setScrollingWhileRefreshingEnabled(true);
    }

    private void setAdapter() {
        mAdapter = new FireAdapter(null, this);
        // The adapter goes on the inner GridView from getRefreshableView, not on the
        // pull-to-refresh wrapper as the list screens do.
        gvEarlyWarning.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    public PullToRefreshAdapterViewBase<GridView> getRefreshView() {
        return gvEarlyWarning;
    }

    @Override
    protected void loadData() {
        // Only ukey and pwkey are sent and mPager is not read, so every load, from a refresh or
        // otherwise, fetches the same full set.
        httpGetRequest(FireListApi.getFireUrl(configEntity.ukey, configEntity.pwkey), FireListApi.API_GET_FIRE_LIST);
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case FireListApi.API_GET_FIRE_LIST:
                hander(json);
                break;
            default:
                break;
        }
    }

    private void hander(String json) {
        // The start time is taken before parsing and passed to appendData with the result.
        long start = System.currentTimeMillis();
        List<FireEntity> list = JSON.parseArray(json, FireEntity.class);
        // 每次返回的都是全部设备，刷新时替换而不是追加
        clearData();
        appendData(list, start);
    }
}
