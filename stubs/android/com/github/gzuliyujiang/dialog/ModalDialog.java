package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the AndroidPicker stand-in (not served): a dialog with a header (cancel, title, ok), a
 * line and a body the subclass makes. Ok calls onOk, then both buttons dismiss.
 */
public abstract class ModalDialog extends Dialog implements DialogInterface.OnDismissListener {
    protected final Activity activity;
    protected final LinearLayout contentView;
    protected final TextView cancelView;
    protected final TextView titleView;
    protected final TextView okView;
    protected final View topLineView;
    protected final View bodyView;

    public ModalDialog(Activity activity) {
        this(activity, 0);
    }

    /**
     * The header and line are built here the same way every time, and DialogConfig's style is
     * never read; in the library, that style chooses the layout of ModalDialog's header and
     * buttons.
     */
    public ModalDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        cancelView = new TextView(activity);
        cancelView.setText(android.R.string.cancel);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        okView = new TextView(activity);
        okView.setText(android.R.string.ok);
        header.addView(cancelView);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(okView);
        topLineView = new View(activity);
        bodyView = createBodyView();
        contentView.addView(header);
        contentView.addView(topLineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        contentView.addView(bodyView);
        cancelView.setOnClickListener(v -> {
            onCancel();
            dismiss();
        });
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        setOnDismissListener(this);
    }

    protected abstract View createBodyView();

    protected abstract void onOk();

    protected void onCancel() {
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(savedInstanceState);
        setContentView(contentView);
        initView();
        initData();
    }

    /** Width of the body in dp. */
    public void setBodyWidth(int widthDp) {
        ViewGroup.LayoutParams lp = bodyView.getLayoutParams();
        lp.width = (int) (widthDp * activity.getResources().getDisplayMetrics().density);
        bodyView.setLayoutParams(lp);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        contentView.setBackground(drawable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
