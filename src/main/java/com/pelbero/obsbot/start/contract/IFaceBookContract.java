/*
 * Declares the Facebook live screen. The presenter opens the auth page and receives the activity
 * result through handleCallBack. It syncs tokens remotely, checks or logs out the session, and
 * loads RTMP items, timelines, pages and groups. The view switches between the login and RTMP
 * views and receives the loaded RtmpItemConfigBean lists and item clicks.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;

import java.util.List;

public interface IFaceBookContract {

    interface View extends LoadingView {
        void callBackRtmpList(List<RtmpItemConfigBean> rtmpItemConfigBeans);

        void syncFacebookInfo(List<RtmpItemConfigBean> rtmpItemConfigBeans);

        void showRtmpView();

        void showLoginView();

        void modifyItemRtmpClick(RtmpItemConfigBean bean, int position);

        /**
         * The close flag travels with the clicked item and its position.
         */
        void handleItemClick(RtmpItemConfigBean item, int position, boolean close);
    }

    interface Presenter {
        void openFacebookAuthPage(AppCompatActivity activity);

        boolean checkIsLoginFacebook();

        void queryRemoteToken(AppCompatActivity activity);

        /**
         * The parameter list matches IKwaiContract.Presenter.syncToken2Remote.
         */
        void syncToken2Remote(AppCompatActivity activity, String token, String platformToken, String platform, String refreshToken, String openId, String clientId);

        /**
         * Takes both an app token and a Facebook token, plus a flag for whether loading is shown.
         */
        void queryAllRtmpItem(AppCompatActivity activity, String url, String platform, String token, String facebookToken, boolean showLoading);

        /**
         * Returns an adapter bound to some ViewBinding subtype, so callers cannot rely on a
         * specific binding class.
         */
        BaseRtmpFragmentAdapter<? extends ViewBinding> createAdapter(List<RtmpItemConfigBean> liveBrandList);

        void resetLogTag(boolean show);

        void checkTokenValid(AppCompatActivity activity);

        void logOut(AppCompatActivity activity);

        /**
         * Only this query takes targetId and type. The public and group queries take just the URL
         * and both tokens.
         */
        void queryTimeLineList(AppCompatActivity activity, String url, String token, String facebookToken, String targetId, String type);

        void queryPublicList(AppCompatActivity activity, String url, String token, String facebookToken);

        void queryGroupList(AppCompatActivity activity, String url, String token, String facebookToken);

        /**
         * Takes the requestCode, resultCode and possibly null Intent of an activity result.
         */
        void handleCallBack(int requestCode, int resultCode, @Nullable Intent data);

        /**
         * Returns the current selection's id as a String.
         */
        String queryCurrentSelectId();
    }
}
