/*
 * Drives the app's monitoring screens end to end under Robolectric. Each test signs in through
 * Jobs, opens a home tile, then runs the main looper until the portal's replies show on screen. It
 * checks either the texts and charts shown or the list of calls the portal recorded. To test
 * reloads, a test changes a record directly on the portal with find(...).put and then simulates a
 * pull, so the new value can only appear if the screen fetched again. The private helpers at the
 * end find list rows, turn picker wheels, count adapter rows and build drag gestures for the
 * pull-to-refresh views and popup pickers these screens use.
 */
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
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.welmeria.system.entity.EZPlayListEntity;
import com.welmeria.system.ui.activity.CarManageActivity;
import com.welmeria.system.ui.activity.EZPlayListActivity;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.wibget.citywidget.WheelView;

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
public class MonitoringJobsTest extends PortalJobs {

    /**
     * Milliseconds in an hour. The track and energy tests count back from now in whole hours; for
     * example, 42 * HOUR is 151,200,000 ms.
     */
    private static final long HOUR = 3600 * 1000L;

    @Test
    public void vehiclesShowEachCarAndAPullReloadsThem() throws Exception {
        // fromHome signs in and launches the app before tapping the tile, so each test starts from
        // a freshly opened main screen.
        Activity cars = fromHome(R.id.img_main_car);
        assertTrue(cars instanceof CarManageActivity);
        // rows counts the wrapped adapter, so the pull list's header and footer are not part of
        // the 3.
        Jobs.waitFor("the cars", () -> rows(cars, R.id.car_manage_list) == 3);
        String shown = texts(cars);
        // The expected block depends on texts emitting each visible TextView on its own line in
        // view-tree order, which keeps each label next to its value.
        assertTrue(shown, shown.contains("抢修一号车\n编辑\n品牌型号：\n江铃全顺\n车辆牌照：\n浙A·D1234\nGPS设备：\nGPS-0001"));
        assertTrue(shown, shown.contains("巡检二号车\n编辑\n品牌型号：\n五菱宏光"));

        // Changing the plate on the portal's side first means it can only reach the screen through
        // a new fetch triggered by the pull.
        portal.find("cars", "id", "2").put("gps_num", "浙A·F0001");
        pull(cars, R.id.car_manage_list);
        Jobs.waitFor("the reload", () -> texts(cars).contains("浙A·F0001"));
        // The count is still 3 after the reload, so the reloaded cars replace the old rows instead
        // of being appended.
        assertEquals(3, rows(cars, R.id.car_manage_list));
    }

    @Test
    public void aCarsTrackIsDrawnForTheLastTwoDaysThenForThePickedTimes() throws Exception {
        Activity cars = fromHome(R.id.img_main_car);
        Jobs.waitFor("the cars", () -> rows(cars, R.id.car_manage_list) == 3);
        tapRow(cars, R.id.car_manage_list, "抢修一号车");
        Activity track = Jobs.next();
        BaiduMap map = ((MapView) track.findViewById(R.id.bmapView)).getMap();
        // Overlays stay empty until the track reply has been drawn, so the first non-empty state
        // is the default two-day track.
        Jobs.waitFor("the track", () -> !map.getOverlays().isEmpty());
        // The default track has five points, starting at latitude 30.2741 and ending at 30.2742.
        assertTrack(map, 5, 30.2741, 30.2742);

        Calendar now = Calendar.getInstance();
        // The picked window, 42 to 37 hours back, lies inside the default two days but yields a
        // shorter track.
        pickTime(track, R.id.ll_car_gps_start_time, now.getTimeInMillis() - 42 * HOUR);
        pickTime(track, R.id.ll_car_gps_end_time, now.getTimeInMillis() - 37 * HOUR);
        // The start label shows the picked time to the minute, matching the minute wheel that
        // pickTime sets.
        assertEquals(new SimpleDateFormat("y年M月d日H时m分", Locale.CHINA).format(new Date(now.getTimeInMillis() - 42 * HOUR)),
                text(track, R.id.tv_car_gps_start_time));
        click(track, R.id.btn_gps);
        // The map already holds three overlays from the first track, so the wait also checks the
        // point count; waiting on the overlays alone would pass at once on the old drawing.
        Jobs.waitFor("the picked track", () -> map.getOverlays().size() == 3
                && ((PolylineOptions) map.getOverlays().get(2)).getPoints().size() == 3);
        assertTrack(map, 3, 30.2741, 30.2868);

        pickTime(track, R.id.ll_car_gps_start_time, now.getTimeInMillis() - 30 * HOUR);
        pickTime(track, R.id.ll_car_gps_end_time, now.getTimeInMillis() - 20 * HOUR);
        // The call count is read before the tap. The wait below then needs a new call, so an empty
        // map seen before the request was answered cannot pass it.
        int asked = portal.calls.size();
        click(track, R.id.btn_gps);
        Jobs.waitFor("the empty track", () -> portal.calls.size() > asked && map.getOverlays().isEmpty());
    }

    @Test
    public void aCarIsEditedAndTheReloadedListShowsIt() throws Exception {
        Activity cars = fromHome(R.id.img_main_car);
        Jobs.waitFor("the cars", () -> rows(cars, R.id.car_manage_list) == 3);
        // This taps the row's edit label rather than the row itself, because tapping the row opens
        // the track screen as in the test above.
        row(cars, R.id.car_manage_list, "巡检二号车").findViewById(R.id.tv_car_manage_edit).performClick();
        Activity edit = Jobs.next();
        assertEquals("编辑车辆", text(edit, R.id.top_title));
        assertEquals("浙A·F5678", text(edit, R.id.et_edit_car_haoma));

        // A plate of spaces counts as empty: the toast appears and no cargps/car_save call is
        // made, so the check stops before any request.
        type(edit, R.id.et_edit_car_haoma, "  ");
        click(edit, R.id.btn_save_edit_car);
        assertEquals("请先输入车辆牌照", ShadowToast.getTextOfLatestToast());
        assertFalse(portal.calls.contains("cargps/car_save"));

        type(edit, R.id.et_edit_car_num, "五菱 荣光");
        type(edit, R.id.et_edit_car_haoma, "浙A·F6688");
        type(edit, R.id.et_edit_car_gps, "GPS-0102");
        click(edit, R.id.btn_save_edit_car);
        // After a successful save the edit screen finishes itself, and this wait relies on that.
        Jobs.waitFor("the save", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject car = portal.find("cars", "id", "2");
        // The three stored fields are joined so that one assert checks them all, including the
        // space inside 五菱 荣光.
        assertEquals("五菱 荣光/浙A·F6688/GPS-0102",
                car.getString("gps_name") + "/" + car.getString("gps_num") + "/" + car.getString("gps_address"));

        // The car list is still alive under the finished edit screen, so it can be pulled without
        // being started again.
        pull(cars, R.id.car_manage_list);
        Jobs.waitFor("the reload", () -> texts(cars).contains("巡检二号车\n编辑\n品牌型号：\n五菱 荣光\n车辆牌照：\n浙A·F6688"));
        assertEquals(3, rows(cars, R.id.car_manage_list));
    }

    @Test
    public void electricityShowsTodaysUseAndTheChartsOfEachTab() throws Exception {
        Activity use = fromHome(R.id.img_main_electricity);
        Jobs.waitFor("today's use", () -> "266.7Kwh".equals(text(use, R.id.tv_electricity_num)));
        LineChart day = use.findViewById(R.id.mLineChar_day);
        LineChart month = use.findViewById(R.id.mLineChar_month);
        LineChart year = use.findViewById(R.id.mLineChar_year);
        // The day chart has 12 entries; index 8 is 34.8, and the first limit line is at 22.2.
        List<Entry> hours = day.getData().getDataSetByIndex(0).getValues();
        assertEquals(12, hours.size());
        assertEquals(34.8f, hours.get(8).getY(), 0.01f);
        assertEquals(22.2f, day.getAxisLeft().getLimitLines().get(0).getLimit(), 0.01f);
        // The month chart is keyed by day of the month, so today's point sits at x = DAY_OF_MONTH
        // and holds today's 266.7.
        assertEquals(266.7f, point(month, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), 0.01f);
        // Calendar.MONTH is zero-based while the year chart's x runs from 1, hence the +1. This
        // month's total cannot be below today's use.
        assertTrue(point(year, Calendar.getInstance().get(Calendar.MONTH) + 1) >= 266.7f);
        assertEquals(1, year.getAxisLeft().getLimitLines().size());
        assertTrue(day.isShown() && !month.isShown());

        click(use, R.id.tv_electricity_month);
        assertTrue(month.isShown() && !day.isShown() && !year.isShown());
        // The time label's format follows the tab: yyyy-MM for month and yyyy for year.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()), text(use, R.id.tv_electricity_time));
        click(use, R.id.tv_electricity_year);
        assertTrue(year.isShown() && !month.isShown());
        assertEquals(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()), text(use, R.id.tv_electricity_time));
        click(use, R.id.tv_electricity_day);
        assertTrue(day.isShown() && !year.isShown());
    }

    @Test
    public void energyShowsEachPlantsUseByKindAndDate() throws Exception {
        Activity plants = fromHome(R.id.img_main_energy_conservation);
        Jobs.waitFor("the plants", () -> rows(plants, R.id.shebei_monitor_list) == 2);
        portal.find("plants", "id", "2").put("name", "萧山新厂区");
        pull(plants, R.id.shebei_monitor_list);
        Jobs.waitFor("the reload", () -> texts(plants).contains("萧山新厂区"));
        assertEquals(2, rows(plants, R.id.shebei_monitor_list));

        tapRow(plants, R.id.shebei_monitor_list, "滨江一号厂区");
        Activity energy = Jobs.next();
        // The energy screen opens on water for the current year: 36.5 tons, with 109.5 in the
        // price field.
        Jobs.waitFor("this year's water", () -> "36.5".equals(text(energy, R.id.tv_energy_text_value)));
        assertEquals("当年用水量(吨)", text(energy, R.id.tv_energy_text));
        assertEquals("109.5", text(energy, R.id.tv_price_text_value));
        // ic_price_2 switches the kind to electricity and keeps the year, so only the value
        // changes.
        click(energy, R.id.ic_price_2);
        Jobs.waitFor("this year's electricity", () -> "1250.0".equals(text(energy, R.id.tv_energy_text_value)));

        // In this test the top button is tapped before each date pick, and pickTime then taps the
        // day or month opener.
        click(energy, R.id.btn_top_save);
        // The day picked is 400 days back, outside the current year. This gives a value (1180.0)
        // different from the year total, and the label switches to 今日.
        long day = System.currentTimeMillis() - 400 * 24 * HOUR;
        pickTime(energy, R.id.tv_top_select_attendance_time_day, day);
        Jobs.waitFor("that day's electricity", () -> "1180.0".equals(text(energy, R.id.tv_energy_text_value)));
        assertEquals("今日发电量(千瓦时)", text(energy, R.id.tv_energy_text));
        // The date label is unpadded y-M-d.
        assertEquals(new SimpleDateFormat("y-M-d", Locale.CHINA).format(new Date(day)), text(energy, R.id.tv_energy_time));
        assertEquals("708.0", text(energy, R.id.tv_price_text_value));

        // Switching to gas keeps the picked day, so the label becomes 今日用气量.
        click(energy, R.id.ic_price_3);
        Jobs.waitFor("that day's gas", () -> "今日用气量(立方米)".equals(text(energy, R.id.tv_energy_text)));
        click(energy, R.id.btn_top_save);
        // Picking now on the month opener selects the current month, and the label changes to 本月.
        pickTime(energy, R.id.tv_top_select_attendance_time_month, System.currentTimeMillis());
        Jobs.waitFor("this month's gas", () -> "88.0".equals(text(energy, R.id.tv_energy_text_value)));
        assertEquals("本月用气量(立方米)", text(energy, R.id.tv_energy_text));
        assertEquals("264.0", text(energy, R.id.tv_price_text_value));
    }

    @Test
    public void vocsShowTheFirstSiteTodayThenThePickedDateAndSite() throws Exception {
        Activity main = Jobs.main("13800138000", "123456");
        Activity vocs;
        // The tile tap, the screen start and the no-site checks all happen while the test holds
        // the portal's monitor. At that point the screen still shows 请选择厂房, and saving only
        // toasts.
        synchronized (portal) {
            // 厂房列表还没到时就点查询
            click(main, R.id.img_main_vocs);
            vocs = Jobs.next();
            assertEquals("请选择厂房", text(vocs, R.id.tv_vocs_addr));
            click(vocs, R.id.btn_top_save);
            assertEquals("请先选择厂房", ShadowToast.getTextOfLatestToast());
        }
        // This is an effectively final copy of vocs for the lambdas below, because vocs itself is
        // assigned inside the synchronized block.
        Activity screen = vocs;
        Jobs.waitFor("today's readings", () -> "5230".equals(text(screen, R.id.tv_vocs_ben)));
        assertEquals("一号焚烧炉", text(vocs, R.id.tv_vocs_addr));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), text(vocs, R.id.tv_vocs_time));
        assertEquals("1.26/860/0.84", text(vocs, R.id.tv_vocs_fjwzj) + "/" + text(vocs, R.id.tv_vocs_jben)
                + "/" + text(vocs, R.id.tv_vocs_rjben));
        // There is exactly one vocs_info call: the early save with no site asked nothing, and the
        // first site's readings were loaded once.
        assertEquals(1, portal.calls.stream().filter("ucenter/vocs_info"::equals).count());

        pickTime(vocs, R.id.rl_vocs_time, System.currentTimeMillis() - 24 * HOUR);
        click(vocs, R.id.rl_vocs_addr);
        // The site picker is a popup window, and wheel item 1 is the second site.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wv_pop_item)).setCurrentItem(1);
        picker.findViewById(R.id.tv_pop_ok).performClick();
        assertEquals("二号废气处理站", text(vocs, R.id.tv_vocs_addr));
        click(vocs, R.id.btn_top_save);
        Jobs.waitFor("the picked readings", () -> "3050".equals(text(screen, R.id.tv_vocs_ben)));
        assertEquals("0.69/528/0.43", text(vocs, R.id.tv_vocs_fjwzj) + "/" + text(vocs, R.id.tv_vocs_jben)
                + "/" + text(vocs, R.id.tv_vocs_rjben));
    }

    @Test
    public void fireAndSmokeWarningsShowEachDevicesState() throws Exception {
        Activity main = Jobs.main("13800138000", "123456");
        click(main, R.id.img_main_fire);
        Activity fire = Jobs.next();
        // The test waits for the last device's name, then checks all three names in order, each
        // followed by its state.
        Jobs.waitFor("the fire alarms", () -> texts(fire).contains("电缆夹层"));
        assertTrue(texts(fire), texts(fire).contains("1号配电房\n火灾预警\n2号配电房\n一切正常\n电缆夹层\n设备异常"));

        // The main screen stays alive under the fire screen, so its tile can be tapped without
        // returning to it.
        click(main, R.id.img_main_smoke);
        Activity smoke = Jobs.next();
        Jobs.waitFor("the smoke alarms", () -> texts(smoke).contains("值班室"));
        assertTrue(texts(smoke), texts(smoke).contains("主控室\n一切正常\n电池室\n烟雾预警\n值班室\n设备异常"));
    }

    @Test
    public void waterAndDustShowTheirEmptyTextsAndAskNothing() throws Exception {
        Activity main = Jobs.main("13800138000", "123456");
        // The test waits for the token and all of the main screen's start-up calls, so that the
        // snapshot below holds only those calls.
        Jobs.waitFor("the main screen's calls", () -> tokenArrived() && portal.calls.containsAll(List.of("site/adlist",
                "ucenter/td_list", "ucenter/watt_price", "site/coalprice", "ucenter/djprice", "ucenter/sd_company")));
        List<String> asked = new ArrayList<>(portal.calls);
        click(main, R.id.img_main_water);
        Activity water = Jobs.next();
        click(main, R.id.img_main_shebei_monitor);
        Activity dust = Jobs.next();
        // One second of looper time gives any request from the two screens a chance to be
        // recorded.
        Jobs.idle(1000);
        assertTrue(texts(water).contains("水质监测\n暂无水质监测数据"));
        assertTrue(texts(dust).contains("扬尘监测\n暂无扬尘监测数据"));
        // An unchanged call list shows that neither screen asked the portal for anything.
        assertEquals(asked, portal.calls);
    }

    @Test
    public void camerasShowTheirPicturesAndPlayWithTheToken() throws Exception {
        Jobs.signIn("13800138000", "123456");
        // The camera list is started after sign-in alone, without the main screen, so no camera
        // token has been fetched and playing fails.
        Activity early = Jobs.start(new Intent(RuntimeEnvironment.getApplication(), EZPlayListActivity.class));
        Jobs.waitFor("the cameras", () -> rows(early, R.id.lv_ez_play_list) == 10);
        tapRow(early, R.id.lv_ez_play_list, "大门");
        Activity unplayed = Jobs.next();
        assertEquals("播放失败", text(unplayed, R.id.tv_real_play_state));

        // Opening the main screen fetches the token, and the player opened later reports 播放中.
        Activity main = Jobs.main("13800138000", "123456");
        Jobs.waitFor("the camera token", this::tokenArrived);
        click(main, R.id.img_main_monitor);
        Activity cameras = Jobs.next();
        Jobs.waitFor("the cameras", () -> rows(cameras, R.id.lv_ez_play_list) == 10);
        ImageView picture = row(cameras, R.id.lv_ez_play_list, "主控室").findViewById(R.id.img_play);
        // The wait checks the loaded bitmap's width, 64, and not just that some drawable is set.
        Jobs.waitFor("the picture", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
        // On this list a pull adds the next page: 10 rows become 12 instead of being replaced.
        pull(cameras, R.id.lv_ez_play_list);
        Jobs.waitFor("the next page", () -> rows(cameras, R.id.lv_ez_play_list) == 12);

        tapRow(cameras, R.id.lv_ez_play_list, "主控室");
        Activity play = Jobs.next();
        // The player receives the tapped camera as the serializable extra "entity", which carries
        // its zb_port.
        assertEquals("C20170002", ((EZPlayListEntity) play.getIntent().getSerializableExtra("entity")).zb_port);
        assertEquals("主控室", text(play, R.id.tv_real_play_name));
        assertEquals("播放中", text(play, R.id.tv_real_play_state));
    }

    /** The y value a chart's line has at x. */
    private static float point(LineChart chart, float x) {
        // This is a linear scan with an exact float compare. The callers pass whole numbers (a day
        // or a month), which convert to floats exactly.
        for (Entry entry : chart.getData().getDataSetByIndex(0).getValues()) {
            if (entry.getX() == x) {
                return entry.getY();
            }
        }
        throw new AssertionError("no point at " + x);
    }

    private static void assertTrack(BaiduMap map, int points, double startLat, double endLat) {
        List<OverlayOptions> overlays = map.getOverlays();
        // The expected layout is the start marker at index 0, the end marker at 1 and the dotted
        // polyline at 2.
        assertEquals(3, overlays.size());
        assertEquals(startLat, ((MarkerOptions) overlays.get(0)).getPosition().latitude, 1e-6);
        assertEquals(endLat, ((MarkerOptions) overlays.get(1)).getPosition().latitude, 1e-6);
        assertTrue(((PolylineOptions) overlays.get(2)).isDottedLine());
        assertEquals(points, ((PolylineOptions) overlays.get(2)).getPoints().size());
    }

    /** Whether MainActivity has the camera token the stand-in issued. */
    private boolean tokenArrived() {
        // The null check comes first because the token stays null until MainActivity stores the
        // one the portal's data holds.
        return ConfigUtil.EZ_accessToken != null && ConfigUtil.EZ_accessToken.equals(portal.data.getString("ezAccessToken"));
    }

    private Activity fromHome(int tile) throws Exception {
        Activity main = Jobs.main("13800138000", "123456");
        click(main, tile);
        return Jobs.next();
    }

    /** The row of a list that shows the text. */
    private static View row(Activity screen, int id, String text) {
        AbsListView list = list(screen, id);
        ArrayList<View> found = new ArrayList<>();
        // Only the list's current children are searched, so the text must be in a row that is laid
        // out. findViewsWithText adds to found, and the first row that adds anything is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void tapRow(Activity screen, int id, String text) {
        AbsListView list = list(screen, id);
        View row = row(screen, id, text);
        // The position comes from the list itself, so any header offset is already included when
        // the item is clicked.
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
        // These are wheel indices: the year as an offset from 2000, Calendar's zero-based month as
        // it is, and the day minus 1 (day 5 gives item 4). Hour and minute are used as they are.
        int[] items = {time.get(Calendar.YEAR) - 2000, time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH) - 1,
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        for (int i = 0; i < wheels.length; i++) {
            // Only visible wheels are set, so pickers that show just a day or a month can share
            // this helper.
            if (picker.findViewById(wheels[i]).getVisibility() == View.VISIBLE) {
                ((WheelView) picker.findViewById(wheels[i])).setCurrentItem(items[i]);
            }
        }
        picker.findViewById(R.id.tv_pop_ok).performClick();
        Jobs.idle(100);
    }

    /** The rows a pull-to-refresh list or grid holds, without a list's header and footer. */
    private static int rows(Activity screen, int id) {
        Adapter adapter = list(screen, id).getAdapter();
        // A list with a header or footer wraps its adapter in a HeaderViewListAdapter, and only
        // the inner adapter holds the rows.
        return (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter)
                .getCount();
    }

    private static AbsListView list(Activity screen, int id) {
        // The id names the pull-to-refresh wrapper, and the rows live in its inner refreshable
        // view.
        return ((PullToRefreshAdapterViewBase<?>) screen.findViewById(id)).getRefreshableView();
    }

    /** A finger dragging the list down from its top and letting go. */
    private static void pull(Activity screen, int id) {
        View view = screen.findViewById(id);
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger goes down at y 10, moves to y 40, 140 and so on up to 640, and lifts at 640.
        // Each event is stamped y ms after the start, making a 630 px drag over 700 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 640; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, 640, 0));
        // Idling lets the refresh the release starts send its request.
        Jobs.idle(100);
    }
}
