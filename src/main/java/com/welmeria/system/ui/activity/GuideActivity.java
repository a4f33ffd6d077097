/*
 * Shows three intro pages in a ViewPager, each inflated from the same layout. Only the third page
 * has the enter button, whose margin depends on screen height and which slides in with an
 * animation. A tap on the button saves the config with isFirst cleared, opens the login screen and
 * closes this one. Whenever the third page is selected again, the slide animation plays again.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welmeria.system.R;
import com.welmeria.system.adapter.BasePagerAdapter;
import com.welmeria.system.util.ConfigUtil;

import java.util.ArrayList;

/**
 * 功能描述：欢迎介绍页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private ArrayList<View> views;
    private PagerAdapter pagerAdapter;
    private Button btn_enter;
    private Animation viewInAnimshow;
    /**
     * The 1280 default is replaced in onCreate with a quarter of the screen height, before
     * initView reads it.
     */
    private int height=1280;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        height = dm.heightPixels/4;
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpage_guide);
        views = new ArrayList<View>();
        initGuide();
        // The adapter gets the views list after initGuide has filled it with three pages in
        // display order.
        pagerAdapter = new BasePagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void initGuide() {
        initGuideOne();
        initGuideTwo();
        initGuideThree();
    }

    /**
     * 欢迎页面1
     */
    private void initGuideOne() {
        // The first page keeps the image set in the layout itself; pages two and three replace it.
        View view = View.inflate(this, R.layout.item_guide, null);
        views.add(view);
    }

    /**
     * 欢迎页面2
     */
    private void initGuideTwo() {
        View view = View.inflate(this, R.layout.item_guide, null);
        ((ImageView) view.findViewById(R.id.imv_guide)).setImageResource(R.drawable.bg_welcome_two);
        views.add(view);
    }
    /**
     * 欢迎页面3
     */
    private void initGuideThree() {
        View view = View.inflate(this, R.layout.item_guide, null);
        ((ImageView) view.findViewById(R.id.imv_guide)).setImageResource(R.drawable.bg_welcome_three);

        // btn_enter exists only on this page. onPageSelected uses it and relies on this method
        // having run.
        btn_enter = (Button) view.findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_enter.getLayoutParams();
        // Multiplies before dividing in integers. Example: a 1920px screen gives height 480, so
        // the margin is 480*3/14 = 102px.
        layoutParams.topMargin = height * 3/14;
        btn_enter.setLayoutParams(layoutParams);
        btn_enter.setVisibility(View.VISIBLE);
        // The button starts offset downward by twice the height in its layout params and slides
        // into place over one second.
        viewInAnimshow = new TranslateAnimation(0,0,layoutParams.height * 2, 0);
        viewInAnimshow.setDuration(1000);
        // This run starts while page one is on screen, so onPageSelected plays it again when page
        // three opens.
        btn_enter.startAnimation(viewInAnimshow);
        views.add(view);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_enter) {  //进入登录页面
            // Saves the config with isFirst set to false through ConfigUtil before leaving.
            configEntity.isFirst = false;
            ConfigUtil.saveConfig(this,configEntity);
            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
            startActivity(intent);
            // Finishing means Back on the login screen does not return to the intro pages.
            GuideActivity.this.finish();
        }
    }

    /**
     * Required by OnPageChangeListener; this screen needs no action on scrolling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        // Index 2 is the third page, in the order initGuide adds them. clearAnimation resets the
        // button before the slide plays again.
        if (position==2){
            btn_enter.clearAnimation();
            btn_enter.startAnimation(viewInAnimshow);
        }
    }

    /**
     * Also required by the interface; scroll state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
