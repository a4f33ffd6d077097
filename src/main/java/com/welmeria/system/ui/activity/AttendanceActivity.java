/*
 * Hosts the work screen, a strip of five tabs: four swap fragments inside the tabcontent
 * container, and the fourth opens AttendanceCountActivity instead. Opening the screen clears the
 * stored unread count and the app icon badge, then requests the user's rights. If those rights
 * include upworktime, a second request fetches today's late entries and shows a dialog with their
 * count. The position field and the four fragment fields together track which tab is shown, and
 * setTabSelection rebuilds the chosen tab's fragment each time it is picked.
 */
package com.welmeria.system.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.api.AttendanceCountListApi;
import com.welmeria.system.api.LoginApi;
import com.welmeria.system.entity.AttendanceLateEntity;
import com.welmeria.system.entity.UserEntity;
import com.welmeria.system.ui.fragment.ApproverFragment;
import com.welmeria.system.ui.fragment.CommunicationFragment;
import com.welmeria.system.ui.fragment.JournalFragment;
import com.welmeria.system.ui.fragment.SignFragment;
import com.welmeria.system.util.BadgeUtil;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 工作界面
 */
public class AttendanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate after loadData and setData, but before setTabSelection(0), which is the
     * first code to use it.
     */
    private FragmentManager fm;
    /**
     * Each tab is an included layout holding a textview label and a lineview underline; initView
     * looks both up inside that tab.
     */
    private View tab_1, tab_2, tab_3, tab_4, tab_5;

    private TextView tab_main_text_1, tab_main_text_2, tab_main_text_3, tab_main_text_4, tab_main_text_5;
    private View line_1, line_2, line_3, line_4, line_5;

    private JournalFragment journalFragment;            //日志
    private SignFragment signFragment;                  //签到
    private CommunicationFragment communicationFragment;//通讯录
    private ApproverFragment approverFragment;//审批

    /**
     * Built on the first attendance response and reused afterwards; onDestroy dismisses it and
     * clears the reference.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        // initView must run first, because initListener, setData and setTabSelection all
        // dereference the tab views it looks up.
        initView();
        initListener();
        loadData();
        setData();
        fm = getSupportFragmentManager();
        setTabSelection(0);//设置默认的界面
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("工作");
        tab_1 = findViewById(R.id.ic_attendance_1);
        tab_main_text_1 = (TextView) tab_1.findViewById(R.id.textview);
        line_1 = tab_1.findViewById(R.id.lineview);
        tab_2 = findViewById(R.id.ic_attendance_2);
        tab_main_text_2 = (TextView) tab_2.findViewById(R.id.textview);
        line_2 = tab_2.findViewById(R.id.lineview);
        tab_3 = findViewById(R.id.ic_attendance_3);
        tab_main_text_3 = (TextView) tab_3.findViewById(R.id.textview);
        line_3 = tab_3.findViewById(R.id.lineview);
        tab_4 = findViewById(R.id.ic_attendance_4);
        tab_main_text_4 = (TextView) tab_4.findViewById(R.id.textview);
        line_4 = tab_4.findViewById(R.id.lineview);
        tab_5 = findViewById(R.id.ic_attendance_5);
        tab_main_text_5 = (TextView) tab_5.findViewById(R.id.textview);
        line_5 = tab_5.findViewById(R.id.lineview);
        // Each time this screen is created, the stored unread count is reset to zero and saved,
        // and the app icon badge is removed.
        configEntity.unreadNumber = 0;
        ConfigUtil.saveConfig(getApplicationContext(), configEntity);
        BadgeUtil.removeBadgeCount(getApplicationContext());
    }

    /**
     * Index i labels tab i+1. setData reads five entries, so the array must hold at least five.
     */
    private String[] mTextviewArray = {"日志", "签到", "通讯录", "考勤统计", "审批"};

    private void setData() {
        tab_main_text_1.setText(mTextviewArray[0]);
        tab_main_text_2.setText(mTextviewArray[1]);
        tab_main_text_3.setText(mTextviewArray[2]);
        tab_main_text_4.setText(mTextviewArray[3]);
        tab_main_text_5.setText(mTextviewArray[4]);
        // Leaves every tab unhighlighted; setTabSelection(0) in onCreate then highlights the first
        // one.
        clearSelection();
    }

    /**
     * Resets all five labels to the default color and hides all five underlines. setTabSelection
     * relies on this so that only one tab looks selected.
     */
    private void clearSelection() {
        tab_main_text_1.setTextColor(ContextCompat.getColor(this, R.color.attendance_text_color));
        tab_main_text_2.setTextColor(ContextCompat.getColor(this, R.color.attendance_text_color));
        tab_main_text_3.setTextColor(ContextCompat.getColor(this, R.color.attendance_text_color));
        tab_main_text_4.setTextColor(ContextCompat.getColor(this, R.color.attendance_text_color));
        tab_main_text_5.setTextColor(ContextCompat.getColor(this, R.color.attendance_text_color));
        line_1.setVisibility(View.GONE);
        line_2.setVisibility(View.GONE);
        line_3.setVisibility(View.GONE);
        line_4.setVisibility(View.GONE);
        line_5.setVisibility(View.GONE);

    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        tab_1.setOnClickListener(this);
        tab_2.setOnClickListener(this);
        tab_3.setOnClickListener(this);
        tab_4.setOnClickListener(this);
        tab_5.setOnClickListener(this);
    }

    private void loadData() {
        // Action 2 fetches user rights. httpResponse routes its reply to userHandler, which may then
        // issue action 3.
        httpGetRequest(LoginApi.getPointUrl(configEntity.ukey, configEntity.pwkey), LoginApi.API_POINT);
    }

    /**
     * Builds a new map on each call, carrying ukey and pwkey from configEntity; it is the POST
     * body of the attendance request.
     */
    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        return params;
    }

    @Override
    public void httpResponse(String json, int action) {
        // The base class handles the response first. This override then dispatches on the action
        // code to the matching handler and ignores any other code.
        super.httpResponse(json, action);
        switch (action) {
            case LoginApi.API_POINT://用户信息及权限
                userHandler(json);
                break;
            case AttendanceCountListApi.API_GET_ATTENDANCE:
                hander(json);
                break;
        }
    }

    /**
     * A null parse result or an empty role_rights ends the chain with no attendance request. The
     * test is a substring match, so any rights string containing "ucenter@upworktime" anywhere
     * triggers the POST.
     */
    private void userHandler(String json) {
        UserEntity entity = JSON.parseObject(json, UserEntity.class);
        if (entity != null && !StringUtil.isEmpty(entity.role_rights)) {
            if (entity.role_rights.contains("ucenter@upworktime")) {
                httpPostRequest(AttendanceCountListApi.getAttendanceUrl(), getRequestParams(), AttendanceCountListApi.API_GET_ATTENDANCE);
            }
        }
    }

    /**
     * A non-empty list builds a dialog whose text carries the list size (three entries give a
     * message with 3) and whose button opens AttendanceLateActivity with the list. An empty or
     * null list builds a plain prompt that only dismisses. The dialog is built only while the
     * field is null, so later responses re-show the first dialog built, with its original text and
     * list.
     */
    private void hander(String json) {
        final List<AttendanceLateEntity> listTemp = JSON.parseArray(json, AttendanceLateEntity.class);
        if (!ListUtils.isEmpty(listTemp)) {
            if (dialog == null) {
                dialog = ToastUtil.showDetailDialog(this, "今天已有" + listTemp.size() + "人迟到!", "查看详情", new ToastUtil.DialogListener() {
                    @Override
                    public void OnDialogClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(AttendanceActivity.this, AttendanceLateActivity.class);
                        // The list travels as a Serializable extra under "listTemp"; the cast
                        // succeeds at runtime only if the parsed list's class implements
                        // Serializable.
                        intent.putExtra("listTemp", (Serializable) listTemp);
                        startActivity(intent);
                    }
                });
            }
            dialog.show();
        } else {
            if (dialog == null) {
                dialog = ToastUtil.showPromptDialog(this, "今天没有人迟到!", new ToastUtil.DialogListener() {
                    @Override
                    public void OnDialogClick() {
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * Index of the tab whose fragment is shown; it starts at 0 to match setTabSelection(0) in
     * onCreate. Clicking the current tab does nothing, so its fragment is not rebuilt.
     */
    public int position = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_attendance_1://日志
                if (position != 0) {
                    setTabSelection(0);
                    position = 0;
                }
                break;
            case R.id.ic_attendance_2://签到
                if (position != 1) {
                    setTabSelection(1);
                    position = 1;
                }
                break;
            case R.id.ic_attendance_3://通讯录
                if (position != 2) {
                    setTabSelection(2);
                    position = 2;
                }
                break;
            case R.id.ic_attendance_4://考勤统计
                // This tab opens a separate screen and leaves position and the highlight
                // unchanged.
                Intent intent = new Intent(this, AttendanceCountActivity.class);
                startActivity(intent);
                break;
            case R.id.ic_attendance_5://审批
                if (position != 4) {
                    setTabSelection(4);
                    position = 4;
                }
                break;
        }
    }

    /**
     * Clears the highlight and hides every existing fragment, then highlights the chosen tab,
     * removes its old fragment and adds a new one, all in one transaction. For example, selecting
     * 1 while 0 is shown hides the journal fragment and adds a fresh SignFragment. Returning to 0
     * later removes that hidden journal fragment and adds another, so a tab's content is rebuilt
     * on each selection while the other tabs' fragments stay hidden.
     */
    private void setTabSelection(int index) {
        clearSelection();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                tab_main_text_1.setTextColor(Color.WHITE);
                line_1.setVisibility(View.VISIBLE);
                if (journalFragment != null) {
                    removeFragment(transaction, journalFragment);
                }
                journalFragment = null;
                journalFragment = new JournalFragment();
                transaction.add(R.id.tabcontent, journalFragment);
                break;
            case 1:
                tab_main_text_2.setTextColor(Color.WHITE);
                line_2.setVisibility(View.VISIBLE);
                if (signFragment != null) {
                    removeFragment(transaction, signFragment);
                }
                signFragment = null;
                signFragment = new SignFragment();
                transaction.add(R.id.tabcontent, signFragment);
                break;
            case 2:
                tab_main_text_3.setTextColor(Color.WHITE);
                line_3.setVisibility(View.VISIBLE);
                if (communicationFragment != null) {
                    removeFragment(transaction, communicationFragment);
                }
                communicationFragment = null;
                communicationFragment = new CommunicationFragment();
                transaction.add(R.id.tabcontent, communicationFragment);
                break;
            case 3://考勤统计
                tab_main_text_4.setTextColor(Color.WHITE);
                line_4.setVisibility(View.VISIBLE);
                if (journalFragment != null) {
                    removeFragment(transaction, journalFragment);
                }
                journalFragment = null;
                journalFragment = new JournalFragment();
                transaction.add(R.id.tabcontent, journalFragment);
                break;
            case 4://审批
                tab_main_text_5.setTextColor(Color.WHITE);
                line_5.setVisibility(View.VISIBLE);
                if (approverFragment != null) {
                    removeFragment(transaction, approverFragment);
                }
                approverFragment = null;
                approverFragment = new ApproverFragment();
                Bundle bundle = new Bundle();
                // The approver fragment receives its arguments, with id set to "1", before it is
                // added.
                bundle.putString("id", "1");
                approverFragment.setArguments(bundle);
                transaction.add(R.id.tabcontent, approverFragment);
                break;
        }
        transaction.commit();//不要忘了提交事务
    }

    /**
     * Only queues the removal on the given transaction; it takes effect when that transaction is
     * committed.
     */
    public void removeFragment(FragmentTransaction transaction, Fragment fragment) {
        transaction.remove(fragment);
    }

    /**
     * A fragment is created only when its tab is first selected, so each field may still be null
     * here.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (journalFragment != null) {
            transaction.hide(journalFragment);
        }
        if (signFragment != null) {
            transaction.hide(signFragment);
        }
        if (communicationFragment != null) {
            transaction.hide(communicationFragment);
        }
        if (approverFragment != null) {
            transaction.hide(approverFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity,
        // and set to null so it is not reused.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
