/*
 * Full-screen popup over a dimmed backdrop that slides a reply panel up from below and reports
 * which option row was tapped. The constructor inflates the layout and routes all four option rows
 * and the cancel button to one click handler. initData hides rows according to two flags and then
 * starts the slide-in. Any click passes the view to the registered listener unless it was the
 * cancel button, then slides the panel out and dismisses the window.
 */
package com.welmeria.system.wibget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.util.ScreenUtil;

public class ReplyPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    /**
     * Container that slides in and out; the rows below sit inside it.
     */
    private View ll_reply;
    private View ll_reply_pop_approver;
    private View ll_reply_pop_cc;
    private View ll_reply_pop_cancel;
    private View ll_reply_pop_approver_again;
    private TextView btn_cancel;

    /**
     * May stay null, in which case clicks only close the window.
     */
    private OnReplyListener onReplyListener;

    public ReplyPopWindow(Context context) {
        super(context);

        this.context = context;
        View view = View.inflate(context, R.layout.dialog_reply_pop, null);

        ll_reply = view.findViewById(R.id.ll_reply);
        ll_reply_pop_approver = view.findViewById(R.id.ll_reply_pop_approver);
        ll_reply_pop_cc = view.findViewById(R.id.ll_reply_pop_cc);
        ll_reply_pop_cancel = view.findViewById(R.id.ll_reply_pop_cancel);
        ll_reply_pop_approver_again = view.findViewById(R.id.ll_reply_pop_approver_again);
        btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体宽度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true); // 获取焦点

        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));// 设置弹出窗体的背景

        ll_reply_pop_approver.setOnClickListener(this);
        ll_reply_pop_cc.setOnClickListener(this);
        ll_reply_pop_cancel.setOnClickListener(this);
        ll_reply_pop_approver_again.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }


    /**
     * isApproverAgain swaps the three regular rows for the re-approve row, and !isOwn hides the cc
     * row; no code here sets those rows visible again.
     */
    public void initData(boolean isApproverAgain, boolean isOwn) {
        if (isApproverAgain) {
            ll_reply_pop_approver.setVisibility(View.GONE);
            ll_reply_pop_cc.setVisibility(View.GONE);
            ll_reply_pop_cancel.setVisibility(View.GONE);
            ll_reply_pop_approver_again.setVisibility(View.VISIBLE);
        }

        if (!isOwn) {
            ll_reply_pop_cc.setVisibility(View.GONE);
        }

        replyBoxIn();
    }

    /**
     * The panel starts 213 dp below its resting place, converted to pixels by dip2px, and rises
     * over 500 ms; fillAfter keeps it at the end position.
     */
    public void replyBoxIn() {
        TranslateAnimation tAnimIn = new TranslateAnimation(0, 0,
                ScreenUtil
                        .dip2px(context, 213),
                0);
        tAnimIn.setDuration(500);
        tAnimIn.setFillAfter(true);
        ll_reply.startAnimation(tAnimIn);
        ll_reply.setVisibility(View.VISIBLE);
    }

    /**
     * The panel is set GONE before its slide-down starts.
     */
    private void replyBoxOut() {
        TranslateAnimation tAnimOut = new TranslateAnimation(0, 0, 0,
                ScreenUtil
                        .dip2px(context, 213));
        tAnimOut.setDuration(500);
        ll_reply.setVisibility(View.GONE);
        ll_reply.startAnimation(tAnimOut);
    }

    public interface OnReplyListener {
        void onClick(View v);
    }

    public void setClickListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel never reaches the listener; every click still closes the popup.
        if (v != btn_cancel && onReplyListener != null) {
            onReplyListener.onClick(v);
        }
        replyBoxOut();
        dismiss();
    }
}
