/*
 * Mirrors the camera's image-quality status into labels and icons, and turns taps into camera
 * commands. Those commands toast on failure or trigger a resync. Most of the display is rebuilt by
 * syncIqStatus, syncStyleState and syncWhiteBalanceInfo, on every resume and again on every
 * CameraBigPushEvent. Four dial views (ISO, shutter, focus, EV) report back through
 * IqViewCallBack, and showOrHideView swaps the side controls for the open dial's readout. A tap on
 * the preview closes the first open overlay it finds; only when none is open does the touch reach
 * the focus helper.
 */
package com.pelbero.obsbot.start.ui.camera_iq;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.opengl.EGLContext;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.events.CameraBigPushEvent;
import com.pelbero.obsbot.smart.remocontract.events.NotifyPushTargetInEvent;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.biz.render.SubPreviewRender;
import com.pelbero.obsbot.start.contract.IqViewCallBack;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.vertical.UIManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.CameraFocusViewModel;
import com.pelbero.obsbot.start.widget.DefaultSelectDialogFragment;
import com.pelbero.obsbot.start.widget.GridNineView;
import com.pelbero.obsbot.start.widget.IqStylePowWindow;
import com.pelbero.obsbot.start.widget.WhiteBalancePowWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentIqSetMainBinding;

import bus.EventBusHelper;

import handler.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import app.config.PreferenceStore;

import presenter.BasePresenter;

import subscribe.EventSubscribe;

import toast.ToastUtils;

import app.util2.AppContext;
import app.util2.DensityUtils;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

/**
 * Acts as its own LoadingView and as the IqViewCallBack of all four dials. Most methods read the
 * binding assigned in initView, so they can only run after the view has been bound.
 */
public class CameraIqSetFragment extends BaseAppXFragment<LoadingView, BasePresenter<LoadingView>> implements LoadingView, IqViewCallBack {
    private FragmentIqSetMainBinding fragmentIqSetMainBinding;
    /**
     * Built on the first tap of the style label and reused after that. It stays null until then,
     * so every check tests for null before isShown.
     */
    private IqStylePowWindow iqStylePowWindow;
    /**
     * Built on the first tap of the white-balance label and reused after that. It stays null until
     * then, so every use is null-checked first.
     */
    private WhiteBalancePowWindow whiteBalancePowWindow;
    /**
     * Created in initData; syncIqStatus and the preview touch listener null-check it before use.
     */
    private AfFocusViewHelper afFocusViewHelper;
    /**
     * Created in initData and used without null checks in the touch listener, showAntiFlickSelect
     * and onFragmentPaused. Those paths therefore require initData to have run.
     */
    private AnFlickerCategoryHelper mAnFlickerCategoryHelper;
    /**
     * Set when the close button hides the fragment and cleared in onFragmentResume. While it is
     * set, taps on the style and white-balance labels return at once.
     */
    private boolean isPaused;
    /**
     * Formats the value with the default locale's digits, so 400 shows as "400". Unlike the String
     * overload, it does not force the readout visible.
     */
    @Override
    public void notifySelect(int currentValue) {
        fragmentIqSetMainBinding.selectValueTv.setText(String.format(Locale.getDefault(), "%d", currentValue));
    }
    /**
     * Makes the shared readout visible first if it is not, then shows the ready-made text as
     * given.
     */
    @Override
    public void notifySelect(String shutterValue) {
        if (fragmentIqSetMainBinding.selectValueTv.getVisibility() != View.VISIBLE) {
            fragmentIqSetMainBinding.selectValueTv.setVisibility(View.VISIBLE);
        }
        fragmentIqSetMainBinding.selectValueTv.setText(shutterValue);
    }

    /**
     * Used for AF modes 1 and 2 from syncIqStatus. In those modes the manual focus label and motor
     * value are removed from the layout.
     */
    private void changeAeModeAfViews() {
        fragmentIqSetMainBinding.afFocusTv.setVisibility(View.GONE);
        fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.GONE);
    }

    /**
     * Used for AF mode 3. While either popup is showing, both focus views stay GONE. Otherwise the
     * label is shown, and the motor value appears only when no dial is open. For example, with the
     * style popup showing, both stay GONE whatever the dials are doing.
     */
    private void changeAeModeManualViews() {
        if (iqStylePowWindow != null && iqStylePowWindow.isShown()) {
            fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.GONE);
            fragmentIqSetMainBinding.afFocusTv.setVisibility(View.GONE);
            return;
        }
        if (whiteBalancePowWindow != null && whiteBalancePowWindow.isShown()) {
            fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.GONE);
            fragmentIqSetMainBinding.afFocusTv.setVisibility(View.GONE);
            return;
        }
        fragmentIqSetMainBinding.afFocusTv.setVisibility(View.VISIBLE);
        if (isIqCircularViewShow()) {
            fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.GONE);
        } else {
            fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two flags drive different states. The first becomes the selected state, which selector
     * drawables react to; the second becomes clickability. For example, (true, false), used for
     * the EV value in mode 1, shows the selected look but ignores taps.
     */
    private void changeTextViewColor(TextView textView, boolean petite, boolean selected) {
        textView.setSelected(petite);
        textView.setClickable(selected);
    }

    /**
     * Shows or removes (GONE) the seven side controls together. Dials and both popups call this so
     * they have that side of the screen to themselves.
     */
    private void hideOrShowDiscHandle(boolean isShow) {
        int showHide = isShow ? View.VISIBLE : View.GONE;
        fragmentIqSetMainBinding.antiFlickerIv.setVisibility(showHide);
        fragmentIqSetMainBinding.mirrorIv.setVisibility(showHide);
        fragmentIqSetMainBinding.nineGridIv.setVisibility(showHide);
        fragmentIqSetMainBinding.hdrIv.setVisibility(showHide);
        fragmentIqSetMainBinding.styleSetTv.setVisibility(showHide);
        fragmentIqSetMainBinding.whiteBalanceTv.setVisibility(showHide);
        fragmentIqSetMainBinding.aeAfIv.setVisibility(showHide);
    }

    /**
     * True when any of the four dials is VISIBLE. INVISIBLE counts as closed, and that is the
     * state every close path in this class sets.
     */
    private boolean isIqCircularViewShow() {
        return fragmentIqSetMainBinding.iqIsoSet.getVisibility() == View.VISIBLE
                || fragmentIqSetMainBinding.iqShutterSet.getVisibility() == View.VISIBLE
                || fragmentIqSetMainBinding.iqFocusSet.getVisibility() == View.VISIBLE
                || fragmentIqSetMainBinding.iqEvSet.getVisibility() == View.VISIBLE;
    }

    /**
     * Builds a three-item AF mode picker anchored beside the focus label. Item values 2, 1 and 3
     * are the raw AF mode codes sent to the camera. The item whose code equals the current afMode
     * starts out selected.
     */
    private void showAfModeSelect() {
        IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
        int afMode = iqStatus.getAfParam().getAfMode();
        //首先依赖于AF的模式，
        DefaultSelectDialogFragment trackSpeedDfg = new DefaultSelectDialogFragment();
        trackSpeedDfg.setIgnoreTrans(true);
        List<CategorySubModel> list = new ArrayList<>();
        list.add(CategorySubModel.create(R.string.fragment_iq_set_focus_afs, 2, afMode == 2, R.drawable.pow_select_rcy_item_first));
        list.add(CategorySubModel.create(R.string.fragment_iq_set_focus_afc, 1, afMode == 1, R.drawable.pow_select_rcy_item_middle));
        list.add(CategorySubModel.create(R.string.fragment_iq_set_focus_mf, 3, afMode == 3, R.drawable.pow_select_rcy_item_end));
        int width = (int) (DensityUtils.getDimension(requireContext(), com.pelbero.obsbot.res.R.dimen.size_134));
        int[] location = new int[2];
        // Full screen height minus the display metrics height, i.e. the strip the metrics leave
        // out. It is added back only in the wide landscape branch below.
        int baseBarHeight = DeviceInfo.getScreenHeight(requireContext()) - DeviceInfo.getMetricsHeight(requireContext());
        fragmentIqSetMainBinding.focusSetTv.getLocationInWindow(location);
        // 将右侧的设置项的距离设置位置左侧的十四dp
        int halfPositionX = location[0] + fragmentIqSetMainBinding.focusSetTv.getWidth();
        int startX = halfPositionX + DensityUtils.getDimenPx(context, com.pelbero.obsbot.res.R.dimen.size_14);
        int bottomEdge;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentIqSetMainBinding.focusSetTv.getLayoutParams();

        // bottomEdge measures from the display bottom up to a point near the label, with a
        // different correction per layout. Vertical subtracts 45dp. Wide landscape subtracts the
        // top margin and a quarter of the label height (height 80 gives 20), then adds
        // baseBarHeight. Narrow subtracts one and a half label heights (80 gives 120).
        if (VerticalManager.INSTANCE.deviceDirection()) {
            bottomEdge = DeviceInfo.getMetricsHeight(fragmentIqSetMainBinding.focusSetTv.getContext()) - location[1];
            bottomEdge = bottomEdge - DensityUtils.getDimenPx(fragmentIqSetMainBinding.focusSetTv.getContext(), com.pelbero.obsbot.res.R.dimen.size_45);
        } else if (!DeviceInfo.isNarrowAspect(fragmentIqSetMainBinding.focusSetTv.getContext())) {
            bottomEdge = DeviceInfo.getMetricsHeight(requireContext()) - location[1] - layoutParams.topMargin - (fragmentIqSetMainBinding.focusSetTv.getHeight() >> 2) + baseBarHeight;
        } else {
            bottomEdge = DeviceInfo.getMetricsHeight(requireContext()) - location[1];
            bottomEdge = bottomEdge - (fragmentIqSetMainBinding.focusSetTv.getHeight() * 3 / 2);
        }
        trackSpeedDfg.setParams(width, -2, startX, bottomEdge, 0, new DefaultSelectDialogFragment.ItemClickSelect() {
            @Override
            public void itemClick(CategorySubModel stringCategorySubModel, int position) {
                // The mode code is sent as a byte. The label changes only when the command
                // succeeds, but syncSelect runs on either result.
                SendCommandManager.obtain().getCameraSender().setCurrentAfMode((byte) stringCategorySubModel.getValue(), success -> {
                    if (success) {
                        fragmentIqSetMainBinding.focusSetTv.setText(stringCategorySubModel.getItemNameRes());
                    }
                    trackSpeedDfg.syncSelect(stringCategorySubModel);
                });
            }

            @Override
            public void onDismiss() {

            }
        }, list);
        // The label's context is cast to CameraActivity, so this fragment must be hosted by that
        // activity. showNow commits at once, so it is skipped while the activity is finishing or
        // destroyed.
        CameraActivity cameraActivity = (CameraActivity) fragmentIqSetMainBinding.antiFlickerIv.getContext();
        if (!cameraActivity.isFinishing() && !cameraActivity.isDestroyed()) {
            trackSpeedDfg.showNow(cameraActivity.getSupportFragmentManager(), "focus");
        }

    }

    private void showAntiFlickSelect() {
        // Toggles the anti-flicker panel. The helper's listener, set in initData, removes or
        // restores the side buttons to match.
        if (!mAnFlickerCategoryHelper.isShowAnFlickerView()) {
            mAnFlickerCategoryHelper.showAnFlickerCategoryView();
        } else {
            mAnFlickerCategoryHelper.hideAnFlickerCategoryView();
        }
    }

    /**
     * Only a failure is handled here, with a toast. A successful change reaches the screen through
     * a later status sync, not this callback.
     */
    private void sendIqMode(int modeValue) {
        SendCommandManager.obtain().getCameraSender().setAeMode(modeValue, success -> {
            if (!success) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
            }
        });
    }

    /**
     * For mode 1 with AE lock on, the mode is sent only from the unlock callback, and only if it
     * reports success. If the unlock fails, nothing is sent and no toast is shown. Other modes go
     * out directly.
     */
    private void setAeMode(int modeValue) {
        if (modeValue == 1) {
            IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
            if (iqStatus.isAeLock()) {
                // 先解除AE锁，成功后再切换模式
                SendCommandManager.obtain().getCameraSender().setIqAeLockState(0, aBoolean -> {
                    if (aBoolean) {
                        sendIqMode(modeValue);
                    }
                });
            } else {
                sendIqMode(modeValue);
            }
        } else {
            sendIqMode(modeValue);
        }

    }

    /**
     * Receives one of the four mirror codes chosen by the mirror button; only a failure is
     * reported, with a toast.
     */
    private void setMirrorFlipMode(int mirrorType) {
        SendCommandManager.obtain().getCameraSender().setMirrorFlip(mirrorType, success -> {
            if (!success) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
            }
        });
    }

    /**
     * Receives 0 or 1 from the HDR button; only a failure is reported, with a toast.
     */
    private void setWdrMode(int wdrMode) {
        SendCommandManager.obtain().getCameraSender().setCameraWrdMode(wdrMode, success -> {
            if (!success) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
            }
        });
    }

    /**
     * Acts on the same seven controls as hideOrShowDiscHandle but takes a raw visibility constant.
     * The anti-flicker listener calls it with GONE when the panel opens and VISIBLE when it
     * closes.
     */
    private void shorOrHideAnFlickerViews(int i) {
        fragmentIqSetMainBinding.aeAfIv.setVisibility(i);
        fragmentIqSetMainBinding.antiFlickerIv.setVisibility(i);
        fragmentIqSetMainBinding.mirrorIv.setVisibility(i);
        fragmentIqSetMainBinding.nineGridIv.setVisibility(i);
        fragmentIqSetMainBinding.hdrIv.setVisibility(i);
        fragmentIqSetMainBinding.styleSetTv.setVisibility(i);
        fragmentIqSetMainBinding.whiteBalanceTv.setVisibility(i);
        fragmentIqSetMainBinding.aeAfIv.setVisibility(i);
    }

    /**
     * Hides or restores the exposure column while a popup is open. On restore, the manual focus
     * label and value come back only for AF mode 3. Any other mode, or any hide, leaves them GONE;
     * for example, INVISIBLE puts both focus views at GONE.
     */
    private void showWhiteAndHideModeView(int hideFlag) {
        fragmentIqSetMainBinding.switchIqModeIv.setVisibility(hideFlag);
        fragmentIqSetMainBinding.iqModeBg.setVisibility(hideFlag);
        fragmentIqSetMainBinding.isoSetTv.setVisibility(hideFlag);
        fragmentIqSetMainBinding.isoValueTv.setVisibility(hideFlag);
        fragmentIqSetMainBinding.shutterSetTv.setVisibility(hideFlag);
        fragmentIqSetMainBinding.shutterValueTv.setVisibility(hideFlag);
        fragmentIqSetMainBinding.evSetTv.setVisibility(hideFlag);
        fragmentIqSetMainBinding.evValueTv.setVisibility(hideFlag);
        fragmentIqSetMainBinding.focusSetTv.setVisibility(hideFlag);
        if (hideFlag == View.VISIBLE) {
            IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
            int afMode = iqStatus.getAfParam().getAfMode();
            if (afMode == 3) {
                fragmentIqSetMainBinding.afFocusTv.setVisibility(View.VISIBLE);
                fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.VISIBLE);
            } else {
                fragmentIqSetMainBinding.afFocusTv.setVisibility(View.GONE);
                fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.GONE);

            }
        } else {
            fragmentIqSetMainBinding.afFocusTv.setVisibility(View.GONE);
            fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the exposure column from the cached IqStatus. Mode 1 disables the AE lock and
     * anti-flicker buttons with greyed icons; mode 2 enables both, with icons that reflect the
     * lock and anti-flicker state. Any other mode value skips this first block entirely.
     */
    private void syncIqStatus() {
        IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
        int previewMode = iqStatus.getMode();
        if (previewMode == 1) {
            fragmentIqSetMainBinding.switchIqModeIv.setImageResource(R.drawable.btn_m_global_selected);
            fragmentIqSetMainBinding.aeAfIv.setClickable(false);
            fragmentIqSetMainBinding.aeAfIv.setImageResource(R.drawable.btn_ae_unlock_disabled);
            //手动模式下抗频闪仅显示，不可以点击
            fragmentIqSetMainBinding.antiFlickerIv.setClickable(false);
            int antiflickMode = iqStatus.getAntiflick_mode();
            // Anti-flicker codes 0, 1 and 2 each pick an icon; any other code leaves the previous
            // icon in place. The same holds in mode 2.
            if (antiflickMode == 0) {
                fragmentIqSetMainBinding.antiFlickerIv.setImageResource(R.drawable.set_btn_unflicker_off_disabled);
            } else if (antiflickMode == 1) {
                fragmentIqSetMainBinding.antiFlickerIv.setImageResource(R.drawable.set_btn_unflicker_n_50_disabled);
            } else if (antiflickMode == 2) {
                fragmentIqSetMainBinding.antiFlickerIv.setImageResource(R.drawable.set_btn_unflicker_n_60_disabled);
            }
            // Text states are touched only while no dial is open, so an open dial keeps its own
            // highlight. In mode 1, ISO and shutter are selected and clickable. The EV label is
            // unselected and unclickable, and the EV value is selected but not clickable.
            if (!isIqCircularViewShow()) {
                //更新ISO
                changeTextViewColor(fragmentIqSetMainBinding.isoSetTv, true, true);
                //更新ISOValue
                changeTextViewColor(fragmentIqSetMainBinding.isoValueTv, true, true);
                //更新快门
                changeTextViewColor(fragmentIqSetMainBinding.shutterSetTv, true, true);
                //更新快门值
                changeTextViewColor(fragmentIqSetMainBinding.shutterValueTv, true, true);

                //更新EV
                changeTextViewColor(fragmentIqSetMainBinding.evSetTv, false, false);
                //更新EV值
                changeTextViewColor(fragmentIqSetMainBinding.evValueTv, true, false);
            }

        } else if (previewMode == 2) {
            fragmentIqSetMainBinding.aeAfIv.setClickable(true);
            //AE锁
            fragmentIqSetMainBinding.switchIqModeIv.setImageResource(R.drawable.btn_a_global_selected);
            if (iqStatus.isAeLock()) {
                fragmentIqSetMainBinding.aeAfIv.setImageResource(R.drawable.btn_ae_lock_n);
            } else {
                fragmentIqSetMainBinding.aeAfIv.setImageResource(R.drawable.ae_selector);
            }
            //抗频闪状态可以点击
            fragmentIqSetMainBinding.antiFlickerIv.setClickable(true);
            int antiflickMode = iqStatus.getAntiflick_mode();
            if (antiflickMode == 0) {
                fragmentIqSetMainBinding.antiFlickerIv.setImageResource(R.drawable.anti_flicker_off_selector);
            } else if (antiflickMode == 1) {
                fragmentIqSetMainBinding.antiFlickerIv.setImageResource(R.drawable.anti_flicker_50_selector);

            } else if (antiflickMode == 2) {
                fragmentIqSetMainBinding.antiFlickerIv.setImageResource(R.drawable.anti_flicker_60_selector);
            }
            // In mode 2, ISO and shutter are plain and not clickable. EV can be adjusted only
            // while the AE lock is off.
            if (!isIqCircularViewShow()) {
                //更新ISO
                changeTextViewColor(fragmentIqSetMainBinding.isoSetTv, false, false);
                //更新ISOValue
                changeTextViewColor(fragmentIqSetMainBinding.isoValueTv, false, false);
                //更新快门
                changeTextViewColor(fragmentIqSetMainBinding.shutterSetTv, false, false);
                //更新快门值
                changeTextViewColor(fragmentIqSetMainBinding.shutterValueTv, false, false);
                //更新EV
                if (iqStatus.isAeLock()) {
                    changeTextViewColor(fragmentIqSetMainBinding.evSetTv, false, false);
                    changeTextViewColor(fragmentIqSetMainBinding.evValueTv, false, false);
                } else {
                    changeTextViewColor(fragmentIqSetMainBinding.evSetTv, true, true);
                    changeTextViewColor(fragmentIqSetMainBinding.evValueTv, true, false);
                }
            }
        }
        // Mode 1 shows the user-set ISO and shutter; every other mode shows runtime values. The
        // shutter dial converts the raw shutter code to display text, and a null result keeps the
        // old text.
        if (previewMode == 1) {
            //显示用户设置的。不显示当前返回的
            int userISO = iqStatus.getUsersetting_iso();
            fragmentIqSetMainBinding.isoValueTv.setText(String.format(Locale.getDefault(), "%d", userISO));
            //取出底层的档级值。
            String shutterStr = fragmentIqSetMainBinding.iqShutterSet.queryCurrentSelectValue(iqStatus.getUsersetting_shutter());
            if (shutterStr != null) {
                fragmentIqSetMainBinding.shutterValueTv.setText(shutterStr);
            }
        } else {
            //设置自动的iso获取当前的上快门的值的显示。
            int iso = iqStatus.getRuntime_iso();
            fragmentIqSetMainBinding.isoValueTv.setText(String.format(Locale.getDefault(), "%d", iso));
            //顶部底部使用底层的档位。
            String shutterStr = fragmentIqSetMainBinding.iqShutterSet.queryCurrentSelectValue(iqStatus.getRuntime_shutter());
            if (shutterStr != null) {
                fragmentIqSetMainBinding.shutterValueTv.setText(shutterStr);
            }
        }
        //同步Ev
        if (afFocusViewHelper != null) {
            // The helper maps the runtime EV to an int that is passed to TextView.setText(int),
            // which treats it as a string resource id. Zero or negative results leave the text
            // unchanged.
            int ev = afFocusViewHelper.queryEvShowContent(iqStatus.getRuntime_ev());
            if (ev > 0) {
                fragmentIqSetMainBinding.evValueTv.setText(ev);
            }
        }

        // Mirror and HDR icons refresh only while their buttons are enabled. During recording they
        // are disabled with greyed icons, and this keeps those icons. Mirror codes 0 and 2 share
        // one icon; codes 1 and 3 share the other.
        int cameraMirror = CameraStatusManager.obtain().getMirrorFlip();
        if (fragmentIqSetMainBinding.mirrorIv.isEnabled()) {
            if (cameraMirror == 0) {
                fragmentIqSetMainBinding.mirrorIv.setImageResource(R.drawable.left_mirror_seletor);
            } else if (cameraMirror == 1) {
                fragmentIqSetMainBinding.mirrorIv.setImageResource(R.drawable.set_btn_flip_on_selected);
            } else if (cameraMirror == 2) {
                fragmentIqSetMainBinding.mirrorIv.setImageResource(R.drawable.left_mirror_seletor);
            } else if (cameraMirror == 3) {
                fragmentIqSetMainBinding.mirrorIv.setImageResource(R.drawable.set_btn_flip_on_selected);
            }
        }
        int wdrMode = CameraStatusManager.obtain().getWrdMode();
        if (fragmentIqSetMainBinding.hdrIv.isEnabled()) {
            // 竖屏状态下的hdr按钮 不可点击
            if(VerticalManager.INSTANCE.deviceDirection()){
                // In vertical orientation the HDR icon is always the greyed off one, whatever the
                // WDR mode.
                fragmentIqSetMainBinding.hdrIv.setImageResource(R.drawable.set_btn_hdr_off_disabled);
            } else if (wdrMode == 1) {
                fragmentIqSetMainBinding.hdrIv.setImageResource(R.drawable.set_btn_hdr_on_selected);
            } else {
                fragmentIqSetMainBinding.hdrIv.setImageResource(R.drawable.hdr_close_selector);
            }
        }
        // AF modes 1 and 2 hide the manual focus views, and mode 3 shows them through
        // changeAeModeManualViews. An unknown code shows the unknown label and leaves the focus
        // views as they were.
        int workMode = iqStatus.getAfParam().getAfMode();
        if (workMode == 1) {
            fragmentIqSetMainBinding.focusSetTv.setText(R.string.fragment_iq_set_focus_afc);
            changeAeModeAfViews();
        } else if (workMode == 2) {
            fragmentIqSetMainBinding.focusSetTv.setText(R.string.fragment_iq_set_focus_afs);
            changeAeModeAfViews();
        } else if (workMode == 3) {
            fragmentIqSetMainBinding.focusSetTv.setText(R.string.fragment_iq_set_focus_mf);
            changeAeModeManualViews();
        } else {
            fragmentIqSetMainBinding.focusSetTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_set_focus_unknown);
        }
        // The motor position is written even while its view is hidden, so it is already current
        // when the view is shown.
        int motor = CameraStatusManager.obtain().getIqStatus().getAfParam().getMotorPos();
        fragmentIqSetMainBinding.afFocusValueTv.setText(String.format(Locale.getDefault(), "%d", motor));
        if (afFocusViewHelper != null) {
            afFocusViewHelper.syncSwitchIqMode();
        }
    }

    /**
     * Runs on resume. It recreates the grid overlay when the preference is on and no view with the
     * nine_grid_view id exists under the root. A 0x0 size constrained to all four edges of
     * camera_gtv makes ConstraintLayout stretch the overlay to the preview. Inserting at index + 1
     * draws it just above the preview. When the preference is off, nothing happens here.
     */
    private void syncNineDivisionLineStatus() {
        boolean isSelect = PreferenceStore.getInstance().getBoolean("NineGrid");
        if (isSelect) {
            GridNineView view = fragmentIqSetMainBinding.viewRootCtl.findViewById(R.id.nine_grid_view);
            if (view == null) {
                view = new GridNineView(fragmentIqSetMainBinding.nineGridIv.getContext());
                view.setId(R.id.nine_grid_view);
                int[] location = new int[2];
                fragmentIqSetMainBinding.cameraGtv.getLocationOnScreen(location);
                // The border rectangle is in screen coordinates, taken from getLocationOnScreen
                // plus the preview's size.
                RectF rectF = new RectF(location[0], location[1], location[0] + fragmentIqSetMainBinding.cameraGtv.getWidth(),
                        location[1] + fragmentIqSetMainBinding.cameraGtv.getHeight());
                view.setBorderRectF(rectF);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                layoutParams.startToStart = R.id.camera_gtv;
                layoutParams.topToTop = R.id.camera_gtv;
                layoutParams.endToEnd = R.id.camera_gtv;
                layoutParams.bottomToBottom = R.id.camera_gtv;
                int index = fragmentIqSetMainBinding.viewRootCtl.indexOfChild(fragmentIqSetMainBinding.cameraGtv);
                fragmentIqSetMainBinding.viewRootCtl.addView(view, index + 1, layoutParams);
                fragmentIqSetMainBinding.nineGridIv.setImageResource(R.drawable.set_btn_grid_on_selected);
                PreferenceStore.getInstance().putBoolean("NineGrid", true);
            }
        }
    }


    /**
     * Style codes 0, 2 and 3 have their own names; every other value, including 1, shows the
     * custom name. The chosen name is inserted into the fragment_iq_set_style_enter format.
     */
    @SuppressLint("StringFormatInvalid")
    private void syncStyleState() {
        IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
        int styleValue = iqStatus.getStyleValue();
        String styleStr = "";
        if (styleValue == 0) {
            styleStr = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.fragment_iq_set_style_enter), getString(com.pelbero.obsbot.res.R.string.standard));
        } else if (styleValue == 2) {
            styleStr = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.fragment_iq_set_style_enter), getString(com.pelbero.obsbot.res.R.string.fragment_iq_set_style_outdoors));
        } else if (styleValue == 3) {
            styleStr = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.fragment_iq_set_style_enter), getString(com.pelbero.obsbot.res.R.string.fragment_iq_set_style_soft));
        } else {
            styleStr = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.fragment_iq_set_style_enter), getString(com.pelbero.obsbot.res.R.string.fragment_iq_set_white_balance_custom_1));
        }
        fragmentIqSetMainBinding.styleSetTv.setText(styleStr);
    }

    /**
     * White-balance codes 0, 1, 2, 3 and 10 have fixed labels, and 255 shows the custom value. Any
     * other code falls back to the plain title.
     */
    private void syncWhiteBalanceInfo() {
        IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
        int whiteBalanceType = iqStatus.getLightModeValue();
        if (whiteBalanceType == 1) {
            fragmentIqSetMainBinding.whiteBalanceTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_set_white_balance_sunlight_value);
        } else if (whiteBalanceType == 2) {
            fragmentIqSetMainBinding.whiteBalanceTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_set_white_balance_daylight_lamp_value);
        } else if (whiteBalanceType == 3) {
            fragmentIqSetMainBinding.whiteBalanceTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_set_white_balance_tungsten_lamp_value);
        } else if (whiteBalanceType == 10) {
            fragmentIqSetMainBinding.whiteBalanceTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_set_white_balance_overcast_value);
        } else if (whiteBalanceType == 255) {
            String whiteStr;
            // In the custom case, values of 2000 or below are shown as 2000. For example, 1800
            // shows as 2000 and 5600 shows as 5600.
            if (CameraStatusManager.obtain().getIqStatus().getWhiteBalanceParam() > 2000) {
                whiteStr = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.fragment_iq_set_white_balance_custom_value), CameraStatusManager.obtain().getIqStatus().getWhiteBalanceParam());
            } else {
                whiteStr = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.fragment_iq_set_white_balance_custom_value), 2000);
            }
            fragmentIqSetMainBinding.whiteBalanceTv.setText(whiteStr);
        } else if (whiteBalanceType == 0) {
            fragmentIqSetMainBinding.whiteBalanceTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_set_white_balance_auto_value);
        } else {
            //默认值显示白平衡。
            fragmentIqSetMainBinding.whiteBalanceTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_set_white_balance_title);
        }
    }

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_iq_set_main;
    }

    /**
     * Wires every control. Each listener reads CameraStatusManager at tap time, so it acts on the
     * latest cached status rather than on what was shown.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void eventListener() {
        // Toggles the lock by sending 0 when it is locked and 1 otherwise. Whatever the set
        // result, the lock state is then queried again, and the screen resyncs only if that query
        // succeeds.
        fragmentIqSetMainBinding.aeAfIv.setOnClickListener(view -> {
            boolean isAeLock = CameraStatusManager.obtain().getIqStatus().isAeLock();
            int nextAeLockState = isAeLock ? 0 : 1;
            SendCommandManager.obtain().getCameraSender().setIqAeLockState(nextAeLockState, success -> {
                SendCommandManager.obtain().getCameraSender().queryIqAeLockState(aBoolean -> {
                    if (aBoolean) {
                        syncIqStatus();
                    }
                });
            });
        });
        // Checks overlays in a fixed priority order: anti-flicker panel, shutter, ISO, focus, EV,
        // style, then white balance. Each tap closes at most one of them and returns false, so the
        // listener does not claim the event. Only when nothing is open is the touch passed to the
        // focus helper and true returned.
        fragmentIqSetMainBinding.cameraGtv.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mAnFlickerCategoryHelper.isShowAnFlickerView()) {
                    //如果当前的抗频闪是打开的,则点击实时画面关闭抗频闪类型UI。
                    mAnFlickerCategoryHelper.hideAnFlickerCategoryView();
                    return false;
                }
                // A dial is set INVISIBLE before showOrHideView(true) runs, so the side controls
                // come back while the dial is already closed.
                if (fragmentIqSetMainBinding.iqShutterSet.getVisibility() == View.VISIBLE) {
                    fragmentIqSetMainBinding.iqShutterSet.setVisibility(View.INVISIBLE);
                    showOrHideView(true, fragmentIqSetMainBinding.iqShutterSet);
                    return false;
                }
                if (fragmentIqSetMainBinding.iqIsoSet.getVisibility() == View.VISIBLE) {
                    fragmentIqSetMainBinding.iqIsoSet.setVisibility(View.INVISIBLE);
                    showOrHideView(true, fragmentIqSetMainBinding.iqIsoSet);
                    return false;
                }
                if (fragmentIqSetMainBinding.iqFocusSet.getVisibility() == View.VISIBLE) {
                    fragmentIqSetMainBinding.iqFocusSet.setVisibility(View.INVISIBLE);
                    showOrHideView(true, fragmentIqSetMainBinding.iqFocusSet);
                    return false;
                }
                if (fragmentIqSetMainBinding.iqEvSet.getVisibility() == View.VISIBLE) {
                    fragmentIqSetMainBinding.iqEvSet.setVisibility(View.INVISIBLE);
                    showOrHideView(true, fragmentIqSetMainBinding.iqEvSet);
                    return false;
                }
                if (iqStylePowWindow != null && iqStylePowWindow.isShown()) {
                    iqStylePowWindow.onDismiss();
                    return false;
                }
                if (whiteBalancePowWindow != null && whiteBalancePowWindow.isShown()) {
                    whiteBalancePowWindow.onDismiss();
                    return false;
                }
                if (afFocusViewHelper != null) {
                    afFocusViewHelper.handleTouchEvent(event);
                }
                return true;
            }
        });
        //EV的调节
        fragmentIqSetMainBinding.evSetTv.setOnClickListener(view -> {
            // Each dial opener hides the other three so that at most one dial is visible. The EV
            // dial starts from the p-gear EV bias, which onFragmentResume re-queries.
            fragmentIqSetMainBinding.iqShutterSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqFocusSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqIsoSet.setVisibility(View.INVISIBLE);
            int evValue = CameraStatusManager.obtain().getIqStatus().getpGearEvBias();
            fragmentIqSetMainBinding.iqEvSet.setCurrentEvValue(evValue);
            fragmentIqSetMainBinding.iqEvSet.setVisibility(View.VISIBLE);
        });
        //ISO的调节
        fragmentIqSetMainBinding.isoSetTv.setOnClickListener(view -> {
            fragmentIqSetMainBinding.iqShutterSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqFocusSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqEvSet.setVisibility(View.INVISIBLE);
            IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
            int iso_min = iqStatus.getIso_min_threhold();
            int iso_max = iqStatus.getIso_max_threhold();
            // The ISO dial range is fixed at 100 to 6400. It starts from the user-set ISO, not the
            // runtime one.
            fragmentIqSetMainBinding.iqIsoSet.setIsoLimit(100, 6400);
            int iso = CameraStatusManager.obtain().getIqStatus().getUsersetting_iso();
            fragmentIqSetMainBinding.iqIsoSet.setCurrentIsoValue(iso);
            fragmentIqSetMainBinding.iqIsoSet.setVisibility(View.VISIBLE);

        });
        //快门的调节。
        fragmentIqSetMainBinding.shutterSetTv.setOnClickListener(view -> {
            fragmentIqSetMainBinding.iqIsoSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqFocusSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqEvSet.setVisibility(View.INVISIBLE);
            // The shutter dial starts from the user-set shutter code, not the runtime one.
            int shutterValue = CameraStatusManager.obtain().getIqStatus().getUsersetting_shutter();
            //视图上保存的是档位的Value。不是底层的值，此处设置显示
            fragmentIqSetMainBinding.iqShutterSet.setCurrentShutterValue(shutterValue);
            fragmentIqSetMainBinding.iqShutterSet.setVisibility(View.VISIBLE);
        });
        //手动对焦的调节
        fragmentIqSetMainBinding.afFocusTv.setOnClickListener(view -> {
            fragmentIqSetMainBinding.iqIsoSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqShutterSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqEvSet.setVisibility(View.INVISIBLE);
            // The focus dial always starts from the latest motor position, and the focus label
            // switches to its long text.
            int motorValue = CameraStatusManager.obtain().getIqStatus().getAfParam().getMotorPos();
            //显示使用的永远是底层的最新值。
            fragmentIqSetMainBinding.iqFocusSet.setManualFocus(100);
            fragmentIqSetMainBinding.iqFocusSet.setCurrentFocusValue(motorValue);
            fragmentIqSetMainBinding.iqFocusSet.setVisibility(View.VISIBLE);
            fragmentIqSetMainBinding.afFocusTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_af_focus);
        });
        // All four dials report back to this fragment through IqViewCallBack.
        fragmentIqSetMainBinding.iqIsoSet.setIqViewCallBack(this);
        fragmentIqSetMainBinding.iqShutterSet.setIqViewCallBack(this);
        fragmentIqSetMainBinding.iqFocusSet.setIqViewCallBack(this);
        fragmentIqSetMainBinding.iqEvSet.setIqViewCallBack(this);

        //镜像Mirror
        fragmentIqSetMainBinding.mirrorIv.setOnClickListener(view -> {
            // Toggles within the pairs 0/1 and 2/3, so the upper pair never drops into the lower
            // one. Any other code sends nothing.
            int cameraMirror = CameraStatusManager.obtain().getMirrorFlip();
            if (cameraMirror == 0) {
                setMirrorFlipMode(1);
            } else if (cameraMirror == 1) {
                setMirrorFlipMode(0);
            } else if (cameraMirror == 3) {
                setMirrorFlipMode(2);
            } else if (cameraMirror == 2) {
                setMirrorFlipMode(3);
            }
        });
        //HDR
        fragmentIqSetMainBinding.hdrIv.setOnClickListener(view -> {
            // Vertical orientation only shows a toast. Otherwise 1 sends 0, and any other mode
            // sends 1.
            if(VerticalManager.INSTANCE.deviceDirection()){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.vertical_hdr_func_not_open);
                return;
            }
            int mode = CameraStatusManager.obtain().getWrdMode();
            if (mode == 1) {
                setWdrMode(0);
            } else {
                setWdrMode(1);
            }
        });
        //手动模式切换
        fragmentIqSetMainBinding.switchIqModeIv.setOnClickListener(view -> {
            // Mode 1 requests 2, and anything else requests 1. setAeMode releases the AE lock
            // before entering mode 1.
            IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
            int previewMode = iqStatus.getMode();
            if (previewMode == 1) {
                setAeMode(2);
            } else {
                setAeMode(1);
            }
        });
        //AF的设置
        fragmentIqSetMainBinding.focusSetTv.setOnClickListener(view -> {
            showAfModeSelect();
        });
        //抗频闪
        fragmentIqSetMainBinding.antiFlickerIv.setOnClickListener(view -> {
            showAntiFlickSelect();
        });
        //白平衡
        fragmentIqSetMainBinding.whiteBalanceTv.setOnClickListener(view -> {
            if (isPaused) {
                return;
            }
            // The window is created once from the preview's parent-relative bounds. Its dismiss
            // listener undoes what this click does: it restores the close button, side controls
            // and mode column, stops the manual job and refreshes the label.
            if (whiteBalancePowWindow == null) {
                RectF rectF = new RectF(fragmentIqSetMainBinding.cameraGtv.getLeft(), fragmentIqSetMainBinding.cameraGtv.getTop(), fragmentIqSetMainBinding.cameraGtv.getRight(), fragmentIqSetMainBinding.cameraGtv.getBottom());
                whiteBalancePowWindow = new WhiteBalancePowWindow(requireActivity(), rectF);
                whiteBalancePowWindow.setDismissListener(() -> {
                    fragmentIqSetMainBinding.closeIv.setVisibility(View.VISIBLE);
                    hideOrShowDiscHandle(true);
                    whiteBalancePowWindow.stopSendManualJob();
                    syncWhiteBalanceInfo();
                    showWhiteAndHideModeView(View.VISIBLE);

                });
            }
            showWhiteAndHideModeView(View.INVISIBLE);
            // diff is the window's vertical offset on screen, and margin is the distance from the
            // preview bottom to the screen bottom. For example, height 2400, bottom 1800 and diff
            // 0 give 600.
            int[] location = new int[2];
            fragmentIqSetMainBinding.cameraGtv.getLocationInWindow(location);
            int[] locationOnScreen = new int[2];
            fragmentIqSetMainBinding.cameraGtv.getLocationOnScreen(locationOnScreen);
            int diff = locationOnScreen[1] - location[1];
            int margin = DeviceInfo.getScreenHeight(requireActivity()) - fragmentIqSetMainBinding.cameraGtv.getBottom() - diff;
            whiteBalancePowWindow.showPopupWindow(fragmentIqSetMainBinding.viewRootCtl, margin);
            fragmentIqSetMainBinding.closeIv.setVisibility(View.GONE);
            // The side controls are removed only in vertical orientation; landscape keeps them
            // next to the popup.
            if(VerticalManager.INSTANCE.deviceDirection()){
                hideOrShowDiscHandle(false);
            }
        });
        // styleSet
        fragmentIqSetMainBinding.styleSetTv.setOnClickListener(view -> {
            if (isPaused) {
                return;
            }
            // Built once, like the white-balance window. The rectangle is the preview's position
            // inside its parent.
            if (iqStylePowWindow == null) {
                int[] location = new int[2];
                fragmentIqSetMainBinding.cameraGtv.getLocationOnScreen(location);
                RectF rectF = new RectF(fragmentIqSetMainBinding.cameraGtv.getLeft(), fragmentIqSetMainBinding.cameraGtv.getTop(), fragmentIqSetMainBinding.cameraGtv.getRight(),
                        fragmentIqSetMainBinding.cameraGtv.getBottom());
                UnitTest.logTemp(UnitTest.VERTICAL_TAG, "相机设置  弹框参数="+rectF);
                iqStylePowWindow = new IqStylePowWindow(requireActivity(), rectF);
                //关闭弹框隐藏
                iqStylePowWindow.setDismissListener(() -> {
                    fragmentIqSetMainBinding.closeIv.setVisibility(View.VISIBLE);
                    hideOrShowDiscHandle(true);
                    iqStylePowWindow.stopSendManualJob();
                    syncStyleState();
                    showWhiteAndHideModeView(View.VISIBLE);
                });
            }
            showWhiteAndHideModeView(View.INVISIBLE);
            int[] location = new int[2];
            fragmentIqSetMainBinding.cameraGtv.getLocationInWindow(location);
            int[] locationOnScreen = new int[2];
            fragmentIqSetMainBinding.cameraGtv.getLocationOnScreen(locationOnScreen);
            int diff = locationOnScreen[1] - location[1];
            int margin = DeviceInfo.getScreenHeight(requireActivity()) - fragmentIqSetMainBinding.cameraGtv.getBottom() - diff;
            iqStylePowWindow.showPopupWindow(fragmentIqSetMainBinding.viewRootCtl, margin);
            // The side controls are removed only in vertical orientation; landscape keeps them
            // next to the popup.
            if(VerticalManager.INSTANCE.deviceDirection()){
                hideOrShowDiscHandle(false);
            }
            fragmentIqSetMainBinding.closeIv.setVisibility(View.GONE);
        });
        //关闭按钮
        fragmentIqSetMainBinding.closeIv.setOnClickListener(view -> {
            // isPaused is set before hiding so that popup taps are ignored.
            // commitNowAllowingStateLoss hides the fragment immediately, even after state has been
            // saved. The side controls are then restored and every dial is closed.
            isPaused = true;
            requireActivity().getSupportFragmentManager().beginTransaction().hide(this).commitNowAllowingStateLoss();
            showOrHideView(true, fragmentIqSetMainBinding.iqEvSet);
            fragmentIqSetMainBinding.iqShutterSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqIsoSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqFocusSet.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.iqEvSet.setVisibility(View.INVISIBLE);
        });

        //九宫格显示。
        fragmentIqSetMainBinding.nineGridIv.setOnClickListener(view -> {
            // The overlay is found by id. If none exists, one is created, inserted just above the
            // preview, and the icon and preference are turned on. Otherwise the existing view is
            // added back if detached, or removed if attached.
            GridNineView gridNineView = fragmentIqSetMainBinding.viewRootCtl.findViewById(R.id.nine_grid_view);
            if (gridNineView == null) {
                gridNineView = new GridNineView(fragmentIqSetMainBinding.nineGridIv.getContext());
                gridNineView.setId(R.id.nine_grid_view);
                int[] location = new int[2];
                fragmentIqSetMainBinding.cameraGtv.getLocationOnScreen(location);
                RectF rectF = new RectF(location[0], location[1], location[0] + fragmentIqSetMainBinding.cameraGtv.getWidth(),
                        location[1] + fragmentIqSetMainBinding.cameraGtv.getHeight());
                gridNineView.setBorderRectF(rectF);
                int index = fragmentIqSetMainBinding.viewRootCtl.indexOfChild(fragmentIqSetMainBinding.cameraGtv);
                fragmentIqSetMainBinding.viewRootCtl.addView(gridNineView, index + 1);
                fragmentIqSetMainBinding.nineGridIv.setImageResource(R.drawable.nine_grid_on_seletor);
                PreferenceStore.getInstance().putBoolean("NineGrid", true);
            } else {
                if (gridNineView.getParent() == null) {
                    int index = fragmentIqSetMainBinding.viewRootCtl.indexOfChild(fragmentIqSetMainBinding.cameraGtv);
                    fragmentIqSetMainBinding.viewRootCtl.addView(gridNineView, index + 1);
                } else {
                    fragmentIqSetMainBinding.viewRootCtl.removeView(gridNineView);
                }
                fragmentIqSetMainBinding.nineGridIv.setImageResource(R.drawable.nine_grid_off_seletor);
                PreferenceStore.getInstance().putBoolean("NineGrid", false);
            }
        });
    }

    @Override
    public void initData() {
        // Scoped to the activity, so every fragment in the same activity gets the same
        // CameraFocusViewModel instance.
        CameraFocusViewModel cameraFocusViewModel = new ViewModelProvider(requireActivity()).get(CameraFocusViewModel.class);
        afFocusViewHelper = new AfFocusViewHelper(fragmentIqSetMainBinding, cameraFocusViewModel);
        // Opening the panel removes the side buttons. Closing it restores them and runs
        // syncIqStatus so the icons match the current status.
        mAnFlickerCategoryHelper = new AnFlickerCategoryHelper(fragmentIqSetMainBinding, new AnFlickerCategoryHelper.AnFlickerStatusListener() {
            @Override
            public void hideAnFlickerView() {
                shorOrHideAnFlickerViews(View.VISIBLE);
                syncIqStatus();
            }

            @Override
            public void showAnFlickerView() {
                shorOrHideAnFlickerViews(View.GONE);
            }
        });


    }

    @Override
    public void initView(View rootView) {
        // Must run first: almost every other method reads this binding.
        fragmentIqSetMainBinding = FragmentIqSetMainBinding.bind(rootView);

        // The preview is given the activity's shared EGL context before its renderer is set.
        EGLContext mainContext = ((CameraActivity) requireActivity()).getShareEglContext();
        SubPreviewRender subPreviewRender = new SubPreviewRender(AppContext.getContext(), null);
        fragmentIqSetMainBinding.cameraGtv.setAttachEglContext(mainContext);
        fragmentIqSetMainBinding.cameraGtv.setRenderMode(1);
        fragmentIqSetMainBinding.cameraGtv.setRenderer(subPreviewRender);
        fragmentIqSetMainBinding.afFocusTv.setText(R.string.camera_id_set_focus);
        fragmentIqSetMainBinding.shutterSetTv.setText(R.string.camera_id_set_shutter_en);
        TypefaceUtils.applyRegularFont(context, fragmentIqSetMainBinding.isoSetTv, fragmentIqSetMainBinding.isoValueTv, fragmentIqSetMainBinding.shutterSetTv, fragmentIqSetMainBinding.shutterValueTv, fragmentIqSetMainBinding.evSetTv, fragmentIqSetMainBinding.evValueTv, fragmentIqSetMainBinding.afFocusTv, fragmentIqSetMainBinding.afFocusValueTv, fragmentIqSetMainBinding.focusSetTv, fragmentIqSetMainBinding.styleSetTv, fragmentIqSetMainBinding.whiteBalanceTv);
        // 初始化hdr按钮状态
        if (VerticalManager.INSTANCE.deviceDirection()) {
            // Starts the HDR button greyed in vertical orientation, matching what syncIqStatus
            // draws there.
            fragmentIqSetMainBinding.hdrIv.setImageResource(R.drawable.set_btn_hdr_off_disabled);
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        // Adapts the preview's layout params to the current orientation once, the first time the
        // fragment is visible.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentIqSetMainBinding.cameraGtv.getLayoutParams();
        UIManager.INSTANCE.transformLayoutParmas(layoutParams, context, VerticalManager.INSTANCE.deviceDirection());
        fragmentIqSetMainBinding.cameraGtv.setLayoutParams(layoutParams);
    }

    @Override
    public void onFragmentPaused() {
        // Dismissing runs each popup's dismiss listener, which restores controls and stops its
        // manual job. Rendering stops and the bus is unregistered, so no status events arrive
        // until onFragmentResume registers again.
        if (whiteBalancePowWindow != null && whiteBalancePowWindow.isShown()) {
            whiteBalancePowWindow.onDismiss();
        }
        if (iqStylePowWindow != null && iqStylePowWindow.isShown()) {
            iqStylePowWindow.onDismiss();
        }
        fragmentIqSetMainBinding.cameraGtv.stopRender();
        EventBusHelper.unregister(this);
        // When the pause comes from being hidden, the activity is asked to resync its own grid
        // line.
        if (isHidden()) {
            ((CameraActivity) requireActivity()).syncNineDivisionLine();
        }

        // A panel left open is closed, and its listener restores the side buttons before the next
        // resume.
        if(mAnFlickerCategoryHelper.isShowAnFlickerView()){
            mAnFlickerCategoryHelper.hideAnFlickerCategoryView();
        }

    }

    @Override
    public void onFragmentResume() {
        // Passing a null callback just refreshes the cached EV bias used by the EV dial. isPaused
        // is cleared so popup taps work again.
        SendCommandManager.obtain().getCameraSender().queryPGearEvBias(null);
        isPaused = false;
        EventBusHelper.register(this);
        fragmentIqSetMainBinding.cameraGtv.startRender();
        // Orientation decides which coordinate is tested: top in vertical, left in landscape. When
        // it is still 0, the cut view and grid sync are posted 200 ms later on the main thread.
        // Otherwise only the cut view syncs, immediately.
        if (VerticalManager.INSTANCE.deviceDirection()) {
            if (fragmentIqSetMainBinding.cameraGtv.getTop() == 0) {
                MainThreadHandler.getInstance().postDelayed(() -> {
                    UnitTest.logTest(UnitTest.CAMERA_CONFIG, "画框***********01*  0 == getLeft() ");
                    syncCutView();
                    syncNineDivisionLineStatus();
                }, 200L);
            } else {
                UnitTest.logTest(UnitTest.CAMERA_CONFIG, "画框***********01*  0 != getLeft() ");
                syncCutView();
            }
        } else {
            if (fragmentIqSetMainBinding.cameraGtv.getLeft() == 0) {
                MainThreadHandler.getInstance().postDelayed(() -> {
                    UnitTest.logTest(UnitTest.CAMERA_CONFIG, "画框***********01*  0 == getLeft() ");
                    syncCutView();
                    syncNineDivisionLineStatus();
                }, 200L);
            } else {
                UnitTest.logTest(UnitTest.CAMERA_CONFIG, "画框***********01*  0 != getLeft() ");
                syncCutView();
            }

        }

        // These labels resync on every resume, after rendering has started.
        syncWhiteBalanceInfo();
        syncStyleState();
        syncIqStatus();

    }

    /**
     * Runs on the main thread. The resync happens before the enable flags change, so HDR and
     * mirror icons greyed during recording stay greyed until a later syncIqStatus.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveCameraBigPushEvent(CameraBigPushEvent event) {
        //同步本地数据
        syncIqStatus();
        boolean isRecording = CameraStatusManager.obtain().getRecordRuntimeStatus().isB_storing();
        boolean isLivePush = LivePushStatusManager.obtain().isExistPushing();
        if (isRecording) {
            //视频录制的时候，Hdr和镜像变灰
            fragmentIqSetMainBinding.hdrIv.setEnabled(false);
            fragmentIqSetMainBinding.hdrIv.setImageResource(R.drawable.set_btn_hdr_off_disabled);
            fragmentIqSetMainBinding.mirrorIv.setEnabled(false);
            fragmentIqSetMainBinding.mirrorIv.setImageResource(R.drawable.set_btn_flip_right_disabled);
        } else {
            //hdr可以点击
            fragmentIqSetMainBinding.hdrIv.setEnabled(true);
            fragmentIqSetMainBinding.mirrorIv.setEnabled(true);
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyPushTargetInEvent(NotifyPushTargetInEvent event) {
        // Updates the tracking box only while the fragment is visible.
        if (isVisible()) {
            fragmentIqSetMainBinding.trackBox.updateTargetInfo(AiStatusManager.obtain().getAiTrackTargetInfo());
        }
    }

    @Override
    public void showOrHideView(boolean isShow, View view) {
        // Any view other than the four dials is ignored. isShow false means a dial is taking over:
        // the side controls and exposure column are hidden. isShow true restores them.
        if (view == fragmentIqSetMainBinding.iqIsoSet
                || view == fragmentIqSetMainBinding.iqShutterSet
                || view == fragmentIqSetMainBinding.iqFocusSet
                || view == fragmentIqSetMainBinding.iqEvSet) {
            hideOrShowDiscHandle(isShow);
            if (!isShow) {
                //无论Ae锁的状态如何，都是根据视图显示或者隐藏
                fragmentIqSetMainBinding.iqModeBg.setVisibility(View.INVISIBLE);
                fragmentIqSetMainBinding.isoValueTv.setVisibility(View.INVISIBLE);
                fragmentIqSetMainBinding.shutterValueTv.setVisibility(View.INVISIBLE);
                fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.GONE);
                fragmentIqSetMainBinding.evValueTv.setVisibility(View.INVISIBLE);
                fragmentIqSetMainBinding.switchIqModeIv.setVisibility(View.INVISIBLE);
                fragmentIqSetMainBinding.focusSetTv.setVisibility(View.INVISIBLE);
                // The shared value readout is shown for the ISO, shutter and EV dials, and removed
                // for the focus dial.
                if (view != fragmentIqSetMainBinding.iqFocusSet) {
                    fragmentIqSetMainBinding.selectValueTv.setVisibility(View.VISIBLE);
                } else {
                    fragmentIqSetMainBinding.selectValueTv.setVisibility(View.GONE);
                }
                // Selects the label matching the open dial and dims the focus label to white44.
                // For the focus dial, the three labels are unselected and the focus label stays
                // white80.
                if (view == fragmentIqSetMainBinding.iqIsoSet) {
                    fragmentIqSetMainBinding.isoSetTv.setSelected(true);
                    fragmentIqSetMainBinding.shutterSetTv.setSelected(false);
                    fragmentIqSetMainBinding.evSetTv.setSelected(false);
                    fragmentIqSetMainBinding.afFocusTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white44));
                } else if (view == fragmentIqSetMainBinding.iqShutterSet) {
                    fragmentIqSetMainBinding.shutterSetTv.setSelected(true);
                    fragmentIqSetMainBinding.isoSetTv.setSelected(false);
                    fragmentIqSetMainBinding.evSetTv.setSelected(false);
                    fragmentIqSetMainBinding.afFocusTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white44));
                } else if (view == fragmentIqSetMainBinding.iqEvSet) {
                    fragmentIqSetMainBinding.evSetTv.setSelected(true);
                    fragmentIqSetMainBinding.shutterSetTv.setSelected(false);
                    fragmentIqSetMainBinding.isoSetTv.setSelected(false);
                    fragmentIqSetMainBinding.afFocusTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white44));
                } else {
                    fragmentIqSetMainBinding.isoSetTv.setSelected(false);
                    fragmentIqSetMainBinding.shutterSetTv.setSelected(false);
                    fragmentIqSetMainBinding.evSetTv.setSelected(false);
                    fragmentIqSetMainBinding.afFocusTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white80));
                }
                // In English the shutter label is 50dp wide while a dial is open and 36dp after
                // restore. Its text switches between the dial string and the short string to
                // match.
                if (DeviceInfo.isEnglish(requireContext())) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentIqSetMainBinding.shutterSetTv.getLayoutParams();
                    layoutParams.width = ScreenAdapter.dpToPx(50.0F, context);
                    fragmentIqSetMainBinding.shutterSetTv.setLayoutParams(layoutParams);
                }
                fragmentIqSetMainBinding.shutterSetTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_set_shutter);
                fragmentIqSetMainBinding.afFocusTv.setText(com.pelbero.obsbot.res.R.string.fragment_iq_af_focus);
            } else {
                fragmentIqSetMainBinding.selectValueTv.setVisibility(View.VISIBLE);
                fragmentIqSetMainBinding.iqModeBg.setVisibility(View.VISIBLE);
                fragmentIqSetMainBinding.isoValueTv.setVisibility(View.VISIBLE);
                fragmentIqSetMainBinding.shutterValueTv.setVisibility(View.VISIBLE);
                fragmentIqSetMainBinding.evSetTv.setVisibility(View.VISIBLE);
                fragmentIqSetMainBinding.evValueTv.setVisibility(View.VISIBLE);
                // The motor value follows the focus label's visibility, so it stays GONE in AF
                // modes that hide the label.
                if (fragmentIqSetMainBinding.afFocusTv.getVisibility() == View.VISIBLE) {
                    fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.VISIBLE);
                } else {
                    fragmentIqSetMainBinding.afFocusValueTv.setVisibility(View.GONE);
                }
                fragmentIqSetMainBinding.switchIqModeIv.setVisibility(View.VISIBLE);
                fragmentIqSetMainBinding.selectValueTv.setVisibility(View.INVISIBLE);
                fragmentIqSetMainBinding.afFocusTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white80));
                fragmentIqSetMainBinding.focusSetTv.setVisibility(View.VISIBLE);
                fragmentIqSetMainBinding.isoSetTv.setVisibility(View.VISIBLE);
                fragmentIqSetMainBinding.shutterSetTv.setVisibility(View.VISIBLE);
                if (DeviceInfo.isEnglish(requireContext())) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentIqSetMainBinding.shutterSetTv.getLayoutParams();
                    layoutParams.width = ScreenAdapter.dpToPx(36.0F, context);
                    fragmentIqSetMainBinding.shutterSetTv.setLayoutParams(layoutParams);
                }
                fragmentIqSetMainBinding.shutterSetTv.setText(R.string.camera_id_set_shutter_en);
                fragmentIqSetMainBinding.afFocusTv.setText(R.string.camera_id_set_focus);
            }
        }

    }

    /**
     * 同步画框显示
     */
    public void syncCutView() {
        // Copies the activity's cut rectangle into size and left/top margins. Casting to int
        // truncates, so 10.7 becomes 10.
        RectF rectF = ((CameraActivity) requireActivity()).getCutViewRect();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentIqSetMainBinding.cutView.getLayoutParams();
        layoutParams.width = (int) rectF.width();
        layoutParams.height = (int) rectF.height();
        layoutParams.leftMargin = (int) rectF.left;
        layoutParams.topMargin = (int) rectF.top;
        fragmentIqSetMainBinding.cutView.setLayoutParams(layoutParams);
    }

}
