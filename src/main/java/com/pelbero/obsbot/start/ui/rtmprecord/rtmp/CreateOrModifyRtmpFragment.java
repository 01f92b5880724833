/*
 * Full-screen dialog that creates a new RTMP entry or edits an existing one and sends it to the
 * remote API. Before it is shown, the caller sets the mode with setHandleType, the token sent with
 * every request with setToken, and, for editing, the entry that prefills the inputs with
 * setRtmpItemConfigBean. onCreateView builds the UI for the chosen mode, wires the listeners and
 * copies the entry into the fields. The submit button checks the input, then calls addCreateRtmp
 * or modifyRtmp. When a response contains "id", the close button is clicked in code, which
 * dismisses the dialog and notifies the DismissListener.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.rtmp;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveNetDataManager;
import com.pelbero.obsbot.start.widget.CoreFunc;
import com.pelbero.obsbot.start2.databinding.RtmpCreatePageBinding;

import errors.ErrorHandler;
import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import toast.ToastUtils;
import app.util2.TypefaceUtils;

public class CreateOrModifyRtmpFragment extends DialogFragment {

    private final String rtmpPrefix = "rtmp://";
    private final String rtmpsPrefix = "rtmps://";
    private final static String TAG = "CreateOrModifyRtmpFragment";
    //枚举，用于区分 创建 RTMP 和 修改 RTMP,与 “handleType”变量协作完成逻辑
    public static final int CREATE_RTMP = 1;
    public static final int MODIFY_RTMP = 2;
    private RtmpCreatePageBinding rtmpCreatePageBinding;
    /**
     * Read only in onCreateView and in the submit click, so setHandleType must run before the view
     * is created for the title and button text to match the mode.
     */
    private int handleType = CREATE_RTMP;

    /**
     * Passed unchanged to each RemoteApi call; null if setToken was never called.
     */
    private String token;
    private RtmpItemConfigBean mRtmpItemConfigBean;

    //控制 创建 RTMP 按钮的状态显示
    private boolean isValidName, isValidRtmpAddress;
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;


    /**
     * Invoked only from the close button's click handler, after the dialog has been dismissed.
     */
    private DismissListener mDismissListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, com.pelbero.obsbot.start2.R.style.live_fragment);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rtmpCreatePageBinding = RtmpCreatePageBinding.bind(getLayoutInflater().inflate(com.pelbero.obsbot.start2.R.layout.rtmp_create_page, container, false));
        changeFonts();

        // Create mode starts with the button disabled because both fields are empty. Modify mode
        // starts enabled because the fields are about to be prefilled. The delete button is hidden
        // in both branches.
        if (handleType == CREATE_RTMP) {
            rtmpCreatePageBinding.titleTv.setText(com.pelbero.obsbot.res.R.string.rtmp_create_title);
            rtmpCreatePageBinding.createRtmpTv.setText(com.pelbero.obsbot.res.R.string.rtmp_create_add);
            rtmpCreatePageBinding.deleteRtmpTv.setVisibility(View.GONE);
            //设置 创建 RTMP 按钮文字颜色及状态
            rtmpCreatePageBinding.createRtmpTv.setClickable(false);
            rtmpCreatePageBinding.createRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), com.pelbero.obsbot.res.R.color.white60));
        } else {
            rtmpCreatePageBinding.titleTv.setText(com.pelbero.obsbot.res.R.string.rtmp_modify_title);
            rtmpCreatePageBinding.createRtmpTv.setText(com.pelbero.obsbot.res.R.string.common_save);
            rtmpCreatePageBinding.deleteRtmpTv.setVisibility(View.GONE);
            //设置 创建 RTMP 按钮文字颜色及状态
            rtmpCreatePageBinding.createRtmpTv.setClickable(true);
            rtmpCreatePageBinding.createRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        }
        // Listeners must be attached before syncRtmpInfo. Its setText calls then fire the
        // TextWatchers and set isValidName and isValidRtmpAddress from the prefilled values. In
        // the other order both flags stay false, so the first keystroke in modify mode would
        // disable the button.
        initListener();
        syncRtmpInfo();
        return rtmpCreatePageBinding.getRoot();
    }

    private void changeFonts() {
        Context context = rtmpCreatePageBinding.getRoot().getContext();
        TypefaceUtils.applyMediumFont(context, rtmpCreatePageBinding.titleTv, rtmpCreatePageBinding.createRtmpTv);
        TypefaceUtils.applyRegularFont(context, rtmpCreatePageBinding.rtmpNameTv, rtmpCreatePageBinding.nameEdt, rtmpCreatePageBinding.rtmpAddressTv,
                rtmpCreatePageBinding.rtmpAddressEdt, rtmpCreatePageBinding.addressPasteTv, rtmpCreatePageBinding.rtmpSecretKeyTv,
                rtmpCreatePageBinding.rtmpSecretKeyEdt, rtmpCreatePageBinding.secretKeyPasteTv, rtmpCreatePageBinding.deleteRtmpTv);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizes the dialog window to fill the screen in both directions; skipped when
            // getDialog returns null.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    private void initListener() {
        // Serves both as the user's close button and as the programmatic close after a successful
        // request, so success always ends with dismiss followed by onDismiss.
        rtmpCreatePageBinding.quickIv.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (null != mDismissListener) {
                mDismissListener.onDismiss();
            }

        });

        rtmpCreatePageBinding.nameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only checks that the field is non-empty; format rules are enforced on submit.
                isValidName = editable.length() > 0;
                checkCreateRtmpState();
            }
        });

        rtmpCreatePageBinding.rtmpAddressEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isValidRtmpAddress = editable.length() > 0;
                checkCreateRtmpState();
            }
        });
        //点击输入框后的 粘贴按钮————URL
        rtmpCreatePageBinding.addressPasteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clipboardContent = queryClipboardContent(rtmpCreatePageBinding.addressPasteTv.getContext());
                // Replaces the whole field. When the clipboard has no text the field is cleared,
                // which fires the watcher and disables the button.
                rtmpCreatePageBinding.rtmpAddressEdt.setText(clipboardContent);

            }
        });
        //点击输入框后的 粘贴按钮————Secret
        rtmpCreatePageBinding.secretKeyPasteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the address button's context only to reach the application clipboard
                // service, so the choice of view does not change the result.
                String clipboardContent = queryClipboardContent(rtmpCreatePageBinding.addressPasteTv.getContext());
                rtmpCreatePageBinding.rtmpSecretKeyEdt.setText(clipboardContent);

            }
        });


        //创建或者修改  RTMP 地址
        rtmpCreatePageBinding.createRtmpTv.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure, each with its own toast: name
            // empty, address empty, wrong scheme, emoji in address, emoji in a non-empty secret
            // key.
            String name = rtmpCreatePageBinding.nameEdt.getText().toString();
            String address = rtmpCreatePageBinding.rtmpAddressEdt.getText().toString();
            String secretKey = rtmpCreatePageBinding.rtmpSecretKeyEdt.getText().toString();

            if (TextUtils.isEmpty(name)) {//为空
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.rtmp_name_edt_hint);
                return;
            }
            if (TextUtils.isEmpty(address)) {//为空
                showInvalidRtmpAddressTip();
                return;
            }
            String lowerCase = address.toLowerCase();
            if (!lowerCase.startsWith(rtmpPrefix) && !lowerCase.startsWith(rtmpsPrefix)) {
                showInvalidRtmpAddressTip();
                return;
            }
            CoreFunc coreFunc = CoreFunc.INSTANCE;
            if (coreFunc.isEmoji(address)) {  //输入emoji表情
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.url_format_illegal);
                return;
            }
            // The secret key is optional, so an empty key skips the emoji check and is sent as "".
            if (!TextUtils.isEmpty(secretKey)) {
                if (coreFunc.isEmoji(secretKey)) {  //输入emoji表情
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.secret_key_format_illegal);
                    return;
                }
            }

            // In modify mode with no entry set, the click does nothing after validation.
            if (handleType == CREATE_RTMP) {//code for create rtmp
                addCreateRtmp(name, address, secretKey);
            } else if (mRtmpItemConfigBean != null) {//code for modify rtmp
                modifyRtmp(mRtmpItemConfigBean.getId(), name, address, secretKey, "rtmp");

            }
        });

        //删除rtmp链接
        rtmpCreatePageBinding.deleteRtmpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when an entry was supplied through setRtmpItemConfigBean.
                if (mRtmpItemConfigBean != null) {
                    deleteRtmpItem(mRtmpItemConfigBean.getId());
                }
            }
        });

    }

    //检查
    private void checkCreateRtmpState() {
        // Enables the submit button only while both fields are non-empty. Clearing either field
        // greys it out again.
        if (isValidName && isValidRtmpAddress) {
            //设置 创建 RTMP 按钮文字颜色及状态
            rtmpCreatePageBinding.createRtmpTv.setClickable(true);
            rtmpCreatePageBinding.createRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        } else {
            rtmpCreatePageBinding.createRtmpTv.setClickable(false);
            rtmpCreatePageBinding.createRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), com.pelbero.obsbot.res.R.color.white60));
        }
    }

    /**
     * 获取剪贴板内容
     *
     * @param ctx 上下文
     * @return 剪贴板内容
     */
    private String queryClipboardContent(Context ctx) {
        // Returns null when there is no primary clip, the clip has no items or the first item has
        // no text. The loop visits only index 0, so later clip items are ignored.
        String content = null;
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) ctx.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb.hasPrimaryClip()) {
            ClipData cd = cmb.getPrimaryClip();
            int count = cd.getItemCount();
            if (count > 0) {    //直接去第一个进行判断，减少处理过程
                for (int i = 0; i < 1; i++) {
                    ClipData.Item item = cd.getItemAt(i);
                    CharSequence text = item.getText();
                    content = text == null ? null : text.toString();
                }
            }
        }
        return content;
    }

    /**
     * 显示 错误的 rtmp简易提示
     */
    private void showInvalidRtmpAddressTip() {
        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.rtmp_invalid_address_content);
    }

    /**
     * 修改rtmp
     *
     * @param name      名称
     * @param address   地址
     * @param secretKey 密钥
     */
    public void modifyRtmp(String id, String name, String address, String secretKey, String type) {
        // id must be numeric text because Long.parseLong throws for anything else. The type sent
        // is always "rtmp" from the submit click. On success LiveNetDataManager is told the new
        // address for this id before the dialog closes. A body with neither "id" nor an error code
        // just hides the loading view and leaves the dialog open.
        showLoading();
        // The cast requires the host activity to be an AppCompatActivity. Its lifecycle is handed
        // to the call so the request is tied to the activity rather than to this dialog.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        RemoteApi.modifyRtmp(LiveConstants.RTMP_URL(),
                token, Long.parseLong(id), name, address, secretKey, type, null, true,
                new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hideLoading();
                        if (jsonObject.has("id")) {
                            LiveNetDataManager.INSTANCE.notifySelectRtmpUrl(id, address);
                            rtmpCreatePageBinding.quickIv.performClick();
                        } else if (jsonObject.has(ApiUrls.errorCode)) {
                            // Error responses are re-parsed into ErrorCodeBack so the shared
                            // handler can map the code to a message.
                            ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                            ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        // Any transport failure shows the same network error toast, whatever the
                        // Throwable.
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.network_internet_un_valid);
                    }

                    @Override
                    public void onCompleted() {
                    }
                }, activity.getLifecycle());
    }


    /**
     * 删除为server端的rtmp项
     *
     * @param id id
     */
    private void deleteRtmpItem(String id) {
        // Follows the same response handling as modifyRtmp, but success only closes the dialog,
        // with no address notification.
        showLoading();
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        RemoteApi.deleteRtmpItem(LiveConstants.RTMP_URL(), token, id,
                new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hideLoading();
                        if (jsonObject.has("id")) {
                            rtmpCreatePageBinding.quickIv.performClick();
                        } else if (jsonObject.has(ApiUrls.errorCode)) {
                            ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                            ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.network_internet_un_valid);
                    }

                    @Override
                    public void onCompleted() {
                    }
                }, activity.getLifecycle());
    }

    private void addCreateRtmp(String name, String address, String secretKey) {
        showLoading();
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // Reads the serial from the current camera push status. Only the create request sends a
        // device serial; modify and delete do not.
        String deviceSn = CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn();
        // Success is recognised only by an "id" key in the response body, which closes the dialog.
        RemoteApi.createSyncRtmp(LiveConstants.RTMP_URL(), token,
                name, address, secretKey, deviceSn,
                new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hideLoading();
                        if (jsonObject.has("id")) {
                            rtmpCreatePageBinding.quickIv.performClick();
                        } else if (jsonObject.has(ApiUrls.errorCode)) {
                            ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                            ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.network_internet_un_valid);
                    }

                    @Override
                    public void onCompleted() {


                    }
                }, activity.getLifecycle());
    }

    //同步 Rtmp 信息到 界面（UI）
    private void syncRtmpInfo() {
        // Prefills only when an entry was set, so create mode normally starts with empty fields. A
        // null name or address from the entry leaves that field empty.
        if (mRtmpItemConfigBean != null) {

            rtmpCreatePageBinding.nameEdt.setText(mRtmpItemConfigBean.getName());
            rtmpCreatePageBinding.rtmpAddressEdt.setText(mRtmpItemConfigBean.getAddr());
            rtmpCreatePageBinding.rtmpSecretKeyEdt.setText(mRtmpItemConfigBean.getSecret());

        }
    }


    /**
     * Takes CREATE_RTMP or MODIFY_RTMP. Any other value falls into the modify branch in
     * onCreateView but into neither branch on submit.
     */
    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Used both to prefill the fields and to supply the id for modify and delete requests.
     */
    public void setRtmpItemConfigBean(RtmpItemConfigBean rtmpItemConfigBean) {
        mRtmpItemConfigBean = rtmpItemConfigBean;
    }

    /**
     * The null check covers calls made before onCreateView has created the binding.
     */
    public void showLoading() {
        if (rtmpCreatePageBinding != null)
            rtmpCreatePageBinding.clLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (rtmpCreatePageBinding != null)
            rtmpCreatePageBinding.clLoading.setVisibility(View.GONE);
    }

    public void setDismissListener(DismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
