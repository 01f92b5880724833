/*
 * Tells the user that joining a named Wi-Fi network failed and offers to cancel or open Wi-Fi
 * settings, in a full-width popup at the bottom of the screen. The network name is put into a
 * localized format string once at construction, and setTargetSsid can replace it before a later
 * show. A tap on either button first calls the registered ItemClickListener, if any, and then
 * closes the popup.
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
import com.pelbero.obsbot.start2.databinding.WifiConnectErrorPwBinding;

import java.util.Locale;

import app.util2.TypefaceUtils;

public class WiFiConnectErrorPw {
    private PopupWindow popupWindow;
    private WifiConnectErrorPwBinding wifiConnectErrorPwBinding;
    private final Context context;
    /**
     * May be null; in that case the buttons only close the popup.
     */
    private WiFiConnectErrorPw.ItemClickListener mItemClickListener;


    /**
     * goWiFiSettingPage or cancel is called before the popup is dismissed, from the matching
     * button.
     */
    public interface ItemClickListener {
        void goWiFiSettingPage();

        void cancel();
    }

    public WiFiConnectErrorPw(Context context,String name) {

        this.context = context;
        initPopWindow(name);
    }




    private void initPopWindow(String name) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.wifi_connect_error_pw, null, false);
            wifiConnectErrorPwBinding = WifiConnectErrorPwBinding.bind(contentView);
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.download_confirm);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // name fills the format arguments of wifi_connect_failed_pop_content; String.format
            // turns a null name into the text "null".
            wifiConnectErrorPwBinding.contentTv.setText(String.format(Locale.getDefault(),context.getString(com.pelbero.obsbot.res.R.string.wifi_connect_failed_pop_content),name));
            TypefaceUtils.applyMediumFont(context, wifiConnectErrorPwBinding.headTipTv, wifiConnectErrorPwBinding.cancelTv, wifiConnectErrorPwBinding.goWifiPageTv);
            // The content text and tipIv get the regular font; the title and both buttons get the
            // medium font.
            TypefaceUtils.applyRegularFont(context, wifiConnectErrorPwBinding.contentTv,wifiConnectErrorPwBinding.tipIv);

            wifiConnectErrorPwBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null){
                        mItemClickListener.cancel();
                    }
                    onDismiss();
                }
            });

            wifiConnectErrorPwBinding.goWifiPageTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null){
                        mItemClickListener.goWiFiSettingPage();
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
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }


    public void onDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Rebuilds the message with the same format string as the constructor, so one popup can be
     * reused for another network without inflating it again.
     */
    public void setTargetSsid(String targetSsid) {
        wifiConnectErrorPwBinding.contentTv.setText(String.format(Locale.getDefault(),context.getString(com.pelbero.obsbot.res.R.string.wifi_connect_failed_pop_content),targetSsid));
    }

    /**
     * When the context is an Activity, the popup is anchored on its own cancel button and the view
     * argument is not used; otherwise the given view is the anchor. Both cases pin it
     * bottom-centre with no offset.
     */
    public void show(View view) {
        if (context instanceof Activity){
            popupWindow.showAtLocation(wifiConnectErrorPwBinding.cancelTv, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }else {
            popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }
    }
}
