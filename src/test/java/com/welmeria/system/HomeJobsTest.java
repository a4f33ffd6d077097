package com.welmeria.system;

import static com.welmeria.system.Jobs.click;
import static com.welmeria.system.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.welmeria.system.ui.activity.AttendanceActivity;
import com.welmeria.system.ui.activity.CollectActivity;
import com.welmeria.system.ui.activity.CompanyActivity;
import com.welmeria.system.ui.activity.CutPowerListActivity;
import com.welmeria.system.ui.activity.MainActivity;
import com.welmeria.system.ui.activity.MyLikeActivity;
import com.welmeria.system.ui.activity.WelcomeActivity;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.wibget.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home and mine jobs: adverts, power cuts, prices, quotations and favourites, likes, push and the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends PortalJobs {

    @Test
    public void mainStartPassesTheUpdateCheckAndTurnsTheAdverts() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        // No dialog means the update check let the start go through.
        assertNull(ShadowDialog.getLatestDialog());
        LinearLayout dots = main.findViewById(R.id.home_pager_indicator);
        AutoScrollViewPager pager = main.findViewById(R.id.home_pager);
        Jobs.waitFor("the adverts", () -> dots.getChildCount() == 3 && pager.isShown());
        assertFalse(main.findViewById(R.id.home_adv).isShown());
        // pictureWidth stays 0 while the pages show the placeholder, so this waits until a real
        // bitmap has been decoded into a page.
        Jobs.waitFor("a picture from the image host", () -> pictureWidth(pager) == 64);

        int page = pager.getCurrentItem();
        // The pager index can run past the advert count, so the marked dot is the index modulo 3;
        // page 4, for example, marks dot 1.
        assertEquals(page % 3, marked(dots));
        // Idling 4500 ms has to turn exactly one page, so the auto-scroll interval must fit into
        // that span once and not twice.
        Jobs.idle(4500);
        assertEquals(page + 1, pager.getCurrentItem());
        assertEquals((page + 1) % 3, marked(dots));

        // A rotation rebuilds the screen: the home tab the system restores gets no second one over it.
        MainActivity turned = Jobs.keep(Robolectric.buildActivity(MainActivity.class)).setup().recreate().get();
        // The restored home tab must be the only child of the tab content.
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.tabcontent)).getChildCount());
    }

    @Test
    public void newestPowerCutScrollsAndOpensTheList() throws Exception {
        JSONObject notice = new JSONObject();
        notice.put("title", "12月20日 文二路配电房改造停电");
        notice.put("create_time", "2026-12-18 08:00:00");
        // The added notice is the newest, so it must head the ticker and the list.
        portal.list("notices").add(notice);

        MainActivity main = Jobs.main("13900139000", "abcdef");
        Jobs.waitFor("the notice", () -> "12月20日 文二路配电房改造停电".equals(text(main, R.id.tv_main_msg)));
        click(main, R.id.ll_main_msg);
        Activity list = Jobs.next();
        assertTrue(list instanceof CutPowerListActivity);
        // Waits for the oldest seeded notice, which means the whole list has loaded.
        Jobs.waitFor("the notices", () -> Jobs.texts(list).contains("2026-11-30 16:20:00"));
        assertTrue(Jobs.texts(list).contains("12月20日 文二路配电房改造停电\n2026-12-18 08:00:00\n"
                + "12月15日 学院路片区计划停电\n2026-12-12 10:30:00\n"));
    }

    @Test
    public void pricesFillTheFiguresAndCharts() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        Jobs.waitFor("the figures", () -> "612.5".equals(text(main, R.id.tv_coal_price_main))
                && "0.586".equals(text(main, R.id.tv_electric_price_main)));
        LineChart coal = main.findViewById(R.id.mLineChar_coal);
        Jobs.waitFor("the charts", () -> coal.getData() != null);
        assertEquals(3, coal.getData().getDataSetCount());
        assertEquals(0.65f, coal.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0.0001);
        assertEquals(6, coal.getData().getDataSetByIndex(2).getValues().size());
        LineData fire = ((LineChart) main.findViewById(R.id.mLineChar_fire)).getData();
        assertEquals(0.66f, fire.getDataSetByIndex(0).getValues().get(1).getY(), 0.0001);
        LineData industry = ((LineChart) main.findViewById(R.id.mLineChar_industry)).getData();
        // The x values start at 1, so index 5 has x 6.
        assertEquals(6f, industry.getDataSetByIndex(0).getValues().get(5).getX(), 0.0001);
    }

    /** A tall screen lays the empty placeholder row out before the reply, so the newest company's row reuses it. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void latestQuotationOpensTheCompanyItsFavouriteAndDialler() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.main_list)).getRefreshableView();
        Jobs.waitFor("the quotations", () -> list.getCount() == 2 + 3 + 1);
        // The chart header at position 1 and the row at position 5 must both start nothing.
        list.performItemClick((View) main.findViewById(R.id.mLineChar_coal).getParent(), 1, 1);
        list.performItemClick(null, 5, 5);
        assertNull(Jobs.started());

        // After setSelection(2) the first visible row is position 2, so child 2 below is position
        // 4.
        list.setSelection(2);
        Jobs.idle(100);
        assertTrue(Jobs.texts(main).contains("HZ-0102\n90\n12.34\n2026-12-11 15:30:00\n"));
        list.performItemClick(list.getChildAt(2), 4, 4);
        Activity company = Jobs.next();
        assertTrue(company instanceof CompanyActivity);
        Jobs.waitFor("the company", () -> "HZ-0101".equals(text(company, R.id.tv_company_num)));
        assertEquals("0.85元/度", text(company, R.id.tv_company_price));
        assertEquals("收藏", text(company, R.id.tv_collection));

        click(company, R.id.ll_collection);
        Jobs.waitFor("the favourite", () -> "取消收藏".equals(text(company, R.id.tv_collection)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(holds("1", "1"));
        click(company, R.id.ll_collection);
        Jobs.waitFor("the favourite removed", () -> "收藏".equals(text(company, R.id.tv_collection)));
        assertFalse(holds("1", "1"));

        click(company, R.id.ll_phone);
        ShadowActivity.PermissionsRequest asked = shadowOf(company).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The grant is recorded before the callback runs, so the call placed in the result handler
        // is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        company.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:0571-86001234", Jobs.started().getDataString());
        // With the permission held, a second tap calls at once without asking again.
        click(company, R.id.ll_phone);
        Intent call = Jobs.started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-86001234", call.getDataString());
    }

    @Test
    public void favouritesListOnlyMineOpensTheCompanyAndLongPressRemoves() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        click(main, R.id.tab_mine);
        click(main, R.id.rl_my_collect);
        Activity collect = Jobs.next();
        assertTrue(collect instanceof CollectActivity);
        Jobs.waitFor("the favourites", () -> Jobs.texts(collect).contains("NB-0201"));
        // HZ-0101 is site 1, which user 2 also holds, so its absence shows that only user 1's
        // favourites are listed.
        assertFalse(Jobs.texts(collect).contains("HZ-0101"));
        assertTrue(portal.calls.contains("ucenter/sd_company"));

        ListView list = ((PullToRefreshListView) collect.findViewById(R.id.collect_list)).getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity company = Jobs.next();
        Jobs.waitFor("the company", () -> "NB-0201".equals(text(company, R.id.tv_company_num)));
        assertEquals("取消收藏", text(company, R.id.tv_collection));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling the prompt must leave the favourite in place.
        ask.findViewById(R.id.dialog_prompt_cancel).performClick();
        assertTrue(holds("1", "3"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ask.findViewById(R.id.dialog_prompt_ok).performClick();
        Jobs.waitFor("the removal", () -> !Jobs.texts(collect).contains("NB-0201"));
        assertFalse(holds("1", "3"));
        // Removing user 1's favourite of site 3 leaves user 2's favourite of site 1 untouched.
        assertTrue(holds("2", "1"));
    }

    @Test
    public void myLikesShowWhoLikedMyJournals() throws Exception {
        JSONObject like = new JSONObject();
        like.put("user_id", "4");
        like.put("true_name", "赵敏");
        like.put("time", "2026-12-12 08:30:00");
        portal.find("journals", "log_id", "2").getJSONArray("likes").add(like);

        MainActivity main = Jobs.main("13800138000", "123456");
        click(main, R.id.tab_mine);
        click(main, R.id.rl_my_job);
        Activity job = Jobs.next();
        click(job, R.id.ic_attendance_3);
        Activity likes = Jobs.next();
        assertTrue(likes instanceof MyLikeActivity);
        Jobs.waitFor("the likes", () -> Jobs.texts(likes).contains("王强"));
        String shown = Jobs.texts(likes);
        // The like added above is newer, so it must be listed before the older one; likes run
        // newest first.
        assertTrue(shown, shown.contains("赵敏\n赞了你\n2026-12-12 08:30:00\n巡检 1 号变压器。\n"
                + "王强\n赞了你\n2026-12-10 19:10:00\n巡检 1 号变压器。\n"));
        // A journal nobody liked must not appear at all.
        assertFalse(shown.contains("值班正常。"));
    }

    @Test
    public void pushRaisesTheBadgeAndItsTapOpensAttendance() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        PushAgent agent = PushAgent.getInstance(main);
        UMessage message = new UMessage();
        message.title = "考勤提醒";
        message.text = "请在 9:00 前签到";
        message.after_open = "go_app";
        // While the app is in the foreground, a delivery only builds the notification and raises
        // the count; it opens no screen.
        assertEquals("考勤提醒", agent.deliverMessage(message).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, ConfigUtil.loadConfig(main).unreadNumber);
        assertEquals(1, badge());
        assertNull(Jobs.started());

        // Pausing and stopping the main screen puts the app in the background, so the next
        // delivery opens the welcome screen instead.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(main);
        agent.deliverMessage(message);
        assertEquals(2, ConfigUtil.loadConfig(main).unreadNumber);
        assertEquals(2, badge());
        Activity welcome = Jobs.next();
        assertTrue(welcome instanceof WelcomeActivity);
        assertEquals("ok", welcome.getIntent().getStringExtra("uMessage"));
        // The welcome screen waits before moving on to the main screen, which then opens
        // attendance.
        Jobs.idle(2000);
        assertTrue(Jobs.next() instanceof MainActivity);
        Activity attendance = Jobs.next();
        assertTrue(attendance instanceof AttendanceActivity);
        // Opening attendance clears the unread count and resets the badge to 0.
        assertEquals(0, ConfigUtil.loadConfig(attendance).unreadNumber);
        assertEquals(0, badge());
    }

    /** The count of the last launcher badge broadcast. */
    private static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast counts; it gives -1 when that intent has no badge_count extra,
        // and it throws when nothing was broadcast.
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    /** The width of the picture a pager page shows, or 0 while it shows the placeholder. */
    private static int pictureWidth(AutoScrollViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Every pager child is cast to ImageView, so any other child view would throw here.
            if (((ImageView) pager.getChildAt(i)).getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap().getWidth();
            }
        }
        return 0;
    }

    /** The index of the dot drawn as the current one. */
    private static int marked(LinearLayout dots) {
        // Each getDrawable call returns a new instance, but drawables loaded from the same
        // resource share a ConstantState, so the dots are compared by that.
        Object current = dots.getContext().getDrawable(R.drawable.indicators_right_now).getConstantState();
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (dots.getChildAt(i).getBackground().getConstantState() == current) {
                return i;
            }
        }
        // Returns -1 when no dot carries the current drawable.
        return -1;
    }

    private boolean holds(String userId, String siteId) {
        for (Object row : portal.list("favourites")) {
            if (userId.equals(((JSONObject) row).getString("user_id")) && siteId.equals(((JSONObject) row).getString("site_id"))) {
                return true;
            }
        }
        return false;
    }
}
