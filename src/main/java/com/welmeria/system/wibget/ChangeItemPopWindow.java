/*
 * A full-width popup holding one WheelView of strings plus cancel and confirm buttons.
 * initViewData gives the wheel an adapter built from the list and also keeps that list, so the
 * wheel's current index in onClick picks the matching string. Confirm passes that string to the
 * listener, and either button then dismisses the popup. With no data or no listener set, confirm
 * only dismisses.
 */
package com.welmeria.system.wibget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welmeria.system.R;
import com.welmeria.system.wibget.citywidget.WheelView;
import com.welmeria.system.wibget.citywidget.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * 单列选择弹出框：从一组文字中选一项，确定后把选中的文字交给监听
 */
public class ChangeItemPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private WheelView wvItem;
    private List<String> items;
    private OnChangeItemListener onChangeItemListener;

    public ChangeItemPopWindow(Context context) {
        super(context);
        this.context = context;
        // The layout must contain wv_pop_item, tv_pop_cancel and tv_pop_ok; the popup itself
        // listens to both buttons and tells them apart by id in onClick.
        View view = View.inflate(context, R.layout.popwindow_change_item, null);
        wvItem = (WheelView) view.findViewById(R.id.wv_pop_item);
        wvItem.setVisibleItems(5);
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
     * @param items 可选的条目，默认选中第一项
     */
    public void initViewData(List<String> items) {
        // Reselecting index 0 notifies wheel listeners only when the previous index was different.
        // With an empty list, setCurrentItem returns without change, and the isEmpty check in
        // onClick keeps confirm from calling get on it.
        this.items = items;
        wvItem.setViewAdapter(new ArrayWheelAdapter<String>(context, items.toArray(new String[0])));
        wvItem.setCurrentItem(0);
    }

    public void setItemListener(OnChangeItemListener onChangeItemListener) {
        this.onChangeItemListener = onChangeItemListener;
    }

    @Override
    public void onClick(View v) {
        // 列表为空时只关闭
        if (v.getId() == R.id.tv_pop_ok && onChangeItemListener != null && items != null && !items.isEmpty()) {
            onChangeItemListener.onClick(items.get(wvItem.getCurrentItem()));
        }
        dismiss();
    }

    public interface OnChangeItemListener {
        void onClick(String item);
    }
}
