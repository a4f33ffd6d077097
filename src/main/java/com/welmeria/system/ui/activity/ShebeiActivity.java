/*
 * Shows in a pull-to-refresh grid the state of each device in one plant area, whose id comes from
 * the launching intent. It registers itself as the refresh listener. loadData requests the device
 * list for that id, and httpResponse passes the reply to hander. Each reply holds the whole list,
 * so hander clears the base class's data before appending, and the grid is replaced rather than
 * extended.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.FireAdapter;
import com.welmeria.system.api.ShebeiMonitorApi;
import com.welmeria.system.entity.FireEntity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

/**
 * 设备监测：所选厂区下各设备的状态
 */
public class ShebeiActivity extends AbsLoadMoreActivity<GridView, FireEntity> {

    private PullToRefreshGridView gvShebei;
    /**
     * Read once in onCreate and sent with every loadData call.
     */
    private String id;//厂区ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebei);
        // ShebeiMonitorActivity puts the chosen row's id under "entity".
        id = getIntent().getExtras().getString("entity");
        initView();
        initListener();
        setAdapter();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("设备监测");
        gvShebei = (PullToRefreshGridView) findViewById(R.id.gv_shebei);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        gvShebei.setOnRefreshListener(this);
        // Lets the grid keep scrolling while a refresh is running.
        gvShebei.setScrollingWhileRefreshingEnabled(true);
    }

    private void setAdapter() {
        // Starts with no data; rows arrive through appendData.
        mAdapter = new FireAdapter(null, this);
        gvShebei.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    public PullToRefreshAdapterViewBase<GridView> getRefreshView() {
        return gvShebei;
    }

    @Override
    protected void loadData() {
        // The action code passed here is the one httpResponse switches on.
        httpGetRequest(ShebeiMonitorApi.getShebeiMonitorDetailUrl(configEntity.ukey,
                configEntity.pwkey, id), ShebeiMonitorApi.API_GET_SHEBEI_MONITOR_DETAIL);
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case ShebeiMonitorApi.API_GET_SHEBEI_MONITOR_DETAIL:
                hander(json);
                break;
            default:
                break;
        }
    }

    private void hander(String json) {
        // Taken before parsing and passed with the list to appendData.
        long start = System.currentTimeMillis();
        List<FireEntity> list = JSON.parseArray(json, FireEntity.class);
        // 每次返回的都是该厂区的全部设备，刷新时替换而不是追加
        clearData();
        appendData(list, start);
    }
}
