/*
 * Declares the camera screen. The view exposes its GLESTextureView preview, shows or hides a
 * disconnected state, resizes preview parameters, and starts, stops or refreshes live streaming.
 * The presenter sets up the KCP helper on a preview, creates the renderer, applies zoom boxes and
 * preset cuts, and queries, stops or deletes live sessions on several platforms.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.start.PresetCutEvent;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.biz.preview.egl.IRender;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.CameraActivity;

public interface ICameraContract {

    interface View extends LoadingView {

        GLESTextureView getPreview();

        void showPlayDisConnect();

        void hidePlayDisConnect();

        void changePreviewParams(int width, int height);

        void startLiveLiving(ActionStepBean stepBean);

        void stopLive();

        void notifyLiving();
    }

    interface Presenter {


        void querySdInfo(Lifecycle lifecycle);

        /**
         * Takes a GLESTextureView, the same type the view returns from getPreview.
         */
        void initKcpHelper(GLESTextureView preview);

        IRender createRender();

        /**
         * Box offsets are ints, while the origin, scale and video zoom ratio are floats.
         */
        void setZoomBox(int left, int top, float originLeft, float originTop, float scale, float videoZoomRatio);

        void handleCutEvent(PresetCutEvent cutEvent);

        void queryKwaiLivingState(boolean requestHttp, ActionStepBean stepBean);

        void stopKwaiLive();

        void stopFacebookLive();

        void removeKcpObserver();

        void syncPresetThumb();

        void queryYoutubeLiveStatus(RtmpItemConfigBean youtubeBean);

        void notifyYoutubeLiveStatus(RtmpItemConfigBean youtubeBean);

        void delYoutubeLive(CameraActivity activity);

        void checkUpgradeResult(CameraActivity activity);

        /**
         * Takes a plain Context rather than a CameraActivity, unlike delYoutubeLive and
         * checkUpgradeResult.
         */
        void syncBuryPoints(Context application);

        void delYoutubeErrorLive(RtmpItemConfigBean curYoutubeBean);

    }
}
