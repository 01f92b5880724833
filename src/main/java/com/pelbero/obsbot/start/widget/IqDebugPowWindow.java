/*
 * Shows a fixed-size 350x190 dp popup that lets the user save or toggle three camera ISP debug
 * channels, each sent to the camera sender under a code: 0x01 for the AE controls, 0x00 for AF and
 * 0x02 for AWB. The constructor builds the popup and wires every listener once. showPopupWindow
 * first asks the device for all three states and then centres the popup on the given parent. Each
 * state reply and each toggle reply ends in syncCheckStatus, which copies the cached IspDebug
 * flags from CameraStatusManager onto the checkboxes, so the boxes show the stored status rather
 * than the user's tap.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.pelbero.obsbot.smart.remocontract.entity.camera.IspDebug;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowIqDebugPageBinding;

import toast.ToastUtils;

import handler.MainThreadHandler;

import app.util2.ScreenAdapter;
import app.util2.NullUtils;

public class IqDebugPowWindow {
    /**
     * Built once in the constructor and reused across show and dismiss cycles; the binding below
     * belongs to its content view.
     */
    private PopupWindow popupWindow;
    private PowIqDebugPageBinding powIqDebugPageBinding;

    public IqDebugPowWindow(Context mContext) {
        createPopWindow(mContext);
    }

    private void createPopWindow(Context mContext) {
        // The null guard means the layout is inflated and the listeners are attached only once per
        // instance.
        if (popupWindow == null) {

            // Inflated with no parent because the PopupWindow hosts the view, so any layout params
            // on the XML root are ignored in favour of the size passed below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.pow_iq_debug_page, null, false);
            powIqDebugPageBinding = PowIqDebugPageBinding.bind(view);

            // Converting from dp keeps the popup the same physical size on screens of any density.
            int vrPopWindowWidth = ScreenAdapter.dpToPx(350f, mContext);
            int vrPopWindowHeight = ScreenAdapter.dpToPx(190f, mContext);
            popupWindow = new PopupWindow(view, vrPopWindowWidth, vrPopWindowHeight);
            // Outside touches dismiss the popup; on older Android releases this only works when a
            // background drawable is set, which is why an empty ColorDrawable is installed two
            // lines below.
            popupWindow.setOutsideTouchable(true);
            // Not focusable, so key events such as Back keep going to the window underneath
            // instead of the popup.
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            initListener();
        }
    }

    private void initListener() {
        powIqDebugPageBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });

        powIqDebugPageBinding.aeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the camera to dump AE debug data under code 0x01; only a success shows a
                // toast, and a failure is silent.
                SendCommandManager.obtain().getCameraSender().dumpIspDebug(0x01, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtils.showToast("保存成功AE");
                        }
                    }
                });
            }
        });

        powIqDebugPageBinding.afTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dump request for the AF channel, code 0x00.
                SendCommandManager.obtain().getCameraSender().dumpIspDebug(0x00, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtils.showToast("保存成功AF");
                        }
                    }
                });
            }
        });

        powIqDebugPageBinding.awbTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dump request for the AWB channel, code 0x02.
                SendCommandManager.obtain().getCameraSender().dumpIspDebug(0x02, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtils.showToast("保存成功AWB");
                        }

                    }
                });
            }
        });

        powIqDebugPageBinding.aeCkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // syncCheckStatus calls setChecked, which fires this listener as well; isPressed
                // is false for those programmatic changes, so this guard keeps them from being
                // sent back to the camera as new commands.
                if (!compoundButton.isPressed()) {
                    return;
                }
                // Sends 1 for checked and 0 for unchecked. The reply, success or failure, resyncs
                // from the status cache, so the box ends up showing what the cache holds rather
                // than the tapped value.
                SendCommandManager.obtain().getCameraSender().setIspDebugState(0x01, isChecked ? 0x01 : 0x00, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        syncCheckStatus();
                    }
                });
            }
        });

        powIqDebugPageBinding.afCkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!compoundButton.isPressed()) {
                    return;
                }
                SendCommandManager.obtain().getCameraSender().setIspDebugState(0x00, isChecked ? 0x01 : 0x00, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        syncCheckStatus();
                    }
                });
            }
        });

        powIqDebugPageBinding.awbCkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!compoundButton.isPressed()) {
                    return;
                }
                SendCommandManager.obtain().getCameraSender().setIspDebugState(0x02, isChecked ? 0x01 : 0x00, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        syncCheckStatus();
                    }
                });

            }
        });
    }

    /**
     * Three independent queries, one per channel. The replies may arrive in any order, and each
     * one rewrites all three boxes from the cache.
     */
    private void queryDeviceCheckStatus() {
        SendCommandManager.obtain().getCameraSender().queryIspDebugState(0x01, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                syncCheckStatus();
            }
        });
        SendCommandManager.obtain().getCameraSender().queryIspDebugState(0x00, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                syncCheckStatus();
            }
        });

        SendCommandManager.obtain().getCameraSender().queryIspDebugState(0x02, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                syncCheckStatus();
            }
        });

    }

    /**
     * Reads all three flags from one IspDebug snapshot; the setChecked calls re-enter the checkbox
     * listeners, which return early because the boxes are not pressed.
     */
    private void syncCheckStatus() {
        IspDebug ispDebug = CameraStatusManager.obtain().getIspDebug();
        powIqDebugPageBinding.aeCkb.setChecked(ispDebug.isAeLogEnable());
        powIqDebugPageBinding.afCkb.setChecked(ispDebug.isAfLogEnable());
        powIqDebugPageBinding.awbCkb.setChecked(ispDebug.isAwbLogEnable());
    }

    /**
     * Reports false when no popup exists instead of throwing.
     */
    public boolean isShown() {
        if (null != popupWindow) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * PopupWindow must be used on the main thread, so a call from another thread is posted to the
     * main handler and the popup closes later, not before this method returns.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }

        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }

            });
        }
    }


    public void showPopupWindow(View parent) {
        // The status query is sent before the popup appears, so the checkboxes may change while it
        // is already showing, as the replies come back.
        queryDeviceCheckStatus();

        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        }
    }


}
