/*
 * Runs a full-screen dialog where the user names, schedules and sets the privacy of a YouTube live
 * broadcast, either creating a new one or editing or deleting an existing RTMP item. The caller
 * sets the token, auth code, optional existing item, optional YoutubeInfo and a DismissListener
 * before the view is built, because onCreateView reads them once through syncRtmpInfo. The shared
 * state is the start time as an epoch-millisecond string, the chosen privacy word and a name-valid
 * flag that enables the save button. Save sends a create request when no item was given and a
 * modify request otherwise. Results go back through the DismissListener: the filled item after a
 * successful create, and null after closing, a successful modify or a successful delete.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.youtube;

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

import logging.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeInfo;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveParamsBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start2.databinding.FragmentYoutubeCreateBinding;
import com.pelbero.obsbot.utlis.DateTime;

import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.AppConfig2;
import app.util2.DateUtils2;
import app.util2.DeviceInfo;
import app.util2.TypefaceUtils;

import toast.ToastUtils;

import errors.ErrorHandler;

import java.util.Locale;

public class YoutubeCreateFragment extends DialogFragment {
    /**
     * Null means create mode and non-null means edit mode. The save handler, the delete handler
     * and syncRtmpInfo all branch on this field.
     */
    private RtmpItemConfigBean mRtmpItemConfigBean;
    private FragmentYoutubeCreateBinding fragmentYoutubeCreateBinding;
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;
    /**
     * Holds "public", "unlisted" or "private" from the picker, or whatever privacy string the
     * existing item or YoutubeInfo supplies. It is sent with both create and modify requests.
     */
    private String currentSelectPrivacy;
    /**
     * Sent with the create, modify and delete requests.
     */
    private String token;
    private YoutubeInfo youtubeInfo;
    /**
     * True only while the room name field holds at least one character. It gates the save button
     * in checkCreateRtmpState.
     */
    private boolean isValidName;
    private DismissListener mDismissListener;
    private static final String TAG = "youtube";
    /**
     * Start time as epoch milliseconds in decimal text. handleFormatTime sets it, and the time
     * picker, create and modify read it.
     */
    private String currentTime;
    /**
     * Sent as authServiceCode on modify and as google_token on create.
     */
    private String authServiceCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, so it applies to the
        // dialog window.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.pelbero.obsbot.start2.R.style.live_fragment);
    }

    private void changeFonts() {
        Context context = fragmentYoutubeCreateBinding.getRoot().getContext();
        TypefaceUtils.applyMediumFont(
                context,
                fragmentYoutubeCreateBinding.titleTv,
                fragmentYoutubeCreateBinding.saveRtmpTv,
                fragmentYoutubeCreateBinding.titlePrivacyTv,
                fragmentYoutubeCreateBinding.privacyCompleteTv);
        TypefaceUtils.applyRegularFont(context,
                fragmentYoutubeCreateBinding.liveRoomNameTv,
                fragmentYoutubeCreateBinding.roomEdt,
                fragmentYoutubeCreateBinding.privacyTv,
                fragmentYoutubeCreateBinding.privacyValueTv,
                fragmentYoutubeCreateBinding.openTv,
                fragmentYoutubeCreateBinding.unlistedTv,
                fragmentYoutubeCreateBinding.selfTv,
                fragmentYoutubeCreateBinding.planTimeTv,
                fragmentYoutubeCreateBinding.planTimeHandleTv,
                fragmentYoutubeCreateBinding.deleteRtmpTv);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of calls below matters. initListener attaches the text watcher before
        // syncRtmpInfo fills the name, so a pre-filled name sets isValidName. checkCreateRtmpState
        // comes last, because setOnClickListener makes the save view clickable again.
        fragmentYoutubeCreateBinding = FragmentYoutubeCreateBinding.bind(LayoutInflater.from(getContext()).inflate(com.pelbero.obsbot.start2.R.layout.fragment_youtube_create, container, false));
        changeFonts();
        initListener();
        syncRtmpInfo();
        checkCreateRtmpState();
        return fragmentYoutubeCreateBinding.getRoot();
    }

    /**
     * Enables save with white text when the name is valid, and otherwise disables it with 30%
     * white text.
     */
    private void checkCreateRtmpState() {
        if (isValidName) {
            fragmentYoutubeCreateBinding.saveRtmpTv.setClickable(true);
            fragmentYoutubeCreateBinding.saveRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        } else {
            fragmentYoutubeCreateBinding.saveRtmpTv.setClickable(false);
            fragmentYoutubeCreateBinding.saveRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), com.pelbero.obsbot.res.R.color.white30));
        }
    }

    /**
     * In edit mode the fields are filled from the item, and an empty stored start time falls back
     * to now. If the item's privacy is empty, currentSelectPrivacy becomes that empty value and
     * the label keeps its layout text. In create mode privacy starts at "public" unless
     * YoutubeInfo gives a non-empty one.
     */
    private void syncRtmpInfo() {
        currentSelectPrivacy = "public";
        if (mRtmpItemConfigBean != null) {
            fragmentYoutubeCreateBinding.roomEdt.setText(mRtmpItemConfigBean.getName());
            currentSelectPrivacy = mRtmpItemConfigBean.getPrivacy();
            syncCurrentPrivacy(currentSelectPrivacy);
            String start_time = mRtmpItemConfigBean.getStart_time();
            if (TextUtils.isEmpty(start_time)) {
                start_time = System.currentTimeMillis() + "";
            }
            handleFormatTime(start_time);
            fragmentYoutubeCreateBinding.deleteRtmpTv.setVisibility(View.GONE);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            String nowMinute = DateUtils2.formatMillisLocal(currentTimeMillis, "mm");
            // Default start: the next full five minutes, one hour from now
            if (nowMinute != null) {
                int minute = Integer.parseInt(nowMinute);
                // Example: at minute 42, 42 % 5 is 2, so (5 - 2) * 60 + 3600 = 3780 seconds, which
                // is 63 minutes later. At minute 40 the remainder is 0, so it adds 300 + 3600
                // seconds, or 65 minutes. Seconds are not zeroed.
                int next = (5 - minute % 5) * 60 + 60 * 60;
                currentTimeMillis += next * 1000;
            }
            handleFormatTime(currentTimeMillis + "");
            fragmentYoutubeCreateBinding.deleteRtmpTv.setVisibility(View.GONE);
            if (youtubeInfo != null) {
                fragmentYoutubeCreateBinding.roomEdt.setText(null);
                if (!TextUtils.isEmpty(youtubeInfo.getPrivacy())) {
                    currentSelectPrivacy = youtubeInfo.getPrivacy();
                }
            }
            syncCurrentPrivacy(currentSelectPrivacy);
        }
    }

    /**
     * Stores the millisecond string first, then renders the label as a 12-hour time. It expects
     * the formatted text to have at least three dash-separated parts, with the last starting with
     * hour:minute. Any parse or index failure is only logged, which leaves the label unchanged
     * while currentTime already holds the new value. The date picker also calls this method as its
     * dismiss callback.
     */
    private void handleFormatTime(String start_time) {
        try {
            Logger.d("date start =" + start_time);
            this.currentTime = start_time;
            String format;
            if (DeviceInfo.isChineseOrJapanese(requireContext())) {
                format = AppConfig2.YOUTUBE_TIME;
            } else {
                format = AppConfig2.YOUTUBE_TIME_EN;
            }
            // The format differs for Chinese or Japanese devices. Both formats must still split on
            // "-" and ":" the same way.
            String time = DateUtils2.formatMillisLocal(Long.parseLong(start_time), format);
            String[] split = time.split("-");
            String data = split[split.length - 1];
            String[] s = data.split(":");
            String hour = s[0];
            String minute = s[1];
            String amPm = getString(com.pelbero.obsbot.res.R.string.am);
            int houInt = Integer.parseInt(hour);
            // Hours 12 to 23 become pm with 12 taken off, e.g. "15" gives "3" pm, and an hour of
            // 0 then shows as 12. The hour loses
            // any leading zero ("09" gives "9"). The minute keeps its digits.
            if (houInt - 12 >= 0) {
                amPm = getString(com.pelbero.obsbot.res.R.string.pm);
                houInt = houInt - 12;
            }
            // Hour 12 becomes 0 in the pm branch above and shows here as 12 pm, while hour 0 shows
            // as 12 am.
            if (houInt == 0) {
                houInt = 12;
            }
            hour = houInt + ":" + minute;

            // The first three dash parts of the formatted date fill the first three slots of the
            // localized format string, followed by the am/pm word and the rebuilt hour:minute.
            time = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.live_youtube_format_time), split[0], split[1], split[2], amPm, hour);
            fragmentYoutubeCreateBinding.planTimeHandleTv.setText(time);
        } catch (Exception e) {
            Logger.d("youtubeformat time error =" + e);
        }
    }

    private void initListener() {
        fragmentYoutubeCreateBinding.deleteRtmpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler assumes edit mode, because it reads the id from
                // mRtmpItemConfigBean.
                deleteRtmpItem(mRtmpItemConfigBean.getId());
            }
        });
        fragmentYoutubeCreateBinding.planTimeHandleTv.setOnClickListener(view -> {
            YoutubeDataTimeFragment youtubeDataTimeFragment = new YoutubeDataTimeFragment();
            // The picker opens at the current start time and returns its choice through
            // handleFormatTime, which updates both currentTime and the label.
            youtubeDataTimeFragment.setStartTime(currentTime);
            youtubeDataTimeFragment.setDismissListener(this::handleFormatTime);
            youtubeDataTimeFragment.show(getChildFragmentManager(), "youtube_time");
        });

        fragmentYoutubeCreateBinding.privacyValueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the main panel for the privacy panel and ticks the option matching
                // currentSelectPrivacy. Any value other than unlisted or private ticks public.
                fragmentYoutubeCreateBinding.createRtmpCtl.setVisibility(View.GONE);
                fragmentYoutubeCreateBinding.privacyCtl.setVisibility(View.VISIBLE);
                if ("unlisted".equals(currentSelectPrivacy)) {
                    fragmentYoutubeCreateBinding.openSelectIv.setVisibility(View.INVISIBLE);
                    fragmentYoutubeCreateBinding.openUnlistedIv.setVisibility(View.VISIBLE);
                    fragmentYoutubeCreateBinding.openSelfIv.setVisibility(View.INVISIBLE);
                } else if ("private".equals(currentSelectPrivacy)) {
                    fragmentYoutubeCreateBinding.openSelectIv.setVisibility(View.INVISIBLE);
                    fragmentYoutubeCreateBinding.openUnlistedIv.setVisibility(View.INVISIBLE);
                    fragmentYoutubeCreateBinding.openSelfIv.setVisibility(View.VISIBLE);
                } else {
                    fragmentYoutubeCreateBinding.openSelectIv.setVisibility(View.VISIBLE);
                    fragmentYoutubeCreateBinding.openUnlistedIv.setVisibility(View.INVISIBLE);
                    fragmentYoutubeCreateBinding.openSelfIv.setVisibility(View.INVISIBLE);
                }
            }
        });

        fragmentYoutubeCreateBinding.privacyOpenBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentYoutubeCreateBinding.openSelectIv.setVisibility(View.VISIBLE);
                fragmentYoutubeCreateBinding.openUnlistedIv.setVisibility(View.INVISIBLE);
                fragmentYoutubeCreateBinding.openSelfIv.setVisibility(View.INVISIBLE);
                // Each option tap changes currentSelectPrivacy at once. The label on the main
                // panel is refreshed only through privacyCompleteTv.
                currentSelectPrivacy = "public";
            }
        });

        fragmentYoutubeCreateBinding.privacyUnlistedBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentYoutubeCreateBinding.openSelectIv.setVisibility(View.INVISIBLE);
                fragmentYoutubeCreateBinding.openUnlistedIv.setVisibility(View.VISIBLE);
                fragmentYoutubeCreateBinding.openSelfIv.setVisibility(View.INVISIBLE);
                currentSelectPrivacy = "unlisted";
            }
        });

        fragmentYoutubeCreateBinding.privacySelfBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentYoutubeCreateBinding.openSelectIv.setVisibility(View.INVISIBLE);
                fragmentYoutubeCreateBinding.openUnlistedIv.setVisibility(View.INVISIBLE);
                fragmentYoutubeCreateBinding.openSelfIv.setVisibility(View.VISIBLE);
                currentSelectPrivacy = "private";
            }
        });


        fragmentYoutubeCreateBinding.quickPrivacyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main panel without calling syncCurrentPrivacy, so
                // currentSelectPrivacy keeps the last tapped option while the label keeps its old
                // text.
                fragmentYoutubeCreateBinding.createRtmpCtl.setVisibility(View.VISIBLE);
                fragmentYoutubeCreateBinding.privacyCtl.setVisibility(View.GONE);
            }
        });
        fragmentYoutubeCreateBinding.privacyCompleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentYoutubeCreateBinding.createRtmpCtl.setVisibility(View.VISIBLE);
                fragmentYoutubeCreateBinding.privacyCtl.setVisibility(View.GONE);
                syncCurrentPrivacy(currentSelectPrivacy);
            }
        });
        fragmentYoutubeCreateBinding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes and reports null. Modify and delete reuse this handler through
                // performClick after they succeed.
                dismissAllowingStateLoss();
                if (mDismissListener != null) mDismissListener.onDismiss(null);
            }
        });
        fragmentYoutubeCreateBinding.roomEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as valid, including spaces only.
                isValidName = s.length() > 0;
                checkCreateRtmpState();
            }
        });

        fragmentYoutubeCreateBinding.saveRtmpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request chosen depends only on whether an existing item was supplied. The
                // create path is what fills the item for the caller.
                if (mRtmpItemConfigBean == null) {
                    createYoutubeRtmp();
                } else {
                    modifyYoutubeRtmp();
                }
            }
        });
    }

    private void modifyYoutubeRtmp() {
        // The DateTime two minutes after currentTime is only logged. The request sends currentTime
        // unchanged, and parseLong runs outside any try, as does the id parse below.
        DateTime dateTime = new DateTime(Long.parseLong(currentTime) + 2 * 60 * 1000);
        Logger.d("youtube -dateTime modifyYoutubeRtmp- " + dateTime.toStringRfc3339());
        Logger.d("youtube -currentTime modifyYoutubeRtmp=- " + currentTime);
        Logger.d("youtube -currentTime authServiceCode=- " + (TextUtils.isEmpty(authServiceCode) ? "empty" : "set"));
        showLoading();
        // The item id is parsed from its string form to a long. The fields passed as null and the
        // platform name "youtube" are fixed for this form.
        RemoteApi.modifyRtmpWithToken(LiveConstants.RTMP_URL(), token, Long.parseLong(mRtmpItemConfigBean.getId()),
                fragmentYoutubeCreateBinding.roomEdt.getText().toString(),
                null, null, "youtube", null, true,
                currentTime, currentSelectPrivacy, authServiceCode, new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hideLoading();
                        // A response holding "id" counts as success. One holding the error-code
                        // key goes to ErrorHandler. With neither key, only the loading overlay is
                        // hidden.
                        if (jsonObject.has("id")) {
                            fragmentYoutubeCreateBinding.quickIv.performClick();
                        } else if (jsonObject.has(ApiUrls.errorCode)) {
                            Gson gson = new Gson();
                            ErrorCodeBack codeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                            String error_code = codeBack.getError_code();
                            ErrorHandler.handleErrorCode(error_code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Any transport failure shows the generic no-network toast.
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.network_internet_un_valid);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, requireActivity().getLifecycle());
    }

    /**
     * Uses the same response rules as modify: "id" closes the dialog, the error-code key goes to
     * ErrorHandler, and a failed call shows the network toast.
     */
    private void deleteRtmpItem(String id) {
        showLoading();
        RemoteApi.deleteRtmpItem(LiveConstants.RTMP_URL(), token, id, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                if (jsonObject.has("id")) {
                    fragmentYoutubeCreateBinding.quickIv.performClick();
                } else if (jsonObject.has(ApiUrls.errorCode)) {
                    Gson gson = new Gson();
                    ErrorCodeBack codeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    String error_code = codeBack.getError_code();
                    ErrorHandler.handleErrorCode(error_code);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.network_internet_un_valid);
            }

            @Override
            public void onCompleted() {

            }

        }, requireActivity().getLifecycle());
    }

    /**
     * Frame rate, resolution and projection are fixed values. The device serial comes from the
     * camera status manager, and the title is the room name as typed.
     */
    private void createYoutubeRtmp() {
        showLoading();
        YoutubeLiveParamsBean youtubeLiveParamsBean = new YoutubeLiveParamsBean();
        youtubeLiveParamsBean.setDevice_sn(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());
        youtubeLiveParamsBean.setFrame_rate("30fps");
        youtubeLiveParamsBean.setResolution("1080p");
        youtubeLiveParamsBean.setTitle(fragmentYoutubeCreateBinding.roomEdt.getText().toString());
        try {
            // If currentTime does not parse, the exception is caught here and both the start time
            // and the Google token stay unset on the request.
            DateTime dateTime = new DateTime(Long.parseLong(currentTime) + 2 * 60 * 1000);
            Logger.d("youtube -dateTime- " + dateTime.toStringRfc3339());
            Logger.d("youtube -currentTime =- " + currentTime);
            youtubeLiveParamsBean.setStart_time(currentTime);
            youtubeLiveParamsBean.setGoogle_token(authServiceCode);
        } catch (Exception e) {
            Logger.d("youtube createYoutubeRtmp e " + e);
        }
        youtubeLiveParamsBean.setPrivacy(currentSelectPrivacy);
        youtubeLiveParamsBean.setProjection("rectangular");
        RemoteApi.createYoutubeLive(LiveConstants.YOUTUBE_CREATE_LIVE(), token, youtubeLiveParamsBean, new BaseCallback<YoutubeLiveBean>() {
            @Override
            public void onNext(YoutubeLiveBean bean) {
                hideLoading();
                // A non-empty broadcast id marks success. The item is then built from the form and
                // given the broadcast id, stream id and secure stream URL before it goes to the
                // listener.
                if (!TextUtils.isEmpty(bean.getLive_broad_cast_id())) {
                    if (mRtmpItemConfigBean == null) {
                        mRtmpItemConfigBean = new RtmpItemConfigBean();
                        mRtmpItemConfigBean.setStart_time(currentTime);
                        mRtmpItemConfigBean.setPrivacy(currentSelectPrivacy);
                        mRtmpItemConfigBean.setName(fragmentYoutubeCreateBinding.roomEdt.getText().toString());
                    }
                    mRtmpItemConfigBean.setBroadcast_id(bean.getLive_broad_cast_id());
                    mRtmpItemConfigBean.setStream_id(bean.getStream_id());
                    mRtmpItemConfigBean.setAddr(bean.getSecure_stream_url());
                    dismissAllowingStateLoss();
                    if (mDismissListener != null) mDismissListener.onDismiss(mRtmpItemConfigBean);
                } else {
                    // Without a broadcast id, a server error code goes to ErrorHandler. If there
                    // is none, the generic create-failed toast is shown.
                    if (!TextUtils.isEmpty(bean.getError_code())) {
                        String error_code = bean.getError_code();
                        ErrorHandler.handleErrorCode(error_code);
                    } else {
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.live_room_create_failed);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.live_room_create_failed);
                Logger.d("youtube onError =" + e);
            }

            @Override
            public void onCompleted() {

            }
        }, requireActivity().getLifecycle());
    }

    /**
     * An empty value leaves the label untouched. Any non-empty value other than public or private
     * shows the unlisted text.
     */
    private void syncCurrentPrivacy(String select) {
        if (!TextUtils.isEmpty(select)) {
            if ("public".equals(select)) {
                fragmentYoutubeCreateBinding.privacyValueTv.setText(com.pelbero.obsbot.res.R.string.live_face_book_create_open);
            } else if ("private".equals(select)) {
                fragmentYoutubeCreateBinding.privacyValueTv.setText(com.pelbero.obsbot.res.R.string.live_youtube_create_private);
            } else {
                fragmentYoutubeCreateBinding.privacyValueTv.setText(com.pelbero.obsbot.res.R.string.live_youtube_create_unlisted);
            }
        }
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them. This class
     * does not save the setter-provided fields in a Bundle.
     */
    public YoutubeCreateFragment() {
    }

    /**
     * The binding is null until onCreateView runs, so both loading toggles do nothing before then.
     */
    public void showLoading() {
        if (fragmentYoutubeCreateBinding != null) {
            fragmentYoutubeCreateBinding.clLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (fragmentYoutubeCreateBinding != null) {
            fragmentYoutubeCreateBinding.clLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen in both directions each time the fragment
        // starts.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * Must be called before the view is created to open in edit mode. Passing null, or not calling
     * it, gives create mode.
     */
    public void setRtmpItemConfigBean(RtmpItemConfigBean rtmpItemConfigBean) {
        mRtmpItemConfigBean = rtmpItemConfigBean;
    }

    public void setDismissListener(DismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
    }

    public DismissListener getDismissListener() {
        return mDismissListener;
    }

    public String getCurrentSelectPrivacy() {
        return currentSelectPrivacy;
    }

    /**
     * syncRtmpInfo resets this value when the view is created, so a value set before showing does
     * not survive.
     */
    public void setCurrentSelectPrivacy(String currentSelectPrivacy) {
        this.currentSelectPrivacy = currentSelectPrivacy;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setYoutubeInfo(YoutubeInfo youtubeInfo) {
        this.youtubeInfo = youtubeInfo;
    }

    /**
     * The callback receives the filled item after a successful create, and null when the dialog
     * closes by the close button or after a successful modify or delete.
     */
    public interface DismissListener {
        void onDismiss(RtmpItemConfigBean itemConfigBean);
    }

    public void setAuthServiceCode(String authServiceCode) {
        this.authServiceCode = authServiceCode;
    }
}
