/*
 * Entry screen for starting an approval: each of its two rows opens its own form screen, then
 * closes this screen.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmeria.system.R;

/**
 * 发起审批：选请假或借款。先打开对应的填写界面（不带entity），填好后它再打开AskLeaveActivity
 * （借款时带"id" "2"）
 */
public class SendApproverActivity extends BaseActivity implements View.OnClickListener {

    private View rlSendApproverLeave;
    private View rlSendApproverLoan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_approver);
        initView();
        initListener();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("发起审批");
        rlSendApproverLeave = findViewById(R.id.rl_send_approver_leave);
        rlSendApproverLoan = findViewById(R.id.rl_send_approver_loan);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        // Both rows share one click handler that branches on the view id.
        rlSendApproverLeave.setOnClickListener(this);
        rlSendApproverLoan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_send_approver_leave://请假
                intent = new Intent(this, AskLeaveTimeActivity.class);
                startActivity(intent);
                // Finishing here drops this menu from the back stack, so backing out of the form
                // skips it.
                finish();
                break;
            case R.id.rl_send_approver_loan://借款
                intent = new Intent(this, AskLoanActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
