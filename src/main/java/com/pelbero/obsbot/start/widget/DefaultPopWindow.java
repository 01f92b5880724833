/*
 * Full-screen confirm dialog built on a PopupWindow with a title, a message and confirm and cancel
 * buttons. The constructor inflates the layout once and wires both buttons; callers set text by
 * resource id or by string, optionally register a ConfirmCallback, then show it centered on the
 * activity's content view or on a given parent. A button tap runs the matching callback method and
 * then dismisses the window. Texts persist between shows, so a field left unset keeps its previous
 * value.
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

import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.mvp.databinding.PopwindDefaultBinding;

import app.util2.TypefaceUtils;

public class DefaultPopWindow {
    public final Context context;
    public PopupWindow popupWindow;
    public PopwindDefaultBinding binding;
    /**
     * Optional listener; when null, button taps still dismiss the dialog.
     */
    public ConfirmCallback callback;

    public DefaultPopWindow(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.popwind_default, null, false);
            binding = PopwindDefaultBinding.bind(contentView);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAttachedInDecor(true);
            TypefaceUtils.applyMediumFont(context,binding.headTitleTv);
            TypefaceUtils.applyRegularFont(context,new View[]{binding.contentTitleTv,binding.confirmTv,binding.cancelTv});

            binding.confirmTv.setOnClickListener(this::onConfirmClicked);
            binding.cancelTv.setOnClickListener(this::onCancelClicked);
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * A zero id means absent: a zero title or cancel id hides that view, while a zero content or
     * confirm id leaves the current text in place. For example setTitleIds(0, msg, ok, 0) shows
     * only the message and one button.
     */
    public void setTitleIds(int titleId, int contentId, int confirmId, int cancelId) {
        if (titleId != 0) {
            binding.headTitleTv.setText(titleId);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (contentId != 0) {
            binding.contentTitleTv.setText(contentId);
        }
        if (confirmId != 0) {
            binding.confirmTv.setText(confirmId);
        }
        if (cancelId != 0) {
            binding.cancelTv.setText(cancelId);
            binding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            binding.cancelTv.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as setTitleIds with null in place of zero; an empty string still counts as
     * present and shows an empty view.
     */
    public void setTitles(String title, String content, String confirm, String cancel) {
        if (title != null) {
            binding.headTitleTv.setText(title);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (content != null) {
            binding.contentTitleTv.setText(content);
        }
        if (confirm != null) {
            binding.confirmTv.setText(confirm);
        }
        if (cancel != null) {
            binding.cancelTv.setText(cancel);
            binding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            binding.cancelTv.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        void confirm();

        void cancel();
    }

    /**
     * The callback runs before dismiss, so it sees the dialog still showing.
     */
    private void onConfirmClicked(View view) {
        if (callback != null) {
            callback.confirm();
        }
        dismiss();
    }
    private void onCancelClicked(View view) {
        if (callback != null) {
            callback.cancel();
        }
        dismiss();
    }

    /**
     * Returns without showing if the parent exists but is not attached to a window, since a popup
     * needs a window token to show. A null parent passes this check and relies on the context
     * being an Activity; with neither, nothing is shown.
     */
    public void showWithTitleIds(int titleId, int contentId, int confirmId, int cancelId, View parent) {
        if (parent != null && parent.getWindowToken() == null) {
            return;
        }

        if (titleId != 0) {
            binding.headTitleTv.setText(titleId);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (contentId != 0) {
            binding.contentTitleTv.setText(contentId);
        }
        if (confirmId != 0) {
            binding.confirmTv.setText(confirmId);
        }
        if (cancelId != 0) {
            binding.cancelTv.setText(cancelId);
            binding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            binding.cancelTv.setVisibility(View.GONE);
        }

        // An Activity context takes priority over the given parent: the dialog is centered on the
        // activity content root even when a parent is passed.
        if (context instanceof Activity) {
            View rootView = ((Activity) context).findViewById(android.R.id.content);
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (parent != null) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows with whatever texts are already set, using the same attach check and anchor choice as
     * showWithTitleIds.
     */
    public void showAtWindowOrView(View parent) {
        if (parent != null && parent.getWindowToken() == null) {
            return;
        }

        if (context instanceof Activity) {
            View rootView = ((Activity) context).findViewById(android.R.id.content);
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (parent != null) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Parameters arrive as yoff, gravity, xoff and are passed to showAsDropDown in its own order
     * xoff, yoff, gravity.
     */
    public void showAsDropDown(View parent, int yoff, int gravity, int xoff) {
        if (parent != null && parent.getWindowToken() == null) {
            return;
        }
        popupWindow.showAsDropDown(parent, xoff, yoff, gravity);
    }


    /**
     * Shortcut with no title and no cancel button: showWithTitleIds(0, content, confirm, 0,
     * parent) hides both, leaving the message and a single confirm button.
     */
    public void show(int contentTitle, int confirmText, View parent) {
        showWithTitleIds(0, contentTitle, confirmText, 0, parent);
    }
}
