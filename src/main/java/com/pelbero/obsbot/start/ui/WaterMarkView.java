/*
 * Shows or removes a date-and-time label over the camera preview, depending on the camera's
 * watermark flag. handleWaterMark reads that flag from CameraStatusManager and calls either
 * showWaterMark or hideWaterMark. The label TextView is built once, kept in waterMarkTv, and then
 * added to or removed from the binding's viewRoot. Each show call sets new text from the camera's
 * pushed system time: a localized month name, day, year, 12-hour clock and AM or PM.
 */
package com.pelbero.obsbot.start.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.entity.camera.SystemTime;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import java.util.Objects;

import app.util2.DateUtils2;
import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

public class WaterMarkView {
    /**
     * Stays null until the first show builds it and is reused after that, so a hide before any
     * show does nothing.
     */
    private TextView waterMarkTv;
    private static final String TAG = "WaterMarkView";
    private final ActivityCameraMainBinding activityCameraMainBinding;

    public WaterMarkView(ActivityCameraMainBinding activityCameraMainBinding) {
        this.activityCameraMainBinding = activityCameraMainBinding;
    }

    /**
     * Removes the label only when it exists and is attached, so calling hide several times in a
     * row is harmless.
     */
    private void hideWaterMark() {
        View waterMarkTv = this.waterMarkTv;
        if (waterMarkTv != null && waterMarkTv.getParent() != null) {
            activityCameraMainBinding.viewRoot.removeView(this.waterMarkTv);
        }
    }


    private String queryStrById(Context context, @StringRes int id) {
        return context.getResources().getString(id);
    }

    private void showWaterMark() {
        // The styling, padding and constraints below are set only when the label is first built
        // and are not reapplied on later calls.
        if (waterMarkTv == null) {
            Context context = activityCameraMainBinding.getRoot().getContext();
            waterMarkTv = new TextView(context);
            waterMarkTv.setTextColor(context.getColor(R.color.white));
            waterMarkTv.setTextSize(13);
            waterMarkTv.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.water_mark_bg);
            int hPxDimen = DensityUtils.getDimenPx(context, com.pelbero.obsbot.res.R.dimen.size_6);
            int vPxDimen = DensityUtils.getDimenPx(context, com.pelbero.obsbot.res.R.dimen.size_3);
            waterMarkTv.setPadding(hPxDimen, vPxDimen, hPxDimen, vPxDimen);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(

                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT

            );
            // Centers the label horizontally on preview_view and pins its bottom to the preview's
            // bottom, raised by the size_67 margin.
            layoutParams.startToStart = com.pelbero.obsbot.start2.R.id.preview_view;
            layoutParams.endToEnd = com.pelbero.obsbot.start2.R.id.preview_view;
            layoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.preview_view;
            layoutParams.bottomMargin = DensityUtils.getDimenPx(context, com.pelbero.obsbot.res.R.dimen.size_67);

            waterMarkTv.setLayoutParams(layoutParams);
            TypefaceUtils.applyRegularFont(context, waterMarkTv);
        }
        if (waterMarkTv.getParent() == null) {
            // Adding only when the label has no parent avoids the exception Android throws for a
            // view that already has one. Index 1 places it at that position in viewRoot's child
            // order, which also decides drawing order.
            activityCameraMainBinding.viewRoot.addView(waterMarkTv, 1);
        }

        // Any failure while reading or parsing the time is logged, and the label keeps its
        // previous text, which is empty on the first show.
        try {

            SystemTime systemTime = CameraStatusManager.obtain().getSystemPushStatus().getSystemTime();
            int second = systemTime.getSecond();
            int timezone = systemTime.getTimeZone();
            // Adds the zone's hours to the epoch seconds, then converts to milliseconds. For
            // example, second 1000 and timezone 2 give (1000 + 7200) * 1000 = 8,200,000.
            long timeMillis = ((long) second + (timezone * 3600L)) * 1000L;
            String hour24Text = DateUtils2.formatMillisWithOffset(timeMillis, "HH", timezone);
            // Every field is separated by "-", including before the hh:mm:ss part, so splitting on
            // "-" gives four parts. The colons stay inside the fourth part.
            String timedd = DateUtils2.formatMillisWithOffset(timeMillis, "MM-dd-yyyy-hh:mm:ss", timezone);


            // parts: month, day, year, 12-hour time
            String[] split = Objects.requireNonNull(timedd).split("-");

            int monthNumber = Integer.parseInt(split[0]);

            Context context = waterMarkTv.getContext();
            // December is the default, so 12 and any value outside 1 to 11 are shown as December.
            String month = queryStrById(context, com.pelbero.obsbot.start2.R.string.December);
            if (monthNumber == 1) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.January);

            } else if (monthNumber == 2) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.February);

            } else if (monthNumber == 3) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.March);

            } else if (monthNumber == 4) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.April);

            } else if (monthNumber == 5) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.May);
            } else if (monthNumber == 6) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.June);
            } else if (monthNumber == 7) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.Jul);
            } else if (monthNumber == 8) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.August);

            } else if (monthNumber == 9) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.September);
            } else if (monthNumber == 10) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.October);
            } else if (monthNumber == 11) {
                month = queryStrById(context, com.pelbero.obsbot.start2.R.string.November);
            }

            // AM or PM comes from the separate "HH" text because the displayed time uses 12-hour
            // "hh". Hours 12 to 23 give PM.
            int hour24 = Integer.parseInt(hour24Text);
            String apm = queryStrById(context, com.pelbero.obsbot.start2.R.string.AM);
            if (hour24 >= 12) {
                apm = queryStrById(context, com.pelbero.obsbot.start2.R.string.PM);
            }
            // The result is the month name, a space, the day, a comma, the year, the 12-hour time
            // and the AM or PM marker.
            timedd = month + " " + split[1] + ", " + split[2] + " " + split[3] + " " + apm;

            waterMarkTv.setText(timedd);
        } catch (Exception e) {
            Logger.d("WaterMarkView show water error =" + e);
        }


    }


    /**
     * Touches views, so it belongs on the UI thread. It needs calling again whenever the flag or
     * the time should refresh.
     */
    public void handleWaterMark() {


        if (CameraStatusManager.obtain().isWatermarkState()) {
            showWaterMark();
        } else {
            hideWaterMark();
        }


    }
}
