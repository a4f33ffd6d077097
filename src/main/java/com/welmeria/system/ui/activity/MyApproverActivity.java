/*
 * A menu with two rows that both open MyApproverDetailActivity, differing only in the "id" string
 * extra; no data is loaded here.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmeria.system.R;

/**
 * 我的审批：待批复、已批复两项，各打开MyApproverDetailActivity（"id" 2待批复，3已批复）
 */
public class MyApproverActivity extends BaseActivity implements View.OnClickListener {

    private View rlMyApproverWait;
    private View rlMyApproverDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_approver);
        initView();
        initListener();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("我的审批");
        rlMyApproverWait = findViewById(R.id.rl_my_approver_wait);
        rlMyApproverDone = findViewById(R.id.rl_my_approver_done);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        rlMyApproverWait.setOnClickListener(this);
        rlMyApproverDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent serves both rows; a click on any other view leaves it unstarted.
        Intent intent = new Intent(this, MyApproverDetailActivity.class);
        switch (v.getId()) {
            case R.id.rl_my_approver_wait:
                // The id is passed as a String, not a number, so the detail screen must read it as
                // a string extra.
                intent.putExtra("id", "2");
                startActivity(intent);
                break;
            case R.id.rl_my_approver_done:
                intent.putExtra("id", "3");
                startActivity(intent);
                break;
        }
    }
}
