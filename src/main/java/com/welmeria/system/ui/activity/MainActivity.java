/*
 * Hosts the two bottom tabs, home and mine, by switching fragments in R.id.tabcontent. onCreate
 * starts the Baidu update check, takes up fragments the manager restored, sets up the tab views,
 * opens the attendance screen for a matching push extra, selects the home tab and requests a video
 * token. The token response is parsed and stored both in the SDK and in ConfigUtil. Back is
 * handled as press-twice-to-exit, with a flag that a delayed handler message clears after two
 * seconds.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.welmeria.system.R;
import com.welmeria.system.UIApplication;
import com.welmeria.system.api.EZVideoApi;
import com.welmeria.system.entity.EZEntity;
import com.welmeria.system.ui.fragment.HomeFragment;
import com.welmeria.system.ui.fragment.MineFragment;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.StringUtil;

import java.util.HashMap;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before the first setTabSelection, which depends on it.
     */
    private FragmentManager fm;
    private View tab_home, tab_mine;
    private ImageView tab_home_image, tab_mine_image;
    private TextView tab_home_text, tab_mine_text;
    private String[] mTextviewArray = {"首页", "我的"};
    private int[] mImageViewArray = {R.drawable.home_p, R.drawable.my_p}; // tabbar
    // 图片
    private int[] mPressImageViewArray = {R.drawable.home_hover,R.drawable.my_hover}; // tabbar
    /**
     * Static, so it is shared by all instances and outlives a recreated activity; only message 0
     * in processMessage clears it.
     */
    private static boolean isExit = false;
    /**
     * Index of the selected tab, 0 for home and 1 for mine; onClick compares against it to ignore
     * a tap on the tab already shown.
     */
    public int state = 0;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appManager.PushActivity(this);
        //检测更新
        BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
        fm = getSupportFragmentManager();
        // After a rotation the fragment manager has put the tabs back itself; they are taken up
        // again by their tags, so setTabSelection hides or shows them instead of adding more.
        homeFragment = (HomeFragment) fm.findFragmentByTag("home");
        mineFragment = (MineFragment) fm.findFragmentByTag("mine");
        initView();
        initListener();
        setData();
        // Runs before the first tab is selected, and only when the intent carries extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            pushActivity();
        }
        // The home tab is always selected on create, even when the mine tab was showing before a
        // restore.
        setTabSelection(0);
        getData();
    }

    private void initView() {
        tab_home = findViewById(R.id.tab_home);
        tab_home_text = (TextView) tab_home.findViewById(R.id.textview);
        tab_home_image = (ImageView) tab_home.findViewById(R.id.imageview);

        tab_mine = findViewById(R.id.tab_mine);
        tab_mine_text = (TextView) tab_mine.findViewById(R.id.textview);
        tab_mine_image = (ImageView) tab_mine.findViewById(R.id.imageview);
    }

    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {
        }
    }

    @Override
    public void initListener() {
        tab_home.setOnClickListener(this);
        tab_mine.setOnClickListener(this);
    }

    /**
     * 设置，每个tab显示的内容
     */
    private void setData() {

        tab_home_text.setText(mTextviewArray[0]);
        tab_mine_text.setText(mTextviewArray[1]);
        // Paints both tabs as unselected; setTabSelection then highlights the chosen one.
        clearSelection();
    }

    /**
     * 重置所有tab的文字颜色和图片
     */
    private void clearSelection() {
        tab_home_text.setTextColor(ContextCompat.getColor(this, R.color.bg_main_latest_quotation_title_text));
        tab_mine_text.setTextColor(ContextCompat.getColor(this, R.color.bg_main_latest_quotation_title_text));

        tab_home_image.setBackgroundResource(mImageViewArray[0]);
        tab_mine_image.setBackgroundResource(mImageViewArray[1]);
    }

    private void getData() {
        //获取萤石云Token
        httpPostRequest(EZVideoApi.getEZVideoUrl(), getRequestParams(), EZVideoApi.API_EZ);
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appKey", "YOUR_EZVIZ_APP_KEY");
        params.put("appSecret", "YOUR_EZVIZ_APP_SECRET");
        return params;
    }

    @Override
    public void httpResponse(String result, int action) {
        super.httpResponse(result, action);
        switch (action) {
            case EZVideoApi.API_EZ:
                EZHander(result);
                break;
        }
    }

    private void EZHander(String json) {
        // The token is stored only when parsing yields an entity; otherwise the earlier token
        // stays in both places.
        EZEntity ezEntity = JSON.parseObject(json, EZEntity.class);
        if (ezEntity != null) {
            UIApplication.getOpenSDK().setAccessToken(ezEntity.accessToken);
            ConfigUtil.EZ_accessToken = ezEntity.accessToken;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rt = false;

        // The do-while(false) lets break skip the super call: back goes only to exit and leaves rt
        // false, while any other key goes to super and returns its result.
        do {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                exit();
                break;
            }
            rt = super.onKeyDown(keyCode, event);
        } while (false);

        return rt;
    }

    private void exit() {
        // First press: set the flag, show the toast and post message 0 for 2000 ms later. A second
        // press before that message finishes the activity and ends the process; after it, the flag
        // is clear and the next press counts as first again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // mHandler delivers the message to processMessage, which clears the flag.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void processMessage(Message msg) {
        super.processMessage(msg);
        switch (msg.what) {
            case 0:
                isExit = false;
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                // Tapping the selected tab does nothing, so the mine fragment is not rebuilt by
                // repeated taps.
                if (state != 0) {
                    state = 0;
                    setTabSelection(0);
                }
                break;

            case R.id.tab_mine:
                if (state != 1) {
                    state = 1;
                    setTabSelection(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 改变tab
     */
    public void setTabSelection(int index) {
        // 重置按钮
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // An index other than 0 or 1 hides every fragment, highlights no tab and still commits.
        switch (index) {
            case 0:
                // 当点击了首页tab时，改变控件的图片和文字颜色
                tab_home_text.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.bg_main_color));
                tab_home_image.setBackgroundResource(mPressImageViewArray[0]);
                // The home fragment is created once and afterwards only shown or hidden, so it
                // keeps its state across tab switches.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.tabcontent, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }
                break;

            case 1:
                // 当点击了我的tab时，改变控件的图片和文字颜色
                tab_mine_text.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.bg_main_color));
                tab_mine_image.setBackgroundResource(mPressImageViewArray[1]);
                //每次都重新创建mineFragment
                if (mineFragment != null) {
                    // The old fragment was just hidden by hideFragments and is now removed in the
                    // same transaction; the new one takes the same "mine" tag, so a restore finds
                    // only the latest.
                    removeFragment(transaction, mineFragment);
                }
                mineFragment = null;
                mineFragment = new MineFragment();
                transaction.add(R.id.tabcontent, mineFragment, "mine");
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Only adds the removal to the given transaction; the caller commits it.
     */
    public void removeFragment(FragmentTransaction transaction, Fragment fragment) {
        transaction.remove(fragment);
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A tab that has never been opened has no fragment, so there is nothing to hide.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 推送跳转判断
     */
    private void pushActivity() {
        // Called only after onCreate has checked that the extras are not null.
        String uMessage = getIntent().getExtras().getString("uMessage");
        if (!StringUtil.isEmpty(uMessage)) {
            //启动考勤界面
            if ("ok".equals(uMessage)) {
                Intent intent = new Intent(this, AttendanceActivity.class);
                startActivity(intent);
            }
        }
    }
}
