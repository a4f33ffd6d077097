/*
 * Shows a vehicle's recorded track on a Baidu map for a chosen time window. onCreate reads the
 * vehicle id, binds views, seeds a window ending now and requests points. httpResponse routes the
 * reply to carHandler, which parses it, and setData then redraws the map. The two time rows open a
 * minute-precision date picker that rewrites start_time or end_time, and only the query button
 * sends a new request with them. The Activity lifecycle callbacks are forwarded to the MapView.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.welmeria.system.R;
import com.welmeria.system.api.CarApi;
import com.welmeria.system.entity.CarGpsEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.wibget.ChangeMinuteDatePopwindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarGpsActivity extends BaseActivity {

    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.tv_car_gps_start_time)
    TextView tvCarGpsStartTime;
    @Bind(R.id.tv_car_gps_end_time)
    TextView tvCarGpsEndTime;
    /**
     * Map controller taken from mMapView in initView; setData clears it and draws on it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Vehicle id from the launching intent's "id" extra, sent with every track request.
     */
    private String id;
    /**
     * Window bounds in the form returned by MyDate.getTimestamp; initView seeds them and the
     * pickers replace them.
     */
    private String start_time;
    private String end_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_gps);
        id = getIntent().getStringExtra("id");

        // Binding has to follow setContentView and precede initView, since initView calls
        // mMapView.getMap() and the @Bind fields stay null until bound.
        ButterKnife.bind(this);

        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("车辆行驶轨迹");
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        Date today = new Date(System.currentTimeMillis());
        // Default window: start comes from MyDate.getDateBefore(today, 2) and end is the current
        // time, so the first loadData already has both bounds set.
        start_time = MyDate.getTimestamp(MyDate.getDateBefore(today, 2));
        end_time = MyDate.getTimestamp(today);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void loadData() {
        // Builds the track URL from the stored keys, the vehicle id and the current window bounds,
        // with the trailing "1000" passed as is. The reply arrives in httpResponse tagged
        // API_GET_CAR_GPS.
        httpGetRequest(CarApi.getCarGpsUrl(configEntity.ukey, configEntity.pwkey, id, start_time, end_time, "1000"), CarApi.API_GET_CAR_GPS);
    }

    @Override
    public void httpResponse(String json, int action) {
        // The base class sees the response first; only the GPS action is handled here, and other
        // actions fall through untouched.
        super.httpResponse(json, action);
        switch (action) {
            case CarApi.API_GET_CAR_GPS:
                carHandler(json);
                break;
            default:
                break;
        }
    }

    private void carHandler(String json) {
        // fastjson maps the JSON array onto CarGpsEntity objects whose lat and lng are strings;
        // setData parses them to doubles.
        List<CarGpsEntity> carGpsList = JSON.parseArray(json, CarGpsEntity.class);
        setData(carGpsList);
    }

    private void setData(List<CarGpsEntity> carGpsList) {
        // The map is cleared before the empty check, so a query that returns no points leaves a
        // blank map rather than the previous track.
        mBaiduMap.clear();
        LatLng start_point, end_point;
        List<LatLng> pts;
        if (!ListUtils.isEmpty(carGpsList)) {
            // A single point draws only the start marker and centers on it at zoom 14. A
            // non-numeric lat or lng makes Double.parseDouble throw NumberFormatException.
            if (carGpsList.size() == 1) {
                start_point = new LatLng(Double.parseDouble(carGpsList.get(0).lat), Double.parseDouble(carGpsList.get(0).lng));
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.bg_map_start);
                OverlayOptions option = new MarkerOptions()
                        .position(start_point)
                        .icon(bitmap);

                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(start_point)  //中心点
                        .zoom(14)
                        .build();//地图状态

                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                //在地图上添加marker，并显示
                mBaiduMap.addOverlay(option);
            } else {
                // With two or more points, the first and last entries become the start and end
                // markers, and every point goes into the polyline in response order. For example,
                // points A, B and C give markers at A and C and a dashed line A-B-C.
                pts = new ArrayList<>();
                start_point = new LatLng(Double.parseDouble(carGpsList.get(0).lat), Double.parseDouble(carGpsList.get(0).lng));
                end_point = new LatLng(Double.parseDouble(carGpsList.get(carGpsList.size() - 1).lat), Double.parseDouble(carGpsList.get(carGpsList.size() - 1).lng));
                for (int i = 0; i < carGpsList.size(); i++) {
                    LatLng point = new LatLng(Double.parseDouble(carGpsList.get(i).lat), Double.parseDouble(carGpsList.get(i).lng));
                    pts.add(point);
                }
                //小图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.bg_map_start);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(start_point)
                        .icon(bitmap);
                //小图标
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.bg_map_end);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions endOption = new MarkerOptions()
                        .position(end_point)
                        .icon(bitmap);


                // Dashed line of width 3 in the main theme color through every point in pts.
                OverlayOptions lineOption = new PolylineOptions()
                        .color(getResources().getColor(R.color.bg_main_color))
                        .width(3)
                        .dottedLine(true)
                        .points(pts);

                // The camera centers on the start point, not the whole track, so a long track can
                // run past the visible area at zoom 14.
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(start_point)  //中心点
                        .zoom(14)
                        .build();//地图状态

                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                //在地图上添加marker，并显示
                mBaiduMap.addOverlay(option);
                mBaiduMap.addOverlay(endOption);
                mBaiduMap.addOverlay(lineOption);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    /**
     * Recreated on each time-row tap, so this field holds only the picker opened most recently.
     */
    private ChangeMinuteDatePopwindow mChangeDateDialog;

    @OnClick({R.id.ll_car_gps_start_time, R.id.ll_car_gps_end_time, R.id.btn_gps})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_car_gps_start_time:
                // Start picker: years from "2000", with setNeedBefore(true) passed, shown at the
                // bottom. initViewData is called only after the listener is set.
                mChangeDateDialog = new ChangeMinuteDatePopwindow(this);
                mChangeDateDialog.setStartYear("2000");
                mChangeDateDialog.setNeedBefore(true);
                mChangeDateDialog.showAtLocation(tvCarGpsStartTime, Gravity.BOTTOM, 0, 0);
                mChangeDateDialog.setDateListener(new ChangeMinuteDatePopwindow.OnChangeDateListener() {

                    @Override
                    public void onClick(String year, String month, String day, String hour, String minute) {
                        // Each picker field carries one trailing character that is cut off, and a
                        // field of length 2 (one digit plus that character) gets a leading zero. A
                        // month made of the digit 3 plus its trailing character becomes "03", so
                        // the string reads yyyy-MM-dd HH:mm:00 before it is converted to a
                        // timestamp.
                        StringBuilder sb = new StringBuilder();
                        sb.append(year.substring(0, year.length() - 1)).append("-");
                        if (month.length() == 2) sb.append("0");
                        sb.append(month.substring(0, month.length() - 1)).append("-");
                        if (day.length() == 2) sb.append("0");
                        sb.append(day.substring(0, day.length() - 1)).append(" ");
                        if (hour.length() == 2) sb.append("0");
                        sb.append(hour.substring(0, hour.length() - 1)).append(":");
                        if (minute.length() == 2) sb.append("0");
                        sb.append(minute.substring(0, minute.length() - 1)).append(":");
                        sb.append("00");
                        start_time = MyDate.getTimestamp(sb.toString());
                        // The label shows the raw picker strings joined together, trailing
                        // characters included, while start_time holds the converted value.
                        tvCarGpsStartTime.setText(year + month + day + hour + minute);
                    }
                });

                mChangeDateDialog.initViewData();
                break;
            case R.id.ll_car_gps_end_time:
                // Same flow as the start picker, but the result goes to end_time and
                // tvCarGpsEndTime.
                mChangeDateDialog = new ChangeMinuteDatePopwindow(this);
                mChangeDateDialog.setStartYear("2000");
                mChangeDateDialog.setNeedBefore(true);
                mChangeDateDialog.showAtLocation(tvCarGpsStartTime, Gravity.BOTTOM, 0, 0);
                mChangeDateDialog.setDateListener(new ChangeMinuteDatePopwindow.OnChangeDateListener() {

                    @Override
                    public void onClick(String year, String month, String day, String hour, String minute) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(year.substring(0, year.length() - 1)).append("-");
                        if (month.length() == 2) sb.append("0");
                        sb.append(month.substring(0, month.length() - 1)).append("-");
                        if (day.length() == 2) sb.append("0");
                        sb.append(day.substring(0, day.length() - 1)).append(" ");
                        if (hour.length() == 2) sb.append("0");
                        sb.append(hour.substring(0, hour.length() - 1)).append(":");
                        if (minute.length() == 2) sb.append("0");
                        sb.append(minute.substring(0, minute.length() - 1)).append(":");
                        sb.append("00");
                        end_time = MyDate.getTimestamp(sb.toString());
                        tvCarGpsEndTime.setText(year + month + day + hour + minute);
                    }
                });

                mChangeDateDialog.initViewData();
                break;
            case R.id.btn_gps:
                // Queries with whatever window the pickers last set; picking a time alone sends no
                // request.
                loadData();
                break;
        }
    }
}
