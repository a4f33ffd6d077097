/*
 * A popup of up to five number wheels (year, month, day, hour, minute), where the range of each
 * wheel depends on the choices to its left. values holds the chosen number for each column and
 * lows holds the number of each wheel's first item, so a wheel index is value minus low.
 * fill(from) rebuilds the columns from 'from' onward: it sets day ranges to the month length and,
 * unless needAllDate is set, bounds a column by the current time when every earlier column sits on
 * now. onChanged records the moved wheel and refills the columns after it. The constructor leaves
 * the wheels empty, so initViewData must be called after the years and limits are set.
 */
package com.welmeria.system.wibget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welmeria.system.R;
import com.welmeria.system.wibget.citywidget.OnWheelChangedListener;
import com.welmeria.system.wibget.citywidget.WheelView;
import com.welmeria.system.wibget.citywidget.adapters.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * 日期选择弹出框：年、月、日三个滚轮，确定后把 "2024年"、"5月"、"3日" 这样带单位的文字交给监听。
 * 年份范围默认只有今年；默认只能选今天及以后，setNeedBefore(true) 后只能选今天及以前。
 */
public class ChangeDatePopwindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

    // 各列的单位：年 月 日 时 分
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    /**
     * Kept so fill can build wheel adapters.
     */
    private Context context;
    public WheelView wvMonth;
    public WheelView wvDay;
    // 使用中的滚轮，依次为年 月 日（时 分）
    private WheelView[] wheels;
    // 每列第一项对应的数值
    private int[] lows;
    // 每列选中的数值，开始时为当前时间
    private int[] values;
    /**
     * Both default to the current year, so without setStartYear and setEndYear the year wheel
     * offers only this year.
     */
    private int startYear;
    private int endYear;
    private boolean needBefore = false;
    /**
     * Protected so that a subclass can turn off the current-time bound entirely.
     */
    protected boolean needAllDate = false;
    // 填充滚轮时不响应滚轮变化
    private boolean isFilling = false;

    private OnChangeDateListener onChangeDateListener;

    public ChangeDatePopwindow(Context context) {
        // Three columns: year, month and day, with the hour and minute wheels hidden.
        this(context, 3);
    }

    /**
     * @param columns 使用前几列：3 为年月日，5 为年月日时分
     */
    protected ChangeDatePopwindow(Context context, int columns) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.popwindow_change_date, null);
        WheelView wvYear = (WheelView) view.findViewById(R.id.wv_pop_year);
        wvMonth = (WheelView) view.findViewById(R.id.wv_pop_month);
        wvDay = (WheelView) view.findViewById(R.id.wv_pop_day);
        WheelView wvHour = (WheelView) view.findViewById(R.id.wv_pop_hour);
        WheelView wvMinute = (WheelView) view.findViewById(R.id.wv_pop_minute);
        WheelView[] all = {wvYear, wvMonth, wvDay, wvHour, wvMinute};

        int[] nowValues = getNowValues();
        startYear = nowValues[0];
        endYear = nowValues[0];
        // Only the first columns wheels take part, and their values start at the current time.
        wheels = new WheelView[columns];
        lows = new int[columns];
        values = new int[columns];
        for (int i = 0; i < all.length; i++) {
            if (i < columns) {
                wheels[i] = all[i];
                values[i] = nowValues[i];
                all[i].setVisibleItems(5);
                all[i].addChangingListener(this);
            } else {
                // Unused wheels are hidden and get no listener, so they never report changes.
                all[i].setVisibility(View.GONE);
            }
        }

        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_ok).setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 有背景时点击外部关闭
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    /**
     * 当前时间：年 月 日 时 分
     */
    private static int[] getNowValues() {
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, so one is added to give 1 to 12.
        return new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
    }

    public void setStartYear(String startYear) {
        // Non-numeric text throws NumberFormatException; the new year takes effect at the next
        // initViewData.
        this.startYear = Integer.parseInt(startYear);
    }

    public void setEndYear(String endYear) {
        this.endYear = Integer.parseInt(endYear);
    }

    /**
     * @param needBefore true 时选以前的时间（到现在为止）
     */
    public void setNeedBefore(boolean needBefore) {
        this.needBefore = needBefore;
    }

    public void setDateListener(OnChangeDateListener onChangeDateListener) {
        this.onChangeDateListener = onChangeDateListener;
    }

    /**
     * 按设置好的年份范围和限制填充滚轮
     */
    public void initViewData() {
        fill(0);
    }

    /**
     * 从 from 列开始重新计算每列的范围并填充，保留原来的选择（超出范围时取最近的值）
     */
    private void fill(int from) {
        // Set while adapters and current items change, so any change callbacks they raise return
        // early in onChanged instead of recursing into fill.
        isFilling = true;
        int[] now = getNowValues();
        for (int c = from; c < wheels.length; c++) {
            int low;
            int high;
            switch (c) {
                case 0:
                    low = startYear;
                    high = endYear;
                    break;
                case 1:
                    low = 1;
                    high = 12;
                    break;
                case 2:
                    low = 1;
                    // Uses the year and month already updated in this pass, which is why columns
                    // are filled left to right; for example, 2024 and 2 give 29.
                    high = getDaysOfMonth(values[0], values[1]);
                    break;
                case 3:
                    low = 0;
                    high = 23;
                    break;
                default:
                    low = 0;
                    high = 59;
                    break;
            }
            // 前面各列都选在当前时间上时，这一列以当前时间为界
            boolean atNow = true;
            for (int k = 0; k < c; k++) {
                // For example, if now is 2024-05-03, the day column is bounded only when the year
                // wheel reads 2024 and the month wheel reads 5.
                atNow = atNow && values[k] == now[k];
            }
            if (!needAllDate && atNow) {
                if (needBefore) {
                    // With needBefore, now is the ceiling; in the current year the month wheel
                    // runs from 1 up to the current month.
                    high = Math.min(high, now[c]);
                } else {
                    // Otherwise now is the floor; in May of the current year the month wheel shows
                    // 5月 to 12月.
                    low = Math.max(low, now[c]);
                }
            }
            // The previous choice is clamped into the new range; for example, day 31 becomes 30
            // after switching to a 30-day month.
            values[c] = Math.max(low, Math.min(values[c], high));
            lows[c] = low;
            // A low above high, such as startYear later than endYear, gives an empty wheel rather
            // than a negative array size.
            String[] items = new String[Math.max(high - low + 1, 0)];
            for (int i = 0; i < items.length; i++) {
                items[i] = (low + i) + UNITS[c];
            }
            wheels[c].setViewAdapter(new ArrayWheelAdapter<String>(context, items));
            // The index is counted from low; for example, low 5 and value 7 select item 2.
            wheels[c].setCurrentItem(values[c] - low);
        }
        isFilling = false;
    }

    private static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so the date is exactly the first of the month, and
        // month - 1 converts to Calendar's zero-based months.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Ignores the changes that fill itself causes.
        if (isFilling) {
            return;
        }
        for (int c = 0; c < wheels.length; c++) {
            if (wheels[c] == wheel) {
                // Converts the wheel index back to a value; for example, low 5 plus index 2 gives
                // 7.
                values[c] = lows[c] + newValue;
                // 后面的列（天数、当前时间的界限）随之更新
                fill(c + 1);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and ok both dismiss, but only ok reports the choice.
        if (v.getId() == R.id.tv_pop_ok) {
            String[] texts = new String[wheels.length];
            for (int c = 0; c < wheels.length; c++) {
                // Reports the stored values, not the wheel text, for example "2024年".
                texts[c] = values[c] + UNITS[c];
            }
            onDateSelected(texts);
        }
        dismiss();
    }

    /**
     * @param texts 各列选中的文字，如 "2024年"、"5月"、"3日"
     */
    protected void onDateSelected(String[] texts) {
        if (onChangeDateListener != null) {
            onChangeDateListener.onClick(texts[0], texts[1], texts[2]);
        }
    }

    /**
     * Receives the chosen year, month and day as text with their units.
     */
    public interface OnChangeDateListener {
        void onClick(String year, String month, String day);
    }
}
