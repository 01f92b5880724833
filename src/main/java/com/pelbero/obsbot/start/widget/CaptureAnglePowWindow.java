/*
 * Builds a side panel popup that lets the user switch the camera between horizontal and vertical
 * capture. The constructor inflates the layout and wires a two-row RecyclerView once, and
 * showPopupWindow then places the panel at the start edge. Each row's tick is worked out from
 * CameraStatusManager's current rotation whenever the row is bound, not from the row that was
 * tapped. A tap sends the chosen value through SendCommandManager, and when the command reports
 * back the whole list is rebound from the camera status. The back button hands control to a
 * BackListener before dismissing.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.entity.CaptureAngleBean;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.databinding.PowCaptureAngleMainBinding;
import com.pelbero.obsbot.start2.databinding.PowCaptureAngleRcyItemBinding;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class CaptureAnglePowWindow {

    /**
     * Created in the constructor and never cleared, so every public method works on the same popup
     * instance across shows.
     */
    private PopupWindow popupWindow;
    private PowCaptureAngleMainBinding powCaptureAngleMainBinding;
    /**
     * Optional; when unset, the back button only dismisses the popup.
     */
    private BackListener backListener;
    /**
     * PopupWindow uses the anchor view only for its window token, and the panel is placed at the
     * start edge with no offset.
     */
    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(view, Gravity.START, 0, 0);
        }

    }

    /**
     * Same placement, shifted xValue pixels away from the start edge.
     */
    public void showPopupWindow(View view, int xValue) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(view, Gravity.START, xValue, 0);
        }
    }

    public CaptureAnglePowWindow(Context context) {
        createPopWindow(context);
    }

    /**
     * The selection flags set here come from the rotation at construction time and are only a
     * starting value, because convert recomputes them on every bind.
     */
    private List<CaptureAngleBean> createListData() {
        int rotation = CameraStatusManager.obtain().getRotation();
        // rotation 0 or 2 means horizontal capture
        boolean isHorizon = (rotation == 0 || rotation == 2);
        List<CaptureAngleBean> capData = new ArrayList<>();
        // Type value 0 is horizontal and 1 is vertical, and handleItemClick sends this number to
        // setRotation. Only the first row shows its spacer.
        capData.add(CaptureAngleBean.create(R.string.capture_angle_horizon,
                0, isHorizon, true, com.pelbero.obsbot.start2.R.drawable.normal_setting_first));
        capData.add(CaptureAngleBean.create(R.string.capture_angle_vertical,
                1, !isHorizon, false, com.pelbero.obsbot.start2.R.drawable.normal_setting_end));
        return capData;
    }


    /**
     * The null guard means the popup and its adapter are built only once; width comes from the
     * size_310 dimension and height fills the parent.
     */
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View root = LayoutInflater.from(context).inflate(com.pelbero.obsbot.start2.R.layout.pow_capture_angle_main, null, false);
            powCaptureAngleMainBinding = PowCaptureAngleMainBinding.bind(root);
            int widthPix = (int) context.getResources().getDimension(R.dimen.size_310);
            popupWindow = new CustomPopupWindow(root, widthPix, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(com.pelbero.obsbot.start2.R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            // An empty ColorDrawable is transparent, so the popup gets a background drawable
            // without anything painted behind the panel.
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            // The listener is called first and the popup is dismissed after it; with no listener
            // set, the tap only closes the panel.
            powCaptureAngleMainBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.goBackNormalSettingPage();
                }

                onDismiss();
            });
            TypefaceUtils.applyMediumFont(context, powCaptureAngleMainBinding.titleTv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            powCaptureAngleMainBinding.captureAngleRcy.setLayoutManager(linearLayoutManager);
            powCaptureAngleMainBinding.captureAngleRcy.setAdapter(new GenericBaseAdapter<CaptureAngleBean,
                    GenericBaseHolder<CaptureAngleBean, ? extends ViewBinding>>(createListData(),
                    com.pelbero.obsbot.start2.R.layout.pow_capture_angle_rcy_item) {
                @Override
                public void convert(GenericBaseHolder<CaptureAngleBean, ? extends ViewBinding> helper,
                                    CaptureAngleBean item,
                                    int position) {
                    // Bean and position are stored on the holder at every bind, so the click
                    // listener set once in createViewHolder reports the row the holder shows now,
                    // not the row it was created for.
                    helper.setBean(item);
                    helper.setCurrentPosition(position);
                    PowCaptureAngleRcyItemBinding binding = (PowCaptureAngleRcyItemBinding) helper.getViewBinding();
                    binding.itemNameTv.setText(item.getNameRes());
                    // Selection is recomputed from the live camera rotation instead of trusting
                    // the stored flag, so a notifyDataSetChanged after a command makes the tick
                    // follow the camera's reported state. Example: rotation 1 gives isHorizon
                    // false, so the type 0 row loses the tick and the type 1 row gets it.
                    int rotation = CameraStatusManager.obtain().getRotation();
                    boolean isHorizon = (rotation == 0 || rotation == 2);
                    if (item.getTypeValue() == 0) {
                        item.setSelect(isHorizon);
                    } else {
                        item.setSelect(!isHorizon);
                    }
                    if (item.isSelect()) {
                        binding.selectIv.setVisibility(View.VISIBLE);
                    } else {
                        binding.selectIv.setVisibility(View.GONE);
                    }
                    if (item.isShowSpace()) {
                        binding.space.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the spacer's room in the layout, so
                        // both rows keep the same height.
                        binding.space.setVisibility(View.INVISIBLE);
                    }
                    // -1 marks a row with no background; clearing it explicitly stops a recycled
                    // view from keeping the previous row's drawable.
                    if (item.getBackgroundId() != -1) {
                        helper.itemView.setBackgroundResource(item.getBackgroundId());
                    } else {
                        helper.itemView.setBackground(null);
                    }
                }

                @Override
                public GenericBaseHolder<CaptureAngleBean, ? extends ViewBinding> createViewHolder(ViewGroup parent,
                                                                                                  int viewType,
                                                                                                  int layoutId) {
                    // The binding is created once per holder, and convert casts getViewBinding
                    // back to this type, so both must use the same item layout.
                    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                    PowCaptureAngleRcyItemBinding binding = PowCaptureAngleRcyItemBinding.bind(view);
                    GenericBaseHolder<CaptureAngleBean, PowCaptureAngleRcyItemBinding> holder =
                            new GenericBaseHolder<>(view);
                    holder.setViewBinding(binding);
                    TypefaceUtils.applyRegularFont(parent.getContext(), binding.itemNameTv);
                    // Bean and position are read at click time, after convert refreshed them on
                    // the last bind.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleItemClick(holder.getBean(), holder.getCurrentPosition());
                        }
                    });
                    return holder;
                }

                @Override
                public DiffUtil.Callback createDiffCallBack(List<CaptureAngleBean> newMode,
                                                            List<CaptureAngleBean> oldMode) {
                    return null;
                }


            });
        }
    }

    /**
     * Sends the row's type value as the rotation. A failure shows a toast, and in either case the
     * adapter is told that all data changed, so convert rereads the camera rotation and the tick
     * settles on the reported state rather than on the tapped row.
     */
    private void handleItemClick(CaptureAngleBean bean, int pos) {
        SendCommandManager.obtain().getCameraSender().setRotation(bean.getTypeValue(), new IDefaultCommandContract() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void commandStatus(boolean success) {
                if (!success) {
                    ToastUtils.showToast(R.string.setting_failed);
                }
                RecyclerView.Adapter adapter = powCaptureAngleMainBinding.captureAngleRcy.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns false when the popup is not currently showing.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Like other views, a PopupWindow must be changed on the UI thread. Calls from other threads
     * are therefore posted to MainThreadHandler, and the dismiss then happens after this method
     * has returned.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Replaces any earlier dismiss listener on the popup.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(dismissListener);
        }
    }

}
