/*
 * Robolectric tests that feed event JSON to XAMain.upload and compare the lines logged under the
 * tags EvsaNor and TouTiaoSDK. The expected lines pin how each stat manager renames event types
 * and fields, maps codes to names, adds its app id, channel and user, fills defaults for missing
 * fields, and drops events it cannot use.
 */
package com.thyly.tt.cn;

import static com.thyly.tt.cn.StartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prireza.main.XAMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * setup creates, starts and resumes MainActivity, which runs XAMain.init with the shipped
     * config; clearing ShadowLog afterwards leaves only the lines caused by each test's own
     * uploads.
     */
    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLog.clear();
    }

    @Test
    public void evsaNorEvents() {
        // The expected line has userType 1 as REGISTERED and userSex 0 as MALE, so the manager
        // turns these codes into names.
        XAMain.upload("{\"eventType\":\"setUser\",\"userId\":\"u1\",\"userType\":1,\"userSex\":0,\"userAge\":20,\"userName\":\"Ann\"}");
        XAMain.upload("{\"eventType\":\"setLevel\",\"level\":7}");
        XAMain.upload("{\"eventType\":\"setServer\",\"server\":\"s1\"}");
        XAMain.upload("{\"eventType\":\"onChargeRequest\",\"orderId\":\"o1\",\"product\":\"gems\",\"amount\":600,"
                + "\"currencyType\":\"CNY\",\"virtualCurrencyAmount\":60,\"payment\":\"alipay\"}");
        XAMain.upload("{\"eventType\":\"onChargeFail\",\"orderId\":\"o1\",\"reason\":\"cancelled\"}");

        // Each EvsaNor line starts with the config's app id and keeps the event's other fields in
        // input order, without eventType.
        assertEquals(List.of(
                "setUser {\"appId\":\"evsanor-app-1\",\"userId\":\"u1\",\"userType\":\"REGISTERED\",\"userSex\":\"MALE\",\"userAge\":20,\"userName\":\"Ann\"}",
                "setLevel {\"appId\":\"evsanor-app-1\",\"level\":7}",
                "setServer {\"appId\":\"evsanor-app-1\",\"server\":\"s1\"}",
                "onChargeRequest {\"appId\":\"evsanor-app-1\",\"orderId\":\"o1\",\"product\":\"gems\",\"amount\":600,"
                        + "\"currencyType\":\"CNY\",\"virtualCurrencyAmount\":60,\"payment\":\"alipay\"}",
                "onChargeFail {\"appId\":\"evsanor-app-1\",\"orderId\":\"o1\",\"reason\":\"cancelled\"}"), logs("EvsaNor"));
    }

    @Test
    public void evsaNorChargeEventsOnlyWhenTapDBUWDIsOne() {
        // Running init again with TapDBUWD 0 replaces the shipped config, so the charge event
        // below logs nothing while setLevel still logs.
        XAMain.init(XAMain.activity, "{\"EvsaNorAppId\":\"evsanor-app-1\",\"TapDBUWD\":0}");
        XAMain.upload("{\"eventType\":\"onChargeSuccess\",\"orderId\":\"o2\"}");
        XAMain.upload("{\"eventType\":\"setLevel\",\"level\":8}");

        assertEquals(List.of("setLevel {\"appId\":\"evsanor-app-1\",\"level\":8}"), logs("EvsaNor"));
    }

    @Test
    public void touTiaoEvents() {
        // Sets the user id that every later TouTiao line carries, which is why all expected lines
        // share one prefix.
        XAMain.upload("{\"eventType\":\"setUserUniqueID\",\"uuid\":\"u1\"}");
        XAMain.upload("{\"eventType\":\"complete_registration\",\"method\":\"phone\",\"is_success\":true}");
        XAMain.upload("{\"eventType\":\"login\",\"method\":\"phone\",\"is_success\":false}");
        // TouTiao uses its own names: setLevel becomes update_level, and create_role's roleId
        // becomes role_id.
        XAMain.upload("{\"eventType\":\"setLevel\",\"level\":7}");
        XAMain.upload("{\"eventType\":\"create_role\",\"roleId\":\"r1\"}");
        // This becomes charge_request with is_success true even though the event has no is_success
        // field; isVirtualCurrency and virtualCurrency turn into snake case, and currencyType
        // turns into currency.
        XAMain.upload("{\"eventType\":\"onChargeRequest\",\"content_type\":\"gem\",\"content_name\":\"60 gems\",\"content_id\":\"g60\","
                + "\"content_num\":1,\"isVirtualCurrency\":true,\"virtualCurrency\":\"gem\",\"currencyType\":\"CNY\",\"amount\":6}");
        XAMain.upload("{\"eventType\":\"onChargeSuccess\",\"content_type\":\"gem\",\"content_name\":\"60 gems\",\"content_id\":\"g60\","
                + "\"content_num\":1,\"payment\":\"alipay\",\"currencyType\":\"CNY\",\"amount\":6}");
        // Each paramNK is paired with paramNV: param2K has no value, so tab is left out, and
        // eventName becomes the line's event name.
        XAMain.upload("{\"eventType\":\"customEvent\",\"eventName\":\"open_shop\",\"param1K\":\"from\",\"param1V\":\"menu\","
                + "\"param2K\":\"tab\",\"param3K\":\"page\",\"param3V\":\"2\"}");

        // The app id appears as the string "180001", although StartTest reads it back from
        // getAppid as the int 180001.
        String user = "{\"appId\":\"180001\",\"channel\":\"android\",\"userId\":\"u1\"";
        assertEquals(List.of(
                "user_unique_id " + user + "}",
                "complete_registration " + user + ",\"method\":\"phone\",\"is_success\":true}",
                "login " + user + ",\"method\":\"phone\",\"is_success\":false}",
                "update_level " + user + ",\"level\":7}",
                "create_role " + user + ",\"role_id\":\"r1\"}",
                "charge_request " + user + ",\"content_type\":\"gem\",\"content_name\":\"60 gems\",\"content_id\":\"g60\","
                        + "\"content_num\":1,\"is_virtual_currency\":true,\"virtual_currency\":\"gem\",\"currency\":\"CNY\","
                        + "\"is_success\":true,\"amount\":6}",
                "purchase " + user + ",\"content_type\":\"gem\",\"content_name\":\"60 gems\",\"content_id\":\"g60\","
                        + "\"content_num\":1,\"payment\":\"alipay\",\"currency\":\"CNY\",\"is_success\":true,\"amount\":6}",
                "open_shop " + user + ",\"from\":\"menu\",\"page\":\"2\"}"), logs("TouTiaoSDK"));
    }

    /**
     * Missing text fields fall back to be_null, except currency, which falls back to b_null;
     * missing numbers and flags fall back to 0 or false. onChargeFail gives the purchase-shaped
     * line, with payment and with is_success false.
     */
    @Test
    public void touTiaoChargeEventsTakeDefaults() {
        XAMain.upload("{\"eventType\":\"onChargeRequest\",\"amount\":6}");
        XAMain.upload("{\"eventType\":\"onChargeFail\"}");

        List<String> lines = logs("TouTiaoSDK");
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith(",\"content_type\":\"be_null\",\"content_name\":\"be_null\",\"content_id\":\"be_null\","
                + "\"content_num\":0,\"is_virtual_currency\":false,\"virtual_currency\":\"be_null\",\"currency\":\"b_null\","
                + "\"is_success\":true,\"amount\":6}"));
        assertTrue(lines.get(1).endsWith(",\"content_type\":\"be_null\",\"content_name\":\"be_null\",\"content_id\":\"be_null\","
                + "\"content_num\":0,\"payment\":\"be_null\",\"currency\":\"b_null\",\"is_success\":false,\"amount\":0}"));
    }

    @Test
    public void eventWithoutTypeIsDropped() {
        // Without eventType, neither manager logs anything.
        XAMain.upload("{\"level\":7}");
        // A customEvent without eventName is also dropped, even though it carries a parameter
        // pair.
        XAMain.upload("{\"eventType\":\"customEvent\",\"param1K\":\"from\",\"param1V\":\"menu\"}");

        // Empty lists also show that neither manager logged an error line under its own tag.
        assertEquals(List.of(), logs("EvsaNor"));
        assertEquals(List.of(), logs("TouTiaoSDK"));
    }
}
