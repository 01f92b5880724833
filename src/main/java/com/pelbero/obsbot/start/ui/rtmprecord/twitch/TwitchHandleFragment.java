/*
 * Shows a full-screen dialog where the user enters a live-room name and asks a remote service for
 * Twitch RTMP settings. The host passes in both tokens, an optional config bean and a dismiss
 * listener through the setters. The bean must be set before the view is created, because
 * onCreateView reads it to prefill the name. While the name field is empty, the save button stays
 * disabled. Tapping save shows the loading overlay and sends the name, device serial, time zone
 * and client id. If the reply holds an RTMP URL, the dialog closes and passes the parsed result to
 * the listener.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.twitch;

import android.app.Dialog;
import android.content.Context;
import android.icu.util.TimeZone;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchRtmpBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start2.databinding.FragmentTwitchRtmpCreatePageBinding;

import app.remote.api.RemoteApi;
import errors.ErrorHandler;
import logging.Logger;
import app.login.ApiUrls;
import app.network.BaseCallback;
import toast.ToastUtils;
import app.util2.TypefaceUtils;

public class TwitchHandleFragment extends DialogFragment {
    private FragmentTwitchRtmpCreatePageBinding fragmentTwitchRtmpCreatePageBinding;
    private RtmpItemConfigBean mRtmpItemConfigBean;
    private DismissListener mDismissListener;
    private static final String TAG = "Twitch";
    private String token;
    /**
     * True only while the room-name field holds at least one character. It starts false, so save
     * stays disabled until a text change says otherwise.
     */
    private boolean isValidName;
    private String twitchToken;
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.pelbero.obsbot.start2.R.style.live_fragment);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentTwitchRtmpCreatePageBinding = FragmentTwitchRtmpCreatePageBinding.bind(LayoutInflater.from(getContext()).inflate(com.pelbero.obsbot.start2.R.layout.fragment_twitch_rtmp_create_page, container, false));
        changeFonts();
        initListener();
        // initListener must run before this. setText then fires the watcher, so a prefilled name
        // such as "Main" sets isValidName to true and enables save.
        syncRtmpInfo();
        // This covers the case with no config bean, where the watcher never fires. It applies the
        // disabled look on first display.
        checkCreateRtmpState();
        return fragmentTwitchRtmpCreatePageBinding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // Only a fragment shown as a dialog has a window. The window is stretched to fill the
        // screen both ways, overriding the style's default size.
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Set custom width and height
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Apply the changes
            window.setAttributes(params);
        }
    }

    private void changeFonts() {
        Context context = fragmentTwitchRtmpCreatePageBinding.getRoot().getContext();
        TypefaceUtils.applyMediumFont(context,
                fragmentTwitchRtmpCreatePageBinding.titleTv,
                fragmentTwitchRtmpCreatePageBinding.saveRtmpTv);
        TypefaceUtils.applyRegularFont(context, fragmentTwitchRtmpCreatePageBinding.liveRoomNameTv,
                fragmentTwitchRtmpCreatePageBinding.roomEdt);
    }

    private void initListener() {
        fragmentTwitchRtmpCreatePageBinding.quickIv.setOnClickListener(v -> {
            // Closing without creating reports null for both arguments. The listener can tell a
            // cancel from a success this way.
            this.dismissAllowingStateLoss();
            if (mDismissListener != null) {
                mDismissListener.onDismiss(null, null);
            }
        });

        fragmentTwitchRtmpCreatePageBinding.roomEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is on length only, so a name made only of spaces still counts as
                // valid.
                isValidName = s.length() > 0;
                checkCreateRtmpState();
            }
        });


        fragmentTwitchRtmpCreatePageBinding.saveRtmpTv.setOnClickListener(v -> {
            createTwitchRtmp();
        });
    }

    /**
     * Turning off clickability is what blocks taps while the name is empty. The white30 colour
     * gives the matching faded look.
     */
    private void checkCreateRtmpState() {

        if (isValidName) {
            fragmentTwitchRtmpCreatePageBinding.saveRtmpTv.setClickable(true);
            fragmentTwitchRtmpCreatePageBinding.saveRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        } else {
            fragmentTwitchRtmpCreatePageBinding.saveRtmpTv.setClickable(false);
            fragmentTwitchRtmpCreatePageBinding.saveRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), com.pelbero.obsbot.res.R.color.white30));
        }
    }

    private void syncRtmpInfo() {
        if (mRtmpItemConfigBean != null) {
            fragmentTwitchRtmpCreatePageBinding.roomEdt.setText(mRtmpItemConfigBean.getName());
        }
    }


    private void createTwitchRtmp() {
        showLoading();
        // The callback is bound to the host activity's lifecycle, not the fragment's. The room
        // name is read from the field at the moment save is tapped.
        RemoteApi.fetchTwitchLiveSettings(LiveConstants.TWITCH_URL(), token, twitchToken,
                fragmentTwitchRtmpCreatePageBinding.roomEdt.getText().toString(),
                CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn(),
                TimeZone.getDefault().getID(),
                TwitchConstants.clientId,
                new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject t) {
                        hideLoading();
                        // Branches are checked in order. A reply that has the RTMP URL key counts
                        // as success even if it also carries an error code. A reply with only an
                        // error code goes to the shared error handler. Anything else shows the
                        // generic network error toast.
                        if (t.has(ApiUrls.rtmp_url)) {
                            TwitchRtmpBean twitchRtmpBean = new Gson().fromJson(t.toString(), TwitchRtmpBean.class);
                            dismissAllowingStateLoss();
                            if (mDismissListener != null) {
                                // The name is read from the field again when the reply arrives,
                                // not taken from the value sent with the request.
                                mDismissListener.onDismiss(twitchRtmpBean, fragmentTwitchRtmpCreatePageBinding.roomEdt.getText().toString());
                            }
                        } else if (t.has(ApiUrls.errorCode)) {
                            ErrorCodeBack errorCodeBack = new Gson().fromJson(t.toString(), ErrorCodeBack.class);
                            ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                        } else {
                            ToastUtils.showToast(R.string.net_ERROR);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The overlay must be hidden here too, or a failed request would leave the
                        // loading view covering the page.
                        hideLoading();
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.live_room_create_failed);
                        Logger.d(TAG + "--create twitch Rtmp =" + e);
                    }
                }, requireActivity().getLifecycle());
    }


    /**
     * Receives a parsed RTMP bean and the entered room name after a successful create. Both are
     * null when the user closes the dialog.
     */
    public interface DismissListener {
        void onDismiss(TwitchRtmpBean twitchRtmpBean, String roomName);
    }

    public void setDismissListener(DismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public void setRtmpItemConfigBean(RtmpItemConfigBean rtmpItemConfigBean) {
        mRtmpItemConfigBean = rtmpItemConfigBean;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public void setTwitchToken(String twitchToken) {
        this.twitchToken = twitchToken;
    }


    /**
     * show loading view
     */
    public void showLoading() {
        // The binding is null until onCreateView runs, so calls made before that do nothing.
        if (fragmentTwitchRtmpCreatePageBinding != null) {
            fragmentTwitchRtmpCreatePageBinding.clLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide loading view
     */
    public void hideLoading() {
        if (fragmentTwitchRtmpCreatePageBinding != null) {
            fragmentTwitchRtmpCreatePageBinding.clLoading.setVisibility(View.GONE);
        }
    }
}
