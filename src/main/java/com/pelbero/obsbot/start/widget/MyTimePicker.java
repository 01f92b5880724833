/*
 * Gives the library's wheel time picker the same look as MyDatePicker, with the same background,
 * 16sp button and title text, and a seven-row flat wheel with a thin indicator line.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.pelbero.obsbot.start2.R;

/**
 * Wheel time picker with the same styling as MyDatePicker. It also swaps the dialog style for 0 while
 * open and restores it on dismiss.
 */
public class MyTimePicker extends TimePicker {

    /**
     * Stores the style found in onInit for onDismiss to write back; until onInit runs it holds no
     * saved value.
     */
    private int lastDialogStyle;

    public MyTimePicker(@NonNull Activity activity) {
        super(activity);
    }

    public MyTimePicker(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    public void initData() {
        super.initData();
        setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.youtube_data_time_picker));
        topLineView.setVisibility(View.INVISIBLE);
        cancelView.setText(com.pelbero.obsbot.res.R.string.common_cancel);
        cancelView.setTextSize(16);
        cancelView.setTextColor(ContextCompat.getColor(getContext(), com.pelbero.obsbot.start.R.color.white));
        okView.setTextColor(ContextCompat.getColor(getContext(), com.pelbero.obsbot.res.R.color.download_list_normal));
        okView.setText(com.pelbero.obsbot.res.R.string.common_confirm);
        okView.setTextSize(16);
        titleView.setTextColor(ContextCompat.getColor(getContext(), com.pelbero.obsbot.res.R.color.white60));
        titleView.setTextSize(16);

        wheelLayout.setAtmosphericEnabled(true);
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setCyclicEnabled(false);
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(0xffdddddd);
        // One dp in pixels, truncated to an int, sets the indicator thickness; on a density of 3.0
        // that is 3 pixels.
        wheelLayout.setIndicatorSize((int) (contentView.getResources().getDisplayMetrics().density * 1f));
        wheelLayout.setTextColor(ContextCompat.getColor(getContext(), com.pelbero.obsbot.res.R.color.white60));
        wheelLayout.setSelectedTextColor(ContextCompat.getColor(getContext(), com.pelbero.obsbot.start.R.color.white));
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setCurvedEnabled(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The style lives in static DialogConfig state shared across dialogs, so writing the saved
        // value back after super stops style 0 leaking into dialogs opened later.
        DialogConfig.setDialogStyle(lastDialogStyle);
    }

    @Override
    public void onInit(@Nullable Bundle hiddenState) {
        super.onInit(hiddenState);
        // Reading before writing matters: done the other way round, the saved value would be 0 and
        // the old style would never return.
        lastDialogStyle = DialogConfig.getDialogStyle();
        DialogConfig.setDialogStyle(0);
    }
}
