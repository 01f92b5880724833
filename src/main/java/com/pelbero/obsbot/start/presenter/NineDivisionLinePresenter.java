/*
 * Shows or hides a nine-grid overlay on the camera preview, following the "NineGrid" preference.
 * syncNineDivisionLine creates the overlay once, sizes it to the preview through constraints and
 * inserts it just above the preview. Later calls only re-add or remove that same view, so it can
 * be called again whenever the setting may have changed.
 */
package com.pelbero.obsbot.start.presenter;

import android.graphics.RectF;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelbero.obsbot.start.widget.GridNineView;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import app.config.PreferenceStore;

public class NineDivisionLinePresenter {
    private final ActivityCameraMainBinding  activityCameraMainBinding;

    /**
     * Stays null until the preference is first true, then is kept while detached so it can be
     * re-added.
     */
    private GridNineView gridNineView;

    public NineDivisionLinePresenter(ActivityCameraMainBinding  activityCameraMainBinding) {
        this.activityCameraMainBinding = activityCameraMainBinding;
    }


    public void syncNineDivisionLine(){
        if (PreferenceStore.getInstance().getBoolean("NineGrid")){
            if (null==gridNineView){
                gridNineView =new GridNineView(activityCameraMainBinding.viewRoot.getContext());
                gridNineView.setId(R.id.nine_grid_view);
                int[] ints=new int[2];
                // The border rect comes from the preview's on-screen position and size at creation
                // only, and is not updated afterwards.
                activityCameraMainBinding.previewView.getLocationOnScreen(ints);
                RectF previewRect = new RectF(ints[0],ints[1],ints[0]+ activityCameraMainBinding.previewView.getWidth(),
                        ints[1]+ activityCameraMainBinding.previewView.getHeight());
                gridNineView.setBorderRectF(previewRect);

                // Zero width and height, with all four edges constrained to the preview, make the
                // overlay match the preview's bounds.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                layoutParams.startToStart=R.id.preview_view;
                layoutParams.topToTop=R.id.preview_view;
                layoutParams.endToEnd=R.id.preview_view;
                layoutParams.bottomToBottom=R.id.preview_view;
                int index= activityCameraMainBinding.viewRoot.indexOfChild( activityCameraMainBinding.previewView);
                // Index plus one places the overlay right after the preview among viewRoot's
                // children, so it draws on top.
                activityCameraMainBinding.viewRoot.addView(gridNineView,index+1,layoutParams);
            }else {
                //添加回父布局
                if (gridNineView.getParent()==null){
                    int index= activityCameraMainBinding.viewRoot.indexOfChild( activityCameraMainBinding.previewView);
                    // The view keeps the layout params from its first insertion, and
                    // addView(child, index) reuses them.
                    activityCameraMainBinding.viewRoot.addView(gridNineView,index+1);
                }
            }
        }else {
            //移除布局
            if ( null!=gridNineView){
                if (gridNineView.getParent()!=null){
                    activityCameraMainBinding.viewRoot.removeView(gridNineView);
                }
            }
        }
    }
}
