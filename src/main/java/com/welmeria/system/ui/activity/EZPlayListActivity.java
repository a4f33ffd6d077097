/*
 * Shows a paged grid of cloud video entries and opens a live-play screen for the entry tapped.
 * Paging comes from the AbsLoadMoreActivity base: loadData asks for the page held in mPager, ten
 * items at a time. The reply arrives in httpResponse, and handlePalyList parses it and hands the
 * list to appendData. mAdapter is created and attached to the grid before the first load is sent.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.EZPlayListAdapter;
import com.welmeria.system.api.EZVideoApi;
import com.welmeria.system.entity.EZPlayListEntity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

/**
 * 云视频列表
 */

public class EZPlayListActivity extends AbsLoadMoreActivity<GridView, EZPlayListEntity>
        implements AdapterView.OnItemClickListener {

    private PullToRefreshGridView lvEzPlayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_play_list);
        initView();
        initListener();
        setAdapter();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("视频列表");
        lvEzPlayList = (PullToRefreshGridView) findViewById(R.id.lv_ez_play_list);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        // The activity registers itself as the refresh listener, a role it takes from its base
        // class; scrolling stays enabled while a refresh runs.
        lvEzPlayList.setOnRefreshListener(this);
        lvEzPlayList.setScrollingWhileRefreshingEnabled(true);
        lvEzPlayList.setOnItemClickListener(this);

    }

    private void setAdapter() {
        mAdapter = new EZPlayListAdapter(this);
        lvEzPlayList.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    public PullToRefreshAdapterViewBase<GridView> getRefreshView() {
        return lvEzPlayList;
    }

    @Override
    protected void loadData() {
        // The page number and page size are both sent as strings, and the size is fixed at 10
        // here.
        httpGetRequest(EZVideoApi.getEZVideoListUrl(configEntity.ukey, configEntity.pwkey,
                mPager.getPage() + "", 10 + ""), EZVideoApi.API_GET_EZ_LIST);
    }

    @Override
    protected void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case EZVideoApi.API_GET_EZ_LIST:
                handlePalyList(json);
                break;
        }
    }

    private void handlePalyList(String json) {
        // The time is taken before parsing and passed to appendData together with the parsed list.
        long currentTime = System.currentTimeMillis();
        List<EZPlayListEntity> entities = JSON.parseArray(json, EZPlayListEntity.class);
        appendData(entities, currentTime);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the player only for a position that exists in the adapter, that is, a position of
        // at most getCount() - 1; the entry is passed as the "entity" extra.
        if (mAdapter != null && mAdapter.getCount() - 1 >= position) {
            Intent eZRealPlayIntent = new Intent(this, EZRealPlayActivity.class);
            eZRealPlayIntent.putExtra("entity", mAdapter.getItem(position));
            startActivity(eZRealPlayIntent);
        }
    }
}
