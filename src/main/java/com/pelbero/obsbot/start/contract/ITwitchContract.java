package com.pelbero.obsbot.start.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;

import java.util.List;

public interface ITwitchContract {

    interface Presenter {

        void queryAllRtmpItem(AppCompatActivity activity, String url, String platform, String token, String facebookToken, boolean showLoading);

        /**
         * twitchSecret and authCode arrive as plain String parameters next to code, pageName and
         * pageType.
         */
        void accessToken(AppCompatActivity activity, String code,String pageName,String pageType,String twitchSecret,String authCode);

        void twitchCheckToken(AppCompatActivity activity, String accessToken, String oauthUrl,String clientId);

        void queryRemoteToken(AppCompatActivity activity);

        void checkTokenValid(AppCompatActivity activity);

        void logOut(AppCompatActivity activity);

        /**
         * appKey, appSecret, accessToken and fresh are all Strings, so mistakes in their order
         * still compile.
         */
        void refreshToken(AppCompatActivity activity,String appKey,String appSecret,String accessToken,String fresh);

        void queryUserInfo(AppCompatActivity activity,String accessToken,String clientId);

        /**
         * Six Strings follow the activity. The signature matches syncToken2Remote in
         * IYouTubeContract.
         */
        void syncToken2Remote(AppCompatActivity activity, String token, String platformToken, String platform, String refreshToken, String openId, String clientId);
    }

    interface View extends LoadingView {

        void callBackRtmpList(List<RtmpItemConfigBean> list);

        void showLoginView();

        void showRtmpView();

        void syncUserInfo();
    }
}
