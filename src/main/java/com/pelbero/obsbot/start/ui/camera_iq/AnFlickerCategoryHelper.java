/*
 * Shows a small panel of three anti-flicker buttons inside the fragment's root ConstraintLayout
 * and sends the chosen mode to the camera. The panel is inflated and positioned on its first show,
 * then hidden and shown again by changing its visibility. Each show first notifies the listener,
 * then highlights the button that matches the mode held in camera status. A click sends the new
 * mode, and a successful reply closes the panel through the same hide path the host uses, so the
 * listener hears of both.
 */
package com.pelbero.obsbot.start.ui.camera_iq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentIqSetMainBinding;

import toast.ToastUtils;

import app.util2.DeviceInfo;

public class AnFlickerCategoryHelper {

    /**
     * Binding of the host fragment; its viewRootCtl is the ConstraintLayout that receives the
     * panel, and its root is searched by id to find the panel again.
     */
    private final FragmentIqSetMainBinding fragmentIqSetMainBinding;
    /**
     * May be null; show and hide check it before calling.
     */
    private final AnFlickerStatusListener mAnFlickerStatusListener;

    public AnFlickerCategoryHelper(FragmentIqSetMainBinding fragmentIqSetMainBinding, AnFlickerStatusListener mAnFlickerStatusListener) {
        this.fragmentIqSetMainBinding = fragmentIqSetMainBinding;
        this.mAnFlickerStatusListener = mAnFlickerStatusListener;
    }

    /**
     * Wired only once, right after inflation, because later shows reuse the same view. The off, 50
     * and 60 buttons send modes 0, 1 and 2.
     */
    private void initListener(View viewGroup) {
        viewGroup.findViewById(R.id.an_flicker_off_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyAnFlickerMode(0);
            }
        });
        viewGroup.findViewById(R.id.an_flicker_50_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyAnFlickerMode(1);
            }
        });
        viewGroup.findViewById(R.id.an_flicker_60_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyAnFlickerMode(2);
            }
        });
    }

    /**
     * Result arrives in the callback. On failure a toast appears and the panel stays open; on
     * success the panel closes. Button images are not changed here, and the next show reads the
     * mode from camera status again.
     */
    private void modifyAnFlickerMode(int modify) {
        SendCommandManager.obtain().getCameraSender().setAntiFlick(modify, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                } else {
                    hideAnFlickerCategoryView();
                }
            }
        });
    }

    private void modifyResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Gives the button for the current mode its selected image and the other two their selector
     * drawables. The parameter named eisLayout is the inflated panel. A mode other than 0, 1 or 2
     * leaves all three images as they were.
     */
    private void syncAnFlickerState(View eisLayout) {
        int index = CameraStatusManager.obtain().getIqStatus().getAntiflick_mode();

        if (index == 0) {
            modifyResource((ImageView) eisLayout.findViewById(R.id.an_flicker_off_iv), R.drawable.set_btn_unflicker_off_selected);
            modifyResource((ImageView) eisLayout.findViewById(R.id.an_flicker_50_iv), R.drawable.anti_flicker_50_selector);
            modifyResource((ImageView) eisLayout.findViewById(R.id.an_flicker_60_iv), R.drawable.anti_flicker_60_selector);
        } else if (index == 1) {
            modifyResource((ImageView) eisLayout.findViewById(R.id.an_flicker_off_iv), R.drawable.anti_flicker_off_selector);
            modifyResource((ImageView) eisLayout.findViewById(R.id.an_flicker_50_iv), R.drawable.set_btn_unflicker_n_50_selected);
            modifyResource((ImageView) eisLayout.findViewById(R.id.an_flicker_60_iv), R.drawable.anti_flicker_60_selector);
        } else if (index == 2) {
            modifyResource((ImageView) eisLayout.findViewById(R.id.an_flicker_off_iv), R.drawable.anti_flicker_off_selector);
            modifyResource((ImageView) eisLayout.findViewById(R.id.an_flicker_50_iv), R.drawable.anti_flicker_50_selector);
            modifyResource((ImageView) eisLayout.findViewById(R.id.an_flicker_60_iv), R.drawable.set_btn_unflicker_n_60_selected);
        }
    }

    /**
     * The listener is notified first, even if the panel was never inflated; a present panel
     * becomes GONE, so it takes no layout space.
     */
    public void hideAnFlickerCategoryView() {
        if (mAnFlickerStatusListener != null) {
            mAnFlickerStatusListener.hideAnFlickerView();
        }
        View view = fragmentIqSetMainBinding.getRoot().findViewById(R.id.an_flicker_category_ctl);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * False before the first show, since the panel does not exist until then.
     */
    public boolean isShowAnFlickerView() {
        View view = fragmentIqSetMainBinding.getRoot().findViewById(R.id.an_flicker_category_ctl);
        return (view != null && view.getVisibility() == View.VISIBLE);
    }

    /**
     * Inflates the panel on the first call and only makes it visible on later calls; either way
     * the buttons are synced with camera status at the end.
     */
    public void showAnFlickerCategoryView() {
        if (mAnFlickerStatusListener != null) {
            mAnFlickerStatusListener.showAnFlickerView();
        }
        View childView = fragmentIqSetMainBinding.getRoot().findViewById(R.id.an_flicker_category_ctl);
        if (childView == null) {
            // Inflated without attaching, so the constraints built below replace any XML layout
            // params when it is added.
            childView = LayoutInflater.from(fragmentIqSetMainBinding.getRoot().getContext()).inflate(R.layout.an_flicker_category_page, fragmentIqSetMainBinding.viewRootCtl, false);
            // Later show, hide and visibility checks find the panel by this id.
            childView.setId(R.id.an_flicker_category_ctl);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // When deviceDirection() is true the panel sits right of llspace, below close_iv on
            // narrow screens or level with the top of camera_gtv otherwise; when false it starts
            // at camera_gtv and rests on the parent's bottom. Dimensions are cut to whole pixels.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                if (DeviceInfo.isNarrowAspect(fragmentIqSetMainBinding.getRoot().getContext())) {
                    layoutParams.startToEnd = R.id.llspace;
                    layoutParams.topToBottom = R.id.close_iv;
                    float hDistance = childView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_10);
                    float vDistance = childView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_14);
                    layoutParams.leftMargin = (int) hDistance;
                    layoutParams.topMargin = (int) vDistance;
                } else {
                    layoutParams.startToEnd = R.id.llspace;
                    layoutParams.topToTop = R.id.camera_gtv;
                    int hDistance = (int) childView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_10);
                    int vDistance = (int) childView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_14);
                    layoutParams.leftMargin = hDistance;
                    layoutParams.topMargin = vDistance;
                }
            } else {
                layoutParams.startToStart = R.id.camera_gtv;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                float hDistance = childView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_14);
                float vDistance = childView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_8);
                layoutParams.leftMargin = (int) hDistance;
                layoutParams.bottomMargin = (int) vDistance;
            }
            // Listeners are attached only to this new view, after it is added.
            fragmentIqSetMainBinding.viewRootCtl.addView(childView, layoutParams);
            initListener(childView);
        } else {
            childView.setVisibility(View.VISIBLE);
        }
        // Runs for both a new and a reused panel, so the highlight follows the latest mode.
        syncAnFlickerState(childView);
    }

    /**
     * Each method is called before the panel's visibility changes.
     */
    public interface AnFlickerStatusListener {

        void showAnFlickerView();

        void hideAnFlickerView();

    }

}
