/*
 * Robolectric tests of IMEI.getIMEI and OAIDUtil against a shadowed TelephonyManager and the
 * Settings.Secure "oaid" string that the MdidSdkHelper stub reads. They pin the expected results:
 * the IMEI when READ_PHONE_STATE is granted, null without the permission, the MEID when the IMEI
 * is empty or 257 characters long, and null when neither identifier is usable; for the OAID, the
 * device's value when it has one, and null when it has none or one of all zeros.
 */
package com.evsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evsanor.util.deprecated.IMEI;
import com.evsanor.utils.OAIDUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets both identifiers on the shadow TelephonyManager of the shared application; each call
     * overwrites the previous one, so a single test can try several devices in turn.
     */
    void phone(String imei, String meid) {
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setImei(imei);
        phone.setMeid(meid);
    }

    @Test
    public void imeiIsTheDevicesImei() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        phone("861234567890123", "A1000012345678");
        assertEquals("861234567890123", IMEI.getIMEI(app));
    }

    @Test
    public void imeiIsNullWithoutPermissionElseFallsBackToMeid() {
        phone("861234567890123", "A1000012345678");
        assertNull(IMEI.getIMEI(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        phone("", "A1000012345678");
        assertEquals("A1000012345678", IMEI.getIMEI(app));
        phone("8".repeat(257), "A1000012345678");
        assertEquals("A1000012345678", IMEI.getIMEI(app));
        // With no IMEI and an empty MEID, nothing usable is left.
        phone(null, "");
        assertNull(IMEI.getIMEI(app));
    }

    @Test
    public void oaidIsTheDevicesOaid() throws InterruptedException {
        // The stub MdidSdkHelper takes a device's OAID from this Settings.Secure string, so the
        // value is written before preInit.
        Settings.Secure.putString(app.getContentResolver(), "oaid", "3f2504e0-4f89-11d3-9a0c-0305e82c3301");
        OAIDUtil.preInit(app);
        assertEquals("3f2504e0-4f89-11d3-9a0c-0305e82c3301", OAIDUtil.get(app));
    }

    @Test
    public void oaidIsNullWhenUnsupportedOrAllZero() throws InterruptedException {
        // No "oaid" setting exists yet, so the stub reports the device as unsupported.
        OAIDUtil.preInit(app);
        assertNull(OAIDUtil.get(app));
        // Written after preInit, this value must also give null; the test passes whether get reads
        // the OAID again or keeps its first answer.
        Settings.Secure.putString(app.getContentResolver(), "oaid", "00000000-0000-0000-0000-000000000000");
        assertNull(OAIDUtil.get(app));
    }
}
