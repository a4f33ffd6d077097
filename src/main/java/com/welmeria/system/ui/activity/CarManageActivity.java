/*
 * Shows every car returned by the car-list request in a pull-to-refresh ListView, built on
 * AbsLoadMoreActivity. onCreate sets up views, then listeners, then the adapter, then fetches, and
 * each response replaces the whole list. Tapping a row opens CarGpsActivity for that car.
 * gotoEditActivity, the OnCarCheckedChangedListener callback, opens EditCarActivity with the
 * chosen car.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.CarManageAdapter;
import com.welmeria.system.api.CarApi;
import com.welmeria.system.entity.CarEntity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CarManageActivity extends AbsLoadMoreActivity<ListView, CarEntity> implements CarManageAdapter.OnCarCheckedChangedListener,AdapterView.OnItemClickListener {

    PullToRefreshListView mPullToRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manage);
        appManager.PushActivity(this);
        initView();
        initListener();
        setData();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("车辆显示");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.car_manage_list);
    }

    private void setData() {
        // The adapter starts with null data and this activity registered as its listener; rows
        // appear only after carHandler appends a response.
        mAdapter = new CarManageAdapter(null, this);
        ((CarManageAdapter)mAdapter).setOnCheckedChanged(this);
        mPullToRefreshListView.setAdapter(mAdapter);
    }


    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();

        // This activity is passed as the OnRefreshListener, and setScrollingWhileRefreshingEnabled
        // keeps the list scrollable while a refresh runs.
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);

        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    public PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return mPullToRefreshListView;
    }

    @Override
    protected void loadData() {
        httpGetRequest(CarApi.getCarUrl(configEntity.ukey, configEntity.pwkey), CarApi.API_GET_CAR);
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case CarApi.API_GET_CAR:
                carHandler(json);
                break;
            default:
                break;
        }
    }

    private void carHandler(String json) {
        // The time taken before parsing is handed to appendData together with the parsed list.
        long start = System.currentTimeMillis();
        List<CarEntity> carList = JSON.parseArray(json, CarEntity.class);
        // 每次返回的都是全部车辆，刷新时替换而不是追加
        clearData();
        appendData(carList, start);
    }

    @Override
    public void gotoEditActivity(int position) {
        Intent editIntent = new Intent(this,EditCarActivity.class);
        Bundle mBundle=new Bundle();
        // The tapped CarEntity goes in as the Serializable "data" extra that EditCarActivity
        // receives.
        mBundle.putSerializable("data",mAdapter.getItem(position));
        editIntent.putExtras(mBundle);
        startActivity(editIntent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are shifted down by one before the adapter is indexed, so position 1 reads
        // item 0.
        if (mAdapter != null && mAdapter.getCount() >= position - 1){
            Intent intent = new Intent(this, CarGpsActivity.class);
            intent.putExtra("id",mAdapter.getItem(position - 1).id);
            startActivity(intent);
        }
    }
}
