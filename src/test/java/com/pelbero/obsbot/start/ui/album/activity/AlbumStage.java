package com.pelbero.obsbot.start.ui.album.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.start.ui.album.adapter.AlbumAdapter;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.download.DownloadListActivity;
import com.pelbero.obsbot.start2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.util2.AppConfig2;
import stubs.camera.CameraHttpStandIn;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/**
 * The album's surroundings: a signed-in user, the phone (storage, permissions, WorkManager) and the
 * camera (its card refilled) joined over Wi-Fi; the screens and services a test opens are closed after it.
 */
public final class AlbumStage {
    public static CloudStandIn cloud;
    public static CameraStandIn camera;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private AlbumStage() {
    }

    public static void setUp() throws Exception {
        cloud = CloudStandIn.forApp();
        camera = CameraHttpStandIn.forApp();
        Ui.signIn(cloud, "album@example.com");
        AppConfig2.setSdInfo(camera.serial, "0"); // as the camera screen does from the camera's album info
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 22, 1 << 21, 1 << 21);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // a WorkManager of this app whose workers run on a background thread, as on a device
        Configuration config = new Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor())));
        ConnectManager.obtain().initConnectThread(9999, AppConfig2.host);
        waitFor(() -> ConnectManager.obtain().isChannelSetUpState());
    }

    /** Closes the screens the test opened, as the user leaves them, the services, and the app's WorkManager. */
    public static void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        services.values().forEach(ServiceController::destroy);
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
        WorkManagerImpl.setDelegate(null);
    }

    /** Opens a screen as the system starts it for that intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The album as the camera screen's album button opens it, its first pages loaded. */
    public static AlbumActivity openAlbum() {
        AlbumActivity album = open(AlbumActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class));
        album.onWindowFocusChanged(true);
        waitFor(() -> files(album).size() == camera.card.size());
        return album;
    }

    /** Select mode, then a tap on each named file. */
    public static void select(AlbumActivity album, String... paths) {
        tap(album.findViewById(R.id.select_tv));
        for (String path : paths) {
            List<MediaModel> shown = files(album);
            MediaModel model = shown.stream().filter(m -> m.getPath().equals(path)).findFirst().get();
            album.getMvpPresenter().onItemClick(model, shown.indexOf(model), true);
            waitFor(model::isSelect);
        }
        waitFor(() -> album.findViewById(R.id.delete_btn).isClickable()); // the bottom bar has the selection
    }

    /** The transfer list, as a tap on the album's download/upload panel opens it. */
    public static DownloadListActivity openTransfers(AlbumActivity album) {
        waitFor(() -> album.findViewById(R.id.download_ctl) != null && album.findViewById(R.id.download_ctl).getVisibility() == View.VISIBLE);
        tap(album.findViewById(R.id.download_ctl));
        return open(DownloadListActivity.class, shadowOf(album).getNextStartedActivity());
    }

    /** A file as the camera serves it. */
    public static byte[] onCamera(String name) throws IOException {
        try (InputStream in = new URL(AppConfig2.BASE_HTTP + "/camera/album/SD/0/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Runs the services the app has started since, as the system does: created once, each start delivered. */
    public static void runStartedServices() {
        int n = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Intent start = intent;
            services.computeIfAbsent(start.getComponent().getClassName(), name -> {
                try {
                    return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }).withIntent(start).startCommand(0, ++n);
        }
    }

    /** The files the grid shows now, without its date headers. */
    public static List<MediaModel> files(AlbumActivity album) {
        RecyclerView grid = album.findViewById(R.id.album_rcy);
        AlbumAdapter adapter = (AlbumAdapter) grid.getAdapter();
        return adapter == null ? new ArrayList<>()
                : adapter.mDataList.stream().filter(m -> !m.isCategory()).collect(Collectors.toList());
    }

    /** A SurfaceView whose holder has a surface, as a shown one has on a device. */
    @Implements(SurfaceView.class)
    public static class ShadowShownSurfaceView extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /**
     * Runs the main looper in step with real time, and the services started meanwhile, until the
     * condition holds. As a phone's main thread, it wakes when another thread posts to it: a value
     * a thread posts to a LiveData is delivered before the next one can take its place.
     */
    public static void waitFor(BooleanSupplier condition) {
        long clock = System.currentTimeMillis();
        long end = clock + 20000;
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            assertTrue("timed out", now < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
            runStartedServices();
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
