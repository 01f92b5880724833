/*
 * Asks, in a full-width popup at the bottom of the screen, whether to go ahead with deleting a
 * Wi-Fi configuration. A tap on either button first calls the registered ItemClickListener, if
 * any, and then closes the popup. The window is built once in the constructor, so show, isShown
 * and onDismiss all act on that one instance.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.WifiConfignDeleteConfirmBinding;

import app.util2.TypefaceUtils;

public class WiFiConfigDeletePw {

    private PopupWindow deleteWindow;
    private WifiConfignDeleteConfirmBinding wifiConfignDeleteConfirmBinding;
    private final Context context;
    /**
     * May be null; in that case the buttons only close the popup.
     */
    private WiFiConfigDeletePw.ItemClickListener mItemClickListener;


    /**
     * confirm or cancel is called before the popup is dismissed, on the tapped button's click.
     */
    public interface ItemClickListener {
        void confirm();

        void cancel();
    }

    public WiFiConfigDeletePw(Context context) {
        this.context = context;
        initPopWindow();
    }




    private void initPopWindow() {
        if (deleteWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.wifi_confign_delete_confirm, null, false);
            wifiConfignDeleteConfirmBinding = WifiConfignDeleteConfirmBinding.bind(contentView);
            // Matches the parent's width and wraps its content's height; the download_confirm
            // style sets the open and close animation.
            deleteWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            deleteWindow.setAnimationStyle(R.style.download_confirm);
            deleteWindow.setOutsideTouchable(true);
            deleteWindow.setBackgroundDrawable(new ColorDrawable());
            TypefaceUtils.applyMediumFont(context, wifiConfignDeleteConfirmBinding.cancelTv, wifiConfignDeleteConfirmBinding.confirmTv);

            wifiConfignDeleteConfirmBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null){
                        mItemClickListener.cancel();
                    }
                    onDismiss();
                }
            });

            wifiConfignDeleteConfirmBinding.confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null){
                        mItemClickListener.confirm();
                    }
                    onDismiss();
                }
            });
        }

    }

    /**
     * Returns false only when no window exists; after the constructor it reports the PopupWindow's
     * own state.
     */
    public boolean isShown() {
        if (deleteWindow != null) {
            return deleteWindow.isShowing();
        }
        return false;
    }


    public void onDismiss() {
        if (deleteWindow != null) {
            deleteWindow.dismiss();
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * When the context is an Activity, the popup is anchored on its own cancel button and the view
     * argument is not used; otherwise the given view is the anchor. Both cases pin it
     * bottom-centre with no offset.
     */
    public void show(View view) {
        if (context instanceof Activity){
            deleteWindow.showAtLocation(wifiConfignDeleteConfirmBinding.cancelTv, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }else {
            deleteWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }


    }
}
