/*
 * Drives the album screen's bottom action bar, which holds the delete, download, collect and
 * upload buttons. The constructor subscribes to the view model at once: the selected-items list
 * turns the buttons on or off and the album-mode flag slides the bar in or out. The bar's layout
 * is inflated lazily from a stub by initBottomView, which every handler that touches the buttons
 * calls first. A button click is turned into an AlbumBottomHandleBean with an action code and
 * passed back to the view model. onDestroy removes both observers, and it runs only if the helper
 * has been registered on a lifecycle.
 */
package com.pelbero.obsbot.start.ui.album.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.annotation.AnimRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.ui.album.entity.AlbumBottomHandleBean;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.utils.ViewUtils;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumBottomViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityAlbumBottomHandleBinding;
import com.pelbero.obsbot.start2.databinding.ActivityAlbumMainBinding;

import java.util.List;

public class AlbumBottomViewHelper implements View.OnClickListener, Observer<List<MediaModel>>, DefaultLifecycleObserver {
    private final ActivityAlbumMainBinding activityAlbumMainBinding;
    /**
     * Stays null until initBottomView inflates the stub; a ViewStub can be inflated only once,
     * which is why this reference is created a single time and then reused.
     */
    private ActivityAlbumBottomHandleBinding activityAlbumBottomHandleBinding;

    private final AlbumBottomViewModel albumBottomViewModel;
    /**
     * Kept as a field so onDestroy can remove the same observer instance that was registered.
     */
    private Observer<Boolean> albumModeObserver;


    public AlbumBottomViewHelper(ActivityAlbumMainBinding activityAlbumMainBinding,
                                 AlbumBottomViewModel albumBottomViewModel) {
        this.activityAlbumMainBinding = activityAlbumMainBinding;
        this.albumBottomViewModel = albumBottomViewModel;
        initListener();
    }

    /**
     * Sets the icon and the clickable state together, so a button drawn as disabled never reacts
     * to a tap.
     */
    private void changeViewBgAndClickable(ImageButton imageButton,
                                          @DrawableRes int res,
                                          boolean clickable) {
        imageButton.setImageResource(res);
        imageButton.setClickable(clickable);
    }

    /**
     * Does nothing when the bar already has the target visibility and no animation is pending, so
     * repeated mode events do not replay the animation. On show, the bar is made visible before animating so the slide-in can
     * be seen. On hide, it is set GONE only at animation end so the slide-out plays.
     */
    private void hideOrShowBottomView(@AnimRes int actionInt, int visiStatus) {
        // Inflates the bar on first use, so a mode event that arrives before any selection event
        // still has a view to animate.
        initBottomView();
        if (activityAlbumBottomHandleBinding.bottomHandleCtl.getVisibility() == visiStatus
                && activityAlbumBottomHandleBinding.bottomHandleCtl.getAnimation() == null) {
            return;
        }
        if (visiStatus == View.VISIBLE) {
            ViewUtils.hideOrShowView(activityAlbumBottomHandleBinding.bottomHandleCtl, View.VISIBLE);
        }
        Animation animSlideInLeft = AnimationUtils.loadAnimation(activityAlbumBottomHandleBinding.getRoot().getContext(), actionInt);
        animSlideInLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation lets the early-return check above see that nothing is
                // pending, so the next mode change is not skipped.
                activityAlbumBottomHandleBinding.bottomHandleCtl.setAnimation(null);
                animation.cancel();
                if (visiStatus == View.GONE) {
                    ViewUtils.hideOrShowView(activityAlbumBottomHandleBinding.bottomHandleCtl, View.GONE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        activityAlbumBottomHandleBinding.bottomHandleCtl.startAnimation(animSlideInLeft);
    }

    private void initListener() {
        Context context = activityAlbumMainBinding.getRoot().getContext();
        if (albumModeObserver == null) {
            // Entering select mode slides the bar in and shows it; leaving select mode slides it
            // out and hides it.
            albumModeObserver = selectMode -> {
                initBottomView();
                if (selectMode) {
                    hideOrShowBottomView(R.anim.album_bottom_handle_in, View.VISIBLE);
                } else {
                    hideOrShowBottomView(R.anim.album_bottom_handle_out, View.GONE);
                }
            };
        }
        // The activity becomes the lifecycle owner for both registrations only when the root
        // view's context is an AppCompatActivity; any other context passes null and leaves owner
        // handling to the view model.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            albumBottomViewModel.addSelectSizeObserver(appCompatActivity, this);
            albumBottomViewModel.addModifyAlbumMode(appCompatActivity, albumModeObserver);
        } else {
            albumBottomViewModel.addSelectSizeObserver(null, this);
            albumBottomViewModel.addModifyAlbumMode(null, albumModeObserver);
        }

    }

    /**
     * Safe to call repeatedly: the null check makes sure the stub is inflated once and the four
     * button listeners are attached once.
     */
    public void initBottomView() {
        if (activityAlbumBottomHandleBinding == null) {
            activityAlbumBottomHandleBinding = ActivityAlbumBottomHandleBinding.bind(activityAlbumMainBinding.bottomHandleCtl.inflate());
            activityAlbumBottomHandleBinding.deleteBtn.setOnClickListener(this);
            activityAlbumBottomHandleBinding.downloadBtn.setOnClickListener(this);
            activityAlbumBottomHandleBinding.collectBtn.setOnClickListener(this);
            activityAlbumBottomHandleBinding.uploadBtn.setOnClickListener(this);
        }
    }


    @Override
    public void onChanged(List<MediaModel> mediaModels) {
        UnitTest.logTest("AlbumTest onchange调用01");
        initBottomView();
        if (mediaModels == null || mediaModels.size() == 0) {
            changeViewBgAndClickable(activityAlbumBottomHandleBinding.deleteBtn, R.drawable.btn_delete_disable, false);
            changeViewBgAndClickable(activityAlbumBottomHandleBinding.downloadBtn, R.drawable.btn_save_disable, false);
            changeViewBgAndClickable(activityAlbumBottomHandleBinding.collectBtn, R.drawable.btn_collect_disable, false);
            changeViewBgAndClickable(activityAlbumBottomHandleBinding.uploadBtn, R.drawable.btn_upload_disable, false);
        } else {
            changeViewBgAndClickable(activityAlbumBottomHandleBinding.deleteBtn, R.drawable.btn_delete_normal, true);
            changeViewBgAndClickable(activityAlbumBottomHandleBinding.downloadBtn, R.drawable.btn_save_normal, true);

            //全是收藏图片时，收藏按钮显示选中样式；只要有一张没有收藏，显示默认样式
            boolean isAllStar = true;
            // isAllStar takes each item's own value and the loop stops at the first unstarred
            // item, so it ends true only when every item is starred. For example, starred,
            // unstarred, starred stops at the second item with false.
            for (MediaModel item : mediaModels) {
                isAllStar = item.isStar();
                if (!isAllStar) {
                    break;
                }
            }
            if (isAllStar) {
                changeViewBgAndClickable(activityAlbumBottomHandleBinding.collectBtn, R.drawable.btn_collect_select, true);
            } else {
                changeViewBgAndClickable(activityAlbumBottomHandleBinding.collectBtn, R.drawable.btn_collect_normal, true);
            }

            changeViewBgAndClickable(activityAlbumBottomHandleBinding.uploadBtn, R.drawable.btn_upload_n, true);
        }
    }


    @Override
    public void onClick(View v) {

        // Reuses the view model's current bean when there is one, so the same instance is changed
        // and sent again; the hash code is logged to tell instances apart.
        AlbumBottomHandleBean albumBottomHandleBean = albumBottomViewModel.getCurrentAlbumBottomHandleBean();
        if (albumBottomHandleBean == null) {
            albumBottomHandleBean = new AlbumBottomHandleBean();
        }
        Logger.info("Album修复  onClick   albumBottomHandleBean.hashCode() = " + albumBottomHandleBean.hashCode());
        // The bean's selection is replaced with the view model's current selection on every click,
        // so it never keeps a list from an earlier action.
        albumBottomHandleBean.setSelectList(albumBottomViewModel.getCurrentSelectModels());
        if (v == activityAlbumBottomHandleBinding.deleteBtn) {
            albumBottomHandleBean.setActionType(3);
        } else if (v == activityAlbumBottomHandleBinding.downloadBtn) {

            albumBottomHandleBean.setActionType(2);
        } else if (v == activityAlbumBottomHandleBinding.uploadBtn){
            albumBottomHandleBean.setActionType(4);
        } else {
            // The only other button wired to this listener in initBottomView is collectBtn, so
            // this branch gives collect the code 1.
            albumBottomHandleBean.setActionType(1);
        }
        albumBottomViewModel.modifyNewAction(albumBottomHandleBean);
    }

    /**
     * Removes the selection and mode observers, then detaches the helper from the owner's
     * lifecycle so no later events reach it.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        albumBottomViewModel.removeSelectSizeObserver(this);
        if (albumModeObserver != null) {
            albumBottomViewModel.removeModifyAlbumMode(albumModeObserver);
        }
        owner.getLifecycle().removeObserver(this);
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    /**
     * Reads the bar's binding without calling initBottomView, so initBottomView or a selection or
     * mode event must already have inflated the bar before this is called.
     */
    public void resetClickState() {
        changeViewBgAndClickable(activityAlbumBottomHandleBinding.deleteBtn, R.drawable.btn_delete_disable, false);
        changeViewBgAndClickable(activityAlbumBottomHandleBinding.downloadBtn, R.drawable.btn_save_disable, false);
        changeViewBgAndClickable(activityAlbumBottomHandleBinding.collectBtn, R.drawable.btn_collect_disable, false);
        changeViewBgAndClickable(activityAlbumBottomHandleBinding.uploadBtn, R.drawable.btn_upload_disable, false);
    }

}
