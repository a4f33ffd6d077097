/*
 * Shows VOCs readings for a chosen date and site. onCreate sets the date to today and requests the
 * site list. httpResponse routes replies by action code: hander stores the list, selects the first
 * site and requests readings, and infoHander writes four values from the first returned record
 * into text views. The pickers only change the text views, and the query button checks both fields
 * before asking again. The text views are the shared state, because getInfoParams reads the date
 * and site name back from them.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.api.AttendanceCountListApi;
import com.welmeria.system.entity.VocsListEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.ChangeDatePopwindow;
import com.welmeria.system.wibget.ChangeItemPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VocsActivity extends BaseActivity {

    @Bind(R.id.tv_vocs_time)
    TextView tvVocsTime;
    @Bind(R.id.tv_vocs_addr)
    TextView tvVocsAddr;
    @Bind(R.id.tv_vocs_fjwzj)
    TextView tvVocsFjwzj;
    @Bind(R.id.tv_vocs_ben)
    TextView tvVocsBen;
    @Bind(R.id.tv_vocs_jben)
    TextView tvVocsJben;
    @Bind(R.id.tv_vocs_rjben)
    TextView tvVocsRjben;


    /**
     * A new popup is created each time the date row is tapped.
     */
    private ChangeDatePopwindow mChangeDateDialog;
    private String time;

    private ChangeItemPopWindow mChangeItemDialog;

    /**
     * Stays null until the site-list reply arrives. It is replaced wholesale on each reply and
     * keeps the server's order for both the picker and the id lookup.
     */
    private List<VocsListEntity> siteList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocs);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which writes to tvVocsTime.
        ButterKnife.bind(this);
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setRightTv();
        setTitle("VOCs监测");
        // tv_top_save belongs to the base class; here it serves as the query button.
        tv_top_save.setText("查询");
        // Today's date in yyyy-MM-dd form is the default, so the first readings request has a date
        // without any user input.
        tvVocsTime.setText(MyDate.getDateEN("yyyy-MM-dd"));
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void loadData() {
        // The first request sends only the two keys. Its action code makes httpResponse send the
        // reply to hander.
        httpPostRequest(AttendanceCountListApi.getVocsListUrl(), getRequestParams(), AttendanceCountListApi.API_GET_VOCS_LIST);
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ukey", configEntity.ukey);
        map.put("pwkey", configEntity.pwkey);
        return map;
    }

    /**
     * Action 2 routes the response to infoHander. It reads the date and site straight from the text
     * views, so those must be filled first.
     */
    private void loadInfo() {
        httpPostRequest(AttendanceCountListApi.getVocsInfoUrl(), getInfoParams(), AttendanceCountListApi.API_GET_VOCS_INFO);
    }

    /**
     * The id is looked up by matching the displayed site name against siteList. If the list is
     * null or empty, or no name matches, the id is sent as an empty string. With duplicate names,
     * the first match wins.
     */
    private HashMap<String, String> getInfoParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ukey", configEntity.ukey);
        map.put("pwkey", configEntity.pwkey);
        // The date is sent exactly as displayed, so the picker's output format is what the server
        // receives.
        map.put("time", tvVocsTime.getText().toString().trim());
        String siteName = tvVocsAddr.getText().toString().trim();
        String id = "";
        if (!ListUtils.isEmpty(siteList) && siteList.size() > 0) {
            for (int index = 0; index < siteList.size(); index++) {
                VocsListEntity vocs = siteList.get(index);
                if (siteName.equals(vocs.name)) {
                    id = vocs.id;
                    break;
                }
            }
        }
        map.put("id", id);
        return map;
    }

    @Override
    public void httpResponse(String result, int action) {
        // The base class handles the response first; then the action code decides which parser
        // runs.
        super.httpResponse(result, action);
        switch (action) {
            case AttendanceCountListApi.API_GET_VOCS_LIST:
                hander(result);
                break;
            case AttendanceCountListApi.API_GET_VOCS_INFO:
                infoHander(result);
                break;
            default:
                break;
        }
    }


    /**
     * The parsed list is kept in siteList for later id lookups and the site picker. When it is
     * empty, no site is set and no readings request is made.
     */
    private void hander(String result) {
        siteList = JSON.parseArray(result, VocsListEntity.class);
        if (!ListUtils.isEmpty(siteList) && siteList.size() > 0) {
            // Defaults to the first site so that loadInfo has a name that resolves to an id.
            tvVocsAddr.setText(siteList.get(0).name);
            loadInfo();
        }
    }

    private void infoHander(String result) {
        // Only the first record is shown and any further records are ignored.
        List<VocsListEntity> list = JSON.parseArray(result, VocsListEntity.class);
        if (!ListUtils.isEmpty(list)) {
            VocsListEntity vocs = list.get(0);
            if (vocs != null) {
                tvVocsFjwzj.setText(vocs.vo_fjwzj);
                tvVocsBen.setText(vocs.vo_ben);
                tvVocsJben.setText(vocs.vo_jben);
                tvVocsRjben.setText(vocs.vo_rjben);
            }
        }
    }

    @OnClick({R.id.btn_top_save, R.id.rl_vocs_time, R.id.rl_vocs_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_vocs_time:
                mChangeDateDialog = new ChangeDatePopwindow(this);
                // 设置起始年
                mChangeDateDialog.setStartYear("2000");
                // 设置是可以选择以前时间
                mChangeDateDialog.setNeedBefore(true);
                // showAtLocation只是在屏幕的位置，想在哪里在哪里
                mChangeDateDialog.showAtLocation(tvVocsTime, Gravity.BOTTOM, 0, 0);
                // 设置点击监听事件
                mChangeDateDialog.setDateListener(new ChangeDatePopwindow.OnChangeDateListener() {
                    public void onClick(String year, String month, String day) {
                        StringBuilder sb = new StringBuilder();
                        // The last character of the year, month and day strings is dropped before
                        // they are joined with hyphens, which matches the yyyy-MM-dd form used for
                        // the default date.
                        sb.append(year.substring(0, year.length() - 1))
                                .append("-")
                                .append(month.substring(0, month.length() - 1))
                                .append("-")
                                .append(day.substring(0, day.length() - 1));
                        time = sb.toString();
                        tvVocsTime.setText(time);
                    }
                });
                // The popup is filled with data only after it is shown and its listener is set.
                mChangeDateDialog.initViewData();
                break;
            case R.id.rl_vocs_addr:
                mChangeItemDialog = new ChangeItemPopWindow(this);
                // showAtLocation只是在屏幕的位置，想在哪里在哪里
                mChangeItemDialog.showAtLocation(tvVocsTime, Gravity.BOTTOM, 0, 0);
                // 设置点击监听事件
                mChangeItemDialog.setItemListener(new ChangeItemPopWindow.OnChangeItemListener() {
                    public void onClick(String name) {
                        // Picking a site only changes the label, and the readings stay stale until
                        // the query button is pressed.
                        tvVocsAddr.setText(name);
                    }
                });
                // Lists the site names in siteList order. If the list has not loaded yet, the
                // picker opens empty.
                ArrayList<String> nameList = new ArrayList<>();
                if (!ListUtils.isEmpty(siteList) && siteList.size() > 0) {
                    for (int index = 0; index < siteList.size(); index++) {
                        VocsListEntity vocs = siteList.get(index);
                        nameList.add(vocs.name);
                    }
                }
                mChangeItemDialog.initViewData(nameList);
                break;

            case R.id.btn_top_save:
                String timeStrRe = tvVocsTime.getText().toString().trim();
                // Both an empty field and the placeholder text count as no choice; a toast is
                // shown and no request is made.
                if (StringUtil.isEmpty(timeStrRe) || "请选择时间".equals(timeStrRe)) {
                    Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                String addrStrRe = tvVocsAddr.getText().toString().trim();
                if (StringUtil.isEmpty(addrStrRe) || "请选择厂房".equals(addrStrRe)) {
                    Toast.makeText(this, "请先选择厂房", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Readings are requested for the date and site now shown.
                loadInfo();
                break;
        }
    }
}
