package com.welmeria.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welmeria.portal.Portal;
import com.welmeria.system.api.LoginApi;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.entity.UserEntity;
import com.welmeria.system.util.AppManager;
import com.welmeria.system.util.AsyncExecuter;
import com.welmeria.system.ui.activity.MainActivity;
import com.welmeria.system.util.ConfigUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * What the job tests and the start share: the portal stand-in, signing in, starting the screens the
 * app opens, as the system would, and running the main looper until a reply has arrived.
 */
public final class Jobs {

    /** The screens the test started, which close() ends when the test is over. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Only static helpers; there is nothing to create.
     */
    private Jobs() {
    }

    /** Starts the portal stand-in, from its seed, and points the app at it. */
    public static Portal portal() throws Exception {
        return new Portal().start();
    }

    /** Signs in through the portal and keeps what it answers in the app's config, as LoginActivity does. */
    public static ConfigEntity signIn(String phone, String password) throws Exception {
        // The form posts to the login address the app itself uses, so the reply has the same shape
        // as in the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(LoginApi.getLoginUrl()).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("login_info=" + phone + "&type=1&password=" + URLEncoder.encode(password, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // Only the "datas" object of the reply is read; a reply without it makes user null and
            // the copying below fails.
            UserEntity user = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getObject("datas", UserEntity.class);
            ConfigEntity config = new ConfigEntity();
            config.username = user.username;
            config.ukey = user.ukey;
            config.pwkey = user.pwkey;
            config.role_rights = user.role_rights;
            config.point = user.point;
            config.true_name = user.true_name;
            config.user_id = user.user_id;
            // main() relies on this saved config: it signs in before the launcher screen starts.
            config.isLogin = true;
            ConfigUtil.saveConfig(RuntimeEnvironment.getApplication(), config);
            return config;
        }
    }

    /** Runs the main looper, its clock moved on by the given time. */
    public static void idle(long millis) {
        // Runs every task posted on the main looper that falls due within this time, in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (replies come from other threads), at most 20 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        // The deadline is on the wall clock, because each round below moves the looper's clock on
        // by 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Replies posted from other threads only run on the main thread when the looper is
            // idled.
            idle(50);
            try {
                // Gives the threads behind the replies real time to post them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity an intent names, through its whole start-up. */
    public static Activity start(Intent intent) {
        try {
            // Only an intent that names its class can be started here; next() passes over the
            // others.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // The controller is kept before setup() runs, so close() ends the screen even if an
            // assertion fails later.
            return keep(Robolectric.buildActivity(type, intent)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Keeps a screen the test builds itself, so that close() ends it too. */
    public static <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
    }

    /**
     * Ends every screen the test left open, as the system does when the app goes away: their
     * requests are cancelled, so no reply reaches them once the test is over.
     */
    public static void close() {
        // The list is static, so the screens of one test are ended before the next test starts.
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        // Emptied so that no screen is closed twice.
        screens.clear();
    }

    /** Starts the app from its launcher, as a tap on its icon does once the app was closed. */
    public static Activity launch() {
        // Screens left from an earlier launch are finished first, as if the app had been closed.
        AppManager.getInstance().finishOtherActivity();
        if (AppManager.getInstance().getMainActivity() != null) {
            AppManager.getInstance().getMainActivity().finish();
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Null means the manifest has no launcher activity.
        assertNotNull("no launcher activity", intent);
        return start(intent);
    }

    /** The intent of the screen the app opened last, or null. */
    public static Intent started() {
        // Each call takes the intent off the queue, so a second call gives the one after it, or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to open its next screen, and starts it; what other apps were asked is passed over. */
    public static Activity next() {
        Intent[] intent = new Intent[1];
        // The array holds the intent because a lambda cannot assign a local; intents with no
        // component, such as a dial, are taken off and skipped.
        waitFor("the next screen", () -> (intent[0] = started()) != null && intent[0].getComponent() != null);
        return start(intent[0]);
    }

    /** The texts a screen shows, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Depth first, so the lines follow the order of the layout; a hidden view and all it holds
     * give nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field shows its hint instead, so the hint is collected.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Signs in, starts the app from its launcher and gives the main screen it opens after the splash. */
    public static MainActivity main(String phone, String password) throws Exception {
        signIn(phone, password);
        launch();
        // Two seconds of looper time let the splash screen move on before next() waits for the
        // main screen.
        idle(2000);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A missing id fails here with a clear assertion rather than a NullPointerException.
        assertNotNull(view);
        view.performClick();
        // Runs what the click posted.
        idle(100);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Answers the photo dialog the screen shows as a person and the phone would: 相册, a picture
     * picked from the gallery, and the crop step's picture written where the crop intent asks.
     */
    public static void pickPhoto(Activity screen) throws Exception {
        pickPhoto(screen, Activity.RESULT_OK);
    }

    /**
     * The same, the crop step ending with the given result (a cancelled crop writes no picture), then
     * lets the screen's photo worker finish what it was given.
     */
    public static void pickPhoto(Activity screen, int cropResult) throws Exception {
        // The 40 by 40 picture here is the one loaded() later recognises by its width.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        picked.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_gallery).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The first request for a result is the gallery pick, the second, after its answer, the
        // crop.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop step's picture is written only to the location the crop intent names.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (cropResult == Activity.RESULT_OK) {
            ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        }
        shadow.receiveResult(crop, cropResult, new Intent().setData(output));
        // An empty task queued behind the photo work: get() returns only after the executor has
        // reached it. This waits for earlier work only as far as the executor runs its tasks in
        // order on one thread.
        FutureTask<Void> saved = new FutureTask<>(() -> null);
        AsyncExecuter.getInstance().execute(saved);
        saved.get();
        // Delivers what the photo work posted back to the main thread.
        idle(100);
    }

    /** Picks a photo for a screen's photo grid and cancels the crop step: the grid gains no photo. */
    public static void cancelCrop(Activity screen, int gridId) throws Exception {
        AdapterView<?> grid = screen.findViewById(gridId);
        int count = grid.getAdapter().getCount();
        // The last cell is the add button; its position is also passed as the item id.
        grid.performItemClick(null, count - 1, count - 1);
        pickPhoto(screen, Activity.RESULT_CANCELED);
        // The count is checked at once: a cancelled crop must add no cell.
        assertEquals(count, grid.getAdapter().getCount());
    }

    /** Adds a photo to a screen's photo grid: its last cell (the add button), then the photo dialog. */
    public static void addPhoto(Activity screen, int gridId) throws Exception {
        AdapterView<?> grid = screen.findViewById(gridId);
        int count = grid.getAdapter().getCount();
        grid.performItemClick(null, count - 1, count - 1);
        pickPhoto(screen);
        // The new cell comes after the photo work, so the count is awaited rather than asserted.
        waitFor("the photo", () -> grid.getAdapter().getCount() == count + 1);
    }
}
