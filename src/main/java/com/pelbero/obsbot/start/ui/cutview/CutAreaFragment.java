/*
 * Shows a small dialog with a seek bar that picks a zoom ratio from 1.0x to 4.0x. The ratio is
 * held in tenths (10..40) as progress plus 10. Each user change updates the label, notifies the
 * listener and sends the ratio through the AI sender. Ending a drag stores the ratio under
 * "DefaultCutAreaRatio", which syncDeviceZoomParams reads back when the view is created. The
 * centre read from the arguments in onCreateView places the window in onStart. onDestroy reports
 * the last ratio to the listener.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentCutAreaPageBinding;

import logging.Logger;

import app.config.PreferenceStore;

import java.util.Locale;

import handler.MainThreadHandler;

import app.util2.DensityUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class CutAreaFragment extends DialogFragment {

    private static final String TAG = "ZoomFragment";
    private FragmentCutAreaPageBinding fragmentCutAreaPageBinding;
    private VisibleListener mVisibleListener;
    /**
     * Bundle keys for the anchor point. They are read in onCreateView and used to place the window
     * in onStart.
     */
    public static String CENTER_X = "centerX";
    public static String CENTER_Y = "centerY";
    private float centerX, centerY;
    /**
     * Ratio in tenths, so 15 means 1.5x.
     */
    private int currentCutRatio;

    private void changeFonts() {
        TypefaceUtils.applyRegularFont(getContext(), fragmentCutAreaPageBinding.cutRatioTv);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Touches on the wider container are forwarded to the bar, with y pinned to the bar's
        // middle and x clamped inside it, so dragging off the bar still moves the thumb.
        fragmentCutAreaPageBinding.seekBarCtl.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekBarRect = new Rect();
                fragmentCutAreaPageBinding.cutSeekbar.getHitRect(seekBarRect);
                float touchY = event.getY();
                int action = event.getActionMasked();
                // A release or cancel far from the bar still ends the drag, as a cancel.
                boolean far = touchY < seekBarRect.top - 500 || touchY > seekBarRect.bottom + 500;
                // Moves and downs far above or below the bar are ignored, so they are not treated
                // as a drag.
                if (far && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
                // Example: for a bar at left 40 and width 600, touch x=20 becomes 0 and x=700
                // becomes 600.
                float newXLeftToRight = event.getX() - seekBarRect.left;
                final float seekBarActualY = seekBarRect.top + ((float) seekBarRect.height() / 2f);
                if (newXLeftToRight < 0) {
                    newXLeftToRight = 0;
                } else if (newXLeftToRight > seekBarRect.width()) {
                    newXLeftToRight = seekBarRect.width();
                }

                MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                        far ? MotionEvent.ACTION_CANCEL : event.getAction(), newXLeftToRight, seekBarActualY, event.getMetaState());
                // Reports whether the bar consumed the rebuilt event.
                return fragmentCutAreaPageBinding.cutSeekbar.onTouchEvent(newEvent);
            }
        });

        fragmentCutAreaPageBinding.cutSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags send commands, so the setProgress in syncDeviceZoomParams sends
                // nothing.
                if (fromUser) {
                    sendNewZoom(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MainThreadHandler.getInstance().post(() -> {
                    // Stored as the real ratio, such as 2.3, not in tenths.
                    PreferenceStore.getInstance().putFloat("DefaultCutAreaRatio", currentCutRatio / 10.f);
                });
            }
        });
    }

    private void sendNewZoom(int progress) {
        // Progress 0 gives 10 (1.0x) and progress 30 gives 40 (4.0x).
        currentCutRatio = progress + 10;
        // Uses the default locale, so the decimal mark may be a comma.
        String cutRatioText = String.format(Locale.getDefault(),"%.1f%s",currentCutRatio / 10.f,"x");
        fragmentCutAreaPageBinding.cutRatioTv.setText(cutRatioText);

        if (null != mVisibleListener) {
            mVisibleListener.notifyCurrentRatio(currentCutRatio);
        }

        Logger.d("sendNewZoom currentCutRatio=" + currentCutRatio);
        SendCommandManager.obtain().getAiSender().setCameraFocusSpeedAndRatio(50, currentCutRatio/10f, null);
    }

    private void syncDeviceZoomParams() {
        // A maximum of 30 caps the ratio at 4.0x.
        fragmentCutAreaPageBinding.cutSeekbar.setMax(30);
        // The cast truncates toward zero after scaling the stored ratio to tenths.
        currentCutRatio = (int) (10*PreferenceStore.getInstance().getFloat("DefaultCutAreaRatio"));
        String cutRatioText = String.format(Locale.getDefault(),"%.1f%s",currentCutRatio / 10.f,"x");
        fragmentCutAreaPageBinding.cutRatioTv.setText(cutRatioText);
        fragmentCutAreaPageBinding.cutSeekbar.setProgress(currentCutRatio - 10);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.default_dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            // The window type is set here and again in onStart.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        fragmentCutAreaPageBinding = FragmentCutAreaPageBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.fragment_cut_area_page, container, false));
        changeFonts();
        initListener();
        syncDeviceZoomParams();

        setCancelable(true);
        // Missing arguments leave the centre at 0,0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            centerX = arguments.getFloat(CENTER_X);
            centerY = arguments.getFloat(CENTER_Y);
        }
        return fragmentCutAreaPageBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mVisibleListener) {
            // Reports the last ratio even when the user never moved the bar.
            mVisibleListener.dismiss(currentCutRatio);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            WindowManager.LayoutParams wl = window.getAttributes();

            wl.width = ScreenAdapter.dpToPx(260, requireContext());
            wl.height = DensityUtils.getDimenPx(requireContext(), com.pelbero.obsbot.res.R.dimen.size_55);

            // With bottom-start gravity, x counts from the left and y upward from the bottom edge.
            wl.gravity = Gravity.BOTTOM | Gravity.START;
            // When deviceDirection() is true the dialog's left edge sits at centerX. Otherwise it
            // is centred on it, so width 780 px and centerX 1000 give x = 610.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                wl.x = (int) centerX; // x位置
                wl.y = (int) centerY;
            } else {
                wl.x = (int) (centerX - wl.width/2);
                wl.y = (int) (centerY);
            }

            window.setAttributes(wl);

        }
    }

    public void setVisibleListener(VisibleListener listener) {
        this.mVisibleListener = listener;
    }

    /**
     * dismiss receives the final ratio from onDestroy, and notifyCurrentRatio receives each user
     * change, both in tenths.
     */
    public interface VisibleListener {
        void dismiss(int currentRatio);

        void notifyCurrentRatio(int currentRatio);
    }
}
