package com.welmeria.system.wibget.citywidget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Creates a new empty View for adding in wheel
     *
     * @param convertView the old view to reuse, if possible. Note: You should check
     *                    that this view is non-null and of an appropriate type before using.
     *                    If it is not possible to convert this view to display the correct data,
     *                    this method can create a new view.
     * @param parent      the parent that this view will eventually be attached to
     * @return a View that can be added to wheel
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Gets a View that displays data at the specified position in the data set. You can either
     * create a view or re-use convertView and return it.
     *
     * @param index       the item index
     * @param convertView the old view to reuse, if possible. Note: You should check
     *                    that this view is non-null and of an appropriate type before using.
     *                    If it is not possible to convert this view to display the correct data,
     *                    this method can create a new view.
     * @param parent      the parent that this view will eventually be attached to
     * @return a View that can be added to wheel
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns the size of wheel.
     * {@link WheelView} does not fully implement the infinite scrolling:
     * it is stopped at the beginning/end of wheel.
     *
     * @return the size of wheel
     */
    int getItemsCount();
}
