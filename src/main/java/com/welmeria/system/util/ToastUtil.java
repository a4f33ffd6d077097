/*
 * Shows one toast at a time with a chosen lifetime, and builds several dialogs with no title and a
 * transparent background from layouts. A single static toast field and a main-looper handler let
 * each new toast cancel the previous one, and a delayed runnable cancels the current toast after
 * the requested time. The dialog builders share createDialog for window setup and setListener for
 * button wiring, where a null listener means the button only dismisses. Callers show the returned
 * dialog themselves.
 */
package com.welmeria.system.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.welmeria.system.R;

/**
 * Description：提示（Toast）和各种对话框。
 * 对话框只创建不显示，由调用者show；按钮点击回调监听，由调用者自己dismiss，取消按钮直接关闭
 */
public class ToastUtil {

    /**
     * Shared by all callers; only the most recently shown toast is held.
     */
    private static Toast mToast;
    /**
     * Bound to the main looper, so the delayed cancel runs on the UI thread whatever thread posted
     * it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared runnable instance, so removeCallbacks can find and drop a pending cancel.
     */
    private static Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * 显示提示，duration毫秒后消失；新的提示替换正在显示的
     */
    public static void showToast(String msg, Context context, long duration) {
        // The old toast and its pending timer are cancelled first, so an earlier timer cannot
        // close the new toast early.
        dismiss();
        // The application context keeps the static field from holding an activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
        // The system still limits how long a LENGTH_SHORT toast shows, so the timer only matters
        // when it is shorter than that.
        mHandler.postDelayed(cancelRunnable, duration);
    }

    /**
     * 关闭正在显示的提示
     */
    public static void dismiss() {
        // With no toast showing, this only clears any pending timer.
        mHandler.removeCallbacks(cancelRunnable);
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * 提示对话框：提示语 + 取消/确定，确定回调listener
     */
    public static Dialog showPromptDialog(Context context, String msg, DialogListener listener) {
        // The cancel button always just dismisses; the ok button calls listener, or only dismisses
        // when listener is null.
        return createPromptDialog(context, msg, "取消", "确定", listener);
    }

    /**
     * 详情对话框：提示语 + 关闭/btnText（如"查看详情"），btnText回调listener
     */
    public static Dialog showDetailDialog(Context context, String msg, String btnText, DialogListener listener) {
        return createPromptDialog(context, msg, "关闭", btnText, listener);
    }

    /**
     * 定位对话框：显示定位到的地址 + 取消/确定，确定回调listener；listener为null时确定只关闭
     */
    public static Dialog showLocationDialog(Context context, String msg, DialogListener listener) {
        // Builds the same layout and buttons as showPromptDialog.
        return createPromptDialog(context, msg, "取消", "确定", listener);
    }

    /**
     * 选择照片对话框：从相册选择回调galleryListener，拍照回调cameraListener
     */
    public static Dialog showPhotoDialog(Context context, DialogListener galleryListener, DialogListener cameraListener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_photo);
        // When a listener is given, the dialog stays open after the tap, and the callback has to
        // dismiss it.
        setListener(dialog, dialog.findViewById(R.id.dialog_photo_gallery), galleryListener);
        setListener(dialog, dialog.findViewById(R.id.dialog_photo_camera), cameraListener);
        // A null listener makes the cancel row close the dialog.
        setListener(dialog, dialog.findViewById(R.id.dialog_photo_cancel), null);
        return dialog;
    }

    /**
     * 审批对话框：同意、不同意、回复，点击回调listener（带被点的View，按id区分）
     */
    public static Dialog showReplyDialog(Context context, final DialogClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_reply);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three views share one handler, and the callback tells them apart by the id
                // of the clicked view.
                listener.OnDialogClick(v);
            }
        };
        dialog.findViewById(R.id.tv_reply_agree).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.tv_reply_disagree).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.tv_reply).setOnClickListener(onClickListener);
        setListener(dialog, dialog.findViewById(R.id.dialog_reply_cancel), null);
        return dialog;
    }

    /**
     * 协议对话框：标题 + 可滚动的协议内容 + 确定；listener为null时确定只关闭
     */
    public static Dialog showProxyDialog(Context context, String title, String content, DialogListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_proxy);
        ((TextView) dialog.findViewById(R.id.dialog_proxy_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_proxy_content)).setText(content);
        // With a listener set, tapping ok leaves the dialog open until the listener closes it.
        setListener(dialog, dialog.findViewById(R.id.dialog_proxy_ok), listener);
        return dialog;
    }

    private static Dialog createPromptDialog(Context context, String msg, String cancelText, String okText,
                                             DialogListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_prompt);
        ((TextView) dialog.findViewById(R.id.dialog_prompt_msg)).setText(msg);
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_prompt_cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.dialog_prompt_ok);
        cancel.setText(cancelText);
        ok.setText(okText);
        // Cancel is wired with no listener, so it always just dismisses.
        setListener(dialog, cancel, null);
        setListener(dialog, ok, listener);
        return dialog;
    }

    /**
     * 无标题、透明背景的对话框，内容用layout
     */
    private static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to be called before setContentView; calling it after throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * 按钮点击回调listener；listener为null时关闭对话框
     */
    private static void setListener(final Dialog dialog, View view, final DialogListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback takes the place of dismissal rather than following it.
                if (listener != null) {
                    listener.OnDialogClick();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Callback for a button tap that needs no view argument.
     */
    public interface DialogListener {
        void OnDialogClick();
    }

    /**
     * Callback that receives the tapped view, so one listener can serve several buttons.
     */
    public interface DialogClickListener {
        void OnDialogClick(View view);
    }
}
