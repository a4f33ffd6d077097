/*
 * Lets the user pick a leave type and begin and end times from pop-up pickers, type a duration in
 * hours, and save them as an AskLeaveEntity. With no "entity" extra, the saved entity opens
 * AskLeaveActivity. With one, the form starts filled from it and the new entity is returned as the
 * result. The three picked fields are not focusable, so only code sets their text. A TextWatcher
 * keeps the hour summary label in step with the duration field.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmeria.system.R;
import com.welmeria.system.entity.AskLeaveEntity;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.ChangeItemPopWindow;
import com.welmeria.system.wibget.ChangeMinuteDatePopwindow;

import java.util.ArrayList;

public class AskLeaveTimeActivity extends BaseActivity {

    @Bind(R.id.tv_ask_leave_time)
    TextView tvAskLeaveTime;
    @Bind(R.id.ed_ask_leave_matter)
    TextView edAskLeaveMatter;
    @Bind(R.id.ed_ask_leave_begin_time)
    TextView edAskLeaveBeginTime;
    @Bind(R.id.ed_ask_leave_end_time)
    TextView edAskLeaveEndTime;
    @Bind(R.id.ed_ask_leave_duration)
    EditText edAskLeaveDuration;

    /**
     * Rebuilt on each begin or end row click and shared by both, so it refers to whichever picker
     * opened last.
     */
    private ChangeMinuteDatePopwindow mChangeDateDialog;

    private ChangeItemPopWindow mChangeItemDialog;

    /**
     * MyDate.getTimestamp of the latest begin text; end_time holds the same for the end text.
     */
    private String start_time;

    private String end_time;
    /**
     * Non-null means an existing request is being edited; at save this decides between starting
     * AskLeaveActivity and returning a result.
     */
    private AskLeaveEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_leave_time);
        entity = (AskLeaveEntity) getIntent().getSerializableExtra("entity");
        // Binding runs after setContentView and before initView and initListener, which write to
        // and attach to the bound views.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setRightTv();
        setLeftBackText("取消");
        setTitle("请假");
        tv_top_save.setText("确定");
        if (entity != null) {
            edAskLeaveMatter.setText(entity.qj_name);
            edAskLeaveBeginTime.setText(entity.qj_start);
            edAskLeaveEndTime.setText(entity.qj_end);
            // The duration watcher is not attached yet at this point, so the summary label is set
            // explicitly on the next line.
            edAskLeaveDuration.setText(entity.qj_hour);
            tvAskLeaveTime.setText(entity.qj_hour + "小时");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        edAskLeaveDuration.addTextChangedListener(new MyEditTextChangeListener());
        // Made unfocusable so the keyboard never edits them; the pickers set their text.
        edAskLeaveMatter.setFocusable(false);
        edAskLeaveBeginTime.setFocusable(false);
        edAskLeaveEndTime.setFocusable(false);
    }

    @OnClick({R.id.btn_top_save, R.id.rl_ask_leave_matter, R.id.rl_ask_leave_begin_time, R.id.rl_ask_leave_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_save:
                // Checks run in this order: matter, begin, end, time order, duration. The first
                // failure shows a toast and keeps the screen open, and a field still showing its
                // placeholder prompt counts as unset.
                String matterStrRe = edAskLeaveMatter.getText().toString().trim();
                if (StringUtil.isEmpty(matterStrRe) || "请选择请假事项".equals(matterStrRe)) {
                    Toast.makeText(this, "请先选择请假事项", Toast.LENGTH_SHORT).show();
                    return;
                }
                String beginTimeStrRe = edAskLeaveBeginTime.getText().toString().trim();
                if (StringUtil.isEmpty(beginTimeStrRe) || "请选择开始时间".equals(beginTimeStrRe)) {
                    Toast.makeText(this, "请先选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                String endTimeStrRe = edAskLeaveEndTime.getText().toString().trim();
                if (StringUtil.isEmpty(endTimeStrRe) || "请选择结束时间".equals(endTimeStrRe)) {
                    Toast.makeText(this, "请先选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When MyDate.compareDate(begin, end) returns true, the save is refused with the
                // begin-later-than-end toast.
                if (MyDate.compareDate(beginTimeStrRe, endTimeStrRe)) {
                    Toast.makeText(this, "开始时间大于结束时间,请重新选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                String durationStrRe = edAskLeaveDuration.getText().toString().trim();
                // Duration is only checked for being non-empty and is stored as typed, trimmed.
                if (StringUtil.isEmpty(durationStrRe)) {
                    Toast.makeText(this, "请先输入请假时长", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fresh entity is built on every save, so the one from the intent is left
                // unchanged.
                AskLeaveEntity entityTemp = new AskLeaveEntity();
                entityTemp.qj_name = matterStrRe;
                entityTemp.qj_start = beginTimeStrRe;
                entityTemp.qj_end = endTimeStrRe;
                entityTemp.qj_hour = durationStrRe;
                // A new request is handed forward to AskLeaveActivity; an edited one is returned
                // to the caller as RESULT_OK.
                if (entity == null) {
                    Intent intent = new Intent(this, AskLeaveActivity.class);
                    intent.putExtra("entity", entityTemp);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("entity", entityTemp);
                    setResult(RESULT_OK, intent);
                }
                // Either way this screen closes.
                finish();
                break;
            case R.id.rl_ask_leave_matter:
                // A new pop-up each time, filled with nine fixed leave types; the chosen text
                // replaces the matter field.
                mChangeItemDialog = new ChangeItemPopWindow(this);
                mChangeItemDialog.showAtLocation(edAskLeaveBeginTime, Gravity.BOTTOM, 0, 0);
                mChangeItemDialog.setItemListener(new ChangeItemPopWindow.OnChangeItemListener() {

                    @Override
                    public void onClick(String item) {
                        edAskLeaveMatter.setText(item);
                    }
                });
                ArrayList<String> items = new ArrayList<>();
                items.add("事假");
                items.add("病假");
                items.add("调休");
                items.add("年休假");
                items.add("婚假");
                items.add("生育假");
                items.add("丧假");
                items.add("外勤");
                items.add("其他");
                mChangeItemDialog.initViewData(items);
                break;
            case R.id.rl_ask_leave_begin_time:
                mChangeDateDialog = new ChangeMinuteDatePopwindow(this);
                // The picker spans two years either side of the current year from
                // MyDate.getDateYear, so year Y offers Y-2 through Y+2.
                mChangeDateDialog.setStartYear((Integer.parseInt(MyDate.getDateYear()) - 2) + "");
                mChangeDateDialog.setEndYear((Integer.parseInt(MyDate.getDateYear()) + 2) + "");
                mChangeDateDialog.showAtLocation(edAskLeaveBeginTime, Gravity.BOTTOM, 0, 0);
                mChangeDateDialog.setDateListener(new ChangeMinuteDatePopwindow.OnChangeDateListener() {
                    @Override
                    public void onClick(String year, String month, String day, String hour, String minute) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(year.substring(0, year.length() - 1)).append("-");
                        if (month.length() == 2) {
                            sb.append("0");
                        }
                        sb.append(month.substring(0, month.length() - 1)).append("-");
                        if (day.length() == 2) {
                            sb.append("0");
                        }
                        sb.append(day.substring(0, day.length() - 1)).append(" ");
                        if (hour.length() == 2) {
                            sb.append("0");
                        }
                        sb.append(hour.substring(0, hour.length() - 1)).append(":");
                        if (minute.length() == 2) {
                            sb.append("0");
                        }
                        sb.append(minute.substring(0, minute.length() - 1)).append(":");
                        sb.append("00");
                        // The timestamp goes to start_time, while the field shows the formatted
                        // string that save validates.
                        start_time = MyDate.getTimestamp(sb.toString());
                        edAskLeaveBeginTime.setText(sb.toString());
                    }
                });
                mChangeDateDialog.setNeedAllDate(true);
                mChangeDateDialog.initViewData();
                break;
            case R.id.rl_ask_leave_end_time:
                // Same picker and formatting as the begin row, but anchored on the end field and
                // writing to it and to end_time.
                mChangeDateDialog = new ChangeMinuteDatePopwindow(this);
                mChangeDateDialog.setStartYear((Integer.parseInt(MyDate.getDateYear()) - 2) + "");
                mChangeDateDialog.setEndYear((Integer.parseInt(MyDate.getDateYear()) + 2) + "");
                mChangeDateDialog.showAtLocation(edAskLeaveEndTime, Gravity.BOTTOM, 0, 0);
                mChangeDateDialog.setDateListener(new ChangeMinuteDatePopwindow.OnChangeDateListener() {
                    @Override
                    public void onClick(String year, String month, String day, String hour, String minute) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(year.substring(0, year.length() - 1)).append("-");
                        if (month.length() == 2) {
                            sb.append("0");
                        }
                        sb.append(month.substring(0, month.length() - 1)).append("-");
                        if (day.length() == 2) {
                            sb.append("0");
                        }
                        sb.append(day.substring(0, day.length() - 1)).append(" ");
                        if (hour.length() == 2) {
                            sb.append("0");
                        }
                        sb.append(hour.substring(0, hour.length() - 1)).append(":");
                        if (minute.length() == 2) {
                            sb.append("0");
                        }
                        sb.append(minute.substring(0, minute.length() - 1)).append(":");
                        sb.append("00");
                        end_time = MyDate.getTimestamp(sb.toString());
                        edAskLeaveEndTime.setText(sb.toString());
                    }
                });
                mChangeDateDialog.setNeedAllDate(true);
                mChangeDateDialog.initViewData();
                break;
        }
    }

    /**
     * Mirrors the duration field into the summary label after every edit; the other two callbacks
     * do nothing.
     */
    class MyEditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String duration = edAskLeaveDuration.getText().toString();
            // An emptied field shows 0小时 instead of the unit alone.
            if (StringUtil.isEmpty(duration)) {
                tvAskLeaveTime.setText("0小时");
            } else {
                tvAskLeaveTime.setText(duration + "小时");
            }
        }
    }
}
