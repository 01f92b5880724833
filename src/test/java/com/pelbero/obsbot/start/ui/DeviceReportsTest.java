package com.pelbero.obsbot.start.ui;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import stubs.cloud.CloudStandIn;
import stubs.work.Jobs;

/** The camera screen's device activation and daily-active reports (ActivePointSyncWork, DeviceDauWork). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class)
public class DeviceReportsTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void cameraScreenReportsActivationAndDailyActiveUse() throws Exception {
        CloudStandIn cloud = CloudStandIn.forApp();
        // Reports left by earlier tests in the same JVM are counted first, so only the two sent
        // after this point are checked.
        int before = cloud.deviceReports().size();
        CameraRig.open();
        SendCommandManager.obtain().getCameraSender().queryVersion(null); // as a new session does

        // The wait uses >= so that an extra report does not stall it; only the first two after
        // `before` are checked.
        CameraRig.waitFor(() -> cloud.deviceReports().size() >= before + 2, 15000);
        List<JsonObject> reports = cloud.deviceReports().subList(before, before + 2);
        // Two distinct paths show that one report of each kind arrived, not the same report twice.
        assertEquals(2, reports.stream().map(r -> r.get("path").getAsString()).distinct().count());
        for (JsonObject report : reports) {
            assertEquals(CameraRig.camera.serial, report.get("device_id").getAsString());
            assertEquals(cloud.userInfo("camera@example.com").get("user_id"), report.get("user_id"));
        }
        // get(0) throws if neither of the two reports is the activation one.
        JsonObject activation = reports.stream().filter(r -> r.get("path").getAsString().equals("/dms/v1/devices/infos"))
                .collect(Collectors.toList()).get(0);
        int v = CameraRig.camera.version;
        assertEquals((v >>> 24) + "." + (v >> 16 & 0xFF) + "." + (v >> 8 & 0xFF) + "." + (v & 0xFF),
                activation.get("firmware_version").getAsString());
    }
}
