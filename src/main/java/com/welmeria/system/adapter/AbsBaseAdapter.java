/*
 * Base for list adapters whose backing list can be replaced through setData.
 */
package com.welmeria.system.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbsBaseAdapter<T>  extends BaseAdapter {

    public abstract void setData(List<T> infos);

    @Override
    public T getItem(int i) {
        return null;
    }
}
