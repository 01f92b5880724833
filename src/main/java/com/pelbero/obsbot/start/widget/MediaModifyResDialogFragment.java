/*
 * Dialog fragment that asks the user to confirm a media resolution change and reports the answer
 * to a ClickCallBack. onCreate reads an integer handleType from the arguments. onCreateView binds
 * the layout, strips asterisks from the message and wires the listeners. onStart sizes the dialog
 * to 270 dp and centres it. Confirm passes handleType back, cancel calls cancel(), and both close
 * the dialog first. The ignore toggle writes its state under MediaSetPowWindow.IGNORE_MODIFY_HINT.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.MediaModifyResConfirmBinding;

import app.config.PreferenceStore;

import app.util2.ScreenAdapter;

import app.util2.TypefaceUtils;

public class MediaModifyResDialogFragment extends DialogFragment {

    private static final String TAG = "MediaModifyResDialogFra";

    private MediaModifyResConfirmBinding mediaModifyResConfirmBinding;

    /**
     * Value handed to confirm; it stays 0 when there are no arguments or no "handleType" key,
     * because getInt defaults to 0.
     */
    private int handleType;

    /**
     * May be null; both click handlers check it, so the dialog still closes when no callback is
     * set.
     */
    private ClickCallBack mClickCallBack;

    private void changeFonts() {
        TypefaceUtils.applyRegularFont(requireContext(), mediaModifyResConfirmBinding.confirmTv, mediaModifyResConfirmBinding.contentTv, mediaModifyResConfirmBinding.cancelTv,mediaModifyResConfirmBinding.ignoreTv);
    }

    private void initListener() {
        mediaModifyResConfirmBinding.ignoreRbt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false for changes made in code, such as state restore calling
                // setChecked, so only a user's tap writes the preference.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Stores the checked state as is, so unchecking writes false and the hint is shown
                // again.
                PreferenceStore.getInstance().putBoolean(MediaSetPowWindow.IGNORE_MODIFY_HINT, isChecked);
            }
        });
        mediaModifyResConfirmBinding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes before the callback, so the callback runs while the dialog is
                // already closing.
                dismiss();
                if (mClickCallBack != null) {
                    mClickCallBack.confirm(handleType);
                }
            }
        });
        mediaModifyResConfirmBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickCallBack != null) {
                    mClickCallBack.cancel();
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.default_dialog_fragment);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Read once per creation; a missing key leaves the earlier value.
            handleType = arguments.getInt("handleType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Sets the window type before the content view is inflated; getWindow() is used
            // without a null check.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        final Context context = requireContext();

        final View view = LayoutInflater.from(context).inflate(R.layout.media_modify_res_confirm, container, false);
        mediaModifyResConfirmBinding = MediaModifyResConfirmBinding.bind(view);
        String s = mediaModifyResConfirmBinding.contentTv.getText().toString();
        // Removes every "*" from the layout's text, so "**Note** text" becomes "Note text".
        mediaModifyResConfirmBinding.contentTv.setText(s.replace("*", ""));
        changeFonts();
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Set in onStart, once the dialog window exists, on each start: a width of 270 dp in
            // pixels, wrap-content height, centred.
            layoutParams.width = ScreenAdapter.dpToPx(270, requireContext()); // setting the dialog width.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // setting the dialog height.
            layoutParams.gravity = Gravity.CENTER; // setting the gravity of dialog.
            window.setAttributes(layoutParams);
        }
    }

    /**
     * confirm receives the handleType read from the arguments; cancel takes none.
     */
    public interface ClickCallBack {
        void confirm(int handleType);

        void cancel();
    }

    /**
     * Set it before showing; a later call replaces the earlier callback.
     */
    public void setClickCallBack(ClickCallBack clickCallBack) {
        mClickCallBack = clickCallBack;
    }
}
