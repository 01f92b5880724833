/*
 * Shows a bottom-anchored dialog where the user picks a date and a time on two wheel views, one
 * visible at a time, and hands the chosen moment to a listener as an epoch-millisecond string when
 * the fragment is destroyed. The caller sets the listener and an optional start time before
 * showing. onCreateView seeds the headers, wheels and the shared year, month, day, hour and minute
 * fields from that start time, then wires the headers and wheels. Each wheel selection updates
 * those fields and reruns formatTime, which rebuilds currentTime. When the device is Chinese or
 * Japanese, fields appear year first; otherwise month first.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.youtube;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import logging.Logger;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start2.databinding.FragmentDataPickerBinding;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.util2.AppConfig2;
import app.util2.DateUtils2;
import app.util2.DensityUtils;
import app.util2.DeviceInfo;
import app.util2.NullUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class YoutubeDataTimeFragment extends DialogFragment {
    private FragmentDataPickerBinding fragmentDataPickerBinding;
    private static final String TAG = "YoutubeDataTimeFragment";

    /**
     * Values for currentHandleType: TYPE_DATE shows the date wheel and underlines the date header,
     * TYPE_TIME does the same for the time wheel and header.
     */
    public static final int TYPE_DATE = 0;
    public static final int TYPE_TIME = 1;
    /**
     * Shared picked fields, first filled by syncDateTime and then by the wheel listeners;
     * formatTime reads all five together, so a change to any one changes the reported instant.
     */
    private int year, month, day, hour, minute;
    /**
     * Epoch milliseconds as a decimal string, null until formatTime parses successfully; this is
     * the value passed to the listener.
     */
    private String currentTime;
    /**
     * Epoch milliseconds as a decimal string; null or empty makes syncDateTime use the current
     * time instead.
     */
    private String startTime;
    /**
     * Starts as TYPE_DATE, so the date wheel shows first; only the header click listeners change
     * it.
     */
    public int currentHandleType = TYPE_DATE;
    private YoutubeDataTimeFragment.DismissListener mDismissListener;

    public interface DismissListener {
        void onDismiss(String currentTime);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored picker has lost its listener and start time, so it closes at once.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, com.pelbero.obsbot.start2.R.style.data_time_dialog_fragment);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentDataPickerBinding = FragmentDataPickerBinding.bind(LayoutInflater.from(getContext()).inflate(com.pelbero.obsbot.start2.R.layout.fragment_data_picker, container, false));// 获取Dialogue布局
        changeFonts();
        // syncDateTime reads startTime here, so setStartTime has an effect only if called before
        // the view is created.
        syncDateTime();
        syncSelectDrawableBottom();
        // Listeners are attached after the wheels get their range and default values in
        // syncDateTime.
        initListener();
        return fragmentDataPickerBinding.getRoot();
    }

    private void changeFonts() {
        TypefaceUtils.applyRegularFont(fragmentDataPickerBinding.getRoot().getContext(), fragmentDataPickerBinding.dataTimeTv, fragmentDataPickerBinding.hourMinuteTv);
    }

    /**
     * Builds currentTime from the picked fields. Parsing in UTC and then subtracting the device
     * offset yields the instant of that wall-clock time in the device zone. For example, with a
     * UTC+8 offset, picking 10:00 parses as 10:00 UTC, and minus 8 h gives 02:00 UTC, which is
     * 10:00 local. The offset is taken at the picked date, not at the current moment.
     */
    private long formatTime() {
        // The default date instance is used only as a SimpleDateFormat holder; its pattern is
        // replaced on the next lines.
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance();
        if (DeviceInfo.isChineseOrJapanese(requireContext())) {
            format.applyPattern(AppConfig2.YOUTUBE_TIME);
        } else {
            format.applyPattern(AppConfig2.YOUTUBE_TIME_EN);
        }
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long time;
            if (DeviceInfo.isChineseOrJapanese(requireContext())) {
                // Fields are joined unpadded in the same order syncDateTime splits them, e.g.
                // month 3, day 5, hour 9, minute 7 give "...-3-5-9:7" after the year; the other
                // branch puts the year third.
                time = format.parse(year + "-" + month + "-" + day + "-" + hour + ":" + minute).getTime();
            } else {
                time = format.parse(month + "-" + day + "-" + year + "-" + hour + ":" + minute).getTime();
            }
            // Subtracting the raw offset first turns the UTC reading into an estimate of the local
            // instant, so the zone offset, daylight saving included, is looked up near the picked
            // moment.
            time -= TimeZone.getDefault().getOffset(time - TimeZone.getDefault().getRawOffset());
            currentTime = time + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void initListener() {
        // Header taps only switch which wheel is visible and move the indicator; no picked value
        // changes.
        fragmentDataPickerBinding.dataTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentHandleType = TYPE_DATE;
                syncSelectDrawableBottom();
            }
        });
        fragmentDataPickerBinding.hourMinuteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentHandleType = TYPE_TIME;
                syncSelectDrawableBottom();
            }
        });
        fragmentDataPickerBinding.dataWheelView.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year_p, int month_p, int day_p) {
                year = year_p;
                month = month_p;
                day = day_p;
                Logger.d(TAG + "year" + year + "month" + month + "day" + day);
                // Month and day are zero-padded for the label only, e.g. 3 becomes "03";
                // formatTime uses the raw ints.
                String monthS = "";
                if (month < 10) {
                    monthS = 0 + "" + month;
                } else {
                    monthS = month + "";
                }
                String dayS = "";
                if (day < 10) {
                    dayS = 0 + "" + day;
                } else {
                    dayS = day + "";
                }

                // Arguments go to the shared date string resource in locale order, matching the
                // order syncDateTime takes from its split.
                if (DeviceInfo.isChineseOrJapanese(requireContext())) {
                    String date = String.format(Locale.getDefault(), getString(R.string.live_youtube_date_picker), year + "", monthS + "", dayS + "");
                    fragmentDataPickerBinding.dataTimeTv.setText(date);
                } else {
                    String date = String.format(Locale.getDefault(), getString(R.string.live_youtube_date_picker), monthS + "", dayS + "", year + "");
                    fragmentDataPickerBinding.dataTimeTv.setText(date);
                }

                formatTime();
            }
        });
        fragmentDataPickerBinding.timeWheelView.setOnTimeSelectedListener(new OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour_p, int minute_p, int second_p) {
                hour = hour_p;
                minute = minute_p;
                String hourS = "";
                if (hour < 10) {
                    hourS = 0 + "" + hour;
                } else {
                    hourS = hour + "";
                }

                String minuteS = "";
                if (minute < 10) {
                    minuteS = 0 + "" + minute;
                } else {
                    minuteS = minute + "";
                }
                String date = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.start2.R.string.live_youtube_time_picker), hourS, minuteS);
                fragmentDataPickerBinding.hourMinuteTv.setText(date);
                formatTime();
            }
        });
    }

    /**
     * Puts the indicator drawable under the text with 4 dp padding; bounds must be set from its
     * minimum size because setCompoundDrawables draws with existing bounds. Does nothing if the
     * drawable is null.
     */
    private void setCompoundDrawable(TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), com.pelbero.obsbot.start2.R.drawable.album_indicator);
        if (!NullUtils.isNull(drawable)) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, null, drawable);
            textView.setCompoundDrawablePadding(DensityUtils.dpToPx(textView.getContext(), 4.0F));
        }
    }

    /**
     * The listener fires from onDestroy, not from a dismiss callback.
     */
    public void setDismissListener(YoutubeDataTimeFragment.DismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Formats startTime in the device zone with the same pattern formatTime parses, then splits on
     * "-": three date parts in locale order, then the time part, whose two ":"-separated pieces
     * become hour and minute. Any exception, such as a non-numeric startTime, is only logged and
     * leaves the fields and wheels unset.
     */
    private void syncDateTime() {
        if (TextUtils.isEmpty(startTime)) {
            startTime = System.currentTimeMillis() + "";
        }
        try {

            // The time label is set straight from the fourth part, so it shows whatever that
            // pattern produces for hour and minute.
            String time_yyyy_MM_dd = DateUtils2.formatMillisLocal(Long.parseLong(startTime),  DeviceInfo.isChineseOrJapanese(requireContext()) ? AppConfig2.YOUTUBE_TIME :AppConfig2.YOUTUBE_TIME_EN);
            String[] split = time_yyyy_MM_dd.split("-");
            String date = String.format(Locale.getDefault(), getString(R.string.live_youtube_date_picker), split[0], split[1], split[2]);
            fragmentDataPickerBinding.dataTimeTv.setText(date);
            fragmentDataPickerBinding.hourMinuteTv.setText(split[3]);

            if (DeviceInfo.isChineseOrJapanese(requireContext())) {
                year = Integer.parseInt(split[0]);
                month = Integer.parseInt(split[1]);
                day = Integer.parseInt(split[2]);
            } else {
                year = Integer.parseInt(split[2]);
                month = Integer.parseInt(split[0]);
                day = Integer.parseInt(split[1]);
            }

            DateEntity defaultDate = new DateEntity();
            defaultDate.setYear(year);
            defaultDate.setMonth(month);
            defaultDate.setDay(day);
            fragmentDataPickerBinding.dataWheelView.setDateMode(0);
            // Selectable dates run from today to ten years ahead, starting on the start date.
            fragmentDataPickerBinding.dataWheelView.setRange(DatimeEntity.now().getDate(), DatimeEntity.yearOnFuture(10).getDate(), defaultDate);

            // The last part is the same element as split[3] when the split yields exactly four
            // parts.
            String[] timeSplit = split[split.length - 1].split(":");
            hour = Integer.parseInt(timeSplit[0]);
            minute = Integer.parseInt(timeSplit[1]);
            TimeEntity defaultTime = new TimeEntity();
            defaultTime.setHour(hour);
            defaultTime.setMinute(minute);
            fragmentDataPickerBinding.timeWheelView.setTimeMode(0);
            fragmentDataPickerBinding.timeWheelView.setDefaultValue(defaultTime);
            // Computes currentTime once up front, so a value is reported even if the user never
            // moves a wheel.
            formatTime();
        } catch (Exception e) {
            Logger.d(TAG + "format time error =" + e);
        }
    }

    private void syncSelectDrawableBottom() {
        // Exactly one wheel is visible and only its header carries the indicator; the other
        // header's drawables are cleared.
        if (currentHandleType == TYPE_DATE) {
            setCompoundDrawable(fragmentDataPickerBinding.dataTimeTv);
            fragmentDataPickerBinding.hourMinuteTv.setCompoundDrawables(null, null, null, null);
            fragmentDataPickerBinding.dataWheelView.setVisibility(View.VISIBLE);
            fragmentDataPickerBinding.timeWheelView.setVisibility(View.GONE);
        } else {
            setCompoundDrawable(fragmentDataPickerBinding.hourMinuteTv);
            fragmentDataPickerBinding.dataTimeTv.setCompoundDrawables(null, null, null, null);
            fragmentDataPickerBinding.dataWheelView.setVisibility(View.GONE);
            fragmentDataPickerBinding.timeWheelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its size can be set here: full width, 223 dp
        // tall, anchored to the bottom.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                final WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = ScreenAdapter.dpToPx(223f, requireContext());
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on any destruction, including the immediate dismiss of a restored instance, which
        // has no listener; currentTime may be null if no parse succeeded.
        if (mDismissListener != null) {
            mDismissListener.onDismiss(currentTime);
        }
    }
}
