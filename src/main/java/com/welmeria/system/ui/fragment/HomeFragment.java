/*
 * Builds the home screen: a pull-to-refresh list of latest quotations under a header that holds an
 * advert carousel, a scrolling notice, coal and electricity prices, three price line charts and a
 * grid of shortcut images. onCreateView inflates the layout, binds the header views, attaches the
 * list adapter and listeners, then issues six GET requests. Every reply comes back through
 * httpResponse and is routed by its action code to one handler. The advert handler builds the
 * pager and its dot indicators, which onPageSelected later recolours, and the price handler sizes
 * and fills the charts. Header clicks open feature activities, and strings passed to gotoShop that
 * start with // may place a phone call.
 */
package com.welmeria.system.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.welmeria.system.R;
import com.welmeria.system.adapter.LatestQuotationAdapter;
import com.welmeria.system.adapter.TopOneAdapter;
import com.welmeria.system.api.CutPowerListApi;
import com.welmeria.system.api.HomeApi;
import com.welmeria.system.api.PriceApi;
import com.welmeria.system.api.SendElectricApi;
import com.welmeria.system.entity.CutPowerEntity;
import com.welmeria.system.entity.HomeAdv;
import com.welmeria.system.entity.HomePriceEntity;
import com.welmeria.system.entity.MainPriceEntity;
import com.welmeria.system.entity.PriceEntity;
import com.welmeria.system.entity.TopInfo;
import com.welmeria.system.ui.activity.AttendanceActivity;
import com.welmeria.system.ui.activity.CarManageActivity;
import com.welmeria.system.ui.activity.CompanyActivity;
import com.welmeria.system.ui.activity.CutPowerListActivity;
import com.welmeria.system.ui.activity.DustActivity;
import com.welmeria.system.ui.activity.EZPlayListActivity;
import com.welmeria.system.ui.activity.EarlyWarningActivity;
import com.welmeria.system.ui.activity.ElectricityActivity;
import com.welmeria.system.ui.activity.SendInfoActivity;
import com.welmeria.system.ui.activity.ShebeiMonitorActivity;
import com.welmeria.system.ui.activity.SmokeActivity;
import com.welmeria.system.ui.activity.VocsActivity;
import com.welmeria.system.ui.activity.WaterMonitorActivity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.AutoScrollViewPager;
import com.welmeria.system.wibget.MarqueeText;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeFragment extends AbsLoadMoreFragment<ListView, MainPriceEntity> implements AdapterView.OnItemClickListener, TopOneAdapter.OnModelClickListener, ViewPager.OnPageChangeListener {

    /**
     * Returned by getRefreshView so the superclass can drive refresh and paging on this list.
     */
    private PullToRefreshListView mPullToRefreshListView;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the caller of onCreateView adds the returned view to
        // container itself.
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // initView must run before initListener, because initListener uses homePager, which is set
        // only once ButterKnife binds the header. Each request below passes its own action code,
        // and httpResponse routes replies by that code, not by the order the calls were made.
        initView(inflater);
        setAdapter();
        initListener();
        getHome();
        getCutPowerList();
        getPrice();
        loadData();
        return mView;
    }

    private void initView(LayoutInflater inflater) {
        mPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.main_list);
        // Inflated with no parent and then added as a header row of the list, above the quotation
        // rows.
        View topView = inflater.inflate(R.layout.main_list_header, null);
        mPullToRefreshListView.getRefreshableView().addHeaderView(topView);
        // Binding against topView rather than mView means every @Bind and @OnClick id must live in
        // the header layout; the generated binder throws here if one is missing.
        ButterKnife.bind(this, topView);
    }

    public void initListener() {
        mPullToRefreshListView.setOnItemClickListener(this);
        // The cast succeeds only if this fragment, through its superclass, is a
        // PullToRefreshBase.OnRefreshListener; otherwise it throws ClassCastException when the
        // view is created.
        mPullToRefreshListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) this);
        // Lets the user keep scrolling the list while a refresh is running.
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        // Registered before the pager has an adapter; no page can be selected until homeHander
        // sets one, and by then indicators is filled.
        homePager.setOnPageChangeListener(this);
    }

    private void setAdapter() {
        // Starts with a null list; rows arrive through appendData in quotationHander. mAdapter is
        // the inherited field that onItemClick reads back.
        mAdapter = new LatestQuotationAdapter(null, getActivity());
        mPullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return mPullToRefreshListView;
    }

    @Override
    protected void loadData() {
        // Asks for page mPager.getPage() with a fixed page size of 10, both sent as strings, so
        // page 1 gives "1" and "10". configEntity and mPager are inherited.
        httpGetRequest(SendElectricApi.getMainPriceUrl(configEntity.ukey, configEntity.pwkey, mPager.getPage() + "", 10 + ""), SendElectricApi.API_GET_MAIN_PRICE_LIST);
    }

    private void getHome() {
        httpGetRequest(HomeApi.getHomeUrl(), HomeApi.API_GET_HOME);
    }

    /**
     * 获取主界面的报价
     */
    private void getPrice() {
        // Three separate requests with separate action codes, so the charts, the coal price and
        // the electricity price each update on their own, in whatever order the replies arrive.
        httpGetRequest(PriceApi.getMainPriceUrl(configEntity.ukey, configEntity.pwkey), PriceApi.API_GET_MAIN_PRICE);
        httpGetRequest(PriceApi.getCoalPriceUrl(), PriceApi.API_GET_COAL_PRICE);
        httpGetRequest(PriceApi.getElectricPriceUrl(configEntity.ukey, configEntity.pwkey), PriceApi.API_GET_ELECTRIC_PRICE);
    }

    private void getCutPowerList() {
        // Page 1 with a page size of 1, because cutPowerHander only ever shows the first entry's
        // title.
        httpGetRequest(CutPowerListApi.getCutPowerUrl(configEntity.ukey, configEntity.pwkey, "1", "1"), CutPowerListApi.API_GET_MAIN_CUT_POWER_LIST);
    }

    @Override
    public void httpResponse(String responseInfo, int action) {
        // The superclass sees every reply first; action codes not listed below are ignored here.
        super.httpResponse(responseInfo, action);
        switch (action) {
            case SendElectricApi.API_GET_MAIN_PRICE_LIST:
                quotationHander(responseInfo);
                break;
            case CutPowerListApi.API_GET_MAIN_CUT_POWER_LIST:
                cutPowerHander(responseInfo);
                break;
            case HomeApi.API_GET_HOME:
                homeHander(responseInfo);
                break;
            case PriceApi.API_GET_COAL_PRICE:
                coalPrice(responseInfo);
                break;
            case PriceApi.API_GET_ELECTRIC_PRICE:
                electricPrice(responseInfo);
                break;
            case PriceApi.API_GET_MAIN_PRICE:
                mainPrice(responseInfo);
                break;
        }
    }

    private void homeHander(String responseInfo) {
        // Kept in a field because onPageSelected needs the advert count to map pager positions
        // back to an index. If ListUtils reports the list empty, nothing below runs and the
        // placeholder image stays visible.
        homeAdvList = JSON.parseArray(responseInfo, HomeAdv.class);
        if (!ListUtils.isEmpty(homeAdvList)) {
            List<TopInfo> topInfos = new ArrayList<>();
            // Each advert is copied in server order: name to title, content to pciture, link to
            // picUrl. Inside this loop homeAdv is the loop variable, which hides the ImageView
            // field of the same name.
            for (HomeAdv homeAdv : homeAdvList) {
                TopInfo topInfo = new TopInfo();
                topInfo.title = homeAdv.name;
                topInfo.pciture = homeAdv.content;
                topInfo.picUrl = homeAdv.link;
                topInfos.add(topInfo);
            }
            // One dot per advert, filled before the pager turns to its first page.
            homePagerIndicator.removeAllViews();
            // The array is rebuilt from scratch, after the old dots have been removed, so a second
            // reply does not leave stale indicators; its length is the count that onPageSelected
            // reduces positions by.
            indicators = new ImageView[topInfos.size()];
            for (int i = 0; i < indicators.length; i++) {
                indicators[i] = new ImageView(getActivity());
                indicators[i].setBackgroundResource(R.drawable.indicators_default);
                homePagerIndicator.addView(indicators[i]);
            }
            mAdAdapter = new TopOneAdapter(getActivity(), "home");
            mAdAdapter.setData(topInfos);
            mAdAdapter.setInfiniteLoop(true);
            homePager.setAdapter(mAdAdapter);
            homePager.setAutoScrollDurationFactor(10);
            homePager.setInterval(4000);
            homePager.startAutoScroll();
            mAdAdapter.setOnModelClickListener(this);
            if (!ListUtils.isEmpty(topInfos)) {
                // Starting at item topInfos.size() rather than 0 puts the pager one full cycle in;
                // with three adverts it opens at item 3, which onPageSelected maps to 3 % 3 = 0,
                // the first advert.
                homePager.setCurrentItem(topInfos.size());
            }

            // Here homeAdv is the placeholder ImageView field again. INVISIBLE hides it but keeps
            // its space, while the pager container is shown.
            homeAdv.setVisibility(View.INVISIBLE);
            rlHomePager.setVisibility(View.VISIBLE);
        }
    }

    private void quotationHander(String responseInfo) {
        long start = System.currentTimeMillis();
        // start is taken before parsing and handed to appendData together with the parsed rows.
        List<MainPriceEntity> quotationList = JSON.parseArray(responseInfo, MainPriceEntity.class);
        appendData(quotationList, start);
    }

    private void cutPowerHander(String responseInfo) {
        List<CutPowerEntity> list = JSON.parseArray(responseInfo, CutPowerEntity.class);
        if (!ListUtils.isEmpty(list)) {
            // An empty reply leaves the current notice text unchanged.
            tvMainMsg.setText(list.get(0).title);
        }
    }

    private void coalPrice(String responseInfo) {
        // A null entity or an empty coalprice keeps whatever text the view already shows.
        PriceEntity entity = JSON.parseObject(responseInfo, PriceEntity.class);
        if (entity != null) {
            if (!StringUtil.isEmpty(entity.coalprice))
                tvCoalPriceMain.setText(entity.coalprice);
        }
    }

    private void electricPrice(String responseInfo) {
        // Works like coalPrice but reads the price field into the electricity view.
        PriceEntity entity = JSON.parseObject(responseInfo, PriceEntity.class);
        if (entity != null) {
            if (!StringUtil.isEmpty(entity.price))
                tvElectricPriceMain.setText(entity.price);
        }
    }

    private void mainPrice(String responseInfo) {
        HomePriceEntity entity = JSON.parseObject(responseInfo, HomePriceEntity.class);
        if (entity != null) {
            // max starts at 0, so an empty dj_E, or one whose prices are all 0 or below, gives a
            // ceiling of 0. dj_E must be non-null and every price must parse as a float, or this
            // throws.
            float max = 0;
            for (int i = 0; i < entity.dj_E.size(); i++) {
                if (!(max >= Float.parseFloat(entity.dj_E.get(i).price))) {
                    max = Float.parseFloat(entity.dj_E.get(i).price);
                }
            }
            // The y-axis ceiling comes from dj_E alone and is used for all three charts, though
            // two of them plot dj_A and dj_B. It is max + max / 7 + max % 7: for max 700 that is
            // 700 + 100 + 0 = 800; for max 450 it is 450 + 64.29 + 2 = 516.29. The 12 fixes the
            // x-axis maximum.
            initChartView(mLineCharCoal, 12, max % 7 + max + max / 7);
            initChartView(mLineCharFire, 12, max % 7 + max + max / 7);
            initChartView(mLineCharIndustry, 12, max % 7 + max + max / 7);
            // The charts are styled before their data is set, so the axis limits and formatters
            // are already in place when the lines are drawn.
            initDatahandler(entity);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Guards clicks that arrive before setAdapter has run.
        if (mAdapter == null) {
            return;
        }
        //因为添加了两个头View
        if (position < 2 || ListUtils.getSize(mData) <= position - 2) {
        } else {
            // Reached only for a position of 2 or more that has a matching row: position 2 maps to
            // index 0, position 5 to index 3.
            Intent it = new Intent(getActivity(), CompanyActivity.class);
            it.putExtra("site_id", mAdapter.getItem(position - 2).site_id);
            startActivity(it);
        }
    }

    //首页
    @Bind(R.id.mLineChar_coal)
    LineChart mLineCharCoal;
    /**
     * These bound fields are package-private rather than private because the generated binder in
     * the same package assigns them directly; they come from the list header, not mView, and are
     * nulled again by unbind.
     */
    @Bind(R.id.tv_main_msg)
    MarqueeText tvMainMsg;
    @Bind(R.id.mLineChar_fire)
    LineChart mLineCharFire;
    @Bind(R.id.mLineChar_industry)
    LineChart mLineCharIndustry;
    @Bind(R.id.tv_coal_price_main)
    TextView tvCoalPriceMain;
    @Bind(R.id.tv_electric_price_main)
    TextView tvElectricPriceMain;

    @Bind(R.id.home_adv)
    ImageView homeAdv;
    @Bind(R.id.home_pager)
    AutoScrollViewPager homePager;
    @Bind(R.id.home_pager_indicator)
    LinearLayout homePagerIndicator;
    @Bind(R.id.rl_home_pager)
    RelativeLayout rlHomePager;
    /**
     * indicators, mAdAdapter and homeAdvList stay null until the first non-empty advert reply
     * reaches homeHander.
     */
    private ImageView[] indicators = null;
    private TopOneAdapter mAdAdapter;
    private List<HomeAdv> homeAdvList;

    /**
     * @param view 点击监听
     */
    @OnClick({R.id.rl_main_top, R.id.ll_main_msg, R.id.img_main_send_electric, R.id.img_main_electricity, R.id.img_main_monitor, R.id.img_main_car, R.id.img_main_shebei_monitor, R.id.img_main_vocs, R.id.img_main_fire, R.id.img_main_energy_conservation, R.id.img_main_attendance, R.id.img_main_smoke, R.id.img_main_water})
    public void onViewClicked(View view) {
        // Clicks can be delivered after the fragment has detached; without an activity there is no
        // context for the intents below.
        if (getActivity() == null) {
            return;
        }
        // Each case starts one activity. rl_main_top has no case and falls to default.
        // img_main_shebei_monitor opens DustActivity, while img_main_energy_conservation opens
        // ShebeiMonitorActivity with the extra "id" set to "2".
        switch (view.getId()) {
            //            紧急停电
            case R.id.ll_main_msg:
                Intent it1 = new Intent(getActivity(), CutPowerListActivity.class);
                startActivity(it1);
                break;
            case R.id.img_main_attendance:
                Intent it2 = new Intent(getActivity(), AttendanceActivity.class);
                startActivity(it2);
                break;
            //            火灾预警
            case R.id.img_main_fire:
                Intent it3 = new Intent(getActivity(), EarlyWarningActivity.class);
                startActivity(it3);
                break;
            case R.id.img_main_car:
                Intent it4 = new Intent(getActivity(), CarManageActivity.class);
                startActivity(it4);
                break;
            case R.id.img_main_smoke:
                Intent it5 = new Intent(getActivity(), SmokeActivity.class);
                startActivity(it5);
                break;
            case R.id.img_main_water:
                Intent it6 = new Intent(getActivity(), WaterMonitorActivity.class);
                startActivity(it6);
                break;
            //            废气启闭
            case R.id.img_main_vocs:
                Intent it7 = new Intent(getActivity(), VocsActivity.class);
                startActivity(it7);
                break;
            //            电量
            case R.id.img_main_electricity:
                Intent it8 = new Intent(getActivity(), ElectricityActivity.class);
                startActivity(it8);
                break;
            //            能源管理
            case R.id.img_main_energy_conservation:
                Intent it10 = new Intent(getActivity(), ShebeiMonitorActivity.class);
                it10.putExtra("id", "2");
                startActivity(it10);
                break;
            case R.id.img_main_send_electric:
                Intent it11 = new Intent(getActivity(), SendInfoActivity.class);
                // The "isMy" extra is the string "1", not a boolean, so it has to be read back as
                // a string extra.
                it11.putExtra("isMy", "1");
                startActivity(it11);
                break;
            case R.id.img_main_shebei_monitor:
                Intent it12 = new Intent(getActivity(), DustActivity.class);
                startActivity(it12);
                break;
            case R.id.img_main_monitor:
                Intent it13 = new Intent(getActivity(), EZPlayListActivity.class);
                startActivity(it13);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the shared styling to one chart and installs its touch filter. mainPrice calls it
     * once for each chart before any data is set; count becomes the x-axis maximum and maxValue
     * the y-axis maximum.
     */
    private void initChartView(LineChart mLineCharts, int count, float maxValue) {
        // 不显示图表网格
        mLineCharts.setDrawGridBackground(false);
        // no description text
        mLineCharts.getDescription().setEnabled(false);
        // 设置x轴
        XAxis xAxis = mLineCharts.getXAxis();
        // With count 12 and the month formatter, the last label the axis can reach is 12月.
        xAxis.setAxisMaximum(count);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#464646"));
        xAxis.setTextSize(10);
        xAxis.setAxisLineColor(Color.parseColor("#c9c9c9"));
        xAxis.setGridColor(Color.parseColor("#c9c9c9"));
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new MyXAxisValueFormatter());
        // Scaling the viewport 1.8 times horizontally shows about 1/1.8, roughly 56%, of the x
        // range at once, so the user drags to see the rest.
        Matrix s = new Matrix();
        s.postScale(1.8f, 1);
        mLineCharts.getViewPortHandler().refresh(s, mLineCharts, false);
        mLineCharts.animateX(1000);

        // 左Y轴设置
        YAxis leftAxis = mLineCharts.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(Color.parseColor("#464646"));
        leftAxis.setTextSize(10);
        leftAxis.setGridColor(Color.parseColor("#c9c9c9"));
        leftAxis.setAxisLineColor(Color.parseColor("#c9c9c9"));
        leftAxis.setDrawAxisLine(false);
        // The axis ends at the ceiling passed in as maxValue; forcing exactly 7 labels spaces them
        // evenly between the axis minimum and that ceiling.
        leftAxis.setAxisMaximum(maxValue);
        leftAxis.setLabelCount(7, true);

        // Hides the label at the bottom of the axis.
        leftAxis.setDrawBottomYLabelEntry(false);

        leftAxis.setDrawLimitLinesBehindData(true);

        // 不要右Y轴
        YAxis rightAxis = mLineCharts.getAxisRight();
        rightAxis.setEnabled(false);

        // The listener sees each event before the chart's own handler. ACTION_DOWN always passes
        // through after recording downX. Any later event is swallowed while the finger is within
        // 10 px of where it went down, and passed on otherwise. For example, a down at x=100
        // followed by a move to 105 is swallowed, while a move to 115 reaches the chart and
        // scrolls it.
        mLineCharts.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = touchX;
                } else {
                    if (Math.abs(downX - touchX) < 10.0)
                        return true;
                    else
                        return false;
                }
                return false;
            }
        });
    }

    /**
     * Shared by the listeners of all three charts, and every touch overwrites them.
     */
    private float touchX = 0f;// 触屏的x
    private float downX = 0f;// 按下的x

    /**
     * The coal chart gets three series, dj_E, dj_D and dj_C, whose colours must match the entries
     * in setLegend, because that custom legend ignores the series labels. The other two charts get
     * one series each and hide their legends.
     */
    private void initDatahandler(HomePriceEntity entity) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        setData(getPriceEntries(entity.dj_E), "#fc5757", dataSets);
        setData(getPriceEntries(entity.dj_D), "#fbc124", dataSets);
        setData(getPriceEntries(entity.dj_C), "#22acf3", dataSets);
        setChartData(mLineCharCoal, dataSets);
        setLegend(mLineCharCoal);
        ArrayList<ILineDataSet> dataSets1 = new ArrayList<>();
        setData(getPriceEntries(entity.dj_A), "#f257cf", dataSets1);
        setChartData(mLineCharFire, dataSets1);
        mLineCharFire.getLegend().setEnabled(false);
        ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
        setData(getPriceEntries(entity.dj_B), "#0adfd3", dataSets2);
        setChartData(mLineCharIndustry, dataSets2);
        mLineCharIndustry.getLegend().setEnabled(false);
    }

    /**
     * Wraps the given sets in a new LineData, replacing whatever the chart showed before, then
     * animates along x over 2500 ms.
     */
    private void setChartData(LineChart lineChart, ArrayList<ILineDataSet> dataSets) {
        // set data
        LineData mLineData = new LineData(dataSets);
        lineChart.setData(mLineData);
        lineChart.animateX(2500);
    }

    /**
     * Formats y labels: 0 becomes an empty string, so the zero label is hidden, and any other
     * value is printed as Java's float string, so 350 gives "350.0".
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            //数值为0时不显示
            if (value == 0) {
                return "";
            } else {
                return value + "";
            }

        }
    }

    /**
     * Formats x labels as a whole number followed by 月: 3 gives "3月" and 12 gives "12月". The
     * pattern has no decimal places, and DecimalFormat's default half-even rounding turns 2.5 into
     * "2月".
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyXAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format(value) + "月";
        }
    }

    /**
     * 设置图例的样式
     */
    private void setLegend(LineChart mLineChart) {

        // The legend is replaced by three fixed entries whose colours repeat, in the same order,
        // the colours initDatahandler passes to setData for the coal chart.
        Legend mLegend = mLineChart.getLegend();
        mLegend.resetCustom();
        mLegend.setTextSize(8);
        mLegend.setTextColor(Color.parseColor("#464646"));

        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        mLegend.setXOffset(15);
        List<LegendEntry> entries = new ArrayList<>();
        LegendEntry entry1 = new LegendEntry();
        entry1.formColor = Color.parseColor("#fc5757");
        entry1.formSize = 8;
        entry1.label = "5500K";
        LegendEntry entry2 = new LegendEntry();
        entry2.formColor = Color.parseColor("#fbc124");
        entry2.formSize = 8;
        entry2.label = "5000K";
        LegendEntry entry3 = new LegendEntry();
        entry3.formColor = Color.parseColor("#22acf3");
        entry3.formSize = 8;
        entry3.label = "4500K";
        entries.add(entry1);
        entries.add(entry2);
        entries.add(entry3);
        mLegend.setXEntrySpace(14);
        mLegend.setCustom(entries);
    }

    /**
     * Turns each PriceEntity into a point with x = num and y = price, both parsed as floats, so a
     * non-numeric value throws NumberFormatException. A null or empty list yields the single point
     * (1, 0), so every data set has at least one entry.
     */
    @NonNull
    private ArrayList<Entry> getPriceEntries(List<PriceEntity> yValue) {
        ArrayList<Entry> yValues = new ArrayList<>();
        if (!ListUtils.isEmpty(yValue)) {
            for (int i = 0; i < yValue.size(); i++) {
                yValues.add(new Entry(Float.parseFloat(yValue.get(i).num), Float.parseFloat(yValue.get(i).price)));
            }
        } else {///给一个默认点
            yValues.add(new Entry(1, 0));

        }
        return yValues;
    }

    //yValues线上点的y坐标的ArrayList
    //线的颜色
    private void setData(ArrayList<Entry> yValues, String color, ArrayList<ILineDataSet> dataSets) {
        // Every series carries the label 电价; on the coal chart the custom legend supplies the
        // names that are shown instead.
        LineDataSet lineDataSet = new LineDataSet(yValues, "电价");
        lineDataSet.setColor(Color.parseColor(color));
        lineDataSet.setCircleColor(Color.parseColor(color));
        lineDataSet.setLineWidth(2);
        lineDataSet.setCircleRadius(3);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        lineDataSet.setFormSize(15.f);

        // 设置完这个就是曲线  默认是折线
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSets.add(lineDataSet);
    }

    /**
     * Reached through TopOneAdapter.OnModelClickListener; the string itself is handled by divide.
     */
    @Override
    public void gotoShop(String url) {
        divide(url);
    }

    private void divide(String urlString) {
        if (urlString == null || "".equals(urlString)) {
            return;
        }
        // Trimmed so that leading spaces do not hide the prefix checked below.
        String trimmed = urlString.trim();
        // Strings shorter than four characters are returned early, which also keeps the
        // substrings below within range.
        if (trimmed.length() < 4) {
            return;
        }
        // The first two characters decide the action: "ht" stops here, "//" dials, and any other
        // prefix does nothing.
        String typeStr = trimmed.substring(0, 2);
        if (typeStr == null || "".equals(typeStr) || trimmed.length() <= 2 || "ht".equals(typeStr)) {
            return;
        }
        // number drops the two-character prefix and the last two characters, so "//123456ab" gives
        // "123456".
        String number = trimmed.substring(2, trimmed.length() - 2);
        if ("//".equals(typeStr) && getActivity() != null) {
            // From Android 6.0 CALL_PHONE is a runtime permission; if it has not been granted, the
            // tap is ignored, since nothing here asks for it. On earlier versions the call goes
            // straight through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    callPhone(number);
                }
            } else {
                callPhone(number);
            }
        }
    }

    private void callPhone(String number) {
        // "//ab" passes the length check but yields an empty number, so nothing is started.
        if (!StringUtil.isEmpty(number)) {
            // ACTION_CALL places the call directly instead of opening the dialer, which is why
            // CALL_PHONE is checked first.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Nothing to do here; only page selection updates the indicators.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps a pager position back to an advert index: with 3 adverts, position 7 gives 7 % 3 =
        // 1, so the second dot is lit and the others reset. homeAdvList must be non-empty, because
        // a size of 0 makes the modulus throw.
        int pos = position % ListUtils.getSize(homeAdvList);
        for (int i = 0; i < indicators.length; i++) {
            if (pos == i) {
                indicators[pos].setBackgroundResource(R.drawable.indicators_right_now);
            } else {
                indicators[i].setBackgroundResource(R.drawable.indicators_default);
            }
        }
    }

    /**
     * Nothing to do here; the indicators depend only on the selected page.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
