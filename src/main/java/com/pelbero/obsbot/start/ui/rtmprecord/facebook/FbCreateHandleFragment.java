/*
 * Full-screen dialog that collects a live title, a description and, for timeline targets, a
 * privacy choice, then asks the remote API to create a broadcast for the target held in the config
 * bean. The caller hands in the config bean, the token and the dismiss listener through the
 * setters; onCreateView reads the bean once to prefill the form, so a bean set later is not shown.
 * The layout holds two panels, the create form and a privacy picker, swapped by visibility, and
 * currentSelectPrivacy is the state they share with the outgoing request. On a successful response
 * the same bean is updated in place with the returned stream details and passed to
 * DismissListener, while the close button passes null.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import android.app.Dialog;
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
import com.pelbero.obsbot.start2.databinding.FragmentFacebookPublicGroupCreateBinding;

import app.network.BaseCallback;

import app.remote.api.RemoteApi;

import logging.Logger;

import toast.ToastUtils;

import errors.ErrorHandler;

import app.util2.TypefaceUtils;

public class FbCreateHandleFragment extends DialogFragment {

    private static final String TAG = "facebook";


    /**
     * Null until onCreateView binds it; only showLoading and hideLoading check for that.
     */
    private FragmentFacebookPublicGroupCreateBinding fragmentFacebookPublicGroupCreateBinding;
    /**
     * Sent to RemoteApi.startFacebookLive as its own argument, apart from the Facebook token
     * copied from the config bean into the request body.
     */
    private String token;
    private DismissListener mDismissListener;
    /**
     * True while the room name field holds at least one character; it decides whether the save
     * button accepts clicks.
     */
    private boolean isValidName;
    /**
     * Serves as both input (target id, token, type and prefill values) and output: a success
     * response mutates this same object before it is handed to the listener.
     */
    private RtmpItemConfigBean mRtmpItemConfigBean;

    /**
     * Holds "EVERYONE", "ALL_FRIENDS" or "SELF" once an option is tapped; for timeline targets it
     * starts as the bean's own privacy and may be null, which the picker shows as the open option.
     */
    private String currentSelectPrivacy;
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    /**
     * Medium weight goes to the titles and action labels, regular weight to field labels, inputs
     * and the three privacy options.
     */
    private void changeFonts() {
        Context context = fragmentFacebookPublicGroupCreateBinding.getRoot().getContext();
        TypefaceUtils.applyMediumFont(context,
                fragmentFacebookPublicGroupCreateBinding.titleTv,
                fragmentFacebookPublicGroupCreateBinding.saveRtmpTv,
                fragmentFacebookPublicGroupCreateBinding.titlePrivacyTv,
                fragmentFacebookPublicGroupCreateBinding.privacyCompleteTv);
        TypefaceUtils.applyRegularFont(context,
                fragmentFacebookPublicGroupCreateBinding.liveRoomNameTv, fragmentFacebookPublicGroupCreateBinding.roomEdt,
                fragmentFacebookPublicGroupCreateBinding.privacyTv, fragmentFacebookPublicGroupCreateBinding.privacyValueTv,
                fragmentFacebookPublicGroupCreateBinding.openTv, fragmentFacebookPublicGroupCreateBinding.friendsTv,
                fragmentFacebookPublicGroupCreateBinding.selfTv);
    }

    /**
     * Clickability is what blocks submitting an empty name; the white or white30 text color only
     * shows the state.
     */
    private void checkCreateRtmpState() {
        if (isValidName) {
            fragmentFacebookPublicGroupCreateBinding.saveRtmpTv.setClickable(true);
            fragmentFacebookPublicGroupCreateBinding.saveRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        } else {
            fragmentFacebookPublicGroupCreateBinding.saveRtmpTv.setClickable(false);
            fragmentFacebookPublicGroupCreateBinding.saveRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), com.pelbero.obsbot.res.R.color.white30));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it sits in onCreate rather than
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.pelbero.obsbot.start2.R.style.live_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(com.pelbero.obsbot.start2.R.layout.fragment_facebook_public_group_create, container, false);

        fragmentFacebookPublicGroupCreateBinding = FragmentFacebookPublicGroupCreateBinding.bind(inflate);


        // initListener runs before syncRtmpInfo so that prefilling roomEdt fires the TextWatcher
        // and sets isValidName from the prefilled name.
        changeFonts();
        initListener();
        syncRtmpInfo();
        // Runs last because setOnClickListener in initListener makes saveRtmpTv clickable again,
        // which would otherwise override a disabled state.
        checkCreateRtmpState();


        return fragmentFacebookPublicGroupCreateBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog; when one exists its window
        // is stretched to match parent in both directions so the panel fills the screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    private void initListener() {
        // Opening the picker marks the current choice; anything other than ALL_FRIENDS or SELF,
        // including null, marks the open option.
        fragmentFacebookPublicGroupCreateBinding.privacyValueTv.setOnClickListener((v) -> {
            fragmentFacebookPublicGroupCreateBinding.createRtmpCtl.setVisibility(View.GONE);
            fragmentFacebookPublicGroupCreateBinding.privacyCtl.setVisibility(View.VISIBLE);
            if ("ALL_FRIENDS".equals(currentSelectPrivacy)) {
                fragmentFacebookPublicGroupCreateBinding.openSelectIv.setVisibility(View.INVISIBLE);
                fragmentFacebookPublicGroupCreateBinding.openFriendsIv.setVisibility(View.VISIBLE);
                fragmentFacebookPublicGroupCreateBinding.openSelfIv.setVisibility(View.INVISIBLE);
            } else if ("SELF".equals(currentSelectPrivacy)) {
                fragmentFacebookPublicGroupCreateBinding.openSelectIv.setVisibility(View.INVISIBLE);
                fragmentFacebookPublicGroupCreateBinding.openFriendsIv.setVisibility(View.INVISIBLE);
                fragmentFacebookPublicGroupCreateBinding.openSelfIv.setVisibility(View.VISIBLE);
            } else {
                fragmentFacebookPublicGroupCreateBinding.openSelectIv.setVisibility(View.VISIBLE);
                fragmentFacebookPublicGroupCreateBinding.openFriendsIv.setVisibility(View.INVISIBLE);
                fragmentFacebookPublicGroupCreateBinding.openSelfIv.setVisibility(View.INVISIBLE);
            }
        });

        // Tapping an option only moves the check mark and updates currentSelectPrivacy; the
        // summary label changes only when the complete button is pressed.
        fragmentFacebookPublicGroupCreateBinding.privacyOpenBg.setOnClickListener((v) -> {
            fragmentFacebookPublicGroupCreateBinding.openSelectIv.setVisibility(View.VISIBLE);
            fragmentFacebookPublicGroupCreateBinding.openFriendsIv.setVisibility(View.INVISIBLE);
            fragmentFacebookPublicGroupCreateBinding.openSelfIv.setVisibility(View.INVISIBLE);
            currentSelectPrivacy = "EVERYONE";
        });
        fragmentFacebookPublicGroupCreateBinding.privacyFriendsBg.setOnClickListener((v) -> {
            fragmentFacebookPublicGroupCreateBinding.openSelectIv.setVisibility(View.INVISIBLE);
            fragmentFacebookPublicGroupCreateBinding.openFriendsIv.setVisibility(View.VISIBLE);
            fragmentFacebookPublicGroupCreateBinding.openSelfIv.setVisibility(View.INVISIBLE);
            currentSelectPrivacy = "ALL_FRIENDS";
        });
        fragmentFacebookPublicGroupCreateBinding.privacySelfBg.setOnClickListener((v) -> {
            fragmentFacebookPublicGroupCreateBinding.openSelectIv.setVisibility(View.INVISIBLE);
            fragmentFacebookPublicGroupCreateBinding.openFriendsIv.setVisibility(View.INVISIBLE);
            fragmentFacebookPublicGroupCreateBinding.openSelfIv.setVisibility(View.VISIBLE);
            currentSelectPrivacy = "SELF";
        });

        // Returns to the form without refreshing the summary label; currentSelectPrivacy keeps
        // whatever option was last tapped.
        fragmentFacebookPublicGroupCreateBinding.quickPrivacyIv.setOnClickListener((v) -> {
            fragmentFacebookPublicGroupCreateBinding.createRtmpCtl.setVisibility(View.VISIBLE);
            fragmentFacebookPublicGroupCreateBinding.privacyCtl.setVisibility(View.GONE);
        });
        fragmentFacebookPublicGroupCreateBinding.privacyCompleteTv.setOnClickListener((v) -> {
            fragmentFacebookPublicGroupCreateBinding.createRtmpCtl.setVisibility(View.VISIBLE);
            fragmentFacebookPublicGroupCreateBinding.privacyCtl.setVisibility(View.GONE);
            syncCurrentPrivacy(currentSelectPrivacy);
        });
        // Passing null lets the listener tell a closed dialog apart from a created live.
        fragmentFacebookPublicGroupCreateBinding.quickIv.setOnClickListener((v) -> {
            dismissAllowingStateLoss();
            if (mDismissListener != null) {
                mDismissListener.onDismiss(null);
            }
        });

        fragmentFacebookPublicGroupCreateBinding.roomEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only length is checked, so a name of two spaces (length 2) counts as valid.
                isValidName = s.length() > 0;
                checkCreateRtmpState();
            }
        });
        fragmentFacebookPublicGroupCreateBinding.saveRtmpTv.setOnClickListener((v) -> {
            createFacebookRtmp();
        });
    }

    /**
     * Shows the loading overlay, then builds the request; target id, Facebook token, type and
     * privacy are filled only when a config bean exists, while status, title, description and
     * device serial are always set.
     */
    private void createFacebookRtmp() {
        showLoading();
        FbLiveParamsBean fbCreateLiveBean = new FbLiveParamsBean();
        if (mRtmpItemConfigBean != null) {
            fbCreateLiveBean.setTarget_id(mRtmpItemConfigBean.getTarget_id());
            fbCreateLiveBean.setFacebook_token(mRtmpItemConfigBean.getFacebookToken());
            fbCreateLiveBean.setType(mRtmpItemConfigBean.getType());
            fbCreateLiveBean.setPrivacy(currentSelectPrivacy);
        }
        // Status is fixed to "LIVE_NOW" for every request built here.
        fbCreateLiveBean.setStatus("LIVE_NOW");
        fbCreateLiveBean.setTitle(fragmentFacebookPublicGroupCreateBinding.roomEdt.getText().toString());
        fbCreateLiveBean.setDescription(fragmentFacebookPublicGroupCreateBinding.descEdt.getText().toString());
        fbCreateLiveBean.setDevice_sn(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());
        // The callback is bound to the hosting activity's lifecycle, not the fragment's.
        RemoteApi.startFacebookLive(LiveConstants.FACEBOOK_CREATE_LIVE(), token, fbCreateLiveBean, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The dialog stays open after a failure, so the user can press save again.
                hideLoading();
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.live_room_create_failed);
                Logger.d("facebook onError =" + e);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                // Three outcomes: a "live_id" key means success, an "error_code" key goes to
                // ErrorHandler, and any other body shows the generic failure toast.
                if (jsonObject.has("live_id")) {
                    Gson gson = new Gson();
                    // The JsonObject is turned back into text so Gson can map its keys onto
                    // FbLiveBean fields.
                    FbLiveBean fbLiveBean = gson.fromJson(jsonObject.toString(), FbLiveBean.class);
                    if (mRtmpItemConfigBean != null && fbLiveBean != null) {
                        mRtmpItemConfigBean.setLive_id(fbLiveBean.getLive_id());
                        // The secure stream URL becomes the address, and the int rtmp_id is stored
                        // as text, e.g. 42 becomes "42".
                        mRtmpItemConfigBean.setAddr(fbLiveBean.getSecure_stream_url());
                        mRtmpItemConfigBean.setId(String.valueOf(fbLiveBean.getRtmp_id()));
                        // Name and description are read from the fields again when the response
                        // arrives, not taken from the request that was sent.
                        mRtmpItemConfigBean.setName(fragmentFacebookPublicGroupCreateBinding.roomEdt.getText().toString());
                        mRtmpItemConfigBean.setDesc(fragmentFacebookPublicGroupCreateBinding.descEdt.getText().toString());
                        mRtmpItemConfigBean.setPrivacy(currentSelectPrivacy);
                        // The secret is cleared to null, so the stream address is the only
                        // connection detail left on the bean.
                        mRtmpItemConfigBean.setSecret(null);
                    }

                    // The dialog is dismissed before the listener runs, and the listener gets the
                    // updated bean, which may be null if no bean was set.
                    dismissAllowingStateLoss();
                    if (mDismissListener != null) {

                        mDismissListener.onDismiss(mRtmpItemConfigBean);
                    }
                } else if (jsonObject.has("error_code")) {
                    Gson gson = new Gson();
                    ErrorCodeBack errorCodeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.live_room_create_failed);
                }
            }
        }, requireActivity().getLifecycle());


    }

    /**
     * Null or empty input leaves the label unchanged; any value other than ALL_FRIENDS or SELF
     * shows the open label.
     */
    private void syncCurrentPrivacy(String currentPrivacy) {
        if (!TextUtils.isEmpty(currentPrivacy)) {
            if ("ALL_FRIENDS".equals(currentPrivacy)) {
                fragmentFacebookPublicGroupCreateBinding.privacyValueTv.setText(com.pelbero.obsbot.res.R.string.live_face_book_create_friends);
            } else if ("SELF".equals(currentPrivacy)) {
                fragmentFacebookPublicGroupCreateBinding.privacyValueTv.setText(com.pelbero.obsbot.res.R.string.live_face_book_create_self);
            } else {
                fragmentFacebookPublicGroupCreateBinding.privacyValueTv.setText(com.pelbero.obsbot.res.R.string.live_face_book_create_open);
            }
        }
    }

    /**
     * Privacy is reset to EVERYONE first; only a type other than "group" or "public_page" reveals
     * the privacy rows and takes the bean's privacy, so group and page targets always send
     * EVERYONE.
     */
    private void syncRtmpInfo() {
        currentSelectPrivacy = "EVERYONE";
        if (mRtmpItemConfigBean != null) {
            fragmentFacebookPublicGroupCreateBinding.roomEdt.setText(mRtmpItemConfigBean.getName());
            fragmentFacebookPublicGroupCreateBinding.descEdt.setText(mRtmpItemConfigBean.getDesc());
            String type = mRtmpItemConfigBean.getType();
            if ("group".equals(type)) {
                fragmentFacebookPublicGroupCreateBinding.titleTv.setText(com.pelbero.obsbot.res.R.string.live_face_book_create_group);
            } else if ("public_page".equals(type)) {
                fragmentFacebookPublicGroupCreateBinding.titleTv.setText(com.pelbero.obsbot.res.R.string.live_face_book_create_public);
            } else {
                fragmentFacebookPublicGroupCreateBinding.titleTv.setText(com.pelbero.obsbot.res.R.string.live_face_book_create_time_line);
                fragmentFacebookPublicGroupCreateBinding.privacyTv.setVisibility(View.VISIBLE);
                fragmentFacebookPublicGroupCreateBinding.privacyValueTv.setVisibility(View.VISIBLE);
                currentSelectPrivacy = mRtmpItemConfigBean.getPrivacy();
                syncCurrentPrivacy(currentSelectPrivacy);
            }
        }
    }


    /**
     * Needs to be called before the view is created for the form to be prefilled from it.
     */
    public void setRtmpItemConfigBean(RtmpItemConfigBean rtmpItemConfigBean) {
        mRtmpItemConfigBean = rtmpItemConfigBean;
        Logger.d("facebook mRtmpItemConfigBean =" + rtmpItemConfigBean);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDismissListener(DismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
    }

    /**
     * Receives the updated config bean after a successful create, or null when the dialog is
     * closed with the close button.
     */
    public interface DismissListener {
        void onDismiss(RtmpItemConfigBean bean);
    }


    /**
     * Does nothing while the binding is null, which is the case before onCreateView.
     */
    public void showLoading() {
        if (fragmentFacebookPublicGroupCreateBinding != null) {
            fragmentFacebookPublicGroupCreateBinding.clLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (fragmentFacebookPublicGroupCreateBinding != null) {
            fragmentFacebookPublicGroupCreateBinding.clLoading.setVisibility(View.GONE);
        }
    }

}
