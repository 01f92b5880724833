/*
 * Pairs the RTMP recording screen with its presenter. The presenter attaches an adapter to a
 * RecyclerView it is given and has one create method per platform, each taking and returning an
 * RtmpItemConfigBean. It also checks a Kwai address and a YouTube live state. The View receives
 * clicks on LivePushBean items with their position.
 */
package com.pelbero.obsbot.start.contract;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.LivePushBean;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;

public interface IRtmpRecordContract {

    interface Presenter {

        void createAdapter(RecyclerView recyclerView);

        RtmpItemConfigBean createNewKwaiRtmp(AppCompatActivity activity,RtmpItemConfigBean itemConfig);

        RtmpItemConfigBean createTwitchRtmp(AppCompatActivity activity,RtmpItemConfigBean itemConfig);

        RtmpItemConfigBean createYoutubeRtmp(AppCompatActivity activity,RtmpItemConfigBean itemConfig);

        RtmpItemConfigBean createFaceBookRtmp(AppCompatActivity activity,RtmpItemConfigBean itemConfig);

        boolean checkKwaiAddressIsValid(AppCompatActivity activity, RtmpItemConfigBean itemConfig);

        boolean checkYoutubeLiveState(AppCompatActivity activity, RtmpItemConfigBean itemConfig);
    }

    interface View extends LoadingView {

        void handleItemClick(LivePushBean bean, int position);
    }
}
