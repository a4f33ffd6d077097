/*
 * Shows a leave request passed in the launching intent. onCreate inflates the layout, binds the
 * view fields, reads the "entity" extra, sets up the top bar and side-bar listener, then fills the
 * labels.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.ApproverListEntity;

public class AskLeaveDetailActivity extends BaseActivity {

    @Bind(R.id.tv_ask_leave_time)
    TextView tvAskLeaveTime;
    @Bind(R.id.tv_ask_leave_matter)
    TextView tvAskLeaveMatter;
    @Bind(R.id.tv_ask_leave_begin_time)
    TextView tvAskLeaveBeginTime;
    @Bind(R.id.tv_ask_leave_end_time)
    TextView tvAskLeaveEndTime;
    @Bind(R.id.ed_ask_leave_duration)
    TextView edAskLeaveDuration;

    private ApproverListEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_leave_detail);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        entity = (ApproverListEntity) getIntent().getSerializableExtra("entity");
        initView();
        initListener();
        setData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("请假");
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void setData() {
        // Without an "entity" extra the labels keep their layout text.
        if (entity != null) {
            // qj_hour appears twice: here with the 小时 suffix, and bare in the duration field
            // below.
            tvAskLeaveTime.setText(entity.qj_hour + "小时");
            tvAskLeaveMatter.setText(entity.qj_name);
            tvAskLeaveBeginTime.setText(entity.qj_start);
            tvAskLeaveEndTime.setText(entity.qj_end);
            edAskLeaveDuration.setText(entity.qj_hour);
        }
    }
}
