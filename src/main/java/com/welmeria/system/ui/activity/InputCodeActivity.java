/*
 * Phone-and-SMS-code screen that either logs the user in or continues to password reset, chosen by
 * the "type" extra ("1" means login). Pressing get-code validates the number, starts a 60-second
 * button countdown driven by delayed handler messages, and posts the code request. A successful
 * reply fills codeEntity and saves the phone to the shared config. A failed reply resets the
 * countdown. Submitting needs both a typed code and that earlier reply. Login replies are saved as
 * a new config, then MainActivity is ensured and other activities are closed.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.api.LoginApi;
import com.welmeria.system.entity.CodeEntity;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.entity.UserEntity;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.StringUtil;
import com.umeng.message.PushAgent;

import java.util.HashMap;

/**
 * 登录界面
 */
public class InputCodeActivity extends BaseActivity {
    // 通过短信登录
    @Bind(R.id.edit_login_phone_code)
    EditText editLoginPhoneCode;//输入手机号码
    @Bind(R.id.iv_login_pwd_code)
    ImageView ivLoginPwdCode;//logo
    @Bind(R.id.btn_get_code)
    Button btnGetCode;//获取短信
    @Bind(R.id.edit_login_pwd_code)
    EditText editLoginPwdCode;//输入短信验证码
    @Bind(R.id.btn_login_code)
    Button btnLoginCode;// 登录
    /**
     * Countdown length in seconds; count starts here and reset() restores it.
     */
    private final int DELAY = 60;
    /**
     * Handler message id for one countdown tick.
     */
    private final int MSG_REGET = 100;
    private int count = DELAY;

    /**
     * Stays null until a code reply arrives in this activity instance; the submit path uses it as
     * a gate.
     */
    private CodeEntity codeEntity;
    /**
     * Captured when get-code is pressed and reused for login and password reset, even if the field
     * is edited afterwards.
     */
    private String phone;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        // The starting intent must carry extras; any value other than "1", including a missing
        // key, gives the password-recovery layout.
        type=getIntent().getExtras().getString("type");
        // Must run before intiView, which writes to the bound views.
        ButterKnife.bind(this);
        intiView();
        initListener();
    }

    private void intiView() {
        initTopView();
        setLeftBackButton();
        if("1".equals(type)){
            setTitle("短信登录");
        }else{
            setTitle("找回密码");
            ivLoginPwdCode.setBackgroundResource(R.drawable.img_pwd_code);
            btnLoginCode.setText("下一步");
        }
        // Prefills the number that codeHander saved after an earlier successful code request.
        if (!StringUtil.isEmpty(configEntity.phone)) {
            editLoginPhoneCode.setText(configEntity.phone);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        // Keeps the submit button enabled only while the code field has non-blank text.
        editLoginPwdCode.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_login_code})
    public void onViewClicked(View view) {
        // Hides the keyboard from either field before handling the click.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editLoginPhoneCode.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(editLoginPwdCode.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.btn_get_code:
                phone=editLoginPhoneCode.getText().toString().trim();
                if(StringUtil.isEmpty(phone)){
                    Toast.makeText(this,"请先输入手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!StringUtil.isMobile(phone)){
                    Toast.makeText(this,"您输入的手机号码格式不正确",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is sent; httpError resets it if the
                // request fails.
                regetDelay();
                getCode(phone);
                break;
            case R.id.btn_login_code:
                String codeStr=editLoginPwdCode.getText().toString().trim();
                if(StringUtil.isEmpty(codeStr)){
                    Toast.makeText(this,"请先输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A typed code is rejected until a code reply has been received.
                if(codeEntity==null){
                    Toast.makeText(this,"验证码输入错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // 验证码由服务端核对
                configEntity.code=codeStr;
                // Same type check as intiView: "1" logs in, anything else hands the code to the
                // password screen.
                if("1".equals(type)){
                    loginCode();
                }else{
                    gotoSetPwd();
                }
                break;
        }
    }
    /**
     * 请求验证码
     */
    private void getCode(String phone) {
        httpPostRequest(LoginApi.getCodeUrl(), getCodeRequestParams(phone), LoginApi.API_GET_CODE);
    }
    private HashMap<String, String> getCodeRequestParams(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("login_info", phone);
        // Sent as "1" in both login and recovery modes.
        params.put("type", "1");
        return params;
    }
    /**
     * 请求登录接口
     */
    private void loginCode() {
        httpPostRequest(LoginApi.getLoginUrl(), getRequestParams(), LoginApi.API_LOGIN);
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the phone captured at get-code time, not the field's current text.
        params.put("login_info", phone);
        params.put("code", configEntity.code);
        params.put("type", "1");
        // Sends the push-service registration id of this device with the login.
        params.put("Atoken", PushAgent.getInstance(this).getRegistrationId());
        return params;
    }

    @Override
    public void httpResponse(String json, int action) {
        // The base class is called first, then the reply is routed by the action id that was
        // passed to httpPostRequest.
        super.httpResponse(json, action);
        switch (action){
            case LoginApi.API_LOGIN://登录请求
                LoginHander(json);
                break;
            case LoginApi.API_GET_CODE://获取验证码
                codeHander(json);
                break;
        }
    }
    @Override
    protected void httpError(FieldErrors error, int action) {
        super.httpError(error, action);
        // Only failed code requests are handled here; they re-enable the get-code button at once.
        switch (action){
            case LoginApi.API_GET_CODE:
                reset();
                break;
        }
    }

    private void codeHander(String json) {
        // The success toast is shown before the reply is parsed.
        Toast.makeText(this,"发送验证码成功",Toast.LENGTH_SHORT).show();
        codeEntity= JSON.parseObject(json,CodeEntity.class);
        // Stores the number in the shared config so intiView can prefill it next time.
        configEntity.phone=phone;
        ConfigUtil.saveConfig(getApplicationContext(),configEntity);
    }

    private void LoginHander(String json) {
        UserEntity userEntity= JSON.parseObject(json,UserEntity.class);
        if(userEntity!=null){
            // Builds a new ConfigEntity that shadows the inherited one, so the saved config gets
            // only the fields copied below; the phone saved by codeHander is not copied.
            ConfigEntity configEntity=new ConfigEntity();
            configEntity.username=userEntity.username;
            configEntity.ukey=userEntity.ukey;
            configEntity.pwkey=userEntity.pwkey;
            configEntity.role_rights=userEntity.role_rights;
            configEntity.point=userEntity.point;
            configEntity.true_name=userEntity.true_name;
            configEntity.user_id=userEntity.user_id;
            configEntity.isLogin=true;
            ConfigUtil.saveConfig(getApplicationContext(),configEntity);
            Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show();
        }
        // Navigation runs even when parsing produced no user.
        if(!appManager.haveMainActivity()){
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
        }
        appManager.finishOtherActivity();
    }

    private void gotoSetPwd() {
        Intent intent=new Intent(this,SetPasswordActivity.class);
        // The password screen receives the code and the phone captured at get-code time.
        intent.putExtra("code", configEntity.code);
        intent.putExtra("phone", phone);
        startActivity(intent);
        // Finishing removes this screen, so back from the password screen does not return here.
        finish();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s; both hold the same text at this point.
            String code = editLoginPwdCode.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                btnLoginCode.setEnabled(false);
            } else {
                btnLoginCode.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * The first tick comes one second later, while the label shows the full count (60) at once.
     */
    private void regetDelay(){
        btnGetCode.setClickable(false);
        mHandler.sendEmptyMessageDelayed(MSG_REGET, 1000);
        btnGetCode.setText(count+"秒后重新获取");
    }
    private void reset(){
        count = DELAY;
        btnGetCode.setClickable(true);
        btnGetCode.setText("获取短信验证码");
        // Drops any pending tick so an old countdown cannot keep running after a reset.
        mHandler.removeMessages(MSG_REGET);
    }
    @Override
    protected void processMessage(Message msg) {
        super.processMessage(msg);
        switch (msg.what) {
            case MSG_REGET:
                // Trace: count 60 goes to 59 on the first tick and shows "59秒后重新获取". The tick that
                // turns 1 into 0 calls reset(), so the button is blocked for about 60 seconds.
                if (count > 0) {
                    --count;
                }
                if (count > 0) {
                    btnGetCode.setText(count+"秒后重新获取");
                    mHandler.sendEmptyMessageDelayed(MSG_REGET, 1000);
                } else {
                    reset();
                }
                break;
            default:
                break;
        }
    }
}
