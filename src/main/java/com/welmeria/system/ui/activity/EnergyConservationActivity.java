/*
 * Shows energy figures for one device, with tabs for water, electricity and gas and a chosen year,
 * month or day. onCreate reads the device id, builds the three tabs, binds the views, shows the
 * current year and selects the first tab, which starts the first request. Every tab change and
 * every date pick goes through setTabSelection: it recomputes the label from the tab and the date
 * mode, copies time into the header and sends a request with tag 2. httpResponse hands that reply
 * to hander, which parses a list and shows the entry whose index equals position. position, date
 * and time are the shared state that these paths read and write.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.api.ShebeiMonitorApi;
import com.welmeria.system.entity.FireEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.ScreenUtil;
import com.welmeria.system.wibget.ChangeDatePopwindow;

import java.util.List;

/**
 * 功能描述：能耗监测界面
 */
public class EnergyConservationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_energy_time)
    TextView tvEnergyTime;
    @Bind(R.id.tv_energy_text)
    TextView tvEnergyText;
    @Bind(R.id.img_energy_value)
    ImageView imgEnergyValue;
    @Bind(R.id.tv_energy_text_value)
    TextView tvEnergyTextValue;
    @Bind(R.id.tv_price_text)
    TextView tvPriceText;
    @Bind(R.id.tv_price_text_value)
    TextView tvPriceTextValue;
    @Bind(R.id.ll_top_select_attendance_time)
    LinearLayout llTopSelectAttendanceTime;

    /**
     * topItem控件
     */
    private TextView tab_main_text_1;
    private TextView tab_main_text_2;
    private TextView tab_main_text_3;
    private View line_1;
    private View line_2;
    private View line_3;
    private View tab_1;
    private View tab_2;
    private View tab_3;
    /**
     * Tab captions for water, electricity and gas. Their order matches the tab views, the position
     * values 0 to 2 and the list indexes read in hander.
     */
    private String[] mTextviewArray = {"水", "电", "气"};
    //确定当前位置
    private int position = 0;
    //时间日期选择
    private String strDate;
    /**
     * Period prefix of the labels, chosen from date in setTabSelection: 当年, 本月 or 今日.
     */
    private String preEnergyText;
    /**
     * Quantity name of the current tab, set in setTabSelection and joined after the prefix in both
     * labels.
     */
    private String backEnergyText;

    private ChangeDatePopwindow mChangeDateDialog;  //时间日期选择器

    private String id;//设备ID

    /**
     * Date string sent with each request and copied into the header. The pickers build it as year,
     * year-month or year-month-day joined with '-'.
     */
    private String time;
    private int date = 0;//判断是按年还是月日来查询

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_energy_conservation);

        // The starting intent must carry extras with the string "entity". That value is the device
        // id sent with every request.
        id = getIntent().getExtras().getString("entity");

        // Order matters: initView binds the views and sets time, setData fills the captions, and
        // setTabSelection(0) then reads both and sends the first request.
        initView();
        initListener();
        setData();
        setTabSelection(0);
    }

    private void initView() {
        initTopView();

        setLeftBackButton();

        setTitle("能耗监测");

        setRightButton(R.drawable.bg_attendance_date);

        tab_1 = findViewById(R.id.ic_price_1);
        tab_main_text_1 = (TextView) tab_1.findViewById(R.id.textview);
        line_1 = tab_1.findViewById(R.id.lineview);

        tab_2 = findViewById(R.id.ic_price_2);
        tab_main_text_2 = (TextView) tab_2.findViewById(R.id.textview);
        line_2 = tab_2.findViewById(R.id.lineview);

        tab_3 = findViewById(R.id.ic_price_3);
        tab_main_text_3 = (TextView) tab_3.findViewById(R.id.textview);
        line_3 = tab_3.findViewById(R.id.lineview);
        // Fills the @Bind fields through the generated binder. It must come after setContentView
        // and before setData, which writes into tvEnergyTime.
        ButterKnife.bind(this);

        // Starts with the current year, which matches the default date mode 0.
        time = MyDate.getDateYear();
    }

    /**
     * Sets the initial header. setTabSelection(0) right after it rewrites the same labels from
     * position and date.
     */
    private void setData() {
        tab_main_text_1.setText(mTextviewArray[0]);
        tab_main_text_2.setText(mTextviewArray[1]);
        tab_main_text_3.setText(mTextviewArray[2]);
        clearSelection();
        strDate = MyDate.getDateYear();
        preEnergyText = "当年";
        backEnergyText = "用水量";
        setViewShow();
    }


    /**
     * 显示界面顶部显示日期和类别选项
     */
    private void setViewShow() {
        // Example: with prefix 当年 and quantity 用水量, the labels become "当年用水量" and "当年收益(元)".
        // hander later adds the unit to the first label.
        tvEnergyTime.setText(strDate);
        tvEnergyText.setText(preEnergyText + backEnergyText);
        tvPriceText.setText(preEnergyText + "收益(元)");
    }

    /**
     * 清除所有的选中状态。
     */
    private void clearSelection() {
        line_1.setVisibility(View.INVISIBLE);
        line_2.setVisibility(View.INVISIBLE);
        line_3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        tab_1.setOnClickListener(this);
        tab_2.setOnClickListener(this);
        tab_3.setOnClickListener(this);
    }

    /**
     * A tap on the tab already shown does nothing, so no repeat request is sent. A different tab
     * reloads the data, and position is then updated to that tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_price_1:
                if (position != 0) {
                    setTabSelection(0);
                    position = 0;
                }
                break;
            case R.id.ic_price_2:
                if (position != 1) {
                    setTabSelection(1);
                    position = 1;
                }
                break;
            case R.id.ic_price_3:
                if (position != 2) {
                    setTabSelection(2);
                    position = 2;
                }
                break;
        }
    }

    /**
     * The parameter hides the field of the same name, so both switches use the value passed in. A
     * value outside 0 to 2 leaves every underline hidden and keeps the previous quantity name and
     * icon.
     */
    private void setTabSelection(int position) {
        clearSelection();
        switch (position) {
            case 0:
                backEnergyText = "用水量";
                line_1.setVisibility(View.VISIBLE);
                imgEnergyValue.setImageResource(R.drawable.bg_energy_conservation_water);
                break;
            case 1:
                backEnergyText = "发电量";
                line_2.setVisibility(View.VISIBLE);
                imgEnergyValue.setImageResource(R.drawable.bg_energy_conservation_electric);
                break;
            case 2:
                backEnergyText = "用气量";
                line_3.setVisibility(View.VISIBLE);
                imgEnergyValue.setImageResource(R.drawable.bg_energy_conservation_gas);
                break;
        }


        // Matches date mode to prefix: 0 gives 当年 (year), 1 gives 本月 (month), 2 gives 今日 (day).
        // The pickers set date before they call here.
        switch (date) {
            case 0:
                preEnergyText = "当年";
                break;
            case 1:
                preEnergyText = "本月";
                break;
            case 2:
                preEnergyText = "今日";
                break;
        }

        // The header shows the date the request asks for. Labels are reset here before loading;
        // the response writes the label with its unit whole.
        strDate = time;
        setViewShow();

        loadData();
    }

    /**
     * Sends the account keys from configEntity, the device id and time. Tag 2 is what routes the
     * reply to hander.
     */
    protected void loadData() {
        httpGetRequest(ShebeiMonitorApi.getEnergyConservationDetailUrl(configEntity.ukey, configEntity.pwkey, id,
                time), 2);
    }

    /**
     * Only tag 2 is handled here; other tags get only the base class handling.
     */
    @Override
    public void httpResponse(String result, int tag) {
        super.httpResponse(result, tag);
        switch (tag) {
            case 2:
                hander(result);
                break;
        }
    }

    /**
     * The reply is a JSON array with entries in tab order: index 0 water, 1 electricity, 2 gas. If
     * the list is empty or too short for the current tab, the values show "0" and the unit
     * brackets stay empty. Example: a two-entry list on the gas tab shows "0", "0" and "…用气量()".
     */
    private void hander(String result) {
        String textValue = "0";
        String priceValue = "0";
        String sign = "";
        List<FireEntity> list = JSON.parseArray(result, FireEntity.class);
        if (!ListUtils.isEmpty(list)) {
            switch (position) {
                case 0: //用水量
                    // The size check keeps a short list from causing an index error. The amount
                    // comes from name, the revenue from cost and the unit from company.
                    if (list.size() > 0) {
                        textValue = list.get(0).name;
                        priceValue = list.get(0).cost;
                        sign = list.get(0).company;
                    }
                    break;
                case 1: //发电量
                    if (list.size() > 1) {
                        textValue = list.get(1).name;
                        priceValue = list.get(1).cost;
                        sign = list.get(1).company;
                    }
                    break;
                case 2: //用气量
                    if (list.size() > 2) {
                        textValue = list.get(2).name;
                        priceValue = list.get(2).cost;
                        sign = list.get(2).company;
                    }
                    break;
            }
        }
        tvEnergyTextValue.setText(textValue);
        tvPriceTextValue.setText(priceValue);
        // Writes the label with the unit in brackets, e.g. "当年用水量(吨)" if company is "吨", so a
        // second response arriving for the same label does not add the unit twice.
        tvEnergyText.setText(preEnergyText + backEnergyText + "(" + sign + ")");
    }

    /**
     * The three date buttons each hide the date bar and open a new picker that starts at year
     * 2000. btn_top_save only shows or hides the bar.
     */
    @OnClick({R.id.tv_top_select_attendance_time_day, R.id.tv_top_select_attendance_time_month, R.id.tv_top_select_attendance_time_year, R.id.btn_top_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top_select_attendance_time_day: //日
                payChoiceBoxOut();
                // A new popup is made for each tap. The listener is set after showAtLocation, and
                // initViewData is called last, after any wheels are hidden.
                mChangeDateDialog = new ChangeDatePopwindow(this);
                mChangeDateDialog.setStartYear("2000");
                mChangeDateDialog.setNeedBefore(true);
                mChangeDateDialog.showAtLocation(tvEnergyTime, Gravity.BOTTOM, 0, 0);

                mChangeDateDialog.setDateListener(new ChangeDatePopwindow.OnChangeDateListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        StringBuilder builder =new StringBuilder();
                        // The last character of each picked part is dropped before the parts are
                        // joined with '-'. An empty part would make substring throw.
                        builder.append(year.substring(0, year.length() - 1)).append("-")
                                .append(month.substring(0, month.length() - 1)).append("-")
                                .append(day.substring(0, day.length() - 1));
                     time= builder.toString();

                        // Day mode: the prefix becomes 今日, and the current tab is queried again
                        // with the new time.
                        date = 2;
                        setTabSelection(position);
                    }
                });
                mChangeDateDialog.initViewData();
                break;
            case R.id.tv_top_select_attendance_time_month: //月
                payChoiceBoxOut();
                mChangeDateDialog = new ChangeDatePopwindow(this);
                mChangeDateDialog.setStartYear("2000");
                mChangeDateDialog.setNeedBefore(true);
                mChangeDateDialog.showAtLocation(tvEnergyTime, Gravity.BOTTOM, 0, 0);
                // The day wheel is hidden, and the day argument is ignored in the listener below.
                mChangeDateDialog.wvDay.setVisibility(View.GONE);

                mChangeDateDialog.setDateListener(new ChangeDatePopwindow.OnChangeDateListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        StringBuilder builder =new StringBuilder();
                        builder.append(year.substring(0, year.length() - 1)).append("-")
                                .append(month.substring(0, month.length() - 1));
                        time= builder.toString();

                        // Month mode: the prefix becomes 本月.
                        date = 1;
                        setTabSelection(position);
                    }
                });

                mChangeDateDialog.initViewData();
                break;
            case R.id.tv_top_select_attendance_time_year: //年
                payChoiceBoxOut();
                mChangeDateDialog = new ChangeDatePopwindow(this);
                mChangeDateDialog.setStartYear("2000");
                mChangeDateDialog.setNeedBefore(true);
                mChangeDateDialog.showAtLocation(tvEnergyTime, Gravity.BOTTOM, 0, 0);
                // Only the year wheel stays visible, and only the year argument is used.
                mChangeDateDialog.wvDay.setVisibility(View.GONE);
                mChangeDateDialog.wvMonth.setVisibility(View.GONE);
                mChangeDateDialog.setDateListener(new ChangeDatePopwindow.OnChangeDateListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                       time=""+ year.substring(0, year.length() - 1);
                        date = 0;
                        setTabSelection(position);
                    }
                });

                mChangeDateDialog.initViewData();
                break;
            case R.id.btn_top_save: //显示或隐藏日期选择栏
                // isShown is true only when the bar and all of its ancestors are visible, so a
                // hidden parent also leads to showing the bar.
                if (llTopSelectAttendanceTime.isShown()) {
                    payChoiceBoxOut();
                } else {
                    payChoiceBoxIn();
                }
                break;
        }
    }

    /**
     * Slides the bar down from 93dp above its place over 500 ms, and fillAfter keeps it at the end
     * position. Setting a null listener still makes the bar clickable, so taps on its empty area
     * stop at the bar.
     */
    public void payChoiceBoxIn() {
        TranslateAnimation tAnimIn = new TranslateAnimation(0.0f, 0.0f, -ScreenUtil.dip2px(getBaseContext(), 93), 0.0f);
        tAnimIn.setDuration(500);
        tAnimIn.setFillAfter(true);
        llTopSelectAttendanceTime.startAnimation(tAnimIn);
        llTopSelectAttendanceTime.setVisibility(View.VISIBLE);
        llTopSelectAttendanceTime.setOnClickListener(null);
    }

    /**
     * The bar is set to GONE before the upward slide starts, so the space is removed at once while
     * the animation plays.
     */
    private void payChoiceBoxOut() {
        TranslateAnimation tAnimOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, -ScreenUtil.dip2px(getBaseContext(), 93));
        tAnimOut.setDuration(500);
        llTopSelectAttendanceTime.setVisibility(View.GONE);
        llTopSelectAttendanceTime.startAnimation(tAnimOut);
    }
}
