/*
 * Connects an RTMP live list screen with its presenter, which fetches RTMP entries, builds their
 * adapter, records a selected id and syncs an update time. The View receives the list, plus
 * delete, modify and click events for items.
 */
package com.pelbero.obsbot.start.contract;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;

import java.util.List;

public interface IRtmpLiveContract {

    interface Presenter {

        /**
         * url and platform are adjacent Strings, as are token and facebookToken, so swapping
         * either pair still compiles.
         */
        void queryAllRtmpItem(AppCompatActivity activity, String url, String platform, String token, String facebookToken, boolean showLoading);

        BaseRtmpFragmentAdapter<? extends ViewBinding> createAdapter(List<RtmpItemConfigBean> list);

        void syncUpdateRtmpTime(String id, String token);

        void modifySelectId(String id);
    }

    interface View extends LoadingView {

        void deleteChannel(RtmpItemConfigBean itemConfig);

        void callBackRtmpList(List<RtmpItemConfigBean> list);

        void modifyItemRtmpClick(RtmpItemConfigBean item, int position);

        void handleItemClick(RtmpItemConfigBean item, int position,boolean show);
    }
}
