/*
 * Lists sites fetched from one of two endpoints, chosen by the id extra. The value "1" selects the
 * device-monitoring URL and anything else selects the energy-conservation URL. The same choice
 * later decides which detail screen a tapped row opens. This activity is the list's refresh
 * listener through its AbsLoadMoreActivity base. Each reply under action 1 is parsed as a JSON
 * array of FireEntity and replaces the existing data.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.ShebeiMonitorAdapter;
import com.welmeria.system.api.ShebeiMonitorApi;
import com.welmeria.system.entity.FireEntity;
import com.welmeria.system.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ShebeiMonitorActivity extends AbsLoadMoreActivity<ListView, FireEntity> implements AdapterView.OnItemClickListener {
    PullToRefreshListView mPullToRefreshListView;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebei_monitor);
        // The extra named id holds the mode, and "1".equals(type) is false on null, so a missing
        // value falls to the energy endpoint.
        type = getIntent().getExtras().getString("id");
        // initView must run first, because initListener and setAdapter both use the
        // mPullToRefreshListView found there.
        initView();
        initListener();
        setAdapter();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("选择厂区");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.shebei_monitor_list);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    private void setAdapter() {
        // The adapter starts with null data; rows arrive through appendData once the first
        // response comes in.
        mAdapter = new ShebeiMonitorAdapter(null, this);
        mPullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return mPullToRefreshListView;
    }

    @Override
    protected void loadData() {
        if("1".equals(type)) {
            // Both URLs are built from the config keys with an empty last argument, and both
            // requests use action 1, so httpResponse handles either reply the same way.
            httpGetRequest(ShebeiMonitorApi.getShebeiMonitorUrl(configEntity.ukey,
                configEntity.pwkey, ""), 1);
        }else {
            httpGetRequest(ShebeiMonitorApi.getEnergyConservationUrl(configEntity.ukey,
                configEntity.pwkey, ""), 1);
        }
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case 1:
                hander(json);
                break;
            default:
                break;
        }
    }

    private void hander(String json) {
        // The time taken before parsing is passed to appendData together with the parsed list.
        long start = System.currentTimeMillis();
        List<FireEntity> list = JSON.parseArray(json,FireEntity.class);
        // 每次返回的都是全部厂区，刷新时替换而不是追加
        clearData();
        appendData(list, start);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list reports positions one higher than data indexes: with 3 items, position 3 maps
        // to mData.get(2) and position 4 is rejected here.
        if (ListUtils.isEmpty(mData) || position > mData.size()) {
            return;
        }
        Intent intent ;
        if ("1".equals(type)) {
            intent = new Intent(this, ShebeiActivity.class);
        } else {
            intent = new Intent(this, EnergyConservationActivity.class);
        }
        // Only the entity's id is passed to the detail screen, under the key entity.
        intent.putExtra("entity", mData.get(position - 1).id);
        startActivity(intent);
    }
}
