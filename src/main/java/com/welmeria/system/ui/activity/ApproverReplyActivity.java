/*
 * Sends a text reply to one approval item received as the "entity" extra. The Send button in the
 * title bar checks the trimmed text and posts it with the user's ukey/pwkey and the item's wa_id
 * as request action 1. A success response shows a toast and closes the screen. The isClick flag is
 * shared by onClick and httpError so only one request is in flight at a time, and an error clears
 * it so the user can send again.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welmeria.system.R;
import com.welmeria.system.api.ReplyApi;
import com.welmeria.system.entity.ApproverListEntity;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.util.StringUtil;

import java.util.HashMap;

/**
 * 回复审批："entity"为要回复的审批，写好内容后发送
 */
public class ApproverReplyActivity extends BaseActivity implements View.OnClickListener {

    private EditText edApproverReply;
    private ApproverListEntity entity;
    private boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approver_reply);
        // Must be read before any click, because getRequestParams reads entity.wa_id; a missing
        // extra leaves it null.
        entity = (ApproverListEntity) getIntent().getSerializableExtra("entity");
        initView();
        initListener();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setRightTv();
        setLeftBackText("取消");
        setTitle("回复");
        // tv_top_save and btn_top_save belong to the base class's title bar, so they are used only
        // after initTopView and setRightTv.
        tv_top_save.setText("发送");
        edApproverReply = (EditText) findViewById(R.id.ed_approver_reply);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        btn_top_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_save:
                // Trimming means input made only of spaces counts as empty and is rejected with
                // the toast below.
                String content = edApproverReply.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    Toast.makeText(this, "请先输入回复内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // isClick防止重复提交，失败时在httpError里清掉
                if (!isClick) {
                    isClick = true;
                    httpPostRequest(ReplyApi.getReplyUrl(), getRequestParams(content), 1);
                }
                break;
        }
    }

    /**回复请求参数ukey	pwkey	wr_type_id	wr_type	wr_content*/
    private HashMap<String, String> getRequestParams(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        params.put("wr_type_id", entity.wa_id);
        // wr_type "6"表示审批，和批复同意时一样
        params.put("wr_type", "6");
        params.put("wr_content", content);
        return params;
    }

    @Override
    public void httpResponse(String json, int action) {
        // Action 1 is the number passed to httpPostRequest in onClick. Success does not reset
        // isClick, because the activity finishes right after.
        super.httpResponse(json, action);
        switch (action) {
            case 1:
                Toast.makeText(this, "回复成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    protected void httpError(FieldErrors error, int action) {
        // Only the flag is reset here; the typed text stays in the field for another try.
        isClick = false;
    }
}
