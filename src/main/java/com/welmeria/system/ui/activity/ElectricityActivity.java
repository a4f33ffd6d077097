/*
 * Shows electricity use as three line charts, for the day, month and year, with one text view per
 * period acting as a tab. onCreate binds the views, styles each chart with fixed axis ranges and a
 * custom legend, then sends one GET request. The reply comes back through httpResponse, is parsed
 * into ElectricityEntity, and initDatahandler gives every chart its data points and an average
 * limit line. Clicking a tab updates the date text, highlights that tab and leaves its chart as
 * the only visible one.
 */
package com.welmeria.system.ui.activity;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.welmeria.system.R;
import com.welmeria.system.api.ElectricityApi;
import com.welmeria.system.entity.ElectricityEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 用电量
 */
public class ElectricityActivity extends BaseActivity {

    /**
     * Fields are package-visible because the ButterKnife binder assigns them directly; they are
     * null before ButterKnife.bind and after unbind.
     */
    @Bind(R.id.mLineChar_day)
    LineChart mLineCharDay;
    @Bind(R.id.mLineChar_month)
    LineChart mLineCharMonth;
    @Bind(R.id.mLineChar_year)
    LineChart mLineCharYear;
    @Bind(R.id.tv_electricity_day)
    TextView tvElectricityDay;
    @Bind(R.id.tv_electricity_month)
    TextView tvElectricityMonth;
    @Bind(R.id.tv_electricity_year)
    TextView tvElectricityYear;
    @Bind(R.id.tv_electricity_num)
    TextView tv_electricity_num;
    @Bind(R.id.tv_electricity_time)
    TextView tv_electricity_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);
        // Binding has to come after setContentView, when the ids exist in the view tree, and
        // before initView touches any field.
        ButterKnife.bind(this);
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("用电量");
        // Day is the starting selection: the date text uses yyyy-MM-dd and the day tab is
        // highlighted, matching the day branch of onViewClicked.
        tv_electricity_time.setText(MyDate.getDateEN("yyyy-MM-dd"));
        setButtonBg(tvElectricityDay, tvElectricityMonth, tvElectricityYear);
        // Each x range runs from 0 to the slots of its period (24, 31, 12), and the second number
        // sets the fixed top of that chart's y axis.
        initChartView(mLineCharDay, 24f, 60f);
        initChartView(mLineCharMonth, 31f, 6000f);
        initChartView(mLineCharYear, 12f, 60000f);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    /**
     * configEntity's ukey and pwkey go into the URL, and the request id tags the reply so
     * httpResponse can route it.
     */
    public void loadData() {
        httpGetRequest(ElectricityApi.getElectricityUrl(configEntity.ukey, configEntity.pwkey), ElectricityApi.API_GET_ELECTRICITY);
    }

    @Override
    public void httpResponse(String result, int request_id) {
        super.httpResponse(result, request_id);
        // Only API_GET_ELECTRICITY is handled here; any other id does nothing after the base class
        // has seen it.
        switch (request_id) {
            case ElectricityApi.API_GET_ELECTRICITY:
                hander(result);
                break;
        }
    }

    private void hander(String result) {
        // A null parse result leaves the charts with their styling but no data; parse errors are
        // not caught here.
        ElectricityEntity electricityEntity = JSON.parseObject(result, ElectricityEntity.class);
        if (electricityEntity != null) {
            initDatahandler(electricityEntity);
        }
    }

    /**
     * Applies fixed styling to one chart: x axis from 0 to aixsMax, left y axis topped at
     * YaxisMax, no right axis, and a two-entry custom legend. It sets no data, so setData can
     * build on these settings later.
     */
    private void initChartView(LineChart mLineChar, float aixsMax, float YaxisMax) {
        mLineChar.setDrawGridBackground(false);
        //设置描述
        Description desc = mLineChar.getDescription();
        desc.setEnabled(false);
        // 启用/禁用与图表交互的图表触控事件（突出显示，拖动，缩放等）。
        mLineChar.setTouchEnabled(true);
        // X轴设置
        XAxis xAxis = mLineChar.getXAxis();
        xAxis.setAxisMaximum(aixsMax);
        xAxis.setAxisMinimum(0f);
        // 设置显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置字体颜色
        xAxis.setTextColor(Color.parseColor("#464646"));
        // 设置字体大小
        xAxis.setTextSize(10f);
        // 设置x轴线颜色
        xAxis.setAxisLineColor(Color.parseColor("#cacaca"));
        // 设置不绘制网格线
        xAxis.setDrawGridLines(false);
        // 绘制X轴标签
        xAxis.setDrawLabels(true);
        // 缩放X轴
        Matrix m = new Matrix();
        // Zooming x by 2 shows about half the x range at once, e.g. 12 of the 24 day slots, and
        // touch lets the user drag to the rest.
        m.postScale(2f, 1f); //两个参数分别是x,y轴的缩放比例
        mLineChar.getViewPortHandler().refresh(m, mLineChar, false);
        // 设置显示动画
        mLineChar.animateX(1000);

        // 默认左侧
        YAxis leftAxis = mLineChar.getAxisLeft();
        // Limit lines are cleared only here, once at start; initDatahandler adds one per chart on
        // every response, so repeated loads stack them.
        leftAxis.removeAllLimitLines(); // 重设限制线。
        leftAxis.setAxisMaximum(YaxisMax);//设置最大值
        // Six labels are forced, evenly spaced up to YaxisMax; with a minimum of 0 the day chart's
        // 60 gives 0, 12, 24, 36, 48 and 60, and the bottom one is then hidden.
        leftAxis.setDrawZeroLine(false);
        //设置字体颜色
        leftAxis.setTextColor(Color.parseColor("#464646"));
        // 设置字体大小
        leftAxis.setTextSize(10f);
        //显示网格线
        leftAxis.setGridColor(Color.parseColor("#cacaca"));
        // 设置Y轴颜色
        leftAxis.setAxisLineColor(Color.parseColor("#cacaca"));
        // 强制设置Y轴标签数量
        leftAxis.setLabelCount(6, true);
        // 不绘制底部Y轴标签
        leftAxis.setDrawBottomYLabelEntry(false);
        //不旋转
        xAxis.setLabelRotationAngle(0f);
        //   使限制线绘制在LineChart的后面
        leftAxis.setDrawLimitLinesBehindData(true);
        // 禁用右边Y轴
        mLineChar.getAxisRight().setEnabled(false);

        // 自定义图例
        Legend l = mLineChar.getLegend();
        // resetCustom then setCustom replace the legend built from the data sets with two fixed
        // entries. Their colours match the red series in setData and the green limit lines in
        // initDatahandler.
        l.resetCustom();
        l.setTextSize(10f);
        l.setTextColor(Color.parseColor("#8b8b8b"));
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        l.setXOffset(15f);
        List<LegendEntry> entries = new ArrayList<>();
        LegendEntry entrie = new LegendEntry();
        entrie.form = Legend.LegendForm.CIRCLE;
        entrie.formColor = Color.parseColor("#05f45f");
        entrie.formSize = 10f;
        entrie.label = "平均用电";
        LegendEntry entrie1 = new LegendEntry();
        entrie1.form = Legend.LegendForm.CIRCLE;
        entrie1.formColor = Color.parseColor("#f80303");
        entrie1.formSize = 10f;
        entrie1.label = "实际用电";
        // Added in this order, so actual use is listed before average use.
        entries.add(entrie1);
        entries.add(entrie);
        l.setCustom(entries);
    }

    /**
     * 设置折线图的属性
     */
    private void setData(LineChart mLineChar, ArrayList<Entry> values) {
        LineDataSet lineDataSet;
        // A chart that already holds a data set gets its first set's values swapped and is told to
        // recompute, keeping the styling from the first call. Only the first load builds a styled
        // set.
        if (mLineChar.getData() != null && mLineChar.getData().getDataSetCount() > 0) {
            lineDataSet = (LineDataSet) mLineChar.getData().getDataSetByIndex(0);
            lineDataSet.setValues(values);
            mLineChar.getData().notifyDataChanged();
            mLineChar.notifyDataSetChanged();
        } else {
            // 线段一个数值对应的标签名
            lineDataSet = new LineDataSet(values, "实际用电");
            lineDataSet.setColor(Color.parseColor("#f80303"));
            lineDataSet.setCircleColor(Color.parseColor("#f80303"));
            lineDataSet.setLineWidth(2f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setValueTextSize(9f);
            lineDataSet.setValueTextColor(Color.parseColor("#464646"));
            lineDataSet.setDrawFilled(true);
            // 设置自定义虚线图例
            lineDataSet.setFormLineWidth(1f);
            lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            lineDataSet.setFormSize(15.f);
            // 圆滑
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // On API 18 and up the area under the line is filled with the bg_electricity drawable;
            // older versions get a single fill colour instead.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_electricity);
                lineDataSet.setFillDrawable(drawable);
            } else {
                lineDataSet.setFillColor(Color.parseColor("#E624b7fe"));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);
            // 创建一个数据集的数据对象
            LineData lineData = new LineData(dataSets);
            mLineChar.setData(lineData);
        }
        // 设置折线动画
        mLineChar.animateX(2500);
    }

    /**
     * Fills the three charts from one response, each in the same order: set the headline kWh text,
     * add a green average line to the left axis, turn the matching list into entries, then hand
     * them to setData. Each average string goes through Float.parseFloat, so a null value throws
     * NullPointerException and a non-numeric one NumberFormatException, which stops the remaining
     * charts.
     */
    private void initDatahandler(ElectricityEntity electricityEntity) {
        //当日用电
        tv_electricity_num.setText(electricityEntity.day_watt + "Kwh");
        // 平均用电
        LimitLine ll1 = new LimitLine(Float.parseFloat(electricityEntity.average_h), "平均用电量");
        ll1.setLineWidth(2f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);
        //显示文字颜色
        ll1.setTextColor(Color.parseColor("#464646"));
        //线条颜色
        ll1.setLineColor(Color.parseColor("#05f45f"));

        YAxis leftAxis = mLineCharDay.getAxisLeft();
        //Y轴设置平均用电线条
        leftAxis.addLimitLine(ll1);

        // 设置数值
        ArrayList<Entry> values = new ArrayList<>();
        // Each item becomes Entry(num, watt) with num on x, e.g. num "3" and watt "1.5" give a
        // point at x 3, y 1.5, and the same parse exceptions apply. A list ListUtils counts as
        // empty yields the single point (1, 0), so the chart still gets a data set.
        if (!ListUtils.isEmpty(electricityEntity.day_wattlist)) {
            for (int i = 0; i < electricityEntity.day_wattlist.size(); i++) {
                Entry entry = new Entry(Float.parseFloat(electricityEntity.day_wattlist.get(i).num), Float.parseFloat(electricityEntity.day_wattlist.get(i).watt));
                values.add(entry);
            }
        } else {
            values.add(new Entry(1, 0));
        }
        leftAxis.setYOffset(3f);
        // The y offsets differ per chart (3, 20, 25). Calling setDrawLimitLinesBehindData(false)
        // after setData overrides the true set in initChartView, so the average line draws over
        // the filled area.
        setData(mLineCharDay, values);
        //   浮在数据前面显示
        leftAxis.setDrawLimitLinesBehindData(false);

        // 平均用电
        LimitLine ll2 = new LimitLine(Float.parseFloat(electricityEntity.average_d), "平均用电量");
        ll2.setLineWidth(2f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);
        //显示文字颜色
        ll2.setTextColor(Color.parseColor("#464646"));
        //线条颜色
        ll2.setLineColor(Color.parseColor("#05f45f"));

        YAxis leftAxis2 = mLineCharMonth.getAxisLeft();
        leftAxis2.addLimitLine(ll2);
        ArrayList<Entry> values2 = new ArrayList<>();
        if (!ListUtils.isEmpty(electricityEntity.month_wattlist)) {
            for (int i = 0; i < electricityEntity.month_wattlist.size(); i++) {
                Entry entry = new Entry(Float.parseFloat(electricityEntity.month_wattlist.get(i).num), Float.parseFloat(electricityEntity.month_wattlist.get(i).watt));
                values2.add(entry);
            }
        } else {
            values2.add(new Entry(1, 0));
        }
        // The month and year charts are also shifted left as whole views, by 20 and 30 pixels,
        // while the day chart is not moved.
        mLineCharMonth.setTranslationX(-20f);
        leftAxis2.setYOffset(20f);
        setData(mLineCharMonth, values2);
        //   浮在数据前面显示
        leftAxis2.setDrawLimitLinesBehindData(false);

        // 平均用电
        LimitLine ll3 = new LimitLine(Float.parseFloat(electricityEntity.average_m), "平均用电量");
        ll3.setLineWidth(2f);
        ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll3.setTextSize(10f);
        //显示文字颜色
        ll3.setTextColor(Color.parseColor("#464646"));
        //线条颜色
        ll3.setLineColor(Color.parseColor("#05f45f"));

        YAxis leftAxis3 = mLineCharYear.getAxisLeft();
        leftAxis3.addLimitLine(ll3);

        ArrayList<Entry> values3 = new ArrayList<>();
        if (!ListUtils.isEmpty(electricityEntity.yeah_wattlist)) {
            for (int i = 0; i < electricityEntity.yeah_wattlist.size(); i++) {
                Entry entry = new Entry(Float.parseFloat(electricityEntity.yeah_wattlist.get(i).num), Float.parseFloat(electricityEntity.yeah_wattlist.get(i).watt));
                values3.add(entry);
            }
        } else {
            values3.add(new Entry(1, 0));
        }
        mLineCharYear.setTranslationX(-30f);
        leftAxis3.setYOffset(25f);
        setData(mLineCharYear, values3);
        //   浮在数据前面显示
        leftAxis3.setDrawLimitLinesBehindData(false);
    }

    @OnClick({R.id.tv_electricity_day, R.id.tv_electricity_month, R.id.tv_electricity_year})
    public void onViewClicked(View view) {
        // Each branch formats today's date at the tab's granularity, highlights that tab and shows
        // its chart. In both helper calls the selected view comes first.
        switch (view.getId()) {
            case R.id.tv_electricity_day:
                tv_electricity_time.setText(MyDate.getDateEN("yyyy-MM-dd"));
                setButtonBg(tvElectricityDay, tvElectricityMonth, tvElectricityYear);
                setViewShow(mLineCharDay, mLineCharMonth, mLineCharYear);
                break;
            case R.id.tv_electricity_month:
                tv_electricity_time.setText(MyDate.getDateEN("yyyy-MM"));
                setButtonBg(tvElectricityMonth, tvElectricityDay, tvElectricityYear);
                setViewShow(mLineCharMonth, mLineCharDay, mLineCharYear);
                break;
            case R.id.tv_electricity_year:
                tv_electricity_time.setText(MyDate.getDateEN("yyyy"));
                setButtonBg(tvElectricityYear, tvElectricityDay, tvElectricityMonth);
                setViewShow(mLineCharYear, mLineCharMonth, mLineCharDay);
                break;
        }
    }

    /**
     * Only the first argument becomes visible; GONE frees the space of the other two so the shown
     * chart can take it.
     */
    private void setViewShow(LineChart show, LineChart gone1, LineChart gone2) {
        show.setVisibility(View.VISIBLE);
        gone1.setVisibility(View.GONE);
        gone2.setVisibility(View.GONE);
    }

    /**
     * The first argument gets the btn_checked background and the other two btn_send_pay, so
     * exactly one tab looks selected.
     */
    private void setButtonBg(TextView show, TextView gone1, TextView gone2) {
        show.setBackgroundResource(R.drawable.btn_checked);
        gone1.setBackgroundResource(R.drawable.btn_send_pay);
        gone2.setBackgroundResource(R.drawable.btn_send_pay);
    }
}
