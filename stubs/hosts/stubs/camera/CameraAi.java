package stubs.camera;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Stand-in for the camera's AI side (command set 4) beyond what {@link CameraStandIn} answers
 * itself: the quick status (4/4, pushed as 4/5 when it changes) with the track speed (4/37, slow 1
 * to fast 3), picking or dropping the tracked target (4/16 point, 4/17 box, 4/20), which the
 * preview stream then shows, and turning the gimbal at a speed (4/402, degrees per second until
 * the next command) or for a time (4/403), pushed as 4/409; its initial position (4/225 set,
 * -1000 for where it points now, 4/226 query, 4/228 turn to it); its zoom (4/418 set, held within
 * 1x to its largest ratio, 4/416 query, 4/417 the largest ratio); and a scene preset (2/677,
 * Remo_Camera_Media_GroupModeAttr_t) sets the image and AI settings it carries at once.
 */
final class CameraAi {
    private final CameraStandIn camera;
    /** The running rotation (roll, pitch, pan in degrees per second) and since when it runs. */
    private final float[] speed = new float[3];
    private long since = System.nanoTime();
    /** The initial position: pan, pitch, roll, ratio, cx, cy, alpha, base pitch; null before one is set. */
    private float[] initial;
    /** The largest zoom ratio (its digital zoom). */
    private static final float MAX_ZOOM = 4f;

    CameraAi(CameraStandIn camera) {
        this.camera = camera;
    }

    static boolean serves(int set, int id) {
        return set == 2 && id == 0x2a5 || set == 4 && (id == 4 || id == 37 || id == 16 || id == 17 || id == 20 || id == 402 || id == 403
                || id == 225 || id == 226 || id == 228 || id == 416 || id == 417 || id == 418);
    }

    /** Answers one such command (caller holds the camera's lock): the reply content, or null when refused. */
    byte[] request(int id, byte[] p, List<CameraStandIn.Out> out) {
        ByteBuffer in = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        switch (id) {
            case 0x2a5:
                try {
                    scene(RemoProtocol.Remo_Camera_Media_GroupModeAttr_t.parseFrom(p));
                } catch (InvalidProtocolBufferException e) {
                    return null;
                }
                out.addAll(camera.pushAll(4, 5, quickStatus()));
                return new byte[0];
            case 4:
                return quickStatus();
            case 37:
                if (p.length < 1 || p[0] < 1 || p[0] > 3) {
                    return null;
                }
                camera.store(4, 38, new byte[]{p[0], 0, 0, 0});
                out.addAll(camera.pushAll(4, 5, quickStatus()));
                return new byte[0];
            case 16:
                if (p.length < 8) {
                    return null;
                }
                camera.stream.selectPoint(in.getFloat(), in.getFloat());
                return new byte[0];
            case 17:
                if (p.length < 16) {
                    return null;
                }
                camera.stream.selectBox(in.getFloat(), in.getFloat(), in.getFloat(), in.getFloat());
                return new byte[0];
            case 20:
                camera.stream.dropTarget();
                return new byte[0];
            case 225: // index, enable, 8 floats, name
                if (p.length < 37) {
                    return null;
                }
                in.position(5);
                initial = new float[8];
                for (int i = 0; i < 8; i++) {
                    initial[i] = in.getFloat();
                }
                if (initial[0] == -1000f) {
                    settle();
                    initial[0] = camera.gimbalEuler[2];
                    initial[1] = camera.gimbalEuler[1];
                    initial[2] = camera.gimbalEuler[0];
                }
                return new byte[0];
            case 226: {
                ByteBuffer b = ByteBuffer.allocate(38).order(ByteOrder.LITTLE_ENDIAN).putInt(0).put((byte) 1);
                for (int i = 0; i < 8; i++) {
                    b.putFloat(initial == null ? (i == 4 || i == 5 ? 0.5f : 0f) : initial[i]);
                }
                return b.put((byte) 0).array();
            }
            case 416: { // zoom ratio: the one set, 1x from the factory
                byte[] zoom = camera.stored(4, 416);
                return zoom != null ? zoom : ratio(1f);
            }
            case 417:
                return ratio(MAX_ZOOM);
            case 418: // zoom: int speed, float ratio
                if (p.length < 8) {
                    return null;
                }
                in.getInt();
                camera.store(4, 416, ratio(Math.max(1f, Math.min(MAX_ZOOM, in.getFloat()))));
                return new byte[0];
            case 228:
                settle();
                speed[0] = speed[1] = speed[2] = 0f;
                turn(2, (initial == null ? 0f : initial[0]) - camera.gimbalEuler[2]);
                turn(1, (initial == null ? 0f : initial[1]) - camera.gimbalEuler[1]);
                turn(0, (initial == null ? 0f : initial[2]) - camera.gimbalEuler[0]);
                out.addAll(camera.pushAll(4, 409, camera.gimbalStatus()));
                return new byte[0];
            default: // 402, 403: speeds, then for 403 the times in ms
                if (p.length < (id == 402 ? 12 : 24)) {
                    return null;
                }
                settle();
                float[] v = {in.getFloat(), in.getFloat(), in.getFloat()};
                for (int i = 0; i < 3; i++) {
                    if (id == 402) {
                        speed[i] = v[i];
                    } else {
                        turn(i, v[i] * in.getInt() / 1000f);
                    }
                }
                out.addAll(camera.pushAll(4, 409, camera.gimbalStatus()));
                return new byte[0];
        }
    }

    /** Stores each setting of a scene preset where its own setter stores it. */
    private void scene(RemoProtocol.Remo_Camera_Media_GroupModeAttr_t g) {
        int[][] values = {{2, 176, g.getBrightness()}, {2, 178, g.getContrast()}, {2, 180, g.getHue()},
                {2, 182, g.getSaturation()}, {2, 184, g.getSharpness()}, {2, 186, g.getStyleValue()},
                {2, 163, g.getAntiflickValue()}, {2, 11, g.getWdrModeValue()}, {2, 96, g.getMirrorValue()},
                {2, 137, g.getFaceAeEnable() ? 1 : 0}, {4, 38, g.getAiSpeedMode()}};
        for (int[] v : values) {
            camera.store(v[0], v[1], ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v[2]).array());
        }
        camera.store(2, 129, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(g.getAwb().getLightmodeValue()).putInt(g.getAwb().getParam()).array());
        camera.store(4, 5, new byte[]{(byte) g.getAiTrackType()});
    }

    private static byte[] ratio(float r) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(r).array();
    }

    /** Applies the running rotation up to now. */
    private void settle() {
        long now = System.nanoTime();
        for (int i = 0; i < 3; i++) {
            turn(i, speed[i] * (now - since) / 1e9f);
        }
        since = now;
    }

    /** Turns one axis; on a level mount the motor angle follows the euler angle. */
    private void turn(int axis, float degrees) {
        float a = camera.gimbalEuler[axis] + degrees;
        camera.gimbalEuler[axis] = camera.gimbalMotor[axis] = axis == 1 ? Math.max(-90f, Math.min(90f, a)) : a;
    }

    /** enable, main and sub mode, 4 hand-pose flags, zoom ratio, control and speed mode, then zeros. */
    private byte[] quickStatus() {
        ByteBuffer b = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) (camera.aiEnable ? 1 : 0)).put((byte) camera.aiMainMode).put((byte) camera.aiSubMode);
        b.put(new byte[4]).putShort((short) 100).put((byte) 0).put((byte) camera.setting(4, 38));
        return b.array();
    }
}
