/*
 * Shows the name, reason and amount of one loan request from the "entity" extra in three read-only
 * text fields. initView binds the views before setData fills them.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.ApproverListEntity;

/**
 * Read-only view of one loan request passed in as the "entity" extra.
 */
public class AskLoanDetailActivity extends BaseActivity {

    private TextView tvAskLoanName;
    private TextView tvAskLoanReason;
    private TextView tvAskLoanMoney;

    private ApproverListEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_loan_detail);
        entity = (ApproverListEntity) getIntent().getSerializableExtra("entity");
        initView();
        initListener();
        // Runs after initView so the text views exist; with no extra, entity is null and the
        // fields keep their layout defaults.
        setData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("借款");
        tvAskLoanName = (TextView) findViewById(R.id.tv_ask_loan_name);
        tvAskLoanReason = (TextView) findViewById(R.id.tv_ask_loan_reason);
        tvAskLoanMoney = (TextView) findViewById(R.id.tv_ask_loan_money);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void setData() {
        // The null check is the only guard; each field gets its value unchanged from the entity.
        if (entity != null) {
            tvAskLoanName.setText(entity.jk_name);
            tvAskLoanReason.setText(entity.jk_content);
            tvAskLoanMoney.setText(entity.jk_money);
        }
    }
}
