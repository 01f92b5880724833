/*
 * Shows a bottom-anchored, full-width dialog with cancel and confirm buttons. onCreate applies the
 * no-title style, onCreateView inflates and binds the layout, sets fonts and wires the buttons,
 * and onStart resizes and anchors the window. Each button dismisses the dialog first and then
 * calls the matching method on the listener registered through setItemClickListener, if one is
 * set.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.WifiIgnoreNetworkBinding;

import app.util2.TypefaceUtils;

public class IgnoreNetworkDialogFragment extends DialogFragment {
    private WifiIgnoreNetworkBinding wifiIgnoreNetworkBinding;

    /**
     * Callbacks for the two buttons, each fired after the dialog has been dismissed.
     */
    public interface ItemClickListener {
        void confirm();

        void cancel();
    }


    private ItemClickListener mItemClickListener;

    private void changeFounts() {
        TypefaceUtils.applyRegularFont(requireContext(), wifiIgnoreNetworkBinding.cancelTv, wifiIgnoreNetworkBinding.confirmTv);
    }

    private void initListener() {
        wifiIgnoreNetworkBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mItemClickListener != null) {
                    mItemClickListener.cancel();
                }
            }
        });
        wifiIgnoreNetworkBinding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mItemClickListener != null) {
                    mItemClickListener.confirm();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ignore_wifi);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Dialog mDialog = getDialog();
        if (null != mDialog) {
            // Sets the dialog window type before the content view is created.
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        final View view = LayoutInflater.from(requireContext()).inflate(R.layout.wifi_ignore_network
                , container, false);
        wifiIgnoreNetworkBinding = WifiIgnoreNetworkBinding.bind(view);
        changeFounts();
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog mDialog = getDialog();
        if (null != mDialog) {
            final Window window = mDialog.getWindow();
            // Re-applied on every start so the window spans the full width, wraps its content
            // height and sits at the bottom of the screen.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * May be left unset; the buttons then only dismiss the dialog.
     */
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
