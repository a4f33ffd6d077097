/*
 * Robolectric tests drive the offer screens end to end: each test signs in through Jobs.main,
 * reaches SendInfoActivity through openHub, then taps, types and picks through the screens with
 * the Jobs helpers. The checks cover both the on-screen text and what the portal inherited from
 * PortalJobs recorded: its calls, its offers and roofs lists, and the uploaded bytes in stored.
 * Results that arrive asynchronously are polled with Jobs.waitFor rather than asserted at once.
 * The helpers tapRow and pickDate call Jobs.idle(100) after acting, so the next screen or picked
 * value is in place before the test reads it.
 */
package com.welmeria.system;

import static com.welmeria.system.Jobs.click;
import static com.welmeria.system.Jobs.text;
import static com.welmeria.system.Jobs.texts;
import static com.welmeria.system.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welmeria.system.ui.activity.MainActivity;
import com.welmeria.system.ui.activity.MySendActivity;
import com.welmeria.system.ui.activity.MySendDetailActivity;
import com.welmeria.system.ui.activity.RoofDetailActivity;
import com.welmeria.system.ui.activity.RoofListActivity;
import com.welmeria.system.ui.activity.SendElectricActivity;
import com.welmeria.system.ui.activity.SendInfoActivity;
import com.welmeria.system.ui.activity.SendRoofActivity;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.wibget.citywidget.WheelView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The offer jobs: the send-info hub, posting an electricity offer, my offers and their detail,
 * posting a roof and its detail, and my roofs with deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest extends PortalJobs {

    @Test
    public void hubListsAllRoofsAndOpensThePostScreensOrMyLists() throws Exception {
        // Each flow starts from a signed-in MainActivity, and the records it posts are later
        // expected to carry user_id "1".
        MainActivity main = Jobs.main("13800138000", "123456");
        // Passing false takes the home-tile route, and the title asserted next confirms the hub
        // opened in posting mode.
        Activity hub = openHub(main, false);
        assertEquals("选择要发布的信息用途", text(hub, R.id.tv_send_info_title));
        // In posting mode the hub lists roofs of every user, so both seeded addresses must appear;
        // the mine list in the last test shows only the Ningbo one.
        Jobs.waitFor("the roofs", () -> texts(hub).contains("浙江省,杭州市,西湖区留和路 288 号")
                && texts(hub).contains("浙江省,宁波市,鄞州区天童南路 99 号"));
        ListView rows = ((PullToRefreshListView) hub.findViewById(R.id.lv_roof)).getRefreshableView();
        // Child 1 is the first data row because child 0 is the pull-to-refresh header; the phone
        // area starts a tel: intent without opening the row.
        rows.getChildAt(1).findViewById(R.id.ll_roof_list_item_phone).performClick();
        assertEquals("tel:13600136000", Jobs.started().getDataString());
        tapRow(hub, R.id.lv_roof, 1);
        Activity detail = Jobs.next();
        assertTrue(detail instanceof RoofDetailActivity);
        assertEquals("杭州云栖实业", text(detail, R.id.ed_roof_owner));
        click(detail, R.id.rl_roof_detail_phone);
        // The detail screen's phone row dials with ACTION_DIAL rather than starting a call
        // directly.
        assertEquals(Intent.ACTION_DIAL, Jobs.started().getAction());
        click(hub, R.id.rl_send_electric);
        assertTrue(Jobs.next() instanceof SendElectricActivity);
        click(hub, R.id.rl_send_roof);
        assertTrue(Jobs.next() instanceof SendRoofActivity);

        // The same hub class opens from the 我的发布 row, and only its title and its targets change.
        Activity mine = openHub(main, true);
        assertEquals("选择已发布的信息", text(mine, R.id.tv_send_info_title));
        click(mine, R.id.rl_send_electric);
        assertTrue(Jobs.next() instanceof MySendActivity);
        click(mine, R.id.rl_send_roof);
        // In mine mode the roof tile passes from="my" in the intent, which lets the roof list show
        // only the user's own roofs.
        assertEquals("my", Jobs.started().getStringExtra("from"));
    }

    @Test
    public void electricOfferIsPostedWithItsPhotoAfterTheDateChecks() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        click(openHub(main, false), R.id.rl_send_electric);
        Activity send = Jobs.next();
        // Saving with nothing filled in shows the start-date check first.
        click(send, R.id.btn_top_save);
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        // The end date is picked at year offset 0 and the start at offset 1, so the start falls a
        // year after the end and triggers the order toast.
        pickDate(send, R.id.rl_electric_end, 0);
        pickDate(send, R.id.rl_electric_start, 1);
        click(send, R.id.btn_top_save);
        assertEquals("开始时间大于结束时间,请重新选择时间", ShadowToast.getTextOfLatestToast());
        // Moving the end to offset 2 puts it one year after the start, so the order check passes.
        pickDate(send, R.id.rl_electric_end, 2);
        type(send, R.id.ed_electric_year, "2");
        type(send, R.id.ed_electric_y1, "80000");
        type(send, R.id.ed_electric_y2, "82000");
        // A third year of "0" passes, while the empty fourth year is rejected; the check is for an
        // empty field, not for zero.
        type(send, R.id.ed_electric_y3, "0");
        click(send, R.id.btn_top_save);
        assertEquals("请先输入第四年用电量", ShadowToast.getTextOfLatestToast());
        // A failed validation must not reach the server.
        assertFalse(portal.calls.contains("ucenter/pro_add"));
        type(send, R.id.ed_electric_y4, "0");
        type(send, R.id.ed_electric_content, "冷库用电，两年期。");
        // The check on pt_img further down shows that the photo is still uploaded after its crop
        // is cancelled.
        Jobs.addPhoto(send, R.id.gv_electric_img);
        Jobs.cancelCrop(send, R.id.gv_electric_img);

        click(send, R.id.btn_top_save);
        // A successful post finishes the screen, which is the signal this wait relies on.
        Jobs.waitFor("the offer", send::isFinishing);
        JSONObject offer = portal.list("offers").getJSONObject(0);
        // The toast echoes the project number that the portal assigned to the new offer.
        assertEquals("发布成功，项目编号：" + offer.getString("pt_no"), ShadowToast.getTextOfLatestToast());
        assertEquals("1", offer.getString("user_id"));
        // The start and end dates are sent exactly as they are shown on screen.
        assertEquals(text(send, R.id.tv_electric_start), offer.getString("pt_start"));
        assertEquals(text(send, R.id.tv_electric_end), offer.getString("pt_end"));
        assertEquals("82000", offer.getString("pt_y2"));
        assertEquals("冷库用电，两年期。", offer.getString("pt_content"));
        assertTrue(portal.stored.get(offer.getString("pt_img")).length > 0);

        click(openHub(main, true), R.id.rl_send_electric);
        Activity list = Jobs.next();
        // The new offer must appear in my offers under its assigned number.
        Jobs.waitFor("my offers", () -> texts(list).contains(offer.getString("pt_no")));
        tapRow(list, R.id.lv_my_send, 1);
        Activity detail = Jobs.next();
        // The detail grid is polled until it shows the 40 px picture served for the uploaded
        // photo.
        Jobs.waitFor("the offer's photo", () -> loaded(detail, R.id.gv_price_detail_img, 0));
    }

    @Test
    public void myOffersShowOnlyMineWithTheirDetailAndTheCompaniesPrices() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        click(openHub(main, true), R.id.rl_send_electric);
        Activity list = Jobs.next();
        // The other seeded number must stay absent, because the list holds only the signed-in
        // user's offers.
        Jobs.waitFor("my offers", () -> texts(list).contains("2026110221"));
        assertFalse(texts(list).contains("2026100822"));
        tapRow(list, R.id.lv_my_send, 1);
        Activity detail = Jobs.next();
        assertTrue(detail instanceof MySendDetailActivity);
        Jobs.waitFor("the offer", () -> texts(detail).contains("厂区 10kV 专变，求购直购电。"));
        assertEquals("2029-12-31", text(detail, R.id.tv_price_detail_end));
        assertEquals("138000", text(detail, R.id.tv_price_detail_y4));
        // The detail shows 暂无 when no company has won, and it hides the photo grid for an offer
        // that has no photos.
        assertEquals("暂无", text(detail, R.id.tv_price_detail_zb_company));
        assertEquals(View.GONE, detail.findViewById(R.id.gv_price_detail_img).getVisibility());

        // The second price tab loads the companies' bids, listing both a priced bid (0.512) and an
        // unquoted one.
        click(detail, R.id.ic_price_2);
        Jobs.waitFor("the companies", () -> texts(detail).contains("#3002"));
        assertTrue(texts(detail).contains("#3001"));
        assertTrue(texts(detail).contains("0.512"));
        assertTrue(texts(detail).contains("未报价"));
    }

    @Test
    public void roofIsPostedWithItsThreePhotoGroupsAndShownInItsDetail() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        // Location permission is granted so that the roof screen registers for location updates,
        // which is checked after the save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(openHub(main, false), R.id.rl_send_roof);
        // The screen is built through a controller from the started intent, so the test can drive
        // pause, stop and destroy itself later.
        ActivityController<SendRoofActivity> screen = Jobs.keep(Robolectric.buildActivity(SendRoofActivity.class, Jobs.started()));
        SendRoofActivity send = screen.setup().get();
        // The region check comes before every other field check.
        click(send, R.id.btn_top_save);
        assertEquals("请先选择所在地区", ShadowToast.getTextOfLatestToast());
        // The region wheels can only be used once the area data has loaded.
        Jobs.waitFor("the region wheels", () -> ConfigUtil.loadArea(send) != null);
        click(send, R.id.tv_roof_address);
        WheelView provinces = send.findViewById(R.id.id_province);
        // Stepping the province wheel through index 2 to index 3 selects 海外, which is shown alone
        // with no city or district.
        provinces.setCurrentItem(2);
        provinces.setCurrentItem(3);
        click(send, R.id.tv_ok);
        assertEquals("海外", text(send, R.id.tv_roof_address));
        // Province index 0 with city 1 and district 1 yields the comma-joined 浙江省,宁波市,鄞州区.
        provinces.setCurrentItem(0);
        click(send, R.id.tv_roof_address);
        ((WheelView) send.findViewById(R.id.id_city)).setCurrentItem(1);
        ((WheelView) send.findViewById(R.id.id_district)).setCurrentItem(1);
        click(send, R.id.tv_ok);
        assertEquals("浙江省,宁波市,鄞州区", text(send, R.id.tv_roof_address));
        click(send, R.id.btn_top_save);
        // With a region set, the street address is the next required field, and still no roof is
        // sent.
        assertEquals("请先输入详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(portal.calls.contains("ucenter/steel_add"));

        type(send, R.id.ed_roof_address_detail, "钱湖北路 6 号");
        type(send, R.id.ed_roof_owner, "宁波冷链");
        type(send, R.id.ed_roof_area, "1800");
        type(send, R.id.ed_roof_all_area, "3600");
        type(send, R.id.ed_roof_manager_name, "陈刚");
        type(send, R.id.ed_roof_manager_phone, "13700001111");
        type(send, R.id.ed_roof_power, "10kV 专线");
        type(send, R.id.ed_roof_bearing, "混凝土屋面");
        // Each of the three photo groups gets one photo, and only the last crop is cancelled; all
        // three uploads are checked below.
        int[] grids = {R.id.gv_major_structure_img, R.id.gv_roof_img, R.id.gv_other_img};
        for (int grid : grids) {
            Jobs.addPhoto(send, grid);
        }
        Jobs.cancelCrop(send, R.id.gv_other_img);
        click(send, R.id.btn_top_save);
        Jobs.waitFor("the roof", send::isFinishing);
        // The listener stays registered while the finishing activity is alive and is removed once
        // the controller destroys it.
        LocationManager locations = send.getSystemService(LocationManager.class);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(send));
        screen.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject roof = portal.list("roofs").getJSONObject(0);
        assertEquals("1", roof.getString("user_id"));
        // st_address holds only the region, and the list later shows it joined with the street.
        assertEquals("浙江省,宁波市,鄞州区", roof.getString("st_address"));
        assertEquals("13700001111", roof.getString("st_tel"));
        for (String photos : new String[]{"st_ztimg", "st_wdimg", "st_otimg"}) {
            assertTrue(portal.stored.get(roof.getString(photos)).length > 0);
        }

        click(openHub(main, true), R.id.rl_send_roof);
        Activity list = Jobs.next();
        Jobs.waitFor("my roofs", () -> texts(list).contains("浙江省,宁波市,鄞州区钱湖北路 6 号"));
        // Row 1 is the first roof after the header.
        tapRow(list, R.id.lv_roof, 1);
        Activity detail = Jobs.next();
        assertEquals("宁波冷链", text(detail, R.id.ed_roof_owner));
        assertEquals("3600", text(detail, R.id.ed_roof_all_area));
        assertEquals("10kV 专线", text(detail, R.id.ed_roof_power));
        assertEquals("陈刚", text(detail, R.id.tv_roof_detail_name));
        assertEquals("13700001111", text(detail, R.id.tv_roof_detail_phone));
        for (int grid : grids) {
            // Every grid must load its served picture, including the one whose crop was cancelled.
            Jobs.waitFor("the roof's photos", () -> loaded(detail, grid, 0));
        }
    }

    @Test
    public void myRoofIsDeletedOnALongPress() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        click(openHub(main, true), R.id.rl_send_roof);
        Activity list = Jobs.next();
        assertTrue(list instanceof RoofListActivity);
        Jobs.waitFor("my roofs", () -> texts(list).contains("天童南路 99 号"));
        // The mine list excludes the roof posted by another user.
        assertFalse(texts(list).contains("留和路 288 号"));

        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_roof)).getRefreshableView();
        // The long-click listener is invoked directly with position and id 1, which is the first
        // roof after the header.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除信息?", ((TextView) dialog.findViewById(R.id.dialog_prompt_msg)).getText().toString());
        // Confirming the prompt deletes roof 32 on the portal, leaving roof 31 at the head of the
        // list.
        dialog.findViewById(R.id.dialog_prompt_ok).performClick();
        Jobs.waitFor("the deletion", () -> !texts(list).contains("天童南路 99 号"));
        assertNull(portal.find("roofs", "st_id", "32"));
        assertEquals("31", portal.list("roofs").getJSONObject(0).getString("st_id"));
    }

    /** Opens the send-info hub from the home tile, or from the 我的 tab's 我的发布 row. */
    private static Activity openHub(MainActivity main, boolean mine) {
        // The mine route goes through the 我的 tab before its 我的发布 row.
        if (mine) {
            click(main, R.id.tab_mine);
            click(main, R.id.rl_my_send);
        } else {
            click(main, R.id.tab_home);
            click(main, R.id.img_main_send_electric);
        }
        // The hub is checked to be a SendInfoActivity before callers use it.
        Activity hub = Jobs.next();
        assertTrue(hub instanceof SendInfoActivity);
        return hub;
    }

    /** Taps a row of a pull-to-refresh list (its header is position 0). */
    private static void tapRow(Activity screen, int id, int position) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        // The row must already be laid out for getChildAt to find it, and its position doubles as
        // the item id.
        rows.performItemClick(rows.getChildAt(position), position, position);
        // Idling lets the started activity be recorded before Jobs.next reads it.
        Jobs.idle(100);
    }

    /** Opens a date row's wheels, turns the year on by the given number of years, and confirms. */
    private static void pickDate(Activity screen, int row, int years) {
        click(screen, row);
        // The most recent popup is the date picker that the row click just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.wv_pop_year)).setCurrentItem(years);
        pop.getContentView().findViewById(R.id.tv_pop_ok).performClick();
        Jobs.idle(100);
    }

    /** Whether a detail grid (once shown) has a cell with the picture the image host served (the 40 px photo). */
    private static boolean loaded(Activity screen, int id, int position) {
        AdapterView<?> grid = screen.findViewById(id);
        // A missing grid or cell returns false rather than failing, so Jobs.waitFor keeps polling
        // until the adapter has laid out the cell.
        View cell = grid == null ? null : grid.getChildAt(position);
        if (cell == null) {
            return false;
        }
        // Roof and electric cells use different image ids, so the roof id is tried first and the
        // electric one is the fallback.
        ImageView image = cell.findViewById(R.id.img_roof_photo) != null
                ? cell.findViewById(R.id.img_roof_photo) : cell.findViewById(R.id.img_electric_photo);
        // Any drawable other than a 40 px-wide bitmap counts as not loaded yet.
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40;
    }
}
