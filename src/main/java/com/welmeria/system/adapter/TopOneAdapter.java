/*
 * Builds banner pages from TopInfo items. Each instantiateItem call creates a fresh ImageView,
 * loads pciture through the shared ImageLoader with bg_adv_no_img in its options, and reports
 * picUrl to the click listener. In infinite-loop mode getCount is Integer.MAX_VALUE and positions
 * wrap by the real item count. setData and setInfiniteLoop both call notifyDataSetChanged so that
 * the pager recounts its pages.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmeria.system.R;
import com.welmeria.system.entity.TopInfo;
import com.welmeria.system.util.AsynImageUtil;

import java.util.List;

/**
 * 广告轮播图的页面：每页一张图片（TopInfo.pciture），点击把 TopInfo.picUrl 交给监听
 */
public class TopOneAdapter extends PagerAdapter {

    private Context context;
    private List<TopInfo> infos;
    // 无限循环时页数取最大值，位置对广告数取余
    private boolean isInfiniteLoop;
    /**
     * Null until setOnModelClickListener is called, and taps are ignored while it is null.
     */
    private OnModelClickListener onModelClickListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * @param type 所在页面，首页传 "home"
     */
    public TopOneAdapter(Context context, String type) {
        this.context = context;
    }

    public void setData(List<TopInfo> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    public void setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        notifyDataSetChanged();
    }

    public void setOnModelClickListener(OnModelClickListener onModelClickListener) {
        this.onModelClickListener = onModelClickListener;
    }

    /**
     * The number of actual banners, and zero for a null list.
     */
    private int getRealCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public int getCount() {
        // Returning zero first keeps the modulo in instantiateItem from dividing by zero when
        // there are no banners.
        if (getRealCount() == 0) {
            return 0;
        }
        return isInfiniteLoop ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 banners, position 7 maps to index 7 % 3 = 1, the second banner.
        final TopInfo info = infos.get(position % getRealCount());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayImage(info.pciture, imageView, AsynImageUtil.getImageOptions(R.drawable.bg_adv_no_img));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onModelClickListener != null) {
                    // info is final and captured per page, so each page reports its own picUrl
                    // even when positions wrap.
                    onModelClickListener.gotoShop(info.picUrl);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page view is created anew in instantiateItem, so detaching it is all the cleanup
        // this adapter does.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 广告点击
     */
    public interface OnModelClickListener {
        void gotoShop(String url);
    }
}
