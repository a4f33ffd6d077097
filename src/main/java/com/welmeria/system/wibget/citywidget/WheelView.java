/*
 * Lays out one child per adapter item in a vertical column and scrolls the whole content so the
 * current item sits in the middle band marked by two lines. A drag moves the scroll offset
 * directly; on release a Scroller either flings or snaps, scrollTask replays it frame by frame,
 * and finishScrolling turns the resting offset into currentItem and notifies listeners. onMeasure,
 * onLayout and the touch code all rely on offset = currentItem * itemHeight.
 */
package com.welmeria.system.wibget.citywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.welmeria.system.wibget.citywidget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列适配器的全部条目，当前条目停在中间两条线之间。
 * 手指拖动或快速滑动后停在最近的条目上；当前条目改变时通知 OnWheelChangedListener。
 */
public class WheelView extends ViewGroup {

    // 滑动结束后对齐到条目的动画时长
    private static final int SNAP_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * Height shared by every row, taken from the tallest child; it is 0 until the first measure,
     * and the touch and settle code return early while it is 0.
     */
    private int itemHeight = 0;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Set at ACTION_DOWN and cleared on release, so a layout pass in the middle of a drag keeps
     * the finger's offset.
     */
    private boolean isDragging = false;
    private float downY;
    private int downScrollY;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private Paint linePaint;

    // 惯性滑动/对齐动画，每帧执行一次
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset still returns true on the frame that reaches the end, so the
            // final Y is applied before isFinished ends the loop and finishScrolling runs.
            if (scroller.computeScrollOffset()) {
                scrollTo(0, scroller.getCurrY());
            }
            if (scroller.isFinished()) {
                finishScrolling();
            } else {
                postOnAnimation(this);
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint = new Paint();
        linePaint.setColor(0xFFC8C8C8);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Without this, a running fling would keep scrolling over the new children and settle on
        // an index from the old data.
        stopScrolling();
        removeAllViews();
        int count = viewAdapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            addView(viewAdapter.getItem(i, null, this));
        }
        // 新数据条目更少时，当前条目落到最后一条
        if (currentItem >= count) {
            // For example, currentItem 7 with 3 new items becomes 2, and 0 items gives 0;
            // listeners are not told about this change.
            currentItem = Math.max(count - 1, 0);
        }
        requestLayout();
    }

    /**
     * 设置可见条目数量
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中 index 条目（不带动画），条目改变时通知监听
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        stopScrolling();
        // Before the first measure itemHeight is 0, so this scrolls to 0; the next onLayout then
        // scrolls to currentItem * itemHeight because no drag or animation is running.
        scrollTo(0, index * itemHeight);
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        // Children get the parent's width minus padding as an upper bound, or no bound when the
        // parent gives none; height is left unbounded so each child reports its natural height.
        int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - paddingH, MeasureSpec.AT_MOST);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        itemHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, unspecified);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        if (count == 0 && viewAdapter != null) {
            // 没有条目时用空条目的高度，滚轮保持原来的大小
            View empty = viewAdapter.getEmptyItem(null, this);
            empty.measure(childWidthSpec, unspecified);
            maxWidth = empty.getMeasuredWidth();
            itemHeight = empty.getMeasuredHeight();
        }
        int width = resolveSize(maxWidth + paddingH, widthMeasureSpec);
        // Shows visibleItems rows: for example, a tallest child of 44 px with visibleItems 5 gives
        // 220 px plus vertical padding, and resolveSize then applies the parent's limits.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // 每个条目占满宽度、高度一致
        int exactWidth = MeasureSpec.makeMeasureSpec(width - paddingH, MeasureSpec.EXACTLY);
        int exactHeight = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(exactWidth, exactHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 第 i 条在内容中的位置；滚动距离为 currentItem * itemHeight 时当前条目正好居中
        int top = getCenterTop();
        for (int i = 0; i < getChildCount(); i++) {
            // Example: view 220 px tall, itemHeight 44, so top is (220 - 44) / 2 = 88; row 2 spans
            // 176..220 in content, so scrollY 88 (2 * 44) draws it at 88..132, inside the middle
            // band.
            getChildAt(i).layout(getPaddingLeft(), top + i * itemHeight,
                    getWidth() - getPaddingRight(), top + (i + 1) * itemHeight);
        }
        // Re-aligns to currentItem after a size or data change, but leaves the offset alone during
        // a drag or animation so layout does not interrupt the gesture.
        if (!isDragging && scroller.isFinished()) {
            scrollTo(0, currentItem * itemHeight);
        }
    }

    private int getCenterTop() {
        return (getHeight() - itemHeight) / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 中间选中区域的上下两条线，不随内容滚动
        float top = getScrollY() + getCenterTop();
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle touches when there is nothing to scroll or no row
        // height yet.
        if (getChildCount() == 0 || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int maxScrollY = (getChildCount() - 1) * itemHeight;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                isDragging = true;
                downY = event.getY();
                downScrollY = getScrollY();
                // 在 ScrollView 里时不让父控件抢走滑动
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up (smaller Y) raises the offset; for example, downScrollY 44,
                // down at 300 and now at 250 gives 94, which is then clamped to 0..maxScrollY.
                int y = downScrollY + (int) (downY - event.getY());
                scrollTo(0, Math.max(0, Math.min(y, maxScrollY)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only a real lift that is fast enough flings; a cancel or a slow lift snaps.
                // Velocity is negated because a downward finger should lower the offset.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    // 惯性滑动，终点对齐到条目
                    scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxScrollY);
                    // The fling keeps its computed end, rounded to a whole row: an end of 95 with
                    // 44 px rows gives round(2.16) = 2, so 88. The result stays in range because
                    // maxScrollY is a multiple of itemHeight.
                    scroller.setFinalY(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight);
                } else {
                    // Nearest row offset: scrollY 61 with 44 px rows is round(1.39) = 1, so the
                    // wheel eases back to 44 over SNAP_DURATION ms.
                    int target = Math.round(getScrollY() / (float) itemHeight) * itemHeight;
                    scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), SNAP_DURATION);
                }
                postOnAnimation(scrollTask);
                break;
        }
        return true;
    }

    private void stopScrolling() {
        removeCallbacks(scrollTask);
        scroller.forceFinished(true);
    }

    /**
     * 滑动停下后，停在中间的条目成为当前条目
     */
    private void finishScrolling() {
        if (itemHeight == 0 || getChildCount() == 0) {
            return;
        }
        // Rounds to the nearest row, clamps to a valid index and scrolls exactly there, so drift
        // or an out-of-range offset still ends on a whole row; listeners hear only about real
        // changes.
        int item = Math.round(getScrollY() / (float) itemHeight);
        item = Math.max(0, Math.min(item, getChildCount() - 1));
        scrollTo(0, item * itemHeight);
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            notifyChangingListeners(old, item);
        }
    }
}
