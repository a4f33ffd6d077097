/*
 * Closes the given activity when the back button is clicked. Clicks from any other view do
 * nothing.
 */
package com.welmeria.system.listener;

import android.app.Activity;
import android.view.View;

import com.welmeria.system.R;

/**
 * 顶部栏点击监听：点击返回按钮关闭当前页面
 */
public class TopBarClickListener implements View.OnClickListener {

    private Activity activity;

    public TopBarClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_top_goback) {
            // 返回
            activity.finish();
        }
    }
}
