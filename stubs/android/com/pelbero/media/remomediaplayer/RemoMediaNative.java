package com.pelbero.media.remomediaplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the preview player's native library (libremomediaplayer), which no JVM can load.
 * It holds each player's state (the MEDIA_PLAYER_* values) and attributes, and raises the events
 * the library raises, through RemoMediaPlayer.native_nofityEvent. What the camera streams comes
 * from streamSource, which the camera stand-in sets; with none, or when it reports no stream,
 * start raises the KCP read error. The zoom box a player sets goes to the camera through the
 * source, and the metadata the camera sends with its frames (output view box, tracked target)
 * reaches the running players through frameInfo, with a frame on their video surface. A live
 * player that reads no frame for READ_TIMEOUT_MS (its camera gone, asleep or its stream stopped)
 * raises the KCP read error too; a live player that lost or never got its stream is idle again,
 * which is the state the app's watchdogs poll for to start it anew. A player of an album file
 * decodes it in real time from its seek position (attribute 54) or where it paused, reporting each
 * frame's PTS (2101/210105) and the file's end (2101/210104). Under Robolectric the player's
 * native methods are routed here.
 */
public final class RemoMediaNative {

    public interface StreamSource {
        /**
         * {width, height} of the stream the camera at serverIp serves (fileName is set for album
         * playback, else null), for a file with its length in ms as a third value, or null when
         * it serves none.
         */
        int[] frameSize(String serverIp, String fileName);

        /** The output box a player asks the camera at serverIp for (type, view id, edges 0..1). */
        default void zoomBox(String serverIp, int type, int vid, float xMin, float yMin, float xMax, float yMax) {
        }

        /** A player started the live stream of the camera at serverIp: its first frames follow. */
        default void started(String serverIp) {
        }
    }

    public static volatile StreamSource streamSource;

    private static final Map<RemoMediaPlayer, Player> PLAYERS = Collections.synchronizedMap(new WeakHashMap<>());

    /** How long a running live player waits for a frame before its read fails. */
    public static final long READ_TIMEOUT_MS = 2000;
    private static Thread reader;

    private static final class Player {
        volatile int state = RemoMediaConstans.MEDIA_PLAYER_IDLE;
        String source;
        final Map<Integer, Object> attrs = new HashMap<>();
        boolean rotate;
        float[] zoomBox;
        /** Puts a frame on the player's video surface, or null without one. */
        Runnable surface;
        /** When it last read a frame of its live stream (System.nanoTime). */
        volatile long lastFrame;
        /** An album file's length and position (ms); where and when (System.nanoTime) it last started or sought. */
        int length;
        volatile int pts;
        int startPts;
        long startedAt;
        volatile boolean ended;
    }

    private RemoMediaNative() {
    }

    private static Player of(RemoMediaPlayer player) {
        synchronized (PLAYERS) {
            Player p = PLAYERS.get(player);
            if (p == null) {
                p = new Player();
                PLAYERS.put(player, p);
            }
            return p;
        }
    }

    public static void setup(RemoMediaPlayer player) {
        PLAYERS.put(player, new Player());
    }

    public static void setDataSource(RemoMediaPlayer player, String path) {
        Player p = of(player);
        p.source = path;
        p.pts = 0;
        p.state = RemoMediaConstans.MEDIA_PLAYER_INITIALIZED;
        player.native_nofityEvent(2100, 210006, 0, 0);
    }

    public static void prepare(RemoMediaPlayer player, int quality) {
        of(player).state = RemoMediaConstans.MEDIA_PLAYER_PREPARED;
        player.native_nofityEvent(2100, 210005, 0, 0);
    }

    public static void start(RemoMediaPlayer player) {
        Player p = of(player);
        StreamSource source = streamSource;
        int[] size = null;
        if (p.source != null && source != null) {
            size = source.frameSize((String) p.attrs.get(100), (String) p.attrs.get(101));
        }
        if (size == null) {
            p.state = p.attrs.get(101) == null ? RemoMediaConstans.MEDIA_PLAYER_IDLE : RemoMediaConstans.MEDIA_PLAYER_ERROR;
            player.native_nofityEvent(3101, 310194, 0, 0);
            return;
        }
        p.lastFrame = System.nanoTime();
        p.length = size.length > 2 ? size[2] : 0;
        seek(p, p.pts);
        p.state = RemoMediaConstans.MEDIA_PLAYER_RUNNING;
        read();
        player.native_nofityEvent(3101, 310101, 0, 0);
        player.native_nofityEvent(3101, 310106, 0, 0);
        player.native_nofityEvent(3101, 310105, size[0], size[1]);
        player.native_nofityEvent(2100, 210002, 0, 0);
        if (p.attrs.get(101) == null) {
            source.started((String) p.attrs.get(100));
        }
    }

    public static void stop(RemoMediaPlayer player) {
        of(player).state = RemoMediaConstans.MEDIA_PLAYER_STOPPED;
        player.native_nofityEvent(2100, 210003, 0, 0);
    }

    public static int pause(RemoMediaPlayer player) {
        Player p = of(player);
        if (p.state != RemoMediaConstans.MEDIA_PLAYER_RUNNING) {
            return -1;
        }
        p.pts = position(p);
        p.state = RemoMediaConstans.MEDIA_PLAYER_PAUSED;
        player.native_nofityEvent(2100, 210001, 0, 0);
        return 0;
    }

    public static void reset(RemoMediaPlayer player) {
        Player p = of(player);
        p.state = RemoMediaConstans.MEDIA_PLAYER_IDLE;
        p.source = null;
        p.pts = 0;
        player.native_nofityEvent(2100, 210062, 0, 0);
    }

    public static void release(RemoMediaPlayer player) {
        PLAYERS.remove(player);
    }

    /**
     * MEDIA_PLAYER_IDLE for a released or unknown player.
     */
    public static int queryCurrentCameraState(RemoMediaPlayer player) {
        Player p = PLAYERS.get(player);
        return p == null ? RemoMediaConstans.MEDIA_PLAYER_IDLE : p.state;
    }

    public static void setVideoSurface(RemoMediaPlayer player, Runnable frameOnSurface) {
        of(player).surface = frameOnSurface;
    }

    public static int setAttr(RemoMediaPlayer player, int type, Object value) {
        Player p = of(player);
        p.attrs.put(type, value);
        if (type == 54) { // play seek-to
            seek(p, (Integer) value);
        }
        return 0;
    }

    /** An album file's playback goes on from ms. */
    private static void seek(Player p, int ms) {
        synchronized (p) {
            p.pts = ms;
            p.startPts = ms;
            p.startedAt = System.nanoTime();
            p.ended = false;
        }
    }

    /** Where a running album file's playback is now (ms), at most its end. */
    private static int position(Player p) {
        synchronized (p) {
            if (p.state != RemoMediaConstans.MEDIA_PLAYER_RUNNING) {
                return p.pts;
            }
            return (int) Math.min(p.length, p.startPts + (System.nanoTime() - p.startedAt) / 1_000_000L);
        }
    }

    public static Object getAttr(RemoMediaPlayer player, int type) {
        return of(player).attrs.get(type);
    }

    public static int setRotation(RemoMediaPlayer player, boolean rotate) {
        of(player).rotate = rotate;
        return 0;
    }

    public static void setZoomBox(RemoMediaPlayer player, int type, int vid, float xMin, float yMin, float xMax, float yMax) {
        Player p = of(player);
        p.zoomBox = new float[]{xMin, yMin, xMax, yMax};
        StreamSource source = streamSource;
        if (source != null && p.state == RemoMediaConstans.MEDIA_PLAYER_RUNNING) {
            source.zoomBox((String) p.attrs.get(100), type, vid, xMin, yMin, xMax, yMax);
        }
    }

    /**
     * Frame metadata from the camera at serverIp to each player running its live stream: the view
     * box (Remo_Protocol_TargetViewBox_t bytes), then the tracked target's box when there is one.
     */
    public static void frameInfo(String serverIp, byte[] viewBox, float[] target) {
        Map<RemoMediaPlayer, Runnable> running = new HashMap<>();
        synchronized (PLAYERS) {
            for (Map.Entry<RemoMediaPlayer, Player> e : PLAYERS.entrySet()) {
                Player p = e.getValue();
                if (p.state == RemoMediaConstans.MEDIA_PLAYER_RUNNING && serverIp.equals(p.attrs.get(100))
                        && p.attrs.get(101) == null) {
                    p.lastFrame = System.nanoTime();
                    running.put(e.getKey(), p.surface);
                }
            }
        }
        for (Map.Entry<RemoMediaPlayer, Runnable> e : running.entrySet()) {
            RemoMediaPlayer player = e.getKey();
            if (e.getValue() != null) {
                e.getValue().run();
            }
            player.notifyZoomBox(viewBox, 0);
            if (target != null) {
                player.notifyAiTarget(1, 1, 1, 0, 0, target[0], target[1], target[2], target[3], 0f, 0);
            }
        }
    }

    /**
     * The library's read thread: a running live player that read no frame for READ_TIMEOUT_MS loses
     * its stream; a running album file's next frame is decoded, up to its end.
     */
    private static synchronized void read() {
        if (reader != null) {
            return;
        }
        reader = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                List<RemoMediaPlayer> lost = new ArrayList<>();
                Map<RemoMediaPlayer, Player> playing = new HashMap<>();
                long now = System.nanoTime();
                synchronized (PLAYERS) {
                    for (Map.Entry<RemoMediaPlayer, Player> e : PLAYERS.entrySet()) {
                        Player p = e.getValue();
                        if (p.state == RemoMediaConstans.MEDIA_PLAYER_RUNNING && p.attrs.get(101) == null
                                && now - p.lastFrame > READ_TIMEOUT_MS * 1_000_000L) {
                            p.state = RemoMediaConstans.MEDIA_PLAYER_IDLE;
                            lost.add(e.getKey());
                        } else if (p.state == RemoMediaConstans.MEDIA_PLAYER_RUNNING && p.attrs.get(101) != null && !p.ended) {
                            playing.put(e.getKey(), p);
                        }
                    }
                }
                for (RemoMediaPlayer player : lost) {
                    player.native_nofityEvent(3101, 310194, 0, 0);
                }
                for (Map.Entry<RemoMediaPlayer, Player> e : playing.entrySet()) {
                    Player p = e.getValue();
                    int pts = position(p);
                    if (p.surface != null) {
                        p.surface.run();
                    }
                    e.getKey().native_nofityEvent(2101, 210105, pts, 0);
                    if (pts >= p.length) {
                        p.ended = true;
                        e.getKey().native_nofityEvent(2101, 210104, 0, 0);
                    }
                }
            }
        }, "remo-player-read");
        reader.setDaemon(true);
        reader.start();
    }

    public static int seekTo(RemoMediaPlayer player, int id) {
        return setAttr(player, 54, id);
    }
}
