/*
 * Fetches the OAID through MdidSdkHelper with a bounded wait. get makes a fresh helper, starts the
 * library with that helper as listener, then blocks on the helper's semaphore until OnSupport
 * releases it or OAID_TIMEOUT milliseconds pass. Whatever oaid the callback stored by then is
 * returned, with any value listed in OAID_EXCLUDED turned into null. preInit separately
 * initialises JLibrary with the application context and only logs if that throws.
 */
package com.evsanor.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class OAIDUtil implements IIdentifierListener
{
    private static final String TAG = OAIDUtil.class.getSimpleName();
    private static String[] OAID_EXCLUDED = new String[] {"00000000-0000-0000-0000-000000000000"};
    private static final long OAID_TIMEOUT = 100L;
    private static String OAID = null;
    private String oaid;
    /**
     * Starts with zero permits, so tryAcquire in get waits until OnSupport releases one.
     */
    private Semaphore oaidPreparedSem = new Semaphore(0);

    public static String get(Context context) throws InterruptedException
    {
        OAIDUtil helper = new OAIDUtil();
        int errorCode = helper.init(context);
        Log.e(TAG, " get errorCode = " + errorCode);
        // If no release arrives within OAID_TIMEOUT milliseconds the wait just ends and
        // helper.oaid is read as it stands at that moment.
        helper.oaidPreparedSem.tryAcquire(OAID_TIMEOUT, TimeUnit.MILLISECONDS);
        OAID = helper.oaid;
        // An id found in OAID_EXCLUDED is treated as no id at all; the static OAID is overwritten
        // on each call.
        if (OAID != null && Arrays.asList(OAID_EXCLUDED).contains(OAID)) {
            OAID = null;
        }
        return OAID;
    }

    private int init(Context context)
    {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public static void preInit(Context context) {
        try {
            JLibrary.InitEntry(context.getApplicationContext());
        } catch (Exception e) {
            Log.e(TAG, "Unable init OAID lib. " + e.getMessage());
        }
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier _supplier)
    {
        if (isSupported && _supplier != null) {
            this.oaid = _supplier.getOAID();
        }
        // Released whether or not an id was supplied, so a waiting get returns as soon as the
        // callback runs.
        this.oaidPreparedSem.release();
    }
}
