/*
 * A ViewPager that turns pages forward on a timer and can slow its automatic page animation. After
 * startAutoScroll, a Handler runs scrollTask every interval milliseconds; the task moves one page
 * forward, wrapping to the first page, and then reposts itself. The constructor uses reflection to
 * replace ViewPager's private scroller with one that scales animation durations, and scrollOnce
 * sets the scale only around its own setCurrentItem call, so touch-driven scrolls keep normal
 * speed. The timer is removed when the view leaves the window and restarted when it comes back, if
 * auto scroll was started.
 */
package com.welmeria.system.wibget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，
 * 自动翻页的动画时长按 setAutoScrollDurationFactor 的倍数放慢
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * By default, 1500 ms pass between automatic page turns.
     */
    private long interval = 1500;
    private double autoScrollFactor = 1.0;
    private boolean isAutoScroll = false;
    private DurationScroller scroller;
    /**
     * The handler is created on the thread that builds the view, normally the UI thread, so the
     * task runs there.
     */
    private Handler handler = new Handler();

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The task reposts itself, so it keeps running until its callbacks are removed.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 换成可以调节时长的 Scroller
        try {
            // If the field lookup or set fails, the exception is printed, scroller stays null, and
            // pages turn at the default speed without the factor.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new DurationScroller(context);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param interval 翻页间隔（毫秒）
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * @param factor 自动翻页动画时长的倍数
     */
    public void setAutoScrollDurationFactor(double factor) {
        this.autoScrollFactor = factor;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing any pending task first keeps a second call from starting two chains of the
        // task.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    /**
     * 翻到下一页，最后一页之后回到第一页
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With zero or one page there is nothing to turn, but the task still reposts itself.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        if (scroller != null) {
            // The factor is set just before setCurrentItem, because that call starts the scroll
            // and startScroll reads the factor.
            scroller.factor = autoScrollFactor;
        }
        // The modulo wraps from the last page to the first; for example, with 4 pages, index 3
        // gives (3+1)%4 = 0.
        setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
        if (scroller != null) {
            // 手指滑动时恢复正常速度
            scroller.factor = 1.0;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isAutoScroll is never cleared in this class, so once auto scroll has started the timer
        // resumes on every reattach.
        if (isAutoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时停止计时，回来时继续
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * 动画时长乘以 factor 的 Scroller
     */
    private static class DurationScroller extends Scroller {

        private static final Interpolator INTERPOLATOR = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Quintic ease-out, (t-1)^5 + 1: it goes from 0 at t=0 to 1 at t=1, fast at first
                // and slowing at the end; for example, t=0.5 gives 0.96875.
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };

        /**
         * Package-visible so the outer class can set it for each scroll; 1.0 leaves durations
         * unchanged.
         */
        double factor = 1.0;

        DurationScroller(Context context) {
            super(context, INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // For example, a duration of 600 with factor 2.5 becomes 1500 ms; the int cast
            // truncates any fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
