/*
 * Lets a user choose a new password after a reset. onCreate reads the phone and code intent
 * extras, and the binder then fills the view fields and routes clicks to onViewClicked. Two eye
 * buttons toggle whether each password box shows its text, with each box's state held in its own
 * int flag. The submit button validates the pair of entries before posting phone, code and the new
 * password. When httpResponse is called with API_SET_PWD, the screen shows a success toast and
 * finishes.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmeria.system.R;
import com.welmeria.system.api.LoginApi;
import com.welmeria.system.util.StringUtil;

import java.util.HashMap;

public class SetPasswordActivity extends BaseActivity {

    @Bind(R.id.edit_set_pwd)
    EditText editSetPwd;

    // 输入密码是否可见的标志
    // （可见为1，不可见为0）
    private int showSetPwdTemp = 0;

    @Bind(R.id.img_set_pwd_see)
    ImageView imgSetPwdSee;

    @Bind(R.id.img_set_pwd_new_see)
    ImageView imgSetPwdNewSee;

    @Bind(R.id.edit_set_pwd_new)
    EditText editSetPwdNew;

    /**
     * Visibility flag for the confirm box, with the same 0/1 meaning as showSetPwdTemp.
     */
    private int showSetVerifyPwdTemp = 0;

    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // getExtras() is null when the intent has no extras, so this screen must be started with a
        // bundle; a missing key just leaves the field null, and that null is put into the request
        // params.
        phone = getIntent().getExtras().getString("phone");
        code = getIntent().getExtras().getString("code");

        intiView();
        // Binding must happen before any click is handled, since onViewClicked reads the bound
        // EditText and ImageView fields.
        ButterKnife.bind(this);
        initListener();
    }

    private void intiView() {
        initTopView();
        setLeftBackButton();
        setTitle("重置密码");
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    @OnClick({R.id.rl_set_pwd_see, R.id.rl_set_pwd_new_see, R.id.btn_set_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_pwd_see:
                // showPwd returns the flipped flag, and storing it back here is what lets the next
                // tap flip it again.
                showSetPwdTemp = showPwd(editSetPwd, imgSetPwdSee, showSetPwdTemp);
                break;
            case R.id.rl_set_pwd_new_see:
                showSetVerifyPwdTemp = showPwd(editSetPwdNew, imgSetPwdNewSee, showSetVerifyPwdTemp);
                break;
            case R.id.btn_set_pwd:
                // The trimmed text is what gets checked and sent, so surrounding spaces are
                // dropped from the password.
                String pwdStrRe = editSetPwd.getText().toString().trim();
                if (StringUtil.isEmpty(pwdStrRe)) {
                    Toast.makeText(this, "请先输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 判断输入密码的长度
                if (pwdStrRe.length() < 6 || pwdStrRe.length() > 20) {
                    Toast.makeText(this, "请输入6到20位密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String pwdConfirmStrRe = editSetPwdNew.getText().toString().trim();

                if (StringUtil.isEmpty(pwdConfirmStrRe)) {
                    Toast.makeText(this, "请先输入确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both entries are compared after trimming, so "abc123" and "abc123 " count as the
                // same password.
                if (!pwdStrRe.equals(pwdConfirmStrRe)) {
                    Toast.makeText(this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                setPwd(pwdStrRe);

                break;
            default:
                break;
        }
    }

    /**
     * 是否显示密码(跟输入密码控件，与密码眼睛图片控件，与标志整数，三个因素有关)
     */
    public int showPwd(EditText edit, ImageView img, int showPwdTemp) {
        // 0 means hidden, so this branch switches to the visible-password input type and the
        // open-eye background and returns 1; any other value takes the else branch and returns 0.
        if (showPwdTemp == 0) {
            img.setBackgroundResource(R.drawable.bg_pwd_see);
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // 切换成显示密码状态
            showPwdTemp = 1;

        } else {
            img.setBackgroundResource(R.drawable.bg_pwd_unsee);
            edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            // 切换成不显示密码状态
            showPwdTemp = 0;
        }

        return showPwdTemp;

    }

    /**
     * 重置密码
     */
    private void setPwd(String pwdStr) {
        // The request id API_SET_PWD comes back as action in httpResponse, which is how the reply
        // is matched to this call.
        httpPostRequest(LoginApi.getSetPwdUrl(), getRequestParams(pwdStr), LoginApi.API_SET_PWD);
    }

    private HashMap<String, String> getRequestParams(String pwdStr) {
        HashMap<String, String> params = new HashMap<>();
        // The keys are the request parameter names; the phone extra goes under login_info.
        params.put("login_info", phone);
        params.put("code", code);
        params.put("password", pwdStr);
        return params;
    }

    @Override
    public void httpResponse(String json, int action) {
        // super runs first for every action, and only API_SET_PWD is handled here.
        super.httpResponse(json, action);
        switch (action) {
            case LoginApi.API_SET_PWD:
                Toast.makeText(this, "重置密码成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }
}
