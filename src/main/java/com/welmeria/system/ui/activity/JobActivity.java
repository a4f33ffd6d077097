/*
 * "My work" screen with three tab headers. The first tab's content is an ApproverFragment placed
 * in the tabcontent container. Tapping the second or third tab opens a separate activity instead
 * of switching content. onCreate gets the fragment manager before setData, and runs initView
 * before initListener and setData because both use the views it looks up.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.ui.fragment.ApproverFragment;

/**
 * 我的申请单
 */

public class JobActivity extends BaseActivity implements View.OnClickListener {
    private View tab_1;
    private TextView tab_main_text_1;

    private View tab_2;
    private TextView tab_main_text_2;

    private View tab_3;
    private TextView tab_main_text_3;

    private FragmentManager fm;
    /**
     * Set only when setData creates the fragment; it stays null when the system restores an
     * existing one.
     */
    private ApproverFragment approverFragment;

    //textid
    private String[] mTextviewArray = {"我的申请", "我的审批", "我收到的赞"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        fm = getSupportFragmentManager();
        initView();
        initListener();
        setData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("我的工作");

        tab_1 = findViewById(R.id.ic_attendance_1);
        tab_main_text_1 = (TextView) tab_1.findViewById(R.id.textview);
        tab_2 = findViewById(R.id.ic_attendance_2);
        tab_main_text_2 = (TextView) tab_2.findViewById(R.id.textview);
        tab_3 = findViewById(R.id.ic_attendance_3);
        tab_main_text_3 = (TextView) tab_3.findViewById(R.id.textview);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        tab_1.setOnClickListener(this);
        tab_2.setOnClickListener(this);
        tab_3.setOnClickListener(this);
    }

    private void setData() {
        tab_main_text_1.setText(mTextviewArray[0]);
        tab_main_text_2.setText(mTextviewArray[1]);
        tab_main_text_3.setText(mTextviewArray[2]);
        // Gives the first tab the highlight color and the other two the plain color, since only
        // its content is shown here.
        tab_main_text_1.setTextColor(ContextCompat.getColor(this,R.color.bg_main_color));
        tab_main_text_2.setTextColor(ContextCompat.getColor(this,R.color.bg_send_electric_text));
        tab_main_text_3.setTextColor(ContextCompat.getColor(this,R.color.bg_send_electric_text));
        // After a rotation or a restore the system has already put the list fragment back.
        if (fm.findFragmentById(R.id.tabcontent) == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            approverFragment=new ApproverFragment();
            Bundle bundle=new Bundle();
            // The fragment reads its "id" argument; this screen always passes "4".
            bundle.putString("id","4");
            approverFragment.setArguments(bundle);
            transaction.add(R.id.tabcontent, approverFragment);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // tab_1 has no case, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.ic_attendance_2:
                Intent myApproverIntent = new Intent(this, MyApproverActivity.class);
                startActivity(myApproverIntent);
                break;
            case R.id.ic_attendance_3:
                Intent myLikeIntent = new Intent(this, MyLikeActivity.class);
                startActivity(myLikeIntent);
                break;
        }
    }
}
