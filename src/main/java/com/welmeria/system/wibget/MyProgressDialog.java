/*
 * A dialog built with the caller's theme that drops the title bar and shows dialog_progress; the
 * title feature is requested before setContentView because Android rejects window features once
 * content is set.
 */
package com.welmeria.system.wibget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.welmeria.system.R;

/**
 * 请求时显示的加载框：一个小的转圈进度条
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        // 去掉系统对话框的背景，只显示布局里的圆角框
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
