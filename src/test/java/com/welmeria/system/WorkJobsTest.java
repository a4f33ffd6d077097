/*
 * Runs each 工作 flow end to end against the portal that PortalJobs sets up: it logs in through
 * Jobs.main, then opens the work screen from the home tile. Tests read the screen through
 * rowTexts, which flattens a view's visible texts into lines. They check the portal's side through
 * its rows (find, list), its record of called paths (calls) and its uploaded files (stored).
 * Screens opened on top are taken with Jobs.next, and selectCc passes the cc picker's result back
 * by hand. Waits poll a condition because lists and replies arrive after the click.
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

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welmeria.system.ui.activity.AttendanceActivity;
import com.welmeria.system.ui.activity.AttendanceCountActivity;
import com.welmeria.system.ui.activity.AttendanceLateActivity;
import com.welmeria.system.ui.activity.JournalCcDetailActivity;
import com.welmeria.system.ui.activity.JournalDetailActivity;
import com.welmeria.system.ui.activity.MainActivity;
import com.welmeria.system.ui.activity.PhotoSeeActivity;
import com.welmeria.system.ui.activity.SelectCcActivity;
import com.welmeria.system.ui.activity.SendJournalActivity;
import com.welmeria.system.ui.activity.SignAddrMapActivity;
import com.welmeria.system.ui.activity.SignDetailActivity;
import com.welmeria.system.ui.activity.SignTrailMapActivity;
import com.welmeria.system.wibget.citywidget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The 工作 screen's jobs: the late notice, journals (list, like, write, detail), sign-ins (list,
 * sign, detail, place map, trail), contacts and attendance counts. The phone's screen is a tall
 * one, so that the lists' rows are all shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WorkJobsTest extends PortalJobs {

    /**
     * Held in yyyy-MM-dd form and fixed once when the class loads; expected times are built from
     * it, such as TODAY + " 09:20:00".
     */
    private static final String TODAY = LocalDate.now().toString();

    @Test
    public void lateNoticeListsTodaysLateComers() throws Exception {
        // The number 13800138000 logs in as 张伟, who is user 1, as the like and sign-in rows below
        // show.
        MainActivity main = Jobs.main("13800138000", "123456");
        openWork(main);
        Dialog notice = notice("今天已有1人迟到!");
        notice.findViewById(R.id.dialog_prompt_ok).performClick();
        Activity late = Jobs.next();
        assertTrue(late instanceof AttendanceLateActivity);
        // The list arrives after the screen opens, so the test polls for 王强 before checking the
        // whole row.
        Jobs.waitFor("the late list", () -> texts(late).contains("王强"));
        // rowTexts puts each shown text on its own line, so the row reads name, job, phone, then
        // the sign-in time.
        assertTrue(texts(late).contains("王强\n工程师\n13600136000\n签到时间:" + TODAY + " 09:20:00"));
        assertFalse(texts(late).contains("李娜"));

        // Moving work_id 4, today's one late sign-in, to 08:59 leaves no late comer, so reopening
        // 工作 from the same home screen must give the no-late prompt instead.
        portal.find("signs", "work_id", "4").put("work_time", TODAY + " 08:59:00");
        openWork(main);
        notice("今天没有人迟到!");
    }

    @Test
    public void journalListShowsJournalsAndTogglesLikes() throws Exception {
        AttendanceActivity work = openWork(Jobs.main("13800138000", "123456"));
        ListView list = list(work, R.id.lv_journal);
        Jobs.waitFor("the journals", () -> row(list, "油温正常。") != null);
        String screen = texts(work);
        assertTrue(screen, screen.contains("张伟\n") && screen.contains("李娜\n") && screen.contains("今日工作总结\n巡检 1 号变压器。"));
        // Before any click, the journal with log_id 2 has one like, shown as "1".
        assertEquals("1", shown(list, "巡检 1 号变压器。", R.id.tv_journal_like));

        row(list, "巡检 1 号变压器。").findViewById(R.id.rl_journal_like).performClick();
        Jobs.waitFor("the like", () -> "2".equals(shown(list, "巡检 1 号变压器。", R.id.tv_journal_like)));
        // The new like is appended after the existing one, so index 1 holds 张伟's.
        JSONObject like = portal.find("journals", "log_id", "2").getJSONArray("likes").getJSONObject(1);
        assertEquals("1", like.getString("user_id"));
        assertEquals("张伟", like.getString("true_name"));

        row(list, "巡检 1 号变压器。").findViewById(R.id.rl_journal_like).performClick();
        Jobs.waitFor("the unlike", () -> "1".equals(shown(list, "巡检 1 号变压器。", R.id.tv_journal_like)));
        // A second click takes the like back out, leaving only the like the journal started with.
        assertEquals(1, portal.find("journals", "log_id", "2").getJSONArray("likes").size());

        // 张伟 already likes 值班正常。, so this click unlikes it; with no likes left, the counter shows
        // 赞 rather than 0.
        row(list, "值班正常。").findViewById(R.id.rl_journal_like).performClick();
        Jobs.waitFor("the unlike of hers", () -> "赞".equals(shown(list, "值班正常。", R.id.tv_journal_like)));
    }

    @Test
    public void writtenJournalNeedsACcAndLeadsTheListWithItsPhoto() throws Exception {
        AttendanceActivity work = openWork(Jobs.main("13800138000", "123456"));
        ListView list = list(work, R.id.lv_journal);
        Jobs.waitFor("the journals", () -> row(list, "油温正常。") != null);
        click(work, R.id.btn_top_save);
        // The top button opens the choice of journal kind; the week kind is expected to save
        // log_type 2 and show the 本周/下周 headings.
        click(work, R.id.btn_add_journal_week);
        Activity send = Jobs.next();
        assertTrue(send instanceof SendJournalActivity);
        type(send, R.id.ed_send_journal_today, "完成 3 号线路巡检。");
        type(send, R.id.ed_send_journal_tomorrow, "更换 5 号柜电表。");
        type(send, R.id.ed_send_journal_work, "雨天注意防潮。");
        Jobs.addPhoto(send, R.id.gv_journal);

        click(send, R.id.btn_top_save);
        // Saving with no cc stops at the prompt, and the portal records no work_log_add call.
        notice("请至少选择一个抄送范围!").findViewById(R.id.dialog_prompt_ok).performClick();
        assertFalse(portal.calls.contains("ucenter/work_log_add"));
        selectCc(send, "李娜");
        assertEquals("抄送范围:1位同事", text(send, R.id.tv_send_journal_cc));
        click(send, R.id.btn_top_save);
        Jobs.waitFor("the journal", send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JSONObject journal = portal.list("journals").getJSONObject(0);
        // The fields are joined by |: kind 2, the three texts, the cc ids as "2," (李娜 is user 2,
        // with a trailing comma) and the cc names.
        assertEquals("2|完成 3 号线路巡检。|更换 5 号柜电表。|雨天注意防潮。|2,|李娜", String.join("|",
                journal.getString("log_type"), journal.getString("log_content1"), journal.getString("log_content2"),
                journal.getString("log_content3"), journal.getString("log_tocall"), journal.getString("log_oldtocall_name")));
        // portal.stored maps the saved log_img key to the uploaded photo's bytes, which must not
        // be empty.
        assertTrue(portal.stored.get(journal.getString("log_img")).length > 0);

        // comeBack pauses and resumes the work screen, as when the send screen closes over it, so
        // the list can reload with the new journal.
        comeBack(work);
        // Child 1, not child 0, is where the newest journal's row lands in this list.
        Jobs.waitFor("the new journal", () -> rowTexts(list.getChildAt(1)).contains("完成 3 号线路巡检。"));
        // 刚刚 is the relative time shown for a journal saved moments ago.
        assertTrue(rowTexts(list.getChildAt(1)).startsWith("张伟\n刚刚\n本周工作总结\n完成 3 号线路巡检。\n下周工作计划\n"));
        ((GridView) list.getChildAt(1).findViewById(R.id.gv_journa)).performItemClick(null, 0, 0);
        Activity photo = Jobs.next();
        assertTrue(photo instanceof PhotoSeeActivity);
        assertEquals("1/1", text(photo, R.id.top_title));
    }

    @Test
    public void journalDetailShowsLikersAndCcAndTogglesTheLike() throws Exception {
        AttendanceActivity work = openWork(Jobs.main("13800138000", "123456"));
        ListView list = list(work, R.id.lv_journal);
        Jobs.waitFor("the journals", () -> row(list, "值班正常。") != null);
        clickRow(list, "值班正常。");
        Activity detail = Jobs.next();
        assertTrue(detail instanceof JournalDetailActivity);
        String screen = texts(detail);
        assertTrue(screen, screen.contains("李娜\n2026-12-11 17:30:00\n今日工作总结\n值班正常。\n明日工作计划\n"
                + "抄表电量总:25959.00(度)；遥信正常。\n工作心得\n无\n"));
        // 1个同事 counts the cc'd colleagues; 张伟 is the one liker before any click.
        assertTrue(screen, screen.contains("抄送范围:1个同事\n赞(1)\n张伟\n"));
        click(detail, R.id.ll_journal_detail_cc);
        Activity cc = Jobs.next();
        assertTrue(cc instanceof JournalCcDetailActivity);
        assertTrue(texts(cc).contains("张伟"));

        // The array is read once and checked after each toggle, so the portal must change this
        // same array in place.
        JSONArray likes = portal.find("journals", "log_id", "1").getJSONArray("likes");
        click(detail, R.id.rl_journal_like);
        // likeIcon reads which drawable resource the like image was loaded from, which shows
        // whether the toggle took.
        Jobs.waitFor("the unlike", () -> likeIcon(detail) == R.drawable.bg_journal_un_like);
        assertTrue(likes.isEmpty());
        click(detail, R.id.rl_journal_like);
        Jobs.waitFor("the like", () -> likeIcon(detail) == R.drawable.bg_journal_like);
        assertEquals("张伟", likes.getJSONObject(0).getString("true_name"));
        assertTrue(texts(detail), texts(detail).contains("赞(1)\n张伟\n"));
    }

    @Test
    public void signListOpensDetailsWithoutPhotosAndThePlaceMap() throws Exception {
        AttendanceActivity work = openWork(Jobs.main("13800138000", "123456"));
        // The second tab icon switches the work screen to the sign-in list.
        click(work, R.id.ic_attendance_2);
        ListView list = list(work, R.id.lv_sign);
        Jobs.waitFor("the sign-ins", () -> row(list, "年中巡检") != null);
        String row = rowTexts(row(list, "抢修 10kV 文二线"));
        assertTrue(row, row.startsWith("王强\n") && row.contains("签到时间:" + TODAY + " 09:20:00\n抢修 10kV 文二线\n")
                && row.endsWith("杭州市西湖区文二路 12 号\n"));
        assertFalse(texts(work).contains("线路验收"));

        clickRow(list, "抢修 10kV 文二线");
        Activity detail = Jobs.next();
        assertTrue(detail instanceof SignDetailActivity);
        assertTrue(texts(detail), texts(detail).contains("抢修 10kV 文二线\n签到地点:\n杭州市西湖区文二路 12 号\n抄送范围:1个同事\n"));
        // This sign-in has no photo, so its photo grid stays hidden.
        assertFalse(detail.findViewById(R.id.gv_sign).isShown());

        // Clicking the row's address part, not the row itself, opens the map of that one place.
        row(list, "巡检 2 号配电房").findViewById(R.id.rl_sign_addr).performClick();
        Activity map = Jobs.next();
        assertTrue(map instanceof SignAddrMapActivity);
        // There is one marker, at that sign-in's coordinates, printed the way ArrayList.toString
        // gives it.
        assertEquals("[30.2802,120.134]", markers(map).toString());
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void signInNeedsThePlaceAndLeadsTheList() throws Exception {
        // The grant lets the sign screen receive the location simulated below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AttendanceActivity work = openWork(Jobs.main("13800138000", "123456"));
        click(work, R.id.ic_attendance_2);
        ListView list = list(work, R.id.lv_sign);
        Jobs.waitFor("the sign-ins", () -> row(list, "年中巡检") != null);
        click(work, R.id.btn_sign);
        type(work, R.id.ed_sign_content, "检修 3 号开关柜");
        // No location has come in yet, so signing is refused with a toast and no work_add call is
        // made.
        click(work, R.id.btn_sign_ok);
        assertEquals("无法获取地理信息, 请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(portal.calls.contains("ucenter/work_add"));

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.2795);
        here.setLongitude(120.1322);
        here.setTime(System.currentTimeMillis());
        // The simulated fix lets the screen look up the address; PlaceGeocoder answers any
        // coordinates with the same address.
        shadowOf((LocationManager) work.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Jobs.waitFor("the place", () -> "杭州市西湖区文三路 100 号".equals(text(work, R.id.tv_sign_location)));
        Jobs.addPhoto(work, R.id.gv_sign_photo);
        click(work, R.id.ll_sign_cc);
        selectCc(work, "王强");
        assertEquals("抄送范围:1位同事", text(work, R.id.tv_sign_cc));
        click(work, R.id.btn_sign_ok);
        Jobs.waitFor("the sign-in", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sign = portal.list("signs").getJSONObject(0);
        // User 1 is 张伟; the coordinates come back as the strings of the fix; work_tocall 3 is 王强's
        // id.
        assertEquals("1|检修 3 号开关柜|杭州市西湖区文三路 100 号|30.2795|120.1322|3|王强", String.join("|",
                sign.getString("user_id"), sign.getString("work_content"), sign.getString("work_address"),
                sign.getString("work_lat"), sign.getString("work_lon"), sign.getString("work_tocall"),
                sign.getString("work_oldtocall_name")));
        assertTrue(sign.getString("work_time").startsWith(TODAY));
        assertTrue(portal.stored.get(sign.getString("work_img")).length > 0);
        Jobs.waitFor("the new sign-in", () -> rowTexts(list.getChildAt(1)).contains("检修 3 号开关柜"));
        // After a successful sign-in, the send panel is hidden again.
        assertFalse(work.findViewById(R.id.ll_sign_send).isShown());
    }

    @Test
    public void trailShowsTodaysOwnSignIns() throws Exception {
        // 13900139000 logs in as 李娜; she has one sign-in today, so the trail shows one marker.
        AttendanceActivity work = openWork(Jobs.main("13900139000", "abcdef"));
        click(work, R.id.ic_attendance_2);
        Jobs.waitFor("the sign-ins", () -> row(list(work, R.id.lv_sign), "年中巡检") != null);
        click(work, R.id.btn_sign_trail);
        Activity trail = Jobs.next();
        assertTrue(trail instanceof SignTrailMapActivity);
        assertEquals("[30.293,120.1335]", markers(trail).toString());
        assertFalse(portal.calls.contains("ucenter/upworktime"));

        // 13500135000 logs in as 赵敏, who has no sign-in today.
        AttendanceActivity hers = openWork(Jobs.main("13500135000", "zm2017"));
        click(hers, R.id.ic_attendance_2);
        // Her list is awaited by counting work_golist calls: the first came from 李娜's screen, the
        // second from hers.
        Jobs.waitFor("her sign-ins", () -> Collections.frequency(portal.calls, "ucenter/work_golist") == 2);
        click(hers, R.id.btn_sign_trail);
        assertEquals("今天还没有签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsAreSortedByPinyinAndDialled() throws Exception {
        AttendanceActivity work = openWork(Jobs.main("13800138000", "123456"));
        click(work, R.id.ic_attendance_3);
        Jobs.waitFor("the contacts", () -> texts(work).contains("赵敏"));
        // Contacts come grouped under the pinyin initials L, W and Z, each with name, job and
        // phone; the logged-in 张伟 is left out.
        assertTrue(texts(work), texts(work).contains(
                "L\n李娜\n值班员\n13900139000\nW\n王强\n工程师\n13600136000\nZ\n赵敏\n会计\n13500135000\n"));
        assertFalse(texts(work).contains("张伟"));
        clickRow(work.findViewById(R.id.lv_communication), "王强");
        // Tapping a contact starts a dial intent for their number rather than placing a call.
        Intent dial = Jobs.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600136000", dial.getDataString());
    }

    @Test
    public void attendanceCountsByDayMonthAndYearOpenAPersonsTrail() throws Exception {
        AttendanceActivity work = openWork(Jobs.main("13800138000", "123456"));
        click(work, R.id.ic_attendance_4);
        Activity count = Jobs.next();
        assertTrue(count instanceof AttendanceCountActivity);
        ListView list = count.findViewById(R.id.lv_attendance_count);
        Jobs.waitFor("today's counts", () -> row(list, "赵敏") != null);
        assertEquals(TODAY, text(count, R.id.tv_attendance_count_date));
        // 张伟's row shows his name, a sign-in time today and the count 2, matching the two markers
        // on his trail below.
        assertEquals("张伟\n" + TODAY + " 14:10:00\n2\n", rowTexts(row(list, "张伟")));
        // 赵敏 has 0 sign-ins today, so clicking her gives the no-record toast instead of a trail.
        assertEquals("0", shown(list, "赵敏", R.id.tv_attendance_count_num));
        clickRow(list, "赵敏");
        Jobs.waitFor("no record", () -> "暂无签到记录".equals(ShadowToast.getTextOfLatestToast()));
        clickRow(list, "张伟");
        Activity trail = Jobs.next();
        assertTrue(trail instanceof SignTrailMapActivity);
        assertEquals("[30.279,120.1315, 30.2802,120.134]", markers(trail).toString());

        // pick(…, 2025, 5, 20) sets the wheels to items 25, 4 and 19, and the date label shows the
        // choice unpadded as 2025-5-20.
        pick(count, R.id.tv_top_select_attendance_time_day, 2025, 5, 20);
        assertEquals("2025-5-20", text(count, R.id.tv_attendance_count_date));
        // The wait is on a value that changes with the new range, because the old rows stay on
        // screen until the reply comes.
        Jobs.waitFor("the day's counts", () -> "0".equals(shown(list, "张伟", R.id.tv_attendance_count_num)));
        assertEquals("1", shown(list, "王强", R.id.tv_attendance_count_num));
        assertEquals("0", shown(list, "李娜", R.id.tv_attendance_count_num));
        pick(count, R.id.tv_top_select_attendance_time_month, 2025, 6, 1);
        assertEquals("2025-6", text(count, R.id.tv_attendance_count_date));
        Jobs.waitFor("the month's counts", () -> "0".equals(shown(list, "王强", R.id.tv_attendance_count_num)));
        assertEquals("1", shown(list, "李娜", R.id.tv_attendance_count_num));
        // For a year only the year wheel matters; month 1 and day 1 set their wheels to item 0.
        pick(count, R.id.tv_top_select_attendance_time_year, 2025, 1, 1);
        assertEquals("2025", text(count, R.id.tv_attendance_count_date));
        Jobs.waitFor("the year's counts", () -> "1".equals(shown(list, "王强", R.id.tv_attendance_count_num)));
        assertEquals("1", shown(list, "李娜", R.id.tv_attendance_count_num));
        assertEquals("0", shown(list, "张伟", R.id.tv_attendance_count_num));
    }

    /** The phone's geocoder: the place's address. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Ignores the coordinates and maxResults and answers with one fixed address, so the sign
         * screen's address is known in advance.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "杭州市西湖区文三路 100 号");
            return Collections.singletonList(address);
        }
    }

    /** Opens 工作 from the home tile 考勤. */
    private static AttendanceActivity openWork(MainActivity main) {
        // 考勤 on the home screen opens AttendanceActivity, the screen the tests call work.
        click(main, R.id.img_main_attendance);
        return (AttendanceActivity) Jobs.next();
    }

    /** The screen comes to the front again, as when the screen opened over it closes. */
    private static void comeBack(Activity screen) {
        // Two Instrumentation calls take the screen through onPause and onResume without starting
        // another screen.
        new Instrumentation().callActivityOnPause(screen);
        new Instrumentation().callActivityOnResume(screen);
        Jobs.idle(100);
    }

    /** Ticks the colleague on the SelectCcActivity the screen opened, 确定, and hands the result back. */
    private static void selectCc(Activity screen, String name) {
        Activity select = Jobs.next();
        assertTrue(select instanceof SelectCcActivity);
        ListView colleagues = select.findViewById(R.id.lv_select_cc);
        Jobs.waitFor("the colleagues", () -> row(colleagues, name) != null);
        clickRow(colleagues, name);
        click(select, R.id.btn_top_save);
        // Robolectric does not deliver a result by itself, so the picker's result code and intent
        // are handed to the calling screen's onActivityResult.
        shadowOf(screen).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Jobs.idle(100);
    }

    /** Picks the date on the count screen's picker, by day, month or year. */
    private static void pick(Activity count, int by, int year, int month, int day) {
        // The top button opens the range menu, and by chooses day, month or year; the picker is
        // then the latest popup window.
        click(count, R.id.btn_top_save);
        click(count, by);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wv_pop_year)).setCurrentItem(year - 2000);
        ((WheelView) picker.findViewById(R.id.wv_pop_month)).setCurrentItem(month - 1);
        ((WheelView) picker.findViewById(R.id.wv_pop_day)).setCurrentItem(day - 1);
        // The offsets count the year wheel's items from 2000 and the month and day wheels from 1;
        // OK applies the choice.
        picker.findViewById(R.id.tv_pop_ok).performClick();
    }

    /** The map's markers, as "latitude,longitude". */
    private static List<String> markers(Activity screen) {
        List<String> out = new ArrayList<>();
        // Both map screens use the id mv_sign_addr, and every overlay on them is read as a marker.
        for (OverlayOptions overlay : ((MapView) screen.findViewById(R.id.mv_sign_addr)).getMap().getOverlays()) {
            LatLng at = ((MarkerOptions) overlay).getPosition();
            // Doubles print in Java's shortest form, so 120.1340 shows as 120.134.
            out.add(at.latitude + "," + at.longitude);
        }
        return out;
    }

    private static int likeIcon(Activity detail) {
        // Robolectric's drawable shadow records the resource id the drawable was created from.
        return shadowOf(((ImageView) detail.findViewById(R.id.img_journal_like)).getDrawable()).getCreatedFromResId();
    }

    private static void clickRow(ListView list, String text) {
        View row = row(list, text);
        // getPositionForView gives the row's position in the list itself, counting any header
        // before it.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Jobs.idle(100);
    }

    /** Waits for the prompt dialog showing the message. */
    private static Dialog notice(String message) {
        // A match needs a dialog that is showing and whose prompt text equals the message, so an
        // earlier prompt with other text does not count.
        Jobs.waitFor(message, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_msg)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    private static ListView list(Activity screen, int id) {
        // PullToRefreshListView wraps the ListView that holds the rows, and getRefreshableView
        // returns it.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The list's shown row that shows the text, or null. */
    private static View row(ListView list, String text) {
        // Only rows laid out as children are searched, which is why the class asks for a tall
        // screen; the first row containing the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts a row shows, one a line ("" for no row). */
    private static String rowTexts(View row) {
        StringBuilder out = new StringBuilder();
        // A null row gives "", so a wait on a missing row simply keeps polling.
        if (row != null) {
            collect(row, out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels count; empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // The walk is depth-first in child order, so the lines follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The text of the view in the list's row that shows the text, or null while there is no such row. */
    private static String shown(ListView list, String text, int id) {
        View row = row(list, text);
        // Null while no row matches, so comparisons such as "2".equals(shown(...)) stay false
        // instead of throwing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
