package com.pelbero.obsbot.start.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;

import java.util.List;

public interface ITwitchContract {

    interface Presenter {

        void queryAllRtmpItem(AppCompatActivity activity, String url, String platform, String token, String facebookToken, boolean showLoading);

        /**
         * clientSecret and redirectUri arrive as plain String parameters next to clientId, code and
         * grantType.
         */
        void accessToken(AppCompatActivity activity, String clientId,String clientSecret,String code,String grantType,String redirectUri);

        void twitchCheckToken(AppCompatActivity activity, String checkUrl, String twitchToken,String refreshToken);

        void queryRemoteToken(AppCompatActivity activity);

        void checkTokenValid(AppCompatActivity activity);

        void logOut(AppCompatActivity activity);

        /**
         * clientId, clientSecret, grantType and refreshToken are all Strings, so mistakes in their
         * order still compile.
         */
        void refreshToken(AppCompatActivity activity,String clientId,String clientSecret,String grantType,String refreshToken);

        void queryUserInfo(AppCompatActivity activity,String accountToken,String twitchToken);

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
