/*
 * Shows a fixed list of prebuilt views as ViewPager pages. instantiateItem attaches the view for a
 * position and returns that same view as the page key, so isViewFromObject is a plain identity
 * check and destroyItem only detaches the view.
 */
package com.welmeria.system.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 把一组现成的 View 依次作为 ViewPager 的页面
 */
public class BasePagerAdapter extends PagerAdapter {

    private List<View> views;

    public BasePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for a position.
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
