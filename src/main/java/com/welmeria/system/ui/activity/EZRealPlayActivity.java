/*
 * Plays a live camera stream for one device from the "entity" extra on a SurfaceView. onCreate
 * creates an EZPlayer from the SDK held by UIApplication and binds it to the surface. onResume
 * starts playback and shows the result in a status label, onStop stops it and onDestroy releases
 * the player, so playback follows the screen's visibility.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;

import com.videogo.openapi.EZPlayer;
import com.welmeria.system.R;
import com.welmeria.system.UIApplication;
import com.welmeria.system.entity.EZPlayListEntity;

/**
 * 萤石云视频直播
 */
public class EZRealPlayActivity extends BaseActivity {

    private SurfaceView svRealPlay;
    private TextView tvRealPlayName;
    private TextView tvRealPlayState;

    private EZPlayListEntity entity;
    private EZPlayer mEZPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_real_play);
        // EZPlayListActivity puts the tapped camera under "entity".
        entity = (EZPlayListEntity) getIntent().getSerializableExtra("entity");
        // initView reads zb_name, so entity must already be set; a missing extra makes both
        // initView and createPlayer fail.
        initView();
        initListener();
        // zb_port is the camera's device serial; the token is the one MainActivity gave the SDK.
        mEZPlayer = UIApplication.getOpenSDK().createPlayer(entity.zb_port, 1);
        // Only binds the player to the surface holder; playback starts later in onResume.
        mEZPlayer.setSurfaceHold(svRealPlay.getHolder());
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("视频监控");
        svRealPlay = (SurfaceView) findViewById(R.id.sv_real_play);
        tvRealPlayName = (TextView) findViewById(R.id.tv_real_play_name);
        tvRealPlayState = (TextView) findViewById(R.id.tv_real_play_state);
        tvRealPlayName.setText(entity.zb_name);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvRealPlayState.setText("正在加载…");
        // startRealPlay returns whether playback started, and the label reflects only that return
        // value.
        if (mEZPlayer.startRealPlay()) {
            tvRealPlayState.setText("播放中");
        } else {
            tvRealPlayState.setText("播放失败");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the start in onResume, so coming back to the screen starts playback again.
        mEZPlayer.stopRealPlay();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; the player is not used after this.
        mEZPlayer.release();
        super.onDestroy();
    }
}
