/*
 * Lists each colleague's attendance for a chosen day, month or year, and opens a sign-in trail map
 * for a tapped person. The time field holds the period: loadData shows it and posts it with
 * ukey/pwkey. httpResponse routes the list result through hander, which tags each person with a
 * pinyin initial, drops nameless entries and sorts before the adapter updates. The title-bar
 * button slides the day/month/year bar in or out, and each choice opens a fresh date picker whose
 * callback rewrites time and reloads. A row tap reuses the same params plus user_id to fetch that
 * person's sign records, which signHander hands to SignTrailMapActivity.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.AttendanceCountAdapter;
import com.welmeria.system.api.AttendanceCountListApi;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.entity.SignListEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.PinyinComparator;
import com.welmeria.system.util.PinyinUtils;
import com.welmeria.system.util.ScreenUtil;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.util.ToastUtil;
import com.welmeria.system.wibget.ChangeDatePopwindow;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 考勤统计：按日 / 月 / 年统计每个同事的签到，按姓名拼音排序；点一个人看他这段时间的签到轨迹
 */
public class AttendanceCountActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lv_attendance_count;
    private TextView tv_attendance_count_date;
    private View ll_top_select_attendance_time;
    private AttendanceCountAdapter adapter;
    private ChangeDatePopwindow mChangeDateDialog;
    // 统计时间：日"2017-03-17"，月"2017-3"，年"2017"
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_count);
        initView();
        initListener();
        // The first load covers today; time is set after initView because loadData writes it into
        // the date label.
        time = MyDate.getDateEN("yyyy-MM-dd");
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("考勤统计");
        setRightButton(R.drawable.bg_attendance_date);
        lv_attendance_count = (ListView) findViewById(R.id.lv_attendance_count);
        tv_attendance_count_date = (TextView) findViewById(R.id.tv_attendance_count_date);
        ll_top_select_attendance_time = findViewById(R.id.ll_top_select_attendance_time);
        // Starts with no data; hander later supplies the list through updateListView.
        adapter = new AttendanceCountAdapter(null, this);
        lv_attendance_count.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        btn_top_save.setOnClickListener(this);
        findViewById(R.id.tv_top_select_attendance_time_day).setOnClickListener(this);
        findViewById(R.id.tv_top_select_attendance_time_month).setOnClickListener(this);
        findViewById(R.id.tv_top_select_attendance_time_year).setOnClickListener(this);
        lv_attendance_count.setOnItemClickListener(this);
    }

    private void loadData() {
        // The label always shows the same string that is sent as the time parameter.
        tv_attendance_count_date.setText(time);
        httpPostRequest(AttendanceCountListApi.getAttendanceCountUrl(), getRequestParams(),
                AttendanceCountListApi.API_GET_ATTENDANCE_LIST);
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        params.put("time", time);
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header is added to this list, so the tapped position maps straight to the adapter
        // item.
        CommunicationEntity entity = adapter.getItem(position);
        // getRequestParams builds a new map on each call, so user_id added here never reaches
        // later list requests.
        HashMap<String, String> params = getRequestParams();
        params.put("user_id", entity.user_id);
        showDialog();
        httpPostRequest(AttendanceCountListApi.getSignUrl(), params, AttendanceCountListApi.API_GET_SIGN_LIST);
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case AttendanceCountListApi.API_GET_ATTENDANCE_LIST:
                hander(json);
                break;
            case AttendanceCountListApi.API_GET_SIGN_LIST:
                signHander(json);
                break;
        }
    }

    private void hander(String json) {
        // Filling and sorting are skipped for an empty result, but that result is still passed to
        // updateListView so the old rows are replaced.
        List<CommunicationEntity> listTemp = JSON.parseArray(json, CommunicationEntity.class);
        if (!ListUtils.isEmpty(listTemp)) {
            listTemp = filledData(listTemp);
            // Sorting comes after filledData so every remaining entry has sortLetters set and
            // nameless ones are gone.
            Collections.sort(listTemp, new PinyinComparator());
        }
        adapter.updateListView(listTemp);
    }

    /**
     * 按姓名拼音首字母设置sortLetters，不是A-Z的为"#"；没有姓名的去掉
     */
    private List<CommunicationEntity> filledData(List<CommunicationEntity> listTemp) {
        // Removing inside an index loop shifts later items left, so i-- makes the next pass look
        // at the same index again. For example, with names [A, "", B], removing index 1 moves B to
        // index 1, and i-- followed by i++ checks it next.
        for (int i = 0; i < listTemp.size(); i++) {
            CommunicationEntity sortModel = listTemp.get(i);
            if (!StringUtil.isEmpty(sortModel.true_name)) {
                // Only the first pinyin letter, upper-cased, is kept; a name whose pinyin starts
                // with "wang" gets "W".
                String sortString = PinyinUtils.getPingYin(sortModel.true_name).substring(0, 1).toUpperCase();
                // Anything outside A-Z, such as a digit or a symbol, falls into "#".
                if (sortString.matches("[A-Z]")) {
                    sortModel.sortLetters = sortString;
                } else {
                    sortModel.sortLetters = "#";
                }
            } else {
                listTemp.remove(i);
                i--;
            }
        }
        // The same list object is changed in place and returned.
        return listTemp;
    }

    /**
     * 这个人的签到记录在轨迹地图上显示
     */
    private void signHander(String json) {
        // An empty result stops here with a short toast instead of opening an empty map.
        List<SignListEntity> listTemp = JSON.parseArray(json, SignListEntity.class);
        if (ListUtils.isEmpty(listTemp)) {
            ToastUtil.showToast("暂无签到记录", this, 700);
            return;
        }
        Intent intent = new Intent(this, SignTrailMapActivity.class);
        // The cast relies on the list returned by parseArray being Serializable at runtime, and
        // each SignListEntity must be Serializable too for the extra to be written.
        intent.putExtra("listTemp", (Serializable) listTemp);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top_save: //显示或隐藏日期选择栏
                // The same button toggles the bar: it slides out when shown and slides in
                // otherwise.
                if (ll_top_select_attendance_time.isShown()) {
                    payChoiceBoxOut();
                } else {
                    payChoiceBoxIn();
                }
                break;
            case R.id.tv_top_select_attendance_time_day: //日
                // Each choice first hides the bar, then builds a new picker. The listener, any
                // hidden wheels and initViewData are then applied to that new instance, with
                // initViewData always last.
                payChoiceBoxOut();
                showDatePicker();
                mChangeDateDialog.setDateListener(new ChangeDatePopwindow.OnChangeDateListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // 去掉"年""月""日"，如 "2017年","3月","17日" 得 "2017-3-17"
                        time = year.substring(0, year.length() - 1) + "-"
                                + month.substring(0, month.length() - 1) + "-"
                                + day.substring(0, day.length() - 1);
                        // The trims need every picker string to be non-empty and to end in one
                        // suffix character; an empty string would make substring throw.
                        loadData();
                    }
                });
                mChangeDateDialog.initViewData();
                break;
            case R.id.tv_top_select_attendance_time_month: //月
                payChoiceBoxOut();
                showDatePicker();
                // With the day wheel hidden the picker works by month; day is still passed to the
                // callback but not used.
                mChangeDateDialog.wvDay.setVisibility(View.GONE);
                mChangeDateDialog.setDateListener(new ChangeDatePopwindow.OnChangeDateListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // For example, "2017年" and "3月" give "2017-3".
                        time = year.substring(0, year.length() - 1) + "-"
                                + month.substring(0, month.length() - 1);
                        loadData();
                    }
                });
                mChangeDateDialog.initViewData();
                break;
            case R.id.tv_top_select_attendance_time_year: //年
                payChoiceBoxOut();
                showDatePicker();
                mChangeDateDialog.wvDay.setVisibility(View.GONE);
                // Hiding both the day and month wheels leaves only the year to choose.
                mChangeDateDialog.wvMonth.setVisibility(View.GONE);
                mChangeDateDialog.setDateListener(new ChangeDatePopwindow.OnChangeDateListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // For example, "2017年" gives "2017"; month and day are not used.
                        time = year.substring(0, year.length() - 1);
                        loadData();
                    }
                });
                mChangeDateDialog.initViewData();
                break;
        }
    }

    private void showDatePicker() {
        // Each call replaces mChangeDateDialog with a new popup shown at the bottom of the window,
        // so earlier listeners and hidden wheels do not carry over.
        mChangeDateDialog = new ChangeDatePopwindow(this);
        mChangeDateDialog.setStartYear("2000");
        mChangeDateDialog.setNeedBefore(true);
        mChangeDateDialog.showAtLocation(lv_attendance_count, Gravity.BOTTOM, 0, 0);
    }

    public void payChoiceBoxIn() {
        // Slides the bar from 93 units above its spot (scaled through ScreenUtil.dip2px) down into
        // place over 500 ms; fillAfter keeps it at the end position.
        TranslateAnimation tAnimIn = new TranslateAnimation(0.0f, 0.0f, -ScreenUtil.dip2px(getBaseContext(), 93), 0.0f);
        tAnimIn.setDuration(500);
        tAnimIn.setFillAfter(true);
        ll_top_select_attendance_time.startAnimation(tAnimIn);
        ll_top_select_attendance_time.setVisibility(View.VISIBLE);
    }

    private void payChoiceBoxOut() {
        // Mirror of payChoiceBoxIn: moves up by the same 93-unit offset over 500 ms.
        TranslateAnimation tAnimOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, -ScreenUtil.dip2px(getBaseContext(), 93));
        tAnimOut.setDuration(500);
        ll_top_select_attendance_time.setVisibility(View.GONE);
        ll_top_select_attendance_time.startAnimation(tAnimOut);
    }
}
