/*
 * Implements a full-screen confirm/cancel dialog on a PopupWindow bound to the popwind_default
 * layout through a view binding. The dialog has a head title, a message, a confirm label and a
 * cancel label. Callers set texts through setContentResources or setContentTexts and then show it,
 * or they call a show method that sets texts and shows in one step. A confirm or cancel click
 * calls the single listener from setListener and then dismisses. Texts persist between shows, so
 * an unset message or confirm value keeps its previous text. An unset title or cancel value hides
 * that view.
 */
package com.pelbero.obsbot.mvp.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.pelbero.obsbot.mvp.R;
import com.pelbero.obsbot.mvp.databinding.PopwindDefaultBinding;

import app.util2.TypefaceUtils;

public class DefaultPopWindow {

    public final Context context;
    public PopupWindow popupWindow;
    public PopwindDefaultBinding binding;
    public ActionListener listener;

    public DefaultPopWindow(Context context) {
        this.context = context;
        initPopup();
    }

    /**
     * Builds the window once, sized to match its parent so it covers the whole anchor window. The
     * binding is created here, and all the setters and show methods use it afterwards.
     */
    public final void initPopup() {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.popwind_default, null, false);
            binding = PopwindDefaultBinding.bind(popupView);

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Attaching to the decor lays the popup out within the parent window's decor frame
            // rather than over screen decorations.
            popupWindow.setAttachedInDecor(true);
            TypefaceUtils.applyMediumFont(context, binding.headTitleTv);
            TypefaceUtils.applyRegularFont(context, binding.contentTitleTv, binding.confirmTv, binding.cancelTv);

            // The click handlers are registered once here. Every later show reuses them and reads
            // whatever listener is current at click time.
            binding.confirmTv.setOnClickListener(this::onConfirmClick);
            binding.cancelTv.setOnClickListener(this::onCancelClick);
        }
    }

    public boolean isShowing() {
        if (null != popupWindow) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * A resource id of 0 means "not given". For the title and cancel views it hides the view. For
     * the message and confirm views it leaves the current text. For example, (0, msg, ok, 0) hides
     * the title and cancel button and sets the message and confirm labels.
     */
    public void setContentResources(int titleResId, int contentTitleResId, int confirmResId, int cancelResId) {
        if (titleResId != 0) {
            binding.headTitleTv.setText(titleResId);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (contentTitleResId != 0) {
            binding.contentTitleTv.setText(contentTitleResId);
        }
        if (confirmResId != 0) {
            binding.confirmTv.setText(confirmResId);
        }
        if (cancelResId != 0) {
            binding.cancelTv.setText(cancelResId);
            binding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            binding.cancelTv.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rules as setContentResources, with null as the "not given" marker. An empty
     * string still counts as given, so passing "" for cancel shows a visible but empty cancel
     * button.
     */
    public void setContentTexts(String titleStr, String contentTitleStr, String confirmStr, String cancelStr) {
        if (titleStr != null) {
            binding.headTitleTv.setText(titleStr);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (contentTitleStr != null) {
            binding.contentTitleTv.setText(contentTitleStr);
        }
        if (confirmStr != null) {
            binding.confirmTv.setText(confirmStr);
        }
        if (cancelStr != null) {
            binding.cancelTv.setText(cancelStr);
            binding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            binding.cancelTv.setVisibility(View.GONE);
        }
    }

    /**
     * The listener runs before dismiss, so it still sees the popup showing. With no listener the
     * click only dismisses.
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.confirm();
        }
        dismiss();
    }

    /**
     * Mirrors the confirm click: it calls cancel first, then dismisses the popup.
     */
    private void onCancelClick(View view) {
        if (null != listener) {
            listener.cancel();
        }
        dismiss();
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    /**
     * Holds one listener and replaces any earlier one. Null is accepted because both click
     * handlers check for it.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void confirm();

        void cancel();

    }

    /**
     * @param anchor  The view on which to pin the popup window
     * @param yoff    A vertical offset from the anchor in pixels
     * @param gravity Alignment of the popup relative to the anchor
     * @param xoff    A horizontal offset from the anchor in pixels
     */
    public void showAsDropDown(@Nullable View anchor, int yoff, int gravity, int xoff) {
        // The parameter order is (anchor, yoff, gravity, xoff), but it is forwarded to PopupWindow
        // as (anchor, xoff, yoff, gravity). An anchor with no window token makes it return without
        // showing. A null anchor passes this guard.
        if (anchor != null && anchor.getWindowToken() == null) {
            return;
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Applies the same 0-means-not-given rules as setContentResources, then shows the popup
     * centred.
     */
    public void showWithButtons(int headTitleResId, int messageId, int strConfirmId, int strCancelId, View anchor) {
        if (anchor != null && anchor.getWindowToken() == null) {
            return;
        }
        if (headTitleResId != 0) {
            binding.headTitleTv.setText(headTitleResId);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (messageId != 0) {
            binding.contentTitleTv.setText(messageId);
        }
        if (strConfirmId != 0) {
            binding.confirmTv.setText(strConfirmId);
        }
        if (strCancelId != 0) {
            binding.cancelTv.setText(strCancelId);
            binding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            binding.cancelTv.setVisibility(View.GONE);
        }
        // When the context is an Activity, its content view is the parent and anchor serves only
        // the window-token check. Otherwise anchor is the parent, and a null anchor leaves the
        // texts updated but nothing shown.
        if (context instanceof Activity) {
            View root = ((Activity) context).findViewById(android.R.id.content);
            popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        } else {
            if (anchor != null) {
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Requires the context to be an Activity because of the cast. The null check covers only a
     * null context. The decor root passed on is used only for the token check, because
     * showWithMessage picks the Activity content view in that case.
     */
    public void showAtRoot(final int title, String txt, int confirm, int cancel) {
        Activity activity = (Activity) this.context;
        View root = activity != null ? activity.getWindow().getDecorView().getRootView() : null;
        showWithMessage(title, txt, confirm, cancel, root);
    }

    /**
     * Works like showWithButtons, except the message is a string. A null or empty message keeps
     * the previous message text, because TextUtils.isEmpty treats both alike.
     */
    public void showWithMessage(int headTitleResId, String msgStr, int strConfirmId, int strCancelId, View anchor) {
        if (anchor != null && anchor.getWindowToken() == null) {
            return;
        }
        if (headTitleResId != 0) {
            binding.headTitleTv.setText(headTitleResId);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(msgStr)) {
            binding.contentTitleTv.setText(msgStr);
        }
        if (strConfirmId != 0) {
            binding.confirmTv.setText(strConfirmId);
        }
        if (strCancelId != 0) {
            binding.cancelTv.setText(strCancelId);
            binding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            binding.cancelTv.setVisibility(View.GONE);
        }
        if (context instanceof Activity) {
            View root = ((Activity) context).findViewById(android.R.id.content);
            popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        } else {
            if (anchor != null) {
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        }
    }

    public interface ConfirmListener {
        void confirm();
    }

    /**
     * Uses the same token guard and parent choice as the other show methods but leaves all texts
     * untouched. Call it after setting content.
     */
    public void showCentered(View root) {
        if (root != null && root.getWindowToken() == null) {
            return;
        }
        if (context instanceof Activity) {
            View contentRoot = ((Activity) context).findViewById(android.R.id.content);
            popupWindow.showAtLocation(contentRoot, Gravity.CENTER, 0, 0);
        } else if (root != null) {
            popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 显示了一个仅带文本提示的 Popup 窗口，
     *
     * @param titleStr 文本信息
     * @param rootView 根视图
     */
    public void showWithTitle(String titleStr, View rootView) {
        // Passing null for title, confirm and cancel hides the title and cancel views. The confirm
        // button keeps whatever label it last had.
        setContentTexts(null, titleStr, null, null);
        showCentered(rootView);
    }

    public void showWithTitleAndButton(String titleStr, String cancelStr, View rootView) {
        // The cancel button is shown with cancelStr only when cancelStr is not null. The confirm
        // label is left unchanged.
        setContentTexts(null, titleStr, null, cancelStr);
        showCentered(rootView);
    }

    /**
     * 显示了一个仅带文本提示的 Popup 窗口，但不显示标头
     *
     * @param messageId 文本信息
     * @param rootView 根视图
     */
    public void showWithContent(@StringRes int messageId, @StringRes int confirmId, View rootView) {
        // Title and cancel are hidden.
        showWithButtons(0, messageId, confirmId, 0, rootView);
    }

}
