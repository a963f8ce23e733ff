/*
 * Robolectric tests of XAMain.work for channel 102 (Alipay), 103 (WeChat Pay) and 0 (no channel),
 * and of a WeChat pay result arriving at WXPayEntryActivity. Each order is passed as the
 * workVerify string inside the params. Because the Alipay stub answers every order unpaid and
 * WeChat is not installed, the tests check the calls that were made (log lines, toasts and the
 * handled intent) rather than any payment.
 */
package com.thyly.tt.cn;

import static com.thyly.tt.cn.StartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Bundle;

import com.prireza.main.XAMain;
import com.prireza.sdks.alipay.AliWorkManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.thyly.tt.cn.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The order JSON that the WeChat channel reads. The error test renames its sign key to show
     * that sign is required.
     */
    static final String ORDER = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n1\","
            + "\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}";

    /**
     * Wraps an order as {"workVerify": order}; JSONObject escapes it, so ORDER travels as a string
     * rather than as a nested object.
     */
    static String verify(String order) {
        return new JSONObject(Map.of("workVerify", order)).toString();
    }

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLog.clear();
    }

    @Test
    public void alipayPaysTheOrderOnItsOwnThread() throws InterruptedException {
        // Alipay pays on another thread, so the loop polls the msp tag every 10 ms for at most 500
        // tries, about 5 seconds.
        XAMain.work(102, verify("out_trade_no=1"));

        for (int i = 0; i < 500 && logs("msp").isEmpty(); i++) Thread.sleep(10);
        assertEquals(1, logs("msp").size());
        // 6001 is what the stub PayTask answers for every order.
        assertTrue(logs("msp").get(0).contains("resultStatus=6001"));
        // The stub logs the calling activity's simple name, which shows that payV2 was called with
        // MainActivity.
        assertEquals(List.of("order from MainActivity not paid: out_trade_no=1"), logs("PayTask"));

        // No activity handles alipays links yet; registering a component with a VIEW and DEFAULT
        // filter for that scheme makes the check true.
        assertFalse(AliWorkManager.sharedManager().checkAliPayInstalled(XAMain.activity));
        IntentFilter alipays = new IntentFilter(Intent.ACTION_VIEW);
        alipays.addCategory(Intent.CATEGORY_DEFAULT);
        alipays.addDataScheme("alipays");
        ComponentName wallet = new ComponentName("com.eg.wallet", "com.eg.wallet.Pay");
        shadowOf(XAMain.activity.getPackageManager()).addActivityIfNotPresent(wallet);
        shadowOf(XAMain.activity.getPackageManager()).addIntentFilterForActivity(wallet, alipays);
        assertTrue(AliWorkManager.sharedManager().checkAliPayInstalled(XAMain.activity));
    }

    @Test
    public void weChatPaySendsTheOrderToWeChat() {
        XAMain.work(103, verify(ORDER));

        // WeChat is not installed under Robolectric, so the channel shows its not-installed toast,
        // but it still logs the order and makes the SDK calls checked below.
        assertEquals("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", ShadowToast.getTextOfLatestToast());
        // The tag here includes the trailing colon.
        assertEquals(List.of(ORDER), logs("get server pay params:"));
        // WeChat is not here: the SDK refuses both calls, which shows that both were made.
        assertTrue(logs("MicroMsg.SDK.WXApiImplV10").containsAll(List.of(
                "register app failed for wechat app signature check failed",
                "sendReq failed for wechat app signature check failed")));
    }

    @Test
    public void weChatPayResultReachesWxWorkManager() {
        // Builds the pay result the way WeChat delivers it: errCode -2 in a PayResp bundle, sent
        // by MMessageActV2.send to WXPayEntryActivity in this app's package.
        PayResp resp = new PayResp();
        resp.errCode = -2;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.thyly.tt.cn";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(XAMain.activity, args);
        // Robolectric records the started intent instead of launching anything, so the test takes
        // the intent and starts the entry activity itself.
        Intent intent = shadowOf(XAMain.activity.getApplication()).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get();

        // create runs onCreate, which hands the intent to WxWorkManager and then finishes the
        // activity.
        assertTrue(logs("WxWorkManager").contains("onPayFinish, errCode = -2"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void noChannelOnlyLogs() {
        // Channel 0 is NoneManager: both of its steps log in order, and no toast is shown.
        XAMain.work(0, verify("o1"));

        assertEquals(List.of("NoneManager workParams: {\"workVerify\":\"o1\"}", "NoneManager work"), logs("NoneManager"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void paymentErrorsToastAndPayNothing() {
        // An empty workVerify gives the server request error toast on both channels. A retcode
        // error shows retmsg after a fixed prefix, and a missing sign shows the JSON exception
        // message after another prefix.
        XAMain.work(102, verify(""));
        assertEquals("服务器请求错误", ShadowToast.getTextOfLatestToast());
        XAMain.work(103, verify("{\"retcode\":-1,\"retmsg\":\"bad order\"}"));
        assertEquals("返回错误bad order", ShadowToast.getTextOfLatestToast());
        XAMain.work(103, verify(ORDER.replace("\"sign\"", "\"signature\"")));
        assertEquals("异常：No value for sign", ShadowToast.getTextOfLatestToast());
        XAMain.work(103, verify(""));
        assertEquals("服务器请求错误", ShadowToast.getTextOfLatestToast());

        int shown = ShadowToast.shownToastCount();
        // Without a workVerify key, neither channel shows a toast or reaches PayTask, unlike the
        // empty workVerify above.
        XAMain.work(103, "{}");
        XAMain.work(102, "{}");
        assertEquals(shown, ShadowToast.shownToastCount());
        assertTrue(logs("msp").isEmpty());
    }
}
