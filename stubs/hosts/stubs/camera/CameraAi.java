package stubs.camera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Stand-in for the camera's AI side (command set 4) beyond what {@link CameraStandIn} answers
 * itself: the quick status (4/4, pushed as 4/5 when it changes) with the track speed (4/37, slow 1
 * to fast 3), picking or dropping the tracked target (4/16 point, 4/17 box, 4/20), which the
 * preview stream then shows, and turning the gimbal at a speed (4/402, degrees per second until
 * the next command) or for a time (4/403), pushed as 4/409.
 */
final class CameraAi {
    private final CameraStandIn camera;
    /** The running rotation (roll, pitch, pan in degrees per second) and since when it runs. */
    private final float[] speed = new float[3];
    private long since = System.nanoTime();

    CameraAi(CameraStandIn camera) {
        this.camera = camera;
    }

    static boolean serves(int set, int id) {
        return set == 4 && (id == 4 || id == 37 || id == 16 || id == 17 || id == 20 || id == 402 || id == 403);
    }

    /** Answers one such command (caller holds the camera's lock): the reply content, or null when refused. */
    byte[] request(int id, byte[] p, List<CameraStandIn.Out> out) {
        ByteBuffer in = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        switch (id) {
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

    /** Applies the running rotation up to now. */
    private void settle() {
        long now = System.nanoTime();
        for (int i = 0; i < 3; i++) {
            turn(i, speed[i] * (now - since) / 1e9f);
        }
        since = now;
    }

    private void turn(int axis, float degrees) {
        float a = camera.gimbalEuler[axis] + degrees;
        camera.gimbalEuler[axis] = axis == 1 ? Math.max(-90f, Math.min(90f, a)) : a;
    }

    /** enable, main and sub mode, 4 hand-pose flags, zoom ratio, control and speed mode, then zeros. */
    private byte[] quickStatus() {
        ByteBuffer b = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) (camera.aiEnable ? 1 : 0)).put((byte) camera.aiMainMode).put((byte) camera.aiSubMode);
        b.put(new byte[4]).putShort((short) 100).put((byte) 0).put((byte) camera.setting(4, 38));
        return b.array();
    }
}
