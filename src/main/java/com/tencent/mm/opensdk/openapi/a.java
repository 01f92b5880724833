/*
 * Runnable that reads "_build_info_sdk_int_" through an MMSharedPreferences built on b's a_4,
 * hands the value to b.d, then releases the latch.
 */
package com.tencent.mm.opensdk.openapi;

import java.util.concurrent.CountDownLatch;

import sdklog.Log;

public class a implements Runnable
{
    public final b b_4;
    public final CountDownLatch a_4;

    public a(b impl, CountDownLatch latch)
    {
        this.b_4 = impl;
        this.a_4 = latch;
    }

    @Override
    public void run()
    {
        try
        {
            MMSharedPreferences prefs = new MMSharedPreferences(b_4.a_4);
            b.d(b_4, prefs.getInt("_build_info_sdk_int_", 0));
        }
        catch (Exception e)
        {
            Log.d("MicroMsg.SDK.WXApiImplV10", e.getMessage());
        }
        // Placed outside the try, so a waiting thread is released even when the read fails.
        a_4.countDown();
    }
}
