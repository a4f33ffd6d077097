/*
 * Lists the user's published items page by page in a pull-to-refresh list, and opens the detail
 * screen for a tapped row. The inherited members mData, mPager and mAdapter hold the state:
 * setAdapter resets them to page 1 and sends the first load, whose parsed result goes to
 * appendData. A tap maps the list position to an adapter item and passes its pt_no on.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.MySendAdapter;
import com.welmeria.system.api.MySendApi;
import com.welmeria.system.entity.MySendEntity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 我的发布：已发布的用电信息列表，点击进入用电发布详情
 */
public class MySendActivity extends AbsLoadMoreActivity<ListView, MySendEntity> implements AdapterView.OnItemClickListener {

    private PullToRefreshListView lv_my_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_send);
        initView();
        initListener();
        setAdapter();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("我的发布");
        lv_my_send = (PullToRefreshListView) findViewById(R.id.lv_my_send);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        lv_my_send.setOnItemClickListener(this);
        lv_my_send.setOnRefreshListener(this);
        lv_my_send.setScrollingWhileRefreshingEnabled(true);
    }

    private void setAdapter() {
        // Clears the inherited data and resets to page 1 before the adapter is created, so the
        // first load starts from an empty list.
        mData = null;
        mPager.setPage(1);
        mAdapter = new MySendAdapter(this);
        lv_my_send.setAdapter(mAdapter);
        // The first request is sent from here, not from onCreate, and only after the adapter is
        // set.
        loadData();
    }

    @Override
    public PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return lv_my_send;
    }

    @Override
    protected void loadData() {
        // 每页10条
        httpGetRequest(MySendApi.getMySendUrl(configEntity.ukey, configEntity.pwkey, mPager.getPage() + "", 10 + ""), MySendApi.API_GET_MY_SEND_LIST);
    }

    @Override
    protected void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case MySendApi.API_GET_MY_SEND_LIST:
                handleMySendList(json);
                break;
        }
    }

    private void handleMySendList(String json) {
        long start = System.currentTimeMillis();
        List<MySendEntity> sendList = JSON.parseArray(json, MySendEntity.class);
        appendData(sendList, start);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表头占第0位
        MySendEntity entity = mAdapter.getItem(position - 1);
        // A null entity is skipped without opening anything.
        if (entity != null) {
            Intent intent = new Intent(this, MySendDetailActivity.class);
            // 详情接口按 pt_no 查询（SendElectricApi.getPriceDetailUrl 以 &pt_no= 发送）
            intent.putExtra("pt_id", entity.pt_no);
            startActivity(intent);
        }
    }
}
