/*
 * Tests SRT settings through two paths. The first connects the app to a camera of its own and
 * works the SRT list window on a bare activity: it adds, edits and deletes a caller, and checks
 * the cloud, the Room table and a JSON file on the camera after each step. The second files a
 * chosen caller with the cloud, reopens the camera screen so the camera receives that caller, and
 * turns the SRT output switch on and off. The helpers await, panel and row advance the looper,
 * find the newest pop-up and force list rows to exist. callers and room read back what the cloud
 * and Room hold.
 */
package com.pelbero.obsbot.start.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.type;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.pelbero.obsbot.database.DBHelper;
import com.pelbero.obsbot.database.entity.ConfigSRTBean;
import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.start.datasync.CameraSRTDataSyncManager;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.RemoBaseRespose;
import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.config.PreferenceStore;
import app.network.BaseCallback;
import app.util2.AppConfig2;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/**
 * SRT settings (settings item 28): caller configs added, edited and deleted, kept by the cloud, Room and the camera;
 * the SRT output switch (item 27), with a caller the cloud held when the camera screen opened, turned on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class SRTListWindowTest {

    /** Runs the main looper with its clock near real time (the camera session uses delayed messages). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop allows 15000 ms of wall time. Each pass moves the looper clock on by 20 ms and
        // also sleeps 20 ms, so delayed messages and real socket traffic keep pace with each
        // other.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Each new form the list opens is itself a pop-up, so the latest pop-up is always the window
     * currently in front.
     */
    private static View panel() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * A RecyclerView creates no view holders until it has been measured and laid out. The large
     * 1000 by 4000 layout makes sure the requested position is bound, so the lookup does not
     * return null.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void callerConfigsAddEditDelete() throws Exception {
        CameraStandIn camera = new CameraStandIn("Tail Air", "RMTA0000002").start("127.0.0.2", 9999);
        CloudStandIn cloud = CloudStandIn.forApp();
        String user = Ui.signIn(cloud, "srt@example.com").getUser_id();
        PreferenceStore.getInstance().putStringAndCommit("save_Token", "abcdef");
        AppConfig2.updateHost("127.0.0.2");
        ConnectManager.obtain().initConnectThread(9999, AppConfig2.host);
        await(() -> ConnectManager.obtain().isChannelSetUpState());
        camera.pushStatus();

        CameraSRTDataSyncManager.INSTANCE.setSrtResponse(null); // the SRT settings of another test's user stay in memory
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SRTListWindow list = new SRTListWindow(host);
        list.showPopupWindow(host.getWindow().getDecorView(), 0);
        View window = panel();
        RecyclerView callers = window.findViewById(R.id.recycler);
        // tvSubmit on the first row opens the form for a new caller.
        tap(row(callers, 0).findViewById(R.id.tvSubmit));
        View config = panel();
        type(config.findViewById(R.id.etName), "Studio");
        type(config.findViewById(R.id.etHost), "127.0.0.1");
        type(config.findViewById(R.id.etPort), "9710");
        tap(config.findViewById(R.id.tvFinish));
        // The new caller is checked in three places: the cloud list, the per-user JSON file on the
        // camera containing the port, and the Room row.
        await(() -> callers(cloud).size() == 1);
        String file = "/app/private/app_ust/" + user + "_start_srt.json";
        await(() -> camera.files().containsKey(file) && new String(camera.files().get(file), StandardCharsets.UTF_8).contains("9710"));
        assertEquals("9710", room(user).get(0).getPort());
        // After the add the list shows two items, the new caller's row and one more.
        await(() -> callers.getAdapter().getItemCount() == 2);

        // tvConfig on the first row opens the same form for editing, and a port of 9720 must then
        // reach the cloud, the camera file and Room.
        tap(row(callers, 0).findViewById(R.id.tvConfig));
        type(panel().findViewById(R.id.etPort), "9720");
        tap(panel().findViewById(R.id.tvFinish));
        await(() -> "9720".equals(callers(cloud).get(0).getAsJsonObject().get("port").getAsString()));
        await(() -> new String(camera.files().get(file), StandardCharsets.UTF_8).contains("9720"));
        assertEquals("9720", room(user).get(0).getPort());

        tap(row(callers, 0).findViewById(R.id.tvConfig));
        tap(panel().findViewById(R.id.btnDelete));
        // Deleting asks for a confirmation, and only after it does the caller leave the cloud and
        // Room.
        Ui.confirmPopup();
        await(() -> callers(cloud).size() == 0);
        await(() -> room(user).isEmpty());
    }

    @Test
    public void outputSwitchTurnsCameraSrtOnAndOff() throws Exception {
        SettingsRig.cameraScreen();
        // a caller chosen on another phone: the cloud holds it, this phone and the camera don't yet
        ConfigSRTBean caller = SRTManager.INSTANCE.creatDefaultSRTBean("caller");
        caller.setStream_name("Cam A2");
        caller.setTarget_ip("10.0.0.7");
        caller.setPort("9100");
        caller.setCaller_chosen_flag(true);
        caller.setLatest_update_timestamp(System.currentTimeMillis());
        SRTManager.INSTANCE.saveSRTConfig(caller, new BaseCallback<RemoBaseRespose<ConfigSRTBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RemoBaseRespose<ConfigSRTBean> data) {
            }
        });
        CloudStandIn cloud = CloudStandIn.forApp();
        SettingsRig.waitFor(() -> callers(cloud, "settings@example.com").size() == 1);
        // the camera screen opened again loads the user's SRT settings and hands the chosen caller to the camera
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        SettingsRig.waitFor(() -> "Cam A2".equals(SettingsRig.camera.srtInfo().getName()));
        SettingsRig.openSettings(activity);
        String srt = activity.getString(com.pelbero.obsbot.res.R.string.setting_srt_mode);
        SettingsRig.toggle(SettingsRig.rowSwitch(srt));
        // Turning SRT on asks for a confirmation, and both the camera and the app flag must then
        // read on.
        SettingsRig.tap(activity.getString(com.pelbero.obsbot.res.R.string.common_confirm));
        SettingsRig.waitFor(() -> SettingsRig.camera.srtOn() && CameraSettingConfig.INSTANCE.isSRTOpen());
        SettingsRig.camera.pushStatus(); // as after any change: its status tells the SRT it streams
        // The flag must stay on after the camera pushes its status, so a status push must not
        // clear it.
        SettingsRig.idle(1000);
        assertTrue(CameraSettingConfig.INSTANCE.isSRTOpen());

        // Turning SRT off needs no confirmation, and it clears both the camera's state and the app
        // flag.
        SettingsRig.toggle(SettingsRig.rowSwitch(srt));
        SettingsRig.waitFor(() -> !SettingsRig.camera.srtOn());
        assertFalse(CameraSettingConfig.INSTANCE.isSRTOpen());
    }

    /**
     * This defaults to the account the add, edit and delete case signs in with.
     */
    private static JsonArray callers(CloudStandIn cloud) {
        return callers(cloud, "srt@example.com");
    }

    private static JsonArray callers(CloudStandIn cloud, String account) {
        return cloud.live.devices.srtOf(account).getAsJsonArray("caller");
    }

    /** The user's caller configs in the Room table. */
    private static List<ConfigSRTBean> room(String user) {
        List<ConfigSRTBean> all;
        try {
            // Room does not allow queries on the main thread by default, so queryAll runs on a
            // separate thread and the test blocks on the result. Any failure is rethrown
            // unchecked.
            all = Executors.newSingleThreadExecutor().submit(() -> DBHelper.getInstance().getConfigSRTBeanDao().queryAll()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Only caller-mode entries that belong to this user are kept, because the table may also
        // hold other modes and other users.
        all.removeIf(b -> !"caller".equals(b.getPattern()) || !user.equals(b.getUser_id()));
        return all;
    }
}
