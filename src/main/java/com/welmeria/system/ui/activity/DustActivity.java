package com.welmeria.system.ui.activity;

import android.os.Bundle;

import com.welmeria.system.R;

/**
 * 扬尘监测
 */
public class DustActivity extends BaseActivity {

    /**
     * Like WaterMonitorActivity, only sets up the title bar and side bar; no data is loaded on
     * this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dust);
        initView();
        initListener();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("扬尘监测");
    }

    /**
     * Only the side bar listener is wired. This screen has no other controls.
     */
    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }
}
