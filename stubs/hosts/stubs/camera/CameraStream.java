package stubs.camera;

import com.pelbero.media.remomediaplayer.RemoMediaNative;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The camera stand-in's preview stream, as the preview player's stand-in (RemoMediaNative) reads
 * it: a player pointed at a camera's address gets frames of this size while the stream is on and
 * the camera is awake and in reach (not closed); album playback gets them only for a file on the
 * card, for as long as the file lasts. Each frame carries the output view box the app asked for (edges 0..1, view id -1 for a
 * free box) and, while the AI tracks a target picked by point (4/16) or box (4/17) until it is
 * dropped (4/20), that target's box; the players get them five times a second, and at once on a
 * change.
 */
public final class CameraStream {
    private static final Map<String, CameraStandIn> CAMERAS = new ConcurrentHashMap<>();

    public volatile boolean on = true;
    public volatile int width = 1280;
    public volatile int height = 720;
    /** The output view box: view id, then xmin, ymin, xmax, ymax. */
    public volatile int outputVid = -1;
    public volatile float[] output = {0f, 0f, 1f, 1f};
    /** The tracked target's box, or null. */
    public volatile float[] target;
    private volatile String host;

    static void serve(String host, CameraStandIn camera) {
        camera.stream.host = host;
        if (CAMERAS.put(host, camera) == null) {
            Thread frames = new Thread(() -> {
                while (true) {
                    CameraStream stream = CAMERAS.get(host).stream;
                    synchronized (stream) {
                        try {
                            stream.wait(200);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (stream.on && !CAMERAS.get(host).asleep && CAMERAS.get(host).reachable()) {
                        stream.deliver();
                    }
                }
            }, "camera-stand-in-frames");
            frames.setDaemon(true);
            frames.start();
        }
        RemoMediaNative.streamSource = new RemoMediaNative.StreamSource() {
            @Override
            public int[] frameSize(String serverIp, String fileName) {
                return CameraStream.frameSize(serverIp, fileName);
            }

            @Override
            public void zoomBox(String serverIp, int type, int vid, float xMin, float yMin, float xMax, float yMax) {
                CameraStandIn c = serverIp == null ? null : CAMERAS.get(serverIp);
                if (c != null) {
                    c.stream.outputVid = vid;
                    if (vid < 0) {
                        c.stream.output = new float[]{xMin, yMin, xMax, yMax};
                    }
                    c.stream.send();
                }
            }

            @Override
            public void started(String serverIp) {
                CameraStandIn c = serverIp == null ? null : CAMERAS.get(serverIp);
                if (c != null) {
                    c.stream.send();
                }
            }
        };
    }

    private static int[] frameSize(String serverIp, String fileName) {
        CameraStandIn camera = serverIp == null ? null : CAMERAS.get(serverIp);
        if (camera == null || !camera.stream.on || camera.asleep || !camera.reachable()) {
            return null;
        }
        if (fileName != null) {
            synchronized (camera) {
                CameraStandIn.CardFile file = camera.card.stream().filter(f -> fileName.endsWith(f.name)).findFirst().orElse(null);
                return file == null ? null : new int[]{camera.stream.width, camera.stream.height, file.duration()};
            }
        }
        return new int[]{camera.stream.width, camera.stream.height};
    }

    /** The AI picks the person at (x, y) of the frame: a box a fifth wide and half high around it. */
    void selectPoint(float x, float y) {
        float l = Math.max(0f, Math.min(0.8f, x - 0.1f));
        float t = Math.max(0f, Math.min(0.5f, y - 0.25f));
        target = new float[]{l, t, l + 0.2f, t + 0.5f};
        send();
    }

    void selectBox(float l, float t, float r, float b) {
        target = new float[]{l, t, r, b};
        send();
    }

    void dropTarget() {
        target = null;
        send();
    }

    /** A change: the next frame, sent now, carries it. */
    synchronized void send() {
        notifyAll();
    }

    /** The metadata of a frame, to the players of this camera's stream (one thread sends frames). */
    private void deliver() {
        float[] o = output;
        float[] tg = target;
        RemoProtocol.Remo_Protocol_TargetViewBox_t.Builder box = RemoProtocol.Remo_Protocol_TargetViewBox_t.newBuilder()
                .setVid(outputVid).setXmin(o[0]).setYmin(o[1]).setXmax(o[2]).setYmax(o[3])
                .setXminTarget(o[0]).setYminTarget(o[1]).setXmaxTarget(o[2]).setYmaxTarget(o[3])
                .setBTargetView(tg == null ? 0 : 1).setViewCount11(tg == null ? 0 : 1);
        if (tg != null) {
            box.addView12(RemoProtocol.Remo_Protocol_AiTargetView_t.newBuilder().setType(1).setVid(1)
                    .setXmin(tg[0]).setYmin(tg[1]).setXmax(tg[2]).setYmax(tg[3])
                    .setBboxXmin(tg[0]).setBboxYmin(tg[1]).setBboxXmax(tg[2]).setBboxYmax(tg[3]));
        }
        if (host != null) {
            RemoMediaNative.frameInfo(host, box.build().toByteArray(), tg);
        }
    }
}
