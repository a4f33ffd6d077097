/*
 * Collects a loan application (borrower, reason and amount), checks that each value is non-blank,
 * and passes the result on as an AskLeaveEntity. With no entity extra, it starts AskLeaveActivity
 * with the new entity. With one, it pre-fills the form for editing and returns the edited copy to
 * its caller as the activity result.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmeria.system.R;
import com.welmeria.system.entity.AskLeaveEntity;
import com.welmeria.system.util.StringUtil;

public class AskLoanActivity extends BaseActivity {

    @Bind(R.id.ed_ask_loan_name)
    EditText edAskLoanName;
    @Bind(R.id.ed_ask_loan_reason)
    EditText edAskLoanReason;
    @Bind(R.id.ed_ask_leave_money)
    EditText edAskLeaveMoney;

    private AskLeaveEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_loan);
        // Read before initView, which uses a non-null entity to choose between an empty form and
        // one pre-filled from jk_name, jk_content and jk_money.
        entity = (AskLeaveEntity) getIntent().getSerializableExtra("entity");
        // Binding must come before initView, because the EditText fields stay null until this
        // call.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setRightTv();
        setLeftBackText("取消");
        setTitle("借款申请");
        tv_top_save.setText("确定");
        if (entity != null){
            edAskLoanName.setText(entity.jk_name);
            edAskLoanReason.setText(entity.jk_content);
            edAskLeaveMoney.setText(entity.jk_money);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    @OnClick({R.id.btn_top_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_save://保存
                // Fields are trimmed and checked in form order. The first blank one shows its
                // toast and returns, so nothing is sent until all three hold text.
                String nameStrRe = edAskLoanName.getText().toString().trim();
                if (StringUtil.isEmpty(nameStrRe)) {
                    Toast.makeText(this, "请先输入借款人", Toast.LENGTH_SHORT).show();
                    return;
                }
                String reasonStrRe = edAskLoanReason.getText().toString().trim();
                if (StringUtil.isEmpty(reasonStrRe)) {
                    Toast.makeText(this, "请先输入借款事由", Toast.LENGTH_SHORT).show();
                    return;
                }
                String moneyStrRe = edAskLeaveMoney.getText().toString().trim();
                if (StringUtil.isEmpty(moneyStrRe)) {
                    Toast.makeText(this, "请先输入借款金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fresh entity is built each time, so no other field of the passed-in entity is
                // carried back to the caller.
                AskLeaveEntity entityTemp = new AskLeaveEntity();
                entityTemp.jk_name = nameStrRe;
                entityTemp.jk_content = reasonStrRe;
                entityTemp.jk_money = moneyStrRe;
                if (entity == null) {
                    Intent intent = new Intent(this, AskLeaveActivity.class);
                    intent.putExtra("entity", entityTemp);
                    intent.putExtra("id", "2");//表明来自借款界面
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("entity", entityTemp);
                    intent.putExtra("id", "2");//表明来自借款界面
                    this.setResult(RESULT_OK, intent);
                }
                // Finishing in both branches closes the form, whether it was started fresh or
                // opened for editing.
                finish();
                break;
        }
    }
}
