/*
 * Plays a one-shot vibration, getting the vibrator on first use and reusing it afterward.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

public class VibratorUtils {

    private Vibrator vibrator;

    private Vibrator createVibrator(Context context){
        Vibrator vibrator;
        // From API 31 the default vibrator comes from VibratorManager via the application context;
        // older versions use VIBRATOR_SERVICE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager=(VibratorManager)context.getApplicationContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            vibrator=vibratorManager.getDefaultVibrator();
        }else{
            vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    public void createOneShot(long milliseconds, int amplitude,Context context){
        if (vibrator==null){
            vibrator=createVibrator(context);
        }else{
            // A reused vibrator is cancelled first so a new call replaces a running vibration.
            vibrator.cancel();//每次进来先取消上一次的震动
        }
        // Devices without vibration hardware are skipped silently.
        if (vibrator.hasVibrator()) {//当前设备如果有震动功能
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
        }
    }
}
