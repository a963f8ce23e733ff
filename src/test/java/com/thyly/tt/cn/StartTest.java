/*
 * Checks start-up end to end: building MainActivity through setup, pause and stop must start both
 * stat managers with the shipped config and forward the later callbacks to them. logs, which the
 * other tests share, returns the message text of each Logcat line under one tag, in order.
 */
package com.thyly.tt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prireza.sdks.evsanor.EvsaNorManager;
import com.prireza.sdks.toutiao.TouTiaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void mainActivityStartsEveryManagerWithTheShippedConfig() {
        // setup runs create, start and resume; pause and stop then reach the managers through
        // XAMain.forward.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();

        assertTrue(TouTiaoManager.sharedManager().inited());
        assertEquals(180001, TouTiaoManager.sharedManager().getAppid());
        assertTrue(EvsaNorManager.sharedManager().inited());
        assertEquals("evsanor-app-1", EvsaNorManager.sharedManager().getAppid());
        // EvsaNor logs init, onResume and onStop but nothing for pause, while TouTiao logs start,
        // resume and pause but nothing for stop.
        assertEquals(List.of(
                "init {\"appId\":\"evsanor-app-1\",\"channel\":\"android\",\"version\":\"1.0\"}",
                "onResume {\"appId\":\"evsanor-app-1\",\"activity\":\"MainActivity\"}",
                "onStop {\"appId\":\"evsanor-app-1\",\"activity\":\"MainActivity\"}"), logs("EvsaNor"));
        List<String> appLog = logs("TouTiaoSDK");
        assertEquals(3, appLog.size());
        // The app id appears as a string here, while getAppid gave the int.
        assertTrue(appLog.get(0).startsWith("start {\"appId\":\"180001\",\"channel\":\"android\""));
        assertTrue(appLog.get(1).startsWith("resume "));
        assertTrue(appLog.get(2).startsWith("pause "));
    }
}
