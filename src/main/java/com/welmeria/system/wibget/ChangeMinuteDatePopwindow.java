/*
 * Reuses the date popup's wheels, passing 5 to the parent constructor, and turns the parent's
 * selection callback into a five-argument listener call. setNeedAllDate writes the parent's
 * needAllDate flag directly.
 */
package com.welmeria.system.wibget;

import android.content.Context;

/**
 * 时间选择弹出框：年、月、日、时、分五个滚轮，确定后把 "2024年"、"5月"、"3日"、"9时"、"7分" 交给监听。
 * 默认只能选现在及以后；setNeedBefore(true) 只能选现在及以前；setNeedAllDate(true) 年份范围内都可以选。
 */
public class ChangeMinuteDatePopwindow extends ChangeDatePopwindow {

    private OnChangeDateListener onChangeDateListener;

    public ChangeMinuteDatePopwindow(Context context) {
        super(context, 5);
    }

    public void setNeedAllDate(boolean needAllDate) {
        this.needAllDate = needAllDate;
    }

    public void setDateListener(OnChangeDateListener onChangeDateListener) {
        this.onChangeDateListener = onChangeDateListener;
    }

    @Override
    protected void onDateSelected(String[] texts) {
        if (onChangeDateListener != null) {
            onChangeDateListener.onClick(texts[0], texts[1], texts[2], texts[3], texts[4]);
        }
    }

    public interface OnChangeDateListener {
        void onClick(String year, String month, String day, String hour, String minute);
    }
}
