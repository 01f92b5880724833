/*
 * Switches the guide panel between its quick and advance tabs by restyling both tab labels and
 * re-anchoring the content list. The constructor wires both labels' clicks at once. Each handler
 * marks one tab selected, with the medium font, white 15pt text and an indicator drawable, and the
 * other unselected, with the regular font, 14pt text in the tab colour and no drawable. It holds
 * only the binding passed in, so it must be built after the layout is bound.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentGuideMainBinding;

import app.util2.TypefaceUtils;
import app.util2.ScreenAdapter;

public class GuideTabHelper {
    private final FragmentGuideMainBinding fragmentGuideMainBinding;

    public GuideTabHelper(FragmentGuideMainBinding fragmentGuideMainBinding) {
        this.fragmentGuideMainBinding = fragmentGuideMainBinding;
        eventListener();
    }

    private void eventListener() {
        fragmentGuideMainBinding.quickGuideTv.setOnClickListener(v -> handleQuickClick());
        fragmentGuideMainBinding.advanceGuideTv.setOnClickListener(v -> handleAdvanceClick());
    }

    /**
     * Hides handbookCtl and pins the list's top to close_iv with a 30dp gap; because the block is
     * GONE, the list moves up into its space.
     */
    public void handleAdvanceClick() {
        TypefaceUtils.applyMediumFont(fragmentGuideMainBinding.handbookCtl.getContext(), fragmentGuideMainBinding.advanceGuideTv);
        TypefaceUtils.applyRegularFont(fragmentGuideMainBinding.handbookCtl.getContext(), fragmentGuideMainBinding.quickGuideTv);
        fragmentGuideMainBinding.handbookCtl.setVisibility(View.GONE);
        // Edits the existing params in place; the later setLayoutParams call is what makes the
        // list request a layout with the new constraint and margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentGuideMainBinding.contentRcy.getLayoutParams();
        layoutParams.topToBottom = R.id.close_iv;
        layoutParams.topMargin = ScreenAdapter.dpToPx(30f, fragmentGuideMainBinding.getRoot().getContext());
        fragmentGuideMainBinding.contentRcy.setLayoutParams(layoutParams);
        changeTabParams(fragmentGuideMainBinding.quickGuideTv, com.pelbero.obsbot.res.R.color.fragment_guide_tab, 14f, -1);
        changeTabParams(fragmentGuideMainBinding.advanceGuideTv, com.pelbero.obsbot.start.R.color.white, 15f, R.drawable.tab_indicator);
    }

    /**
     * Inverse of handleAdvanceClick: shows handbookCtl again and hangs the list 20dp below it, so
     * the list follows the block it sits under.
     */
    public void handleQuickClick() {
        TypefaceUtils.applyMediumFont(fragmentGuideMainBinding.handbookCtl.getContext(), fragmentGuideMainBinding.quickGuideTv);
        TypefaceUtils.applyRegularFont(fragmentGuideMainBinding.handbookCtl.getContext(), fragmentGuideMainBinding.advanceGuideTv);
        fragmentGuideMainBinding.handbookCtl.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentGuideMainBinding.contentRcy.getLayoutParams();
        layoutParams.topToBottom = R.id.handbook_ctl;
        layoutParams.topMargin = ScreenAdapter.dpToPx(20f, fragmentGuideMainBinding.getRoot().getContext());
        fragmentGuideMainBinding.contentRcy.setLayoutParams(layoutParams);
        changeTabParams(fragmentGuideMainBinding.advanceGuideTv, com.pelbero.obsbot.res.R.color.fragment_guide_tab, 14f, -1);
        changeTabParams(fragmentGuideMainBinding.quickGuideTv, com.pelbero.obsbot.start.R.color.white, 15f, R.drawable.tab_indicator);
    }

    /**
     * A drawableRes of -1 marks the unselected tab and clears all compound drawables; any other id
     * is drawn under the text as the selection indicator, 7.5dp from it. The size unit is
     * COMPLEX_UNIT_PT, so 14f and 15f are points, not sp.
     */
    private void changeTabParams(TextView textView, @ColorRes int colorInt, float textSize, @DrawableRes int drawableRes) {
        if (drawableRes == -1) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
            textView.setCompoundDrawablePadding(ScreenAdapter.dpToPx(7.5f, textView.getContext()));
            // WithIntrinsicBounds sizes the indicator from the drawable's own dimensions, so no
            // bounds need to be set on it first.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        }

        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorInt));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize);
    }
}
