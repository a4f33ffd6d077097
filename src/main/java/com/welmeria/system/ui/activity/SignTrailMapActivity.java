/*
 * Plots a list of sign-in records as time-labelled markers on one map. onCreate reads the list
 * from the "listTemp" extra, binds the shared map layout, and configures a plain map with no scale
 * bar or zoom buttons. setData then builds one marker per record and adds them all together. The
 * camera is centred on the first record, so list order decides where the view opens.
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
import com.welmeria.system.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：轨迹地图界面
 */
public class SignTrailMapActivity extends BaseActivity {

    @Bind(R.id.mv_sign_addr)
    MapView mvSignAddr;
    private List<SignListEntity> listTemp;
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_addr_map);
        // This is an unchecked cast. A null or empty list leaves the map blank, because setData
        // skips all drawing.
        listTemp = (List<SignListEntity>) this.getIntent().getSerializableExtra("listTemp");
        ButterKnife.bind(this);
        initView();
        initListener();
        setData();
    }


    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("签到轨迹");
        mBaiduMap = mvSignAddr.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mvSignAddr.showScaleControl(false);// 不显示百度地图标尺
        mvSignAddr.showZoomControls(false);// 不显示缩放按钮

    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void setData() {
        if (!ListUtils.isEmpty(listTemp)) {
            List<OverlayOptions> overlayOptions = new ArrayList<>();
            for (int i = 0; i < listTemp.size(); i++) {
                SignListEntity entity = listTemp.get(i);
                View popStart = LayoutInflater.from(SignTrailMapActivity.this).inflate(R.layout.marker_sign_trail_map, null, false);
                TextView tv_sign_trail_time = (TextView) popStart.findViewById(R.id.tv_sign_trail_time);
                // Shows only the hour and minute. For a work_time laid out as yyyy-MM-dd HH:mm:ss,
                // characters 11 to 15 are HH:mm, so the value must be at least 16 characters long.
                tv_sign_trail_time.setText(entity.work_time.substring(11, 16));
                BitmapDescriptor startBit = BitmapDescriptorFactory.fromView(popStart);
                // Each marker's coordinates come from its own record, and work_lat and work_lon
                // must parse as numbers.
                OverlayOptions startPop = new MarkerOptions().position(new LatLng(Double.parseDouble(entity.work_lat), Double.parseDouble(entity.work_lon))).icon(startBit);
                overlayOptions.add(startPop);
            }
            // Index 0 is available here because the list was checked to be non-empty above.
            LatLng ll = new LatLng(Double.parseDouble(listTemp.get(0).work_lat), Double.parseDouble(listTemp.get(0).work_lon));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // All markers are added in one call after the loop rather than one at a time.
            mBaiduMap.addOverlays(overlayOptions);
        }


    }
}
