/*
 * Shows a bottom-anchored popup sheet with a cancel row and three gender rows, and reports the
 * chosen row to a listener as MALE, FEMALE or SECRECY. The constructor builds the popup once;
 * callers then set listeners and call showPopupWindow with a parent view. Every row first asks the
 * popup to close, and the three gender rows then notify the listener if one is set.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.UserGenderSelectPageBinding;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class UserModifyGenderPow {
    private PopupWindow popupWindow;

    private GenderSelectListener mGenderSelectListener;


    /**
     * Codes passed to notifySelectGender: 1 for the male row, 2 for the female row and 3 for the
     * secrecy row.
     */
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    public static final int SECRECY = 3;

    public UserModifyGenderPow(Context context) {
        createPopWindow(context);
    }

    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.user_gender_select_page, null, false);
            UserGenderSelectPageBinding powUserSelectBinding = UserGenderSelectPageBinding.bind(view);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // A background together with outside-touchable lets a tap outside the popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            TypefaceUtils.applyRegularFont(context,powUserSelectBinding.cancelTv, powUserSelectBinding.maleTv, powUserSelectBinding.femaleTv, powUserSelectBinding.secrecyTv);

            powUserSelectBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismiss();
                }
            });
            powUserSelectBinding.maleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss is requested before the callback runs. With no listener set, a tap
                    // only closes the popup.
                    onDismiss();
                    if (mGenderSelectListener != null) {
                        mGenderSelectListener.notifySelectGender(MALE);
                    }
                }
            });
            powUserSelectBinding.femaleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismiss();
                    if (mGenderSelectListener != null) {
                        mGenderSelectListener.notifySelectGender(FEMALE);
                    }

                }
            });

            powUserSelectBinding.secrecyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismiss();
                    if (mGenderSelectListener != null) {
                        mGenderSelectListener.notifySelectGender(SECRECY);
                    }
                }
            });
        }
    }


    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * On the main thread the popup closes at once. From any other thread the dismiss is posted
     * there, so the window may still be showing when this returns.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Replaces any earlier dismiss listener. It fires whether the popup is closed by cancel, by a
     * gender row or by an outside touch.
     */
    public void setDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Can be set before or after showing. A null listener makes gender taps only close the popup.
     */
    public void setGenderSelectListener(GenderSelectListener genderSelectListener) {
        mGenderSelectListener = genderSelectListener;
    }

    /**
     * Anchors the popup at the bottom centre of the parent's window with no offset. The parent
     * must already be attached to a window.
     */
    public void showPopupWindow(View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public interface GenderSelectListener {
        void notifySelectGender(int gender);
    }
}
