/*
 * Shows a small reconnect tip as a dialog panel with wrap-content width and a height of 44dp. Back
 * presses and outside touches do not close it. Instead, the back key is reported to an optional
 * listener that the caller sets. It can be shown with showAllowingStateLoss, which adds it through
 * a transaction that tolerates the host's state already having been saved.
 */
package com.pelbero.obsbot.start.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ReconnectTipBinding;

import java.lang.reflect.Field;

import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class ReConnectFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    public interface KeyBackDismissListener {
        void keyBackDismiss();
    }

    private ReconnectTipBinding reconnectTipBinding;
    private KeyBackDismissListener mKeyBackDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; rtmp_dialog_fragment supplies the dialog's theme.
        setStyle(STYLE_NO_TITLE, R.style.rtmp_dialog_fragment);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The key listener is attached here so back presses reach onKey even though the dialog
            // is not cancelable.
            dialog.setOnKeyListener(this);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        reconnectTipBinding = ReconnectTipBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.reconnect_tip, container, false));
        // Because the dialog is not cancelable, neither back nor an outside touch dismisses it; it
        // closes only when code dismisses it.
        setCancelable(false);
        changeFonts();
        return reconnectTipBinding.getRoot();
    }

    private void changeFonts() {
        TypefaceUtils.applyRegularFont(requireContext(), reconnectTipBinding.connectTipTv);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed whether or not a listener is set, so it never closes the dialog; other
        // keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyBackDismissListener != null) {
                mKeyBackDismissListener.keyBackDismiss();
            }
            return true;
        }
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // onStart runs once the dialog has its window, so the wrap-content width and fixed
                // 44dp height set here apply to the panel as shown.
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = ScreenAdapter.dpToPx(44, requireContext());
                window.setAttributes(params);
            }
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void setKeyBackDismissListener(KeyBackDismissListener keyBackDismissListener) {
        this.mKeyBackDismissListener = keyBackDismissListener;
    }

    /**
     * 修改DialogFragment显示方式 不报错
     *
     * @param manager 提交事务的 FragmentManager
     * @param tag     fragment 的 tag
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Sets the same private DialogFragment flags that show() sets, so the fragment counts
            // as shown by itself and a later dismiss works normally.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Commits at once and tolerates state loss, so calling this after onSaveInstanceState does
        // not throw as show() would.
        ft.commitNowAllowingStateLoss();
    }
}
