/*
 * Launches the app cold and walks the splash, the three-page guide and its enter button into
 * login, then launches again to check that later starts skip the guide.
 */
package com.welmeria.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.welmeria.system.ui.activity.GuideActivity;
import com.welmeria.system.ui.activity.LoginActivity;
import com.welmeria.system.ui.activity.WelcomeActivity;
import com.welmeria.system.util.ConfigUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash, the guide on the very first start, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void closeScreens() {
        Jobs.close();
    }

    @Test
    public void firstStartShowsTheGuideAndTheNextGoesStraightToLogin() {
        Activity welcome = Jobs.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        // At one second nothing has been started yet; the second idle brings the total to the two
        // seconds the splash waits.
        Jobs.idle(1000);
        assertNull("the splash stays two seconds", Jobs.started());
        Jobs.idle(1000);

        Activity guide = Jobs.next();
        assertTrue(guide instanceof GuideActivity);
        assertTrue(welcome.isFinishing());
        ViewPager pages = guide.findViewById(R.id.viewpage_guide);
        assertEquals(3, pages.getAdapter().getCount());
        // Index 2 is the last of the three pages.
        pages.setCurrentItem(2);
        Jobs.idle(1000);
        Button enter = null;
        // The pager keeps neighbouring pages as children too, so the loop keeps whichever page's
        // enter button is shown.
        for (int i = 0; i < pages.getChildCount(); i++) {
            Button button = pages.getChildAt(i).findViewById(R.id.btn_enter);
            enter = button.isShown() ? button : enter;
        }
        assertNotNull("the last page shows the enter button", enter);
        enter.performClick();

        assertTrue(Jobs.next() instanceof LoginActivity);
        assertTrue(guide.isFinishing());
        // Entering clears isFirst, so the relaunch below goes from the splash straight to login
        // after the same two seconds.
        assertFalse(ConfigUtil.loadConfig(guide).isFirst);

        Jobs.launch();
        Jobs.idle(2000);
        assertTrue(Jobs.next() instanceof LoginActivity);
    }
}
