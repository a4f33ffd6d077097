package com.welmeria.system;

import static com.welmeria.system.Jobs.click;
import static com.welmeria.system.Jobs.text;
import static com.welmeria.system.Jobs.texts;
import static com.welmeria.system.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.welmeria.portal.Portal;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.ui.activity.CarManageActivity;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.wibget.citywidget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The monitoring jobs from their home tiles: vehicles, a car's track and its edit, electricity, energy,
 * VOCs, fire and smoke warnings, water and dust, and the cameras.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringJobsTest {

    private static final long HOUR = 3600 * 1000L;

    private Portal portal;

    @Before
    public void startPortal() throws Exception {
        portal = Jobs.portal();
        ConfigUtil.saveConfig(RuntimeEnvironment.getApplication(), new ConfigEntity());
    }

    @After
    public void stopPortal() throws Exception {
        portal.stop();
    }

    @Test
    public void vehiclesShowEachCarAndAPullReloadsThem() throws Exception {
        Activity cars = fromHome(R.id.img_main_car);
        assertTrue(cars instanceof CarManageActivity);
        Jobs.waitFor("the cars", () -> rows(cars) == 3);
        String shown = texts(cars);
        assertTrue(shown, shown.contains("抢修一号车\n编辑\n品牌型号：\n江铃全顺\n车辆牌照：\n浙A·D1234\nGPS设备：\nGPS-0001"));
        assertTrue(shown, shown.contains("巡检二号车\n编辑\n品牌型号：\n五菱宏光"));

        portal.find("cars", "id", "2").put("gps_num", "浙A·F0001");
        pull(cars, R.id.car_manage_list);
        Jobs.waitFor("the reload", () -> texts(cars).contains("浙A·F0001"));
        assertEquals(3, rows(cars));
    }

    @Test
    public void aCarsTrackIsDrawnForTheLastTwoDaysThenForThePickedTimes() throws Exception {
        Activity cars = fromHome(R.id.img_main_car);
        Jobs.waitFor("the cars", () -> rows(cars) == 3);
        tapRow(cars, "抢修一号车");
        Activity track = Jobs.next();
        BaiduMap map = ((MapView) track.findViewById(R.id.bmapView)).getMap();
        Jobs.waitFor("the track", () -> !map.getOverlays().isEmpty());
        assertTrack(map, 5, 30.2741, 30.2742);

        Calendar now = Calendar.getInstance();
        pickTime(track, R.id.ll_car_gps_start_time, now.getTimeInMillis() - 42 * HOUR);
        pickTime(track, R.id.ll_car_gps_end_time, now.getTimeInMillis() - 37 * HOUR);
        assertEquals(new SimpleDateFormat("y年M月d日H时m分", Locale.CHINA).format(new Date(now.getTimeInMillis() - 42 * HOUR)),
                text(track, R.id.tv_car_gps_start_time));
        click(track, R.id.btn_gps);
        Jobs.waitFor("the picked track", () -> map.getOverlays().size() == 3
                && ((PolylineOptions) map.getOverlays().get(2)).getPoints().size() == 3);
        assertTrack(map, 3, 30.2741, 30.2868);

        pickTime(track, R.id.ll_car_gps_start_time, now.getTimeInMillis() - 30 * HOUR);
        pickTime(track, R.id.ll_car_gps_end_time, now.getTimeInMillis() - 20 * HOUR);
        int asked = portal.calls.size();
        click(track, R.id.btn_gps);
        Jobs.waitFor("the empty track", () -> portal.calls.size() > asked && map.getOverlays().isEmpty());
    }

    @Test
    public void aCarIsEditedAndTheReloadedListShowsIt() throws Exception {
        Activity cars = fromHome(R.id.img_main_car);
        Jobs.waitFor("the cars", () -> rows(cars) == 3);
        row(cars, "巡检二号车").findViewById(R.id.tv_car_manage_edit).performClick();
        Activity edit = Jobs.next();
        assertEquals("编辑车辆", text(edit, R.id.top_title));
        assertEquals("浙A·F5678", text(edit, R.id.et_edit_car_haoma));

        type(edit, R.id.et_edit_car_haoma, "  ");
        click(edit, R.id.btn_save_edit_car);
        assertEquals("请先输入车辆牌照", ShadowToast.getTextOfLatestToast());
        assertFalse(portal.calls.contains("cargps/car_save"));

        type(edit, R.id.et_edit_car_num, "五菱 荣光");
        type(edit, R.id.et_edit_car_haoma, "浙A·F6688");
        type(edit, R.id.et_edit_car_gps, "GPS-0102");
        click(edit, R.id.btn_save_edit_car);
        Jobs.waitFor("the save", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject car = portal.find("cars", "id", "2");
        assertEquals("五菱 荣光/浙A·F6688/GPS-0102",
                car.getString("gps_name") + "/" + car.getString("gps_num") + "/" + car.getString("gps_address"));

        pull(cars, R.id.car_manage_list);
        Jobs.waitFor("the reload", () -> texts(cars).contains("巡检二号车\n编辑\n品牌型号：\n五菱 荣光\n车辆牌照：\n浙A·F6688"));
        assertEquals(3, rows(cars));
    }

    private static void assertTrack(BaiduMap map, int points, double startLat, double endLat) {
        List<OverlayOptions> overlays = map.getOverlays();
        assertEquals(3, overlays.size());
        assertEquals(startLat, ((MarkerOptions) overlays.get(0)).getPosition().latitude, 1e-6);
        assertEquals(endLat, ((MarkerOptions) overlays.get(1)).getPosition().latitude, 1e-6);
        assertTrue(((PolylineOptions) overlays.get(2)).isDottedLine());
        assertEquals(points, ((PolylineOptions) overlays.get(2)).getPoints().size());
    }

    private Activity fromHome(int tile) throws Exception {
        Activity main = Jobs.main("13800138000", "123456");
        click(main, tile);
        return Jobs.next();
    }

    /** The row of a list that shows the text. */
    private static View row(Activity screen, String text) {
        AbsListView list = screen.findViewById(android.R.id.list);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void tapRow(Activity screen, String text) {
        AbsListView list = screen.findViewById(android.R.id.list);
        View row = row(screen, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Jobs.idle(100);
    }

    /** Opens a screen's time picker, turns its wheels to the time and confirms. */
    private static void pickTime(Activity screen, int opener, long millis) {
        click(screen, opener);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] wheels = {R.id.wv_pop_year, R.id.wv_pop_month, R.id.wv_pop_day, R.id.wv_pop_hour, R.id.wv_pop_minute};
        int[] items = {time.get(Calendar.YEAR) - 2000, time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH) - 1,
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        for (int i = 0; i < wheels.length; i++) {
            if (picker.findViewById(wheels[i]).getVisibility() == View.VISIBLE) {
                ((WheelView) picker.findViewById(wheels[i])).setCurrentItem(items[i]);
            }
        }
        picker.findViewById(R.id.tv_pop_ok).performClick();
        Jobs.idle(100);
    }

    /** The rows a pull-to-refresh list holds, without its header and footer. */
    private static int rows(Activity screen) {
        return ((HeaderViewListAdapter) ((AbsListView) screen.findViewById(android.R.id.list)).getAdapter())
                .getWrappedAdapter().getCount();
    }

    /** A finger dragging the list down from its top and letting go. */
    private static void pull(Activity screen, int id) {
        View view = screen.findViewById(id);
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 640; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, 640, 0));
        Jobs.idle(100);
    }
}
