/*
 * Shows one sign-in record as a single marker on a map. onCreate reads the SignListEntity from the
 * "entity" extra, binds the map view, and then calls initView. initView sets up the title bar and
 * a plain map with no scale bar or zoom buttons. When a record is present, its name, time and
 * address are drawn into an inflated marker layout, which is turned into a bitmap and placed at
 * the record's latitude and longitude. The camera is then animated to that point.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.welmeria.system.R;
import com.welmeria.system.entity.SignListEntity;

/**
 * 类描述：地图界面
 */
public class SignAddrMapActivity extends BaseActivity {

    @Bind(R.id.mv_sign_addr)
    MapView mvSignAddr;
    private SignListEntity entity;
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_addr_map);
        // This may be null when the extra is absent, and initView then shows an empty map with no
        // marker.
        entity = (SignListEntity) this.getIntent().getSerializableExtra("entity");
        // Binding must come before initView, because initView reads mvSignAddr.
        ButterKnife.bind(this);
        initView();
        initListener();
    }


    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("签到地图");
        mBaiduMap = mvSignAddr.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mvSignAddr.showScaleControl(false);// 不显示百度地图标尺
        mvSignAddr.showZoomControls(false);// 不显示缩放按钮
        if (entity != null) {
            // The layout is inflated without a parent only so it can be rendered into the marker
            // bitmap; it is never attached to the window.
            View popStart = LayoutInflater.from(SignAddrMapActivity.this).inflate(R.layout.marker_sign_addr_map, null, false);
            TextView tv_sign_name = (TextView) popStart.findViewById(R.id.tv_sign_name);
            TextView tv_sign_time = (TextView) popStart.findViewById(R.id.tv_sign_time);
            TextView tv_sign_addr = (TextView) popStart.findViewById(R.id.tv_sign_addr);
            tv_sign_name.setText(entity.true_name);
            tv_sign_time.setText(entity.work_time);
            tv_sign_addr.setText(entity.work_address);
            BitmapDescriptor startBit = BitmapDescriptorFactory.fromView(popStart);
            // work_lat and work_lon are strings that must parse as decimal numbers, and latitude
            // goes first in LatLng.
            OverlayOptions startPop = new MarkerOptions().position(new LatLng(Double.parseDouble(entity.work_lat), Double.parseDouble(entity.work_lon))).icon(startBit);
            LatLng ll = new LatLng(Double.parseDouble(entity.work_lat), Double.parseDouble(entity.work_lon));
            MapStatus.Builder builder = new MapStatus.Builder();
            // Centres the camera at zoom level 16 on the same point as the marker.
            builder.target(ll).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
            mBaiduMap.addOverlay(startPop);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

}
