package stubs.camera;

import com.pelbero.obsbot.smart.remocontract.RemoProtocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the camera's settings side: the answers built from several stored settings (audio
 * source 2/550, gestures 4/192), the settings commands that do more than store a value (buzzer,
 * LED level, SD format, factory reset, ISP debug, diagnostics copies) and the settings the status
 * push (2/112) carries, all read from the values {@link CameraStandIn} stores for their setters (the
 * SRT stream's from {@link CameraSrt}).
 */
final class CameraSettings {
    private final CameraStandIn camera;
    private boolean buzzer = true;
    private boolean ftpOpen;
    private final int[] ispDebug = new int[3];

    CameraSettings(CameraStandIn camera) {
        this.camera = camera;
        camera.putFile("/app/private/config/camera.cfg", ("model=" + camera.name + "\n").getBytes(StandardCharsets.UTF_8));
        camera.putFile("/factory/factory.cfg", ("sn=" + camera.serial + "\n").getBytes(StandardCharsets.UTF_8));
        camera.putFile("/tmp/uci/network", "config interface 'wlan0'\n".getBytes(StandardCharsets.UTF_8));
    }

    static boolean serves(int set, int id) {
        return set == 2 && (id == 550 || id == 401 || id == 672 || (id >= 243 && id <= 245))
                || set == 4 && id == 192
                || set == 9 && (id == 187 || id == 102 || id == 103)
                || set == 13 && (id == 458 || id == 459 || id == 468);
    }

    /** Answers one such command (caller holds the camera's lock): the reply content, or null when refused. */
    byte[] request(int set, int id, byte[] p) {
        switch (set << 16 | id) {
            case 2 << 16 | 550: { // audio source: type, volume, enable, vqe, vqe mode, channel, rate, AGC, noise
                byte[] ns = or(camera.stored(2, 523), 5);
                return le(19).put((byte) 0).put((byte) shortAt(camera.stored(2, 515))).put((byte) 1).put((byte) 1)
                        .put((byte) 0).put((byte) 1).put((byte) 4).put(or(camera.stored(2, 520), 1)[0])
                        .putShort((short) -18).putShort((short) 0).put(ns[0]).putInt(intAt(ns, 1)).array();
            }
            case 4 << 16 | 192: { // gestures: enable, select, zoom, record, zoom ratio, dynamic zoom, direction, no actions
                byte[] ratio = camera.stored(4, 202);
                return le(11).put((byte) 1).put(byteOf(4, 196)).put(byteOf(4, 198)).put(byteOf(4, 200))
                        .putFloat(ratio == null ? 2f : ByteBuffer.wrap(ratio).order(ByteOrder.LITTLE_ENDIAN).getFloat())
                        .put(byteOf(4, 205)).put(byteOf(4, 207)).put((byte) 0).array();
            }
            case 13 << 16 | 458:
            case 13 << 16 | 459:
                buzzer = id == 458;
                return new byte[0];
            case 13 << 16 | 468: // LED level 1..5
                if (p.length < 1 || p[0] < 1 || p[0] > 5) {
                    return null;
                }
                camera.store(13, 468, p);
                return new byte[0];
            case 2 << 16 | 401: // format the card: every file is gone
                if (!camera.sdInserted || camera.recording) {
                    return null;
                }
                camera.card.clear();
                return new byte[0];
            case 2 << 16 | 672:
                if (camera.recording) {
                    return null;
                }
                camera.factoryReset();
                buzzer = true;
                return new byte[0];
            case 2 << 16 | 245: // ISP debug log: type (0 AF, 1 AE, 2 AWB), on/off
                if (p.length < 8 || intAt(p, 0) < 0 || intAt(p, 0) > 2) {
                    return null;
                }
                ispDebug[intAt(p, 0)] = intAt(p, 4);
                return new byte[0];
            case 2 << 16 | 244:
                return intAt(p, 0) < 0 || intAt(p, 0) > 2 ? null : le(4).putInt(ispDebug[intAt(p, 0)]).array();
            case 2 << 16 | 243: { // dump the ISP state of one block to the card
                int type = intAt(p, 0);
                if (type < 0 || type > 2 || !camera.sdInserted) {
                    return null;
                }
                String block = new String[]{"af", "ae", "awb"}[type];
                camera.putFile("/app/sd/isp/" + block + "_debug.txt", ("block=" + block + "\nlog=" + ispDebug[type]
                        + "\niso_limit=" + camera.setting(2, 133) + "-" + intAt(camera.stored(2, 133), 4)
                        + "\nface_ae=" + camera.setting(2, 137) + "\n").getBytes(StandardCharsets.UTF_8));
                return new byte[0];
            }
            case 9 << 16 | 187: // sensor check: the sensor answers
                return new byte[0];
            case 9 << 16 | 102: // FTP service: open/close, type, user
                ftpOpen = p.length > 0 && p[0] == 1;
                return new byte[0];
            case 9 << 16 | 103: // copy: type 0 copies a folder, 1 packs a folder into a .tar.gz
                if (!ftpOpen || p.length < 129) {
                    return null;
                }
                return copy(p[0], text(p, 1), text(p, 65)) ? new byte[0] : null;
            default:
                return null;
        }
    }

    private boolean copy(int type, String from, String to) {
        Map<String, byte[]> files = camera.files();
        String dir = from.endsWith("/") ? from : from + "/";
        int n = 0;
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        if (type == 1) {
            CameraStandIn.tarEntry(tar, "camera.log", camera.logText());
        }
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            if (f.getKey().startsWith(dir)) {
                String name = f.getKey().substring(dir.length());
                if (type == 0) {
                    camera.putFile(to + "/" + name, f.getValue());
                } else {
                    CameraStandIn.tarEntry(tar, name, f.getValue());
                }
                n++;
            }
        }
        if (type == 1) {
            camera.putFile(to, CameraStandIn.gzipTar(tar.toByteArray()));
        }
        return n > 0;
    }

    /** The settings the status push carries, from the stored values. */
    void fill(RemoProtocol.Remo_Camera_Sync_Status_t.Builder b) {
        RemoProtocol.Remo_Camera_IQ_PushStatus_t iq = b.getIqStatus();
        b.setIqStatus(iq.toBuilder()
                .setAfParams(iq.getAfParams().toBuilder().setAfcTrackModeValue(camera.setting(2, 216)))
                .setExposureParams(iq.getExposureParams().toBuilder().setIsoMinThrehold(camera.setting(2, 133))
                        .setIsoMaxThrehold(intAt(camera.stored(2, 133), 4))));
        byte[] boot = camera.stored(2, 14);
        byte[] hdmi = camera.stored(2, 107);
        RemoProtocol.Remo_Camera_Media_PushStatus_t media = b.getMediaStatus();
        b.setMediaStatus(media.toBuilder()
                .setWatermark(RemoProtocol.Remo_Camera_Watermark_t.newBuilder().setIsEnable(camera.setting(2, 111) == 1))
                .setSrt(camera.srt.info())
                .setBootupWorkmodeAction(RemoProtocol.Remo_Camera_Bootup_WorkMode_Action_t.newBuilder()
                        .setBValid(intAt(boot, 0) == 1).setMainWorkmode(intAt(boot, 4))
                        .setSubWorkmode(intAt(boot, 8)).setAction(intAt(boot, 12)))
                .setHdmi(media.getHdmi().toBuilder().setLanguageValue(intAt(hdmi, 0)).setContentValue(intAt(hdmi, 4))
                        .setVolume(intAt(hdmi, 8)).setResolutionValue(intAt(hdmi, 12)).setStateOsdOn(intAt(hdmi, 16) == 1))
                .setMainVideoSplitSpace(RemoProtocol.Remo_Camera_MainVideoSplitSpace_t.newBuilder()
                        .setMainVideoSplitSpaceValue(camera.setting(2, 40)))
                .setMainVideoBitrateLevel(RemoProtocol.Remo_Camera_MainVideoBitrateLevel_t.newBuilder()
                        .setMainVideoBitrateLevelValue(camera.setting(2, 49)))
                .setNdi(media.getNdi().toBuilder().setIsEnable(camera.setting(2, 76) == 1)
                        .setIsRtspEnable(camera.setting(2, 76) == 2).setResolutionValue(camera.setting(2, 67))
                        .setBitrateLevelValue(camera.setting(2, 70)).setEncodeFormatValue(camera.setting(2, 73))));
        byte[] sleep = camera.stored(2, 648);
        byte[] wake = camera.stored(2, 650);
        RemoProtocol.Remo_Camera_RTC_Suspend_Setting_t.Builder s = RemoProtocol.Remo_Camera_RTC_Suspend_Setting_t.newBuilder()
                .setEnable(intAt(sleep, 0) == 1).setOnlyOnce(intAt(sleep, 4) == 1)
                .setSecond(intAt(sleep, 8)).setMinute(intAt(sleep, 12)).setHour(intAt(sleep, 16));
        RemoProtocol.Remo_Camera_RTC_Resume_Setting_t.Builder w = RemoProtocol.Remo_Camera_RTC_Resume_Setting_t.newBuilder()
                .setEnable(intAt(wake, 0) == 1).setOnlyOnce(intAt(wake, 4) == 1)
                .setSecond(intAt(wake, 8)).setMinute(intAt(wake, 12)).setHour(intAt(wake, 16));
        for (int i = 0; i < 7; i++) {
            s.addWeekRepeat(intAt(sleep, 20 + 4 * i) == 1);
            w.addWeekRepeat(intAt(wake, 20 + 4 * i) == 1);
        }
        RemoProtocol.Remo_Camera_DevMng_PushStatus_t dev = b.getDevStatus();
        b.setDevStatus(dev.toBuilder()
                .setSystem(dev.getSystem().toBuilder()
                        .setUsb(RemoProtocol.Remo_System_Usb_Status_t.newBuilder().setUsbModeValue(camera.setting(2, 385)))
                        .setBuzzerOnOff(buzzer).setLedBrightnessValue(byteOf(13, 468)).setLedOnOff(byteOf(13, 470) == 1)
                        .setAutoSuspendSetting(RemoProtocol.Remo_Camera_AutoSuspend_Setting_t.newBuilder()
                                .setAutoSuspendTime(camera.setting(2, 646)))
                        .setRtcSuspendSetting(s).setRtcResumeSetting(w))
                .setBatteryStatus(dev.getBatteryStatus().toBuilder().setPowerAction(camera.setting(2, 652))));
    }

    private byte byteOf(int set, int id) {
        return or(camera.stored(set, id), 1)[0];
    }

    private static byte[] or(byte[] v, int n) {
        return v != null && v.length >= n ? v : new byte[n];
    }

    private static int intAt(byte[] b, int i) {
        return b == null || b.length < i + 4 ? 0 : ByteBuffer.wrap(b, i, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static int shortAt(byte[] b) {
        return b == null || b.length < 2 ? 0 : ByteBuffer.wrap(b, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    private static String text(byte[] b, int off) {
        int end = off;
        while (end < off + 64 && end < b.length && b[end] != 0) {
            end++;
        }
        return new String(b, off, end - off, StandardCharsets.UTF_8);
    }

    private static ByteBuffer le(int cap) {
        return ByteBuffer.allocate(cap).order(ByteOrder.LITTLE_ENDIAN);
    }
}
