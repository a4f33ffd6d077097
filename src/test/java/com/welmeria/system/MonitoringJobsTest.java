package com.welmeria.system;

import static com.welmeria.system.Jobs.click;
import static com.welmeria.system.Jobs.text;
import static com.welmeria.system.Jobs.texts;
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

import com.welmeria.portal.Portal;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.ui.activity.CarManageActivity;
import com.welmeria.system.util.ConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The monitoring jobs from their home tiles: vehicles, a car's track and its edit, electricity, energy,
 * VOCs, fire and smoke warnings, water and dust, and the cameras.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringJobsTest {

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

    private Activity fromHome(int tile) throws Exception {
        Activity main = Jobs.main("13800138000", "123456");
        click(main, tile);
        return Jobs.next();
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
