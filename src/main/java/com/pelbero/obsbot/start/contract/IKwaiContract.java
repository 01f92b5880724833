/*
 * Declares the Kwai live screen. The presenter opens authorization, exchanges an authorization
 * code for an access token, refreshes it and fetches user info. It also syncs tokens remotely,
 * checks or logs out the session, and loads RTMP items and live state. The view shows either the
 * login view or an RTMP view with a KaiUserInfo, and receives RTMP item lists.
 */
package com.pelbero.obsbot.start.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KaiUserInfo;

import java.util.List;

public interface IKwaiContract {

    interface View extends LoadingView {
        void callBackRtmpList(List<RtmpItemConfigBean> rtmpItemConfigBeans);

        void showRtmpView(KaiUserInfo kaiUserInfo);

        void showLoginView();

    }

    interface Presenter {


        void openKwaiAuthorized(AppCompatActivity activity, boolean isThird);

        /**
         * Takes the app id and secret with the authorization code and grant type.
         * kwaiRefreshAccessToken swaps the code for a refresh token and adds an openId.
         */
        void kwaiAccessToken(AppCompatActivity activity, String url, String appId, String appSecret, String authorizationCode, String grantType);

        void kwaiRefreshAccessToken(AppCompatActivity activity, String url, String appId, String appSecret, String refreshToken, String grantType, String openId);

        void kwaiUserInfo(AppCompatActivity activity, String url, String appId, String accessToken);

        /**
         * Same parameters as IFaceBookContract.Presenter.syncToken2Remote.
         */
        void syncToken2Remote(AppCompatActivity activity, String token, String platformToken, String platform, String refreshToken, String openId, String clientId);

        /**
         * Takes a private app id, a private access token and a pgcId, and no activity.
         */
        void queryLiveState(String privateAppId, String privateAccessToken, String pgcId);

        /**
         * The last token parameter is named facebookToken, matching the Facebook contract's method
         * of the same name.
         */
        void queryAllRtmpItem(AppCompatActivity activity, String url, String platform, String token, String facebookToken, boolean showLoading);

        void queryRemoteToken(AppCompatActivity activity);

        void logOut(AppCompatActivity activity);

        void checkTokenValid(AppCompatActivity activity);

    }
}
