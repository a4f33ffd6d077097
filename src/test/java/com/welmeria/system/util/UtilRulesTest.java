/*
 * Checks the date helpers in MyDate, the mobile-number check in StringUtil and ConfigUtil's saved
 * config and area, each through sample inputs and the exact results expected.
 */
package com.welmeria.system.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welmeria.system.entity.ConfigEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The rules of the helpers that the jobs rest on: dates, the mobile-number rule and the config kept
 * across starts.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * Parses and formats the expected times in the default time zone, as the helpers' own inputs
     * are read.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Test
    public void datesAreCountedBackComparedAndToldRelativeToNow() throws Exception {
        // CarGpsActivity's default window starts two days back, across a month's end.
        assertEquals("2017-02-27 08:00:00", FORMAT.format(MyDate.getDateBefore(FORMAT.parse("2017-03-01 08:00:00"), 2)));
        // getTimestamp gives whole seconds since the epoch as a string; dividing the parsed
        // milliseconds by 1000 builds the same value.
        assertEquals(String.valueOf(FORMAT.parse("2017-03-17 11:09:58").getTime() / 1000),
                MyDate.getTimestamp("2017-03-17 11:09:58"));

        // A leave may not start after it ends; the same minute is allowed.
        assertTrue(MyDate.compareDate("2017-03-18 09:00:00", "2017-03-17 18:00:00"));
        // compareDate is true only when the first time is after the second: 09:00 before 18:00 on
        // the same day gives false.
        assertFalse(MyDate.compareDate("2017-03-17 09:00:00", "2017-03-17 18:00:00"));
        assertFalse(MyDate.compareDate("2017-03-17 09:00:00", "2017-03-17 09:00:00"));

        // now is read once, and each sample sits 5 s past its boundary because FORMAT drops
        // milliseconds; without that margin, a time up to 999 ms later could fall just under 5
        // minutes and read 4分钟前.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", MyDate.getTimeFormatText(FORMAT.format(new Date(now - 10 * 1000L))));
        assertEquals("5分钟前", MyDate.getTimeFormatText(FORMAT.format(new Date(now - 5 * 60 * 1000L - 5000))));
        assertEquals("3小时前", MyDate.getTimeFormatText(FORMAT.format(new Date(now - 3 * 3600 * 1000L - 5000))));
        assertEquals("2天前", MyDate.getTimeFormatText(FORMAT.format(new Date(now - 2 * 86400 * 1000L - 5000))));
    }

    @Test
    public void onlyElevenDigitMobileNumbersPass() {
        // Eleven digits beginning 13 or 19 pass; a 12 prefix, ten or twelve digits, or a landline
        // with a dash fail.
        assertTrue(StringUtil.isMobile("13800138000"));
        assertTrue(StringUtil.isMobile("19912345678"));
        assertFalse(StringUtil.isMobile("12800138000"));
        assertFalse(StringUtil.isMobile("1380013800"));
        assertFalse(StringUtil.isMobile("138001380001"));
        assertFalse(StringUtil.isMobile("0571-8888666"));
    }

    @Test
    public void configIsFirstUntilSavedAndIsKeptAcrossStarts() {
        // Each Robolectric test gets a fresh application, so nothing is saved yet: isFirst starts
        // true and there is no area.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ConfigUtil.loadConfig(app).isFirst);
        assertEquals(null, ConfigUtil.loadArea(app));

        ConfigEntity entity = ConfigUtil.loadConfig(app);
        entity.isFirst = false;
        entity.isLogin = true;
        entity.ukey = "u1";
        entity.unreadNumber = 3;
        ConfigUtil.saveConfig(app, entity);
        ConfigUtil.saveArea(app, "[{\"area_id\":\"1\"}]");

        // A fresh load reads back every field that was set, and the area is kept apart from the
        // config.
        ConfigEntity loaded = ConfigUtil.loadConfig(app);
        assertFalse(loaded.isFirst);
        assertTrue(loaded.isLogin);
        assertEquals("u1", loaded.ukey);
        assertEquals(3, loaded.unreadNumber);
        assertEquals("[{\"area_id\":\"1\"}]", ConfigUtil.loadArea(app));
    }
}
