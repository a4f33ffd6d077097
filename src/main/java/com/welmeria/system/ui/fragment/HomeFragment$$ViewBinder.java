/*
 * Wires the home fragment's list-header views to its fields and its click handler. bind looks up
 * each id in source through the finder, casts the view and stores it on target, then gives
 * thirteen more ids a click listener that forwards to target.onViewClicked. unbind nulls the ten
 * view fields again but leaves the listeners on the views. The quoted descriptions are what the
 * finder puts in its error messages.
 */
package com.welmeria.system.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.welmeria.system.R;
import com.welmeria.system.wibget.AutoScrollViewPager;
import com.welmeria.system.wibget.MarqueeText;

/**
 * Instances keep no state, so one binder can bind or unbind any number of targets; the type
 * parameter lets a subclass of HomeFragment reuse it.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the fragment passed to ButterKnife.bind; HomeFragment passes the inflated
   * list header, so every id below must exist in that header layout. findRequiredView throws if an
   * id is absent, and castView throws if the view is not of the field's type, so a layout change
   * that drops or retypes one of these views fails here at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is assigned or given its listener before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_main_msg, "field 'tvMainMsg'");
    target.tvMainMsg = finder.castView(view, R.id.tv_main_msg, "field 'tvMainMsg'");
    view = finder.findRequiredView(source, R.id.home_pager, "field 'homePager'");
    target.homePager = finder.castView(view, R.id.home_pager, "field 'homePager'");
    view = finder.findRequiredView(source, R.id.home_pager_indicator, "field 'homePagerIndicator'");
    target.homePagerIndicator = finder.castView(view, R.id.home_pager_indicator, "field 'homePagerIndicator'");
    view = finder.findRequiredView(source, R.id.rl_home_pager, "field 'rlHomePager'");
    target.rlHomePager = finder.castView(view, R.id.rl_home_pager, "field 'rlHomePager'");
    view = finder.findRequiredView(source, R.id.home_adv, "field 'homeAdv'");
    target.homeAdv = finder.castView(view, R.id.home_adv, "field 'homeAdv'");
    view = finder.findRequiredView(source, R.id.tv_coal_price_main, "field 'tvCoalPriceMain'");
    target.tvCoalPriceMain = finder.castView(view, R.id.tv_coal_price_main, "field 'tvCoalPriceMain'");
    view = finder.findRequiredView(source, R.id.tv_electric_price_main, "field 'tvElectricPriceMain'");
    target.tvElectricPriceMain = finder.castView(view, R.id.tv_electric_price_main, "field 'tvElectricPriceMain'");
    view = finder.findRequiredView(source, R.id.mLineChar_coal, "field 'mLineCharCoal'");
    target.mLineCharCoal = finder.castView(view, R.id.mLineChar_coal, "field 'mLineCharCoal'");
    view = finder.findRequiredView(source, R.id.mLineChar_fire, "field 'mLineCharFire'");
    target.mLineCharFire = finder.castView(view, R.id.mLineChar_fire, "field 'mLineCharFire'");
    view = finder.findRequiredView(source, R.id.mLineChar_industry, "field 'mLineCharIndustry'");
    target.mLineCharIndustry = finder.castView(view, R.id.mLineChar_industry, "field 'mLineCharIndustry'");
    // From here on the views are not stored; each only gets a listener. All thirteen forward to
    // the same onViewClicked, which tells them apart by view.getId(). rl_main_top has no case
    // there, so its clicks reach the default branch and do nothing.
    view = finder.findRequiredView(source, R.id.rl_main_top, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not start the same activity twice; doClick receives the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_send_electric, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_electricity, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_monitor, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_shebei_monitor, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_fire, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_energy_conservation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_attendance, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_smoke, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_water, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_main_vocs, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the ten view fields are cleared; the click listeners stay on the views and keep a
   * reference to target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.tvMainMsg = null;
    target.homePager = null;
    target.homePagerIndicator = null;
    target.rlHomePager = null;
    target.homeAdv = null;
    target.tvCoalPriceMain = null;
    target.tvElectricPriceMain = null;
    target.mLineCharCoal = null;
    target.mLineCharFire = null;
    target.mLineCharIndustry = null;
  }
}
