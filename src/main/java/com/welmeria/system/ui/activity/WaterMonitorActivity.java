/*
 * Shows a water quality page that has only the standard top bar with a back button and title, plus
 * the base class's side-bar listener; it loads no data.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.welmeria.system.R;

/**
 * 水质监测
 */
public class WaterMonitorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_monitor);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("水质监测");
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }
}
