/*
 * Wraps a full-screen PopupWindow holding a title, a message and confirm and cancel buttons, built
 * once in the constructor. Callers fill the texts through the modify methods or through the show
 * overloads, which also set visibility. A missing title or cancel label hides that view, while a
 * missing message or confirm label keeps whatever text was set before. Because the same views are
 * reused across calls, text from an earlier show can carry into a later one. Either button calls
 * the ItemClickListener and then dismisses the dialog.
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
import com.pelbero.obsbot.start2.databinding.CommonDialogBinding;

import app.util2.TypefaceUtils;

public class CommonDialogWindow {
    private PopupWindow popupWindow;
    private ItemClickListener itemClickListener;
    private CommonDialogBinding binding;
    /**
     * Decides placement: an Activity context anchors the dialog to its content view, and any other
     * context needs the view passed to show.
     */
    private final Context context;

    public void modifyCancel(int cancelRes) {
        binding.cancelTv.setText(cancelRes);
    }

    public void modifyConfirm(int confirmRes) {
        binding.confirmTv.setText(confirmRes);
    }

    public void modifyContent(int contentRes) {
        binding.contentTitleTv.setText(contentRes);
    }

    public void modifyTitle(int titleResId) {
        binding.headTitleTv.setText(titleResId);
    }

    /**
     * A view with no window token is not attached to a window, so the call is dropped instead of
     * showing against it. With an Activity context v may be null; with any other context and a
     * null v, nothing is shown.
     */
    public void show(View v) {
        if (v != null && v.getWindowToken() == null) {
            return;
        }
        if (context instanceof Activity) {
            View parent = ((Activity) context).findViewById(android.R.id.content);
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else if (v != null) {
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Only the message changes: title and cancel are hidden, and the confirm button keeps its last
     * label.
     */
    public void showContent(String content, View v) {
        modifyShowContent(null, content, null, null);
        show(v);
    }

    public void showContent(String content, String cancel, View v) {
        modifyShowContent(null, content, null, cancel);
        show(v);
    }

    /**
     * Null means absent. Example: (null, "Saved", null, "Back") hides the title, sets the message
     * and cancel label, and keeps the previous confirm text.
     */
    public void modifyShowContent(String title, String content, String sure, String cancel) {
        if (title != null) {
            binding.headTitleTv.setText(title);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (content != null) {
            binding.contentTitleTv.setText(content);
        }
        if (sure != null) {
            binding.confirmTv.setText(sure);
        }
        if (cancel != null) {
            binding.cancelTv.setText(cancel);
            binding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            binding.cancelTv.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as the String version, with 0 standing for an absent resource id.
     */
    public void modifyShowContent(int title, int content, int sure, int cancel) {
        if (title != 0) {
            binding.headTitleTv.setText(title);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (content != 0) {
            binding.contentTitleTv.setText(content);
        }
        if (sure != 0) {
            binding.confirmTv.setText(sure);
        }
        if (cancel != 0) {
            binding.cancelTv.setText(cancel);
            binding.cancelTv.setVisibility(View.VISIBLE);
        } else {
            binding.cancelTv.setVisibility(View.GONE);
        }
    }

    public void showContent(int content, View v) {
        show(0, content, 0, 0, v);
    }


    /**
     * The token check runs before any text is changed, so a rejected call leaves the dialog's
     * contents as they were. Otherwise this matches modifyShowContent(int...) followed by
     * show(View).
     */
    public void show(int titleResId, int contentResId, int confirmResId, int cancelResId, View v) {
        if (v != null && v.getWindowToken() == null) {
            return;
        }

        if (titleResId != 0) {
            binding.headTitleTv.setText(titleResId);
            binding.headTitleTv.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleTv.setVisibility(View.GONE);
        }
        if (contentResId != 0) {
            binding.contentTitleTv.setText(contentResId);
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
        if (context instanceof Activity) {
            View parent = ((Activity) context).findViewById(android.R.id.content);
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else if (v != null) {
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    public void showNoTitle(int contentResId, int confirmResId, int cancelResId, View v) {
        show(0, contentResId, confirmResId, cancelResId, v);
    }

    /**
     * Hides both title and cancel, leaving confirm as the only button.
     */
    public void showNoTitleAndCancel(int contentResId, int confirmResId, View v) {
        show(0, contentResId, confirmResId, 0, v);
    }


    public CommonDialogWindow(Context context) {
        this.context = context;
        initPopWindow();
    }

    private void initPopWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null, false);
            binding = CommonDialogBinding.bind(view);
            // Fills the parent window in both directions and does not react to outside touches.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAttachedInDecor(true);
            TypefaceUtils.applyMediumFont(context, binding.headTitleTv,
                    binding.contentTitleTv, binding.confirmTv, binding.cancelTv);

            // Each button notifies the listener first and then dismisses; with no listener set,
            // the tap just closes the dialog.
            binding.confirmTv.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.confirm();
                }
                onDismiss();
            });
            binding.cancelTv.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.cancel();
                }
                onDismiss();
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
     * Unlike the capture angle panel, this does not move to the main thread, so callers must
     * already be on the UI thread.
     */
    public void onDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void confirm();

        void cancel();
    }

    /**
     * The parameter order differs from PopupWindow.showAsDropDown: yOffset comes second and
     * xOffset last here, and they are passed on as (xOffset, yOffset, gravity).
     */
    public void showAsDropDown(View anchor, int yOffset, int gravity, int xOffset) {
        if (anchor != null && anchor.getWindowToken() == null) {
            return;
        }
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity);
    }
}
