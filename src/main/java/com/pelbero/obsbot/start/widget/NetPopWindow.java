/*
 * Shows a full-screen confirm/cancel popup whose title, message and button labels are filled from
 * string resource ids or plain strings before it is displayed. The constructor inflates the layout
 * once, and every later call reuses that one PopupWindow and its binding, so text set by one call
 * stays until another call overwrites it. A show call first fills the views, then centres the
 * popup either on the Activity's content root or on the given view. A button press reports to the
 * registered ItemClickListener and then dismisses the popup.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PopNetDefaultBinding;

import app.util2.TypefaceUtils;

public class NetPopWindow {

    /**
     * Callback for the two buttons; at most one listener is held, and setting a new one replaces
     * the old.
     */
    public interface ItemClickListener {
        void cancel();

        void confirm();
    }


    private final Context context;
    /**
     * May stay null; the button handlers then only dismiss the popup.
     */
    private ItemClickListener itemClickListener;
    private PopupWindow popupWindow;
    /**
     * Created in initPopWindow from the constructor, so each modify or show method can use it
     * without a null check.
     */
    private PopNetDefaultBinding popModifyWifiModeBinding;

    /**
     * A zero id works as "not given": for the title and cancel button it hides the view, but for
     * the message and confirm label it keeps whatever text the last call left. For example, (0,
     * msgId, 0, 0) hides the title and the cancel button and leaves the confirm label as it was.
     */
    public void modifyShowContent(int headTitleResId, int contentTitle, int confirmId, int cancelId) {
        if (headTitleResId != 0) {
            popModifyWifiModeBinding.headTitleTv.setText(headTitleResId);
            popModifyWifiModeBinding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            popModifyWifiModeBinding.headTitleTv.setVisibility(View.GONE);
        }

        if (contentTitle != 0) {
            popModifyWifiModeBinding.contentTitleTv.setText(contentTitle);
        }
        if (confirmId != 0) {
            popModifyWifiModeBinding.confirmTv.setText(confirmId);
        }
        if (cancelId != 0) {
            popModifyWifiModeBinding.cancelTv.setText(cancelId);
            popModifyWifiModeBinding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            popModifyWifiModeBinding.cancelTv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the view exists but has no window token, since the view is not attached
     * and showAtLocation would have no window to attach to.
     */
    public void show(View view) {
        if (view != null && view.getWindowToken() == null) {
            return;
        }
        // With an Activity context the popup is placed on the Activity's content root, and the
        // view is used only for the attachment check above. With any other context it needs a
        // non-null view, otherwise nothing is shown.
        if (context instanceof Activity) {
            final View contentRoot = (((Activity) context).findViewById(android.R.id.content));
            popupWindow.showAtLocation(contentRoot, Gravity.CENTER, 0, 0);
        } else if (view != null) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Passes 0 for the title, confirm and cancel ids, so the title and cancel button are hidden
     * and the confirm label keeps its last text.
     */
    public void showContent(int content, View view) {
        show(0, content, 0, 0, view);
    }

    /**
     * The null title and cancel hide both views, giving a message with only the confirm button.
     */
    public void showContent(String content, View view) {
        modifyShowContent(null, content, null, null);
        show(view);
    }

    public void showContent(String content, String cancel, View view) {
        modifyShowContent(null, content, null, cancel);
        show(view);
    }

    /**
     * Same result as modifyShowContent(int...) followed by show(View).
     */
    public void show(int headTitleResId, int contentTitle, int confirmId, int cancelId, View view) {
        // Duplicates modifyShowContent(int...) and show(View), but this attachment check runs
        // before any text is changed, so an early return leaves the views untouched.
        if (view != null && view.getWindowToken() == null) {
            return;
        }
        if (headTitleResId != 0) {
            popModifyWifiModeBinding.headTitleTv.setText(headTitleResId);
            popModifyWifiModeBinding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            popModifyWifiModeBinding.headTitleTv.setVisibility(View.GONE);
        }

        if (contentTitle != 0) {
            popModifyWifiModeBinding.contentTitleTv.setText(contentTitle);
        }
        if (confirmId != 0) {
            popModifyWifiModeBinding.confirmTv.setText(confirmId);
        }
        if (cancelId != 0) {
            popModifyWifiModeBinding.cancelTv.setText(cancelId);
            popModifyWifiModeBinding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            popModifyWifiModeBinding.cancelTv.setVisibility(View.GONE);
        }

        if (context instanceof Activity) {
            final View contentRoot = (((Activity) context).findViewById(android.R.id.content));
            popupWindow.showAtLocation(contentRoot, Gravity.CENTER, 0, 0);
        } else {
            if (view != null) {
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Same rules as the int version, with null in place of zero: a null title or cancel hides that
     * view, while a null content or confirm keeps the earlier text.
     */
    public void modifyShowContent(String headTitle, String content, String confirm, String cancel) {
        if (headTitle != null) {
            popModifyWifiModeBinding.headTitleTv.setText(headTitle);
            popModifyWifiModeBinding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            popModifyWifiModeBinding.headTitleTv.setVisibility(View.GONE);
        }

        if (content != null) {
            popModifyWifiModeBinding.contentTitleTv.setText(content);
        }
        if (confirm != null) {
            popModifyWifiModeBinding.confirmTv.setText(confirm);
        }
        if (cancel != null) {
            popModifyWifiModeBinding.cancelTv.setText(cancel);
            popModifyWifiModeBinding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            popModifyWifiModeBinding.cancelTv.setVisibility(View.GONE);
        }
    }

    public NetPopWindow(Context context) {
        this.context = context;
        initPopWindow();
    }

    private void initPopWindow() {
        if (popupWindow == null) {
            // Inflated with a null parent because the PopupWindow, not a view hierarchy, becomes
            // the owner of this layout.
            final View inflate = LayoutInflater.from(context).inflate(R.layout.pop_net_default, null, false);
            popModifyWifiModeBinding = PopNetDefaultBinding.bind(inflate);
            // The popup fills the whole window, so the layout itself draws the dimmed backdrop and
            // positions the dialog card.
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set together with the touch settings because PopupWindow
            // uses it when handling touches and the back key.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAttachedInDecor(true);

            TypefaceUtils.applyMediumFont(context, popModifyWifiModeBinding.headTitleTv);
            TypefaceUtils.applyRegularFont(context, popModifyWifiModeBinding.contentTitleTv
                    , popModifyWifiModeBinding.confirmTv,
                    popModifyWifiModeBinding.cancelTv);
            // The listener runs before dismiss, and the popup is dismissed even when no listener
            // is set.
            popModifyWifiModeBinding.confirmTv.setOnClickListener((v) -> {
                if (itemClickListener != null) {
                    itemClickListener.confirm();
                }
                onDismiss();
            });

            popModifyWifiModeBinding.cancelTv.setOnClickListener((v) -> {
                if (itemClickListener != null) {
                    itemClickListener.cancel();
                }
                onDismiss();
            });
        }
    }

    /**
     * Reports whether the shared PopupWindow is currently displayed.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * These modify methods only replace text and never change visibility, so a title hidden by an
     * earlier show call stays hidden after modifyTitle.
     */
    public void modifyCancel(int cancel) {
        popModifyWifiModeBinding.cancelTv.setText(cancel);
    }

    public void modifyConfirm(int confirm) {
        popModifyWifiModeBinding.confirmTv.setText(confirm);
    }

    public void modifyContent(int content) {
        popModifyWifiModeBinding.contentTitleTv.setText(content);
    }

    public void modifyTitle(int title) {
        popModifyWifiModeBinding.headTitleTv.setText(title);
    }

    public void onDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The arguments arrive as offsetY, gravity, offsetX and are passed on in the platform's x, y,
     * gravity order. The attachment check returns early just as show does.
     */
    public void showAsDropDown(View anchor, int offsetY, int gravity, int offsetX) {
        if (anchor != null && anchor.getWindowToken() == null) {
            return;
        }
        popupWindow.showAsDropDown(anchor, offsetX, offsetY, gravity);
    }

    /**
     * Always hides the title; a zero cancelId also hides the cancel button.
     */
    public void showNoTitle(int contentTitle, int confirmId, int cancelId, View view) {
        show(0, contentTitle, confirmId, cancelId, view);
    }

    /**
     * The first argument fills the message text, not the head title, and the cancel button is
     * always hidden.
     */
    public void showNoTitleAndCancel(int title, int confirmId, View view) {
        show(0, title, confirmId, 0, view);
    }
}
