/*
 * Lazily decodes three battery bitmaps and caches them for every later draw. Each getter uses
 * double-checked locking on the class object, so a bitmap is decoded at most once per instance.
 * The context is used only for that first decode and is ignored afterwards.
 */
package com.pelbero.obsbot.start.viewMode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.start2.R;

/**
 * <Pre>
 *     对于电量位图的作用
 *     这些图片在电量那里频繁重复渲染，考虑这个是一个公共图片资源
 * </Pre>
 */
public class BatteryViewModel extends ViewModel {

    /**
     * volatile is needed so that the unlocked null check in each getter sees a fully published
     * reference.
     */
    private volatile Bitmap batteryBody;
    private volatile Bitmap protectIcon;
    private volatile Bitmap chargeIcon;


    /**
     * 获取充电框图片
     *
     * @param context 上下文
     * @return 缓存图片
     */
    public Bitmap getBatteryBodyBitmap(Context context) {
        if (batteryBody == null) {
            // The lock is the class, not the instance, so first decodes in all three getters,
            // across every instance, wait on one another.
            synchronized (BatteryViewModel.class) {
                if (batteryBody == null) {
                    // BitmapFactory.decodeResource returns null when it cannot decode. The field
                    // then stays null and the next call tries again.
                    batteryBody = BitmapFactory.decodeResource(context.getResources(), R.mipmap.battery_body);
                }
            }
        }
        return batteryBody;
    }


    /**
     * 获取充电中图片
     */
    public Bitmap getChargeIcon(Context context) {
        if (chargeIcon == null) {
            synchronized (BatteryViewModel.class) {
                if (chargeIcon == null) {
                    chargeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.battery_charging);
                }
            }
        }
        return chargeIcon;
    }


    /**
     * 获取受保护图片
     */
    public Bitmap getProtectIcon(Context context) {
        if (protectIcon == null) {
            synchronized (BatteryViewModel.class) {
                if (protectIcon == null) {
                    protectIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.battery_protect);

                }
            }
        }
        return protectIcon;
    }


}
