/*
 * Robolectric tests that drive the login, code, password-reset, registration, start and sign-out
 * screens by typing into views and clicking them. They then check toasts, the next started
 * activity, the saved config and the records held in the inherited portal field. Jobs supplies the
 * typing, clicking and activity-following helpers, and Jobs.waitFor is used wherever a result
 * depends on a portal reply.
 */
package com.welmeria.system;

import static com.welmeria.system.Jobs.click;
import static com.welmeria.system.Jobs.text;
import static com.welmeria.system.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.ui.activity.InputCodeActivity;
import com.welmeria.system.ui.activity.LoginActivity;
import com.welmeria.system.ui.activity.MainActivity;
import com.welmeria.system.ui.activity.SetPasswordActivity;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.wibget.citywidget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start and account jobs: password and code login, a new password, registration, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends PortalJobs {

    /**
     * Checks the local password rules before any request: an empty password and then a 5-character
     * one each give their own toast, and the portal never sees a login call. A wrong 6-character
     * password gets the portal's refusal while the screen stays open. The right one opens
     * MainActivity, finishes the login screen and marks the saved config as logged in.
     */
    @Test
    public void passwordLoginOpensTheHomeTab() {
        Activity login = openLogin();
        type(login, R.id.edit_login_phone, "13800138000");
        type(login, R.id.edit_login_pwd, "");
        click(login, R.id.btn_login);
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_login_pwd, "12345");
        click(login, R.id.btn_login);
        assertEquals("请输入6到20位密码", ShadowToast.getTextOfLatestToast());
        assertFalse(portal.calls.contains("site/login_act"));

        type(login, R.id.edit_login_pwd, "654321");
        click(login, R.id.btn_login);
        Jobs.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.edit_login_pwd, "123456");
        click(login, R.id.btn_login);
        Activity main = Jobs.next();
        assertTrue(main instanceof MainActivity);
        assertTrue(login.isFinishing());
        ConfigEntity config = ConfigUtil.loadConfig(main);
        assertTrue(config.isLogin);
        // The portal records a session for each ukey/pwkey pair from the saved config; a password
        // login is expected to store "1", while the code login test expects "2".
        assertEquals("1", portal.sessions.get(config.ukey + "/" + config.pwkey));
        // No log line may carry the password as a request parameter.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("password=")));
        assertTrue(main.findViewById(R.id.tabcontent).isShown());
        assertEquals("首页", ((TextView) main.findViewById(R.id.tab_home).findViewById(R.id.textview)).getText());
    }

    /**
     * Opens the code screen from the login page and requests a code, then checks that a wrong code
     * is refused and that the code the portal recorded for that phone is accepted.
     */
    @Test
    public void codeLoginChecksTheCodeSentToThePhone() {
        Activity login = openLogin();
        click(login, R.id.tv_msg_login);
        Activity input = Jobs.next();
        assertTrue(input instanceof InputCodeActivity);
        type(input, R.id.edit_login_phone_code, "13900139000");
        click(input, R.id.btn_get_code);
        Jobs.waitFor("the code", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));

        // The code that was sent must not be written into the saved config.
        assertNull(ConfigUtil.loadConfig(input).code);

        type(input, R.id.edit_login_pwd_code, "000000");
        click(input, R.id.btn_login_code);
        Jobs.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(input, R.id.edit_login_pwd_code, portal.sms.get("13900139000"));
        click(input, R.id.btn_login_code);
        assertTrue(Jobs.next() instanceof MainActivity);
        assertEquals("2", portal.sessions.get(ConfigUtil.loadConfig(input).ukey + "/" + ConfigUtil.loadConfig(input).pwkey));
    }

    /**
     * The forgotten-password link reuses the code screen, which then leads to SetPasswordActivity
     * instead of the main screen. After the reset, the old password is refused on the still-open
     * login screen and the new one signs in.
     */
    @Test
    public void forgottenPasswordIsReplaced() {
        Activity login = openLogin();
        click(login, R.id.tv_forget_psd);
        Activity input = Jobs.next();
        type(input, R.id.edit_login_phone_code, "13800138000");
        click(input, R.id.btn_get_code);
        Jobs.waitFor("the code", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(input, R.id.edit_login_pwd_code, portal.sms.get("13800138000"));
        click(input, R.id.btn_login_code);
        Activity set = Jobs.next();
        assertTrue(set instanceof SetPasswordActivity);
        type(set, R.id.edit_set_pwd, "newpass1");
        click(set, R.id.rl_set_pwd_see);
        // Masking with TYPE_MASK_CLASS compares only the input class, so the check holds whatever
        // variation flags the visibility toggle leaves.
        assertEquals(InputType.TYPE_CLASS_TEXT,
                ((EditText) set.findViewById(R.id.edit_set_pwd)).getInputType() & InputType.TYPE_MASK_CLASS);
        type(set, R.id.edit_set_pwd_new, "newpass1");
        click(set, R.id.btn_set_pwd);
        Jobs.waitFor("the new password", set::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_login_phone, "13800138000");
        type(login, R.id.edit_login_pwd, "123456");
        click(login, R.id.btn_login);
        Jobs.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.edit_login_pwd, "newpass1");
        click(login, R.id.btn_login);
        assertTrue(Jobs.next() instanceof MainActivity);
    }

    /**
     * Fills every registration field, picks an area with the wheels, accepts the agreement, and
     * adds and removes photos before sending. The portal then holds the account with comma-framed
     * area ids, the detail address and exactly one stored image.
     */
    @Test
    public void registrationStoresTheAccountItsAreaAndPhoto() throws Exception {
        LoginActivity login = (LoginActivity) openLogin();
        click(login, R.id.tv_switch_register);
        type(login, R.id.edit_register_phone, "13700137000");
        type(login, R.id.edit_register_name, "王芳");
        type(login, R.id.edit_register_tel_phone, "025-84441234");
        type(login, R.id.edit_register_pwd, "wangfang");
        type(login, R.id.edit_register_pwd_new, "wangfang");

        WheelView province = login.findViewById(R.id.id_province);
        // The area wheels can only be set once the area data has been loaded into the config.
        Jobs.waitFor("the area wheels", () -> ConfigUtil.loadArea(login) != null);
        click(login, R.id.rl_register_addr);
        province.setCurrentItem(1);
        ((WheelView) login.findViewById(R.id.id_city)).setCurrentItem(1);
        click(login, R.id.tv_ok);
        assertEquals("江苏省,苏州市,姑苏区", text(login, R.id.edit_register_addr));

        click(login, R.id.tv_cb_register);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("用户注册协议", ((TextView) agreement.findViewById(R.id.dialog_proxy_title)).getText().toString());
        agreement.findViewById(R.id.dialog_proxy_ok).performClick();
        ((CheckBox) login.findViewById(R.id.cb_register)).setChecked(true);

        click(login, R.id.btn_register);
        // The send is refused while the detail address is still blank.
        assertEquals("请先输入详细地址", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_register_addr_detail, "观前街 1 号");

        GridView photos = login.findViewById(R.id.gv_register_text_photo);
        click(login, R.id.rl_register_text_photo);
        Jobs.pickPhoto(login);
        Jobs.waitFor("the photo", photos::isShown);
        click(login, R.id.rl_register_text_photo);
        // A cancelled pick must not add a row to the photo grid.
        Jobs.pickPhoto(login, Activity.RESULT_CANCELED);
        assertEquals(1, photos.getAdapter().getCount());
        Thread.sleep(1000); // a photo's file is named by the second it is saved in
        click(login, R.id.rl_register_text_photo);
        Jobs.pickPhoto(login);
        Jobs.waitFor("the second photo", () -> photos.getAdapter().getCount() == 2);
        // Long-pressing the first photo and confirming the prompt removes one, so the count goes
        // 2, then 1, then 0; one photo is added back afterwards for the upload.
        for (int left = 1; left >= 0; left--) {
            photos.getOnItemLongClickListener().onItemLongClick(photos, photos.getChildAt(0), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
            assertEquals(left, photos.getAdapter().getCount());
        }
        click(login, R.id.rl_register_text_photo);
        Jobs.pickPhoto(login);
        Jobs.waitFor("the photo again", photos::isShown);

        click(login, R.id.btn_register);
        Jobs.waitFor("the account", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.ll_switch_login).isShown());
        JSONObject user = portal.find("users", "username", "13700137000");
        // The portal keeps the area as the three picked ids framed by commas.
        assertEquals(",2,22,221,", user.getString("area"));
        assertEquals("观前街 1 号", user.getString("contact_addr"));
        assertEquals(1, user.getJSONArray("imgs").size());
        assertTrue(portal.stored.get(user.getJSONArray("imgs").getString(0)).length > 0);

        // 上海市's one city has no districts and 海外 has no cities: the area sent is 海外's alone.
        click(login, R.id.tv_switch_register);
        type(login, R.id.edit_register_phone, "13700137001");
        click(login, R.id.rl_register_addr);
        province.setCurrentItem(2);
        province.setCurrentItem(3);
        click(login, R.id.tv_ok);
        assertEquals("海外", text(login, R.id.edit_register_addr));
        click(login, R.id.btn_register);
        Jobs.waitFor("the second account", () -> portal.find("users", "username", "13700137001") != null);
        // With no city or district, those slots stay empty, which gives ",4,,,".
        assertEquals(",4,,,", portal.find("users", "username", "13700137001").getString("area"));

        type(login, R.id.edit_login_phone, "13700137000");
        type(login, R.id.edit_login_pwd, "wangfang");
        click(login, R.id.btn_login);
        assertTrue(Jobs.next() instanceof MainActivity);
    }

    /**
     * With a login already saved, the start goes straight to MainActivity, which takes the camera
     * access token from the portal. Signing out from the mine tab returns to LoginActivity and
     * clears the saved login flag, and a later start lands on the login screen.
     */
    @Test
    public void signedInStartOpensMainWithTheCameraTokenAndSignsOut() throws Exception {
        Jobs.signIn("13800138000", "123456");
        Jobs.launch();
        Jobs.idle(2000);
        Activity main = Jobs.next();
        assertTrue(main instanceof MainActivity);
        Jobs.waitFor("the camera token", () -> ConfigUtil.EZ_accessToken != null
                && ConfigUtil.EZ_accessToken.equals(portal.data.getString("ezAccessToken")));

        click(main, R.id.tab_mine);
        // The mine tab must show the points the portal returns before sign-out is tried.
        Jobs.waitFor("the points", () -> "120分".equals(text(main, R.id.tv_my_point)));
        click(main, R.id.rl_my_quit);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
        assertTrue(Jobs.next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertFalse(ConfigUtil.loadConfig(main).isLogin);

        Jobs.launch();
        Jobs.idle(2000);
        assertTrue(Jobs.next() instanceof LoginActivity);
    }

    /**
     * Creating MainActivity must start Volley dispatcher threads, and destroying it must bring
     * their count back to what it was before.
     */
    @Test
    public void aClosedMainScreenStopsItsAndItsTabsRequestThreads() throws Exception {
        Jobs.signIn("13800138000", "123456");
        int before = dispatchers();
        ActivityController<MainActivity> main = Jobs.keep(Robolectric.buildActivity(MainActivity.class)).setup();
        assertTrue(dispatchers() > before);
        main.pause().stop().destroy();
        // Checked repeatedly because the dispatcher threads end some time after destroy rather
        // than at once.
        Jobs.waitFor("the request threads to stop", () -> dispatchers() == before);
    }

    /** Volley's live dispatcher threads. */
    private static int dispatchers() {
        int count = 0;
        // getAllStackTraces lists only live threads, so a finished dispatcher drops out of the
        // count.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher ? 1 : 0;
        }
        return count;
    }

    /**
     * Starts the app from its launcher, gives the start screen 2000 ms and takes the screen it
     * opened, which must be LoginActivity.
     */
    private static Activity openLogin() {
        Jobs.launch();
        Jobs.idle(2000);
        Activity login = Jobs.next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }
}
