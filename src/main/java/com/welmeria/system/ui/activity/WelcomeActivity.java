/*
 * Shows a welcome screen for two seconds, then opens the next screen and closes itself. A delayed
 * message on the base class's handler picks the target: the guide on first run, otherwise the main
 * screen when logged in, or else the login screen. A "uMessage" extra received at launch is passed
 * on to the main screen only.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.welmeria.system.R;
import com.welmeria.system.util.StringUtil;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    private static final int MSG_WELCOME_FINISH = 1;
    private static final int MSG_GUIDE = 2;

    private String uMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // When there are no extras, uMessage stays null and nothing is forwarded.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                uMessage = getIntent().getExtras().getString("uMessage");
            }
        }

        // Only one of the two messages is queued per launch, so only one branch in processMessage
        // runs.
        if (configEntity.isFirst) {
            mHandler.sendEmptyMessageDelayed(MSG_GUIDE, 2 * 1000);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_WELCOME_FINISH, 2 * 1000);
        }


    }

    @Override
    protected void processMessage(Message msg) {
        super.processMessage(msg);

        switch (msg.what) {
            case MSG_GUIDE:
                // Removes any other pending message with the same code before leaving.
                mHandler.removeMessages(MSG_GUIDE);
                Intent guideIntent = new Intent(this, GuideActivity.class);
                // 从欢迎页跳到指导页，关闭欢迎页
                startActivity(guideIntent);
                finish();
                break;
            case MSG_WELCOME_FINISH:
                mHandler.removeMessages(MSG_WELCOME_FINISH);
                Intent intent = null;
                if (configEntity.isLogin) {
                    intent = new Intent(this, MainActivity.class);
                    // The extra is forwarded only when it is non-empty.
                    if (!StringUtil.isEmpty(uMessage)) {
                        intent.putExtra("uMessage", uMessage);
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }
}
