package stubs.work;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.PreferenceStore;
import app.util2.AppConfig2;
import stubs.camera.CameraFtpStandIn;
import stubs.camera.CameraStandIn;

/**
 * What the upgrade and background-work tests share: WorkManager running its work in place, the
 * phone's network, a camera session, and waiting with the main looper's clock kept near real time.
 */
public final class Jobs {
    public static final String CAMERA_HOST = "127.0.0.3";
    private static CameraStandIn camera;
    private static CameraFtpStandIn ftp;

    private Jobs() {
    }

    /**
     * WorkManager for this test's application (its main process), with its executors running work
     * on the calling thread.
     */
    public static void workManager() {
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        String process = RuntimeEnvironment.getApplication().getPackageName();
        ShadowApplication.setProcessName(process);
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run)
                .setDefaultProcessName(process).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** The phone's active network, validated: Wi-Fi (unmetered) or mobile data (metered). */
    public static void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (wifi) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** The camera stand-in on CAMERA_HOST (FTP on port 21 when ftpUp) with the app's session up and its status in. */
    public static CameraStandIn camera(boolean ftpUp) throws Exception {
        if (camera == null) {
            camera = new CameraStandIn("Tail Air", "RMTA0000003").start(CAMERA_HOST, 9999);
        }
        if (ftpUp && ftp == null) {
            ftp = new CameraFtpStandIn(camera, CAMERA_HOST, 21);
        } else if (!ftpUp && ftp != null) {
            ftp.close();
            ftp = null;
        }
        PreferenceStore.getInstance().putStringAndCommit("save_Token", "abcdef");
        AppConfig2.updateHost(CAMERA_HOST);
        ConnectManager.obtain().initConnectThread(9999, AppConfig2.host);
        assertTrue("session", await(() -> camera.sessionCount() > 0 && ConnectManager.obtain().isChannelSetUpState(), 10000));
        camera.pushStatus();
        assertTrue("status", await(() -> camera.serial.equals(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn()), 5000));
        return camera;
    }
}
