/*
 * Declares the YouTube streaming flow between a screen and its presenter. It covers Google sign-in
 * through an ActivityResultLauncher, exchanging an auth code for a token, and looking up channel
 * info. It also covers sending tokens through syncToken2Remote, and the RTMP item list with its
 * adapter, selection and update time. The View gets the list, item clicks and token updates, and
 * switches between the login and RTMP views.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeInfo;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;

import java.util.List;

public interface IYouTubeContract {

    interface Presenter {

        void loginGoogle(ActivityResultLauncher<Intent> launcher, AppCompatActivity activity);

        void accessToken(AppCompatActivity activity, String code);

        void queryYoutubeInfo(String accessToken,String channelId);

        /**
         * Returns a YoutubeInfo directly rather than through a View callback, while
         * queryYoutubeInfo returns void.
         */
        YoutubeInfo getYoutubeInfo();

        void queryRemoteToken(AppCompatActivity activity);

        /**
         * Has the same signature as queryAllRtmpItem in IRtmpLiveContract.
         */
        void queryAllRtmpItem(AppCompatActivity activity, String url, String platform, String token, String facebookToken, boolean showLoading);

        void checkTokenValid(AppCompatActivity activity);

        void logOut(AppCompatActivity activity);

        BaseRtmpFragmentAdapter<? extends ViewBinding> createAdapter(List<RtmpItemConfigBean> list);

        void modifySelectId(String id);

        void syncUpdateRtmpTime(String id, String token);

        void syncToken2Remote(AppCompatActivity activity, String token, String platformToken, String platform, String refreshToken, String openId, String clientId);
    }

    interface View extends LoadingView {

        void callBackRtmpList(List<RtmpItemConfigBean> list);

        void modifyItemRtmpClick(RtmpItemConfigBean item, int position);

        void updateToken(String token);

        void handleItemClick(RtmpItemConfigBean item, int position, boolean show);

        void showLoginView();

        void showRtmpView();
    }
}
