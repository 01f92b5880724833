package com.pelbero.obsbot.start.biz.mlvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.cloud.Ui.waitFor;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.remokey.KeyManager;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.viewMode.LivePushViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudStandIn;

/** A push from the phone (camera in AP mode) through the live-push SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class)
public class LivePushControlTest {

    @Test
    public void phonePushesTheStreamAndStops() throws Exception {
        CloudStandIn.forApp();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LivePushViewModel model = new LivePushViewModel();
        List<Integer> codes = new ArrayList<>();
        model.addNotifySyncUserObservable(null, codes::add);
        LivePushControl push = new LivePushControl(model);
        push.requestAuthorized(screen, KeyManager.getLicenseUrl(), KeyManager.getLicenseKey());
        ActionStepBean config = new ActionStepBean();
        config.setWidth(1280);
        config.setHeight(720);
        config.setVideoBitrate(3500);
        config.setMinVideoBitrate(500);
        config.setVideoFps(24);
        push.setLivePushVideoEncodeParams(screen, config);

        FrameLayout preview = new FrameLayout(screen);
        screen.setContentView(preview);
        push.startPush("rtmp://127.0.0.1/live/phone", preview);
        waitFor(() -> codes.contains(LiveConstants.V2TXLivePushStatusConnectSuccess));
        assertEquals(1, push.isPushing());
        assertTrue(codes.indexOf(LiveConstants.V2TXLivePushStatusConnecting) < codes.indexOf(LiveConstants.V2TXLivePushStatusConnectSuccess));
        push.stopPush();
        waitFor(() -> codes.contains(LiveConstants.V2TXLivePushStatusDisconnected));
        assertEquals(0, push.isPushing());
    }
}
