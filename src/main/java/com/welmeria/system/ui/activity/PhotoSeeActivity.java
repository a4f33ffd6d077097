/*
 * Shows a swipeable set of images from the "entity" extra, starting at the page given by the
 * "position" extra. setData builds one ImageView per name and loads each through the shared
 * ImageLoader with a placeholder. It wraps the views in a pager adapter, and onPageSelected keeps
 * the title at "current/total".
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welmeria.system.R;
import com.welmeria.system.adapter.BasePagerAdapter;
import com.welmeria.system.util.AsynImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片：左右滑动浏览一组图片，从点开的那一张开始，标题显示“第几张/共几张”
 */
public class PhotoSeeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vpPhotoSee;
    /**
     * 图片名称列表，"entity" 传入，如 "a.jpg" 从图片服务器加载
     */
    private List<String> photoList;
    private int position;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_see);
        photoList = (List<String>) getIntent().getSerializableExtra("entity");
        // Defaults to 0 when absent; it must be below the list size for the first title to match
        // the page shown.
        position = getIntent().getIntExtra("position", 0);
        initView();
        initListener();
        setData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        vpPhotoSee = (ViewPager) findViewById(R.id.vp_photo_see);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void setData() {
        List<View> views = new ArrayList<View>();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A null extra fails here; an empty list gives an empty pager and a title of "1/0".
        for (String photo : photoList) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 与列表缩略图同一地址
            imageLoader.displayImage("http://images.example/" + photo, imageView, AsynImageUtil.getImageOptions(R.drawable.bg_send_no_img));
            views.add(imageView);
        }
        vpPhotoSee.setAdapter(new BasePagerAdapter(views));
        vpPhotoSee.setOnPageChangeListener(this);
        // Set after the adapter so the index exists. The title is also set directly, which covers
        // position 0, where the page does not change.
        vpPhotoSee.setCurrentItem(position);
        setTitle((position + 1) + "/" + photoList.size());
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // 例如共 3 张翻到第 2 张，标题为 2/3
        setTitle((i + 1) + "/" + photoList.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
