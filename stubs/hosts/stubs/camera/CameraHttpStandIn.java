package stubs.camera;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.util2.AppConfig2;
import stubs.cloud.CloudStandIn;

/**
 * Stand-in for the camera's HTTP server (port 80 on the camera's address): the SDK status page and
 * the album on its card (file list, groups, info, delete, favourites, files, LRV copies, thumbnails).
 * Everything is read from, and written to, the state of the {@link CameraStandIn} it serves.
 */
public class CameraHttpStandIn implements AutoCloseable {
    private static CameraStandIn forApp;
    private final CameraStandIn camera;
    private final HttpServer server;
    private final Gson gson = new Gson();

    /** Serves the camera's card; an empty card first gets the sample files of {@link #fillCard}. */
    public CameraHttpStandIn(CameraStandIn camera, String host, int port) throws IOException {
        this.camera = camera;
        if (camera.card.isEmpty()) {
            fillCard(camera);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 16);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "camera-http-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/camera/", this::serve);
        server.start();
    }

    /**
     * The camera of this class loader (UDP 9999 and HTTP 80 on 127.0.0.2, or the address the
     * property camera.host names), started on first use, with the app's host setting pointed at it
     * and its uploads at the cloud stand-in; each call puts the sample files back on its card.
     */
    public static synchronized CameraStandIn forApp() throws Exception {
        String host = System.getProperty("camera.host", "127.0.0.2");
        if (forApp == null) {
            forApp = new CameraStandIn("Tail Air", "RMTA0000001");
            new CameraHttpStandIn(forApp, host, 80);
        }
        CameraUploads.cloudUrl = CloudStandIn.forApp().baseUrl();
        forApp.close();
        forApp.start(host, 9999);
        synchronized (forApp) {
            fillCard(forApp);
        }
        AppConfig2.updateHost(host);
        return forApp;
    }

    /**
     * 60 files taken over 15 days, newest last: every third a video (1-2 MB, so it is served whole),
     * the others photos.
     */
    static void fillCard(CameraStandIn camera) {
        camera.card.clear();
        long first = System.currentTimeMillis() / 1000 - 15 * 86400L;
        for (int i = 1; i <= 60; i++) {
            boolean photo = i % 3 != 0;
            camera.card.add(new CameraStandIn.CardFile(String.format(photo ? "IMG_%04d.JPG" : "VID_%04d.MP4", i), photo,
                    photo ? 2_400_000 : 1_000_000 + i * 20_000L, first + i * 6 * 3600L));
        }
        camera.photoCount = 60;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(i < 0 ? kv : kv.substring(0, i),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex);
        byte[] file = null;
        String fileType = null;
        try {
            synchronized (camera) {
                if (path.equals("/camera/sdk/info")) {
                    JsonObject o = new JsonObject();
                    JsonObject router = new JsonObject();
                    router.addProperty("app_cnt", camera.sessionCount());
                    router.addProperty("monitor_cnt", 0);
                    JsonObject battery = new JsonObject();
                    battery.addProperty("charging", false);
                    battery.addProperty("capacity", 100);
                    o.add("router", router);
                    o.add("battery", battery);
                    o.addProperty("device_name", camera.name);
                    json(ex, o);
                } else if (path.equals("/camera/album/filelist")) {
                    List<CameraStandIn.CardFile> files = newestFirst();
                    int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
                    int count = Integer.parseInt(q.getOrDefault("count", "100"));
                    JsonArray list = new JsonArray();
                    for (int i = offset; i < Math.min(files.size(), offset + count); i++) {
                        list.add(item(files.get(i)));
                    }
                    JsonObject o = new JsonObject();
                    o.add("filelist", list);
                    json(ex, o);
                } else if (path.equals("/camera/album/grouplist")) {
                    JsonArray list = new JsonArray();
                    CameraStandIn.CardFile f = find(q.get("path"));
                    if (f != null && Integer.parseInt(q.getOrDefault("offset", "0")) == 0) {
                        list.add(item(f));
                    }
                    JsonObject o = new JsonObject();
                    o.add("grouplist", list);
                    json(ex, o);
                } else if (path.equals("/camera/album/info")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("path", "/SD/0");
                    List<CameraStandIn.CardFile> card = card();
                    o.addProperty("obj_cnt", card.size());
                    o.addProperty("picture_cnt", card.stream().filter(f -> f.photo).count());
                    o.addProperty("video_cnt", card.stream().filter(f -> !f.photo).count());
                    o.addProperty("star_cnt", card.stream().filter(f -> f.star).count());
                    o.addProperty("UTC", String.valueOf(System.currentTimeMillis() / 1000));
                    o.addProperty("MAC", "02:00:00:00:00:02");
                    o.addProperty("sd_cid", "0");
                    o.addProperty("sd_sn", camera.serial);
                    json(ex, o);
                } else if (path.equals("/camera/album/delete") || path.equals("/camera/album/markstar")) {
                    boolean delete = path.endsWith("delete");
                    int star = Integer.parseInt(q.getOrDefault("star", "1"));
                    JsonObject body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                    JsonArray failed = new JsonArray();
                    int ok = 0;
                    if (delete) { // the camera says it is deleting while it removes the files
                        camera.deleting(true);
                    }
                    for (JsonElement e : body.getAsJsonArray("filelist")) {
                        CameraStandIn.CardFile f = find(e.getAsJsonObject().get("path").getAsString());
                        if (f == null) {
                            failed.add(e);
                        } else {
                            ok++;
                            if (delete) {
                                camera.card.remove(f);
                            } else {
                                f.star = star == 1;
                            }
                        }
                    }
                    if (delete) {
                        camera.deleting(false);
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("errcode", failed.size() == 0 ? 0 : 1);
                    o.addProperty("errmsg", failed.size() == 0 ? "ok" : "not found");
                    o.addProperty("success", ok);
                    o.addProperty("fail", failed.size());
                    o.add("faillist", failed);
                    json(ex, o);
                } else if (path.startsWith("/camera/album/SD/0/") || path.equals("/camera/album/thumbnail")
                        || path.equals("/camera/album/screennail")) {
                    String name = path.startsWith("/camera/album/SD/0/") ? path.substring(path.lastIndexOf('/') + 1) : q.get("path");
                    CameraStandIn.CardFile f = find(name);
                    if (f == null) {
                        send(ex, 404, "text/plain", new byte[0]);
                    } else {
                        boolean small = !path.startsWith("/camera/album/SD/0/") || path.contains("/LRV/");
                        file = small || f.photo ? picture(f, small ? 160 : 1920, small ? 90 : 1080) : video(f);
                        fileType = f.photo || small ? "image/jpeg" : "video/mp4";
                    }
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
            }
            if (file != null) { // outside the lock: it takes a while; a card taken out ends it
                send(ex, 200, fileType, file, () -> camera.sdInserted);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The files the camera can read: none while its card is out. */
    private List<CameraStandIn.CardFile> card() {
        return camera.sdInserted ? camera.card : new ArrayList<>();
    }

    private List<CameraStandIn.CardFile> newestFirst() {
        List<CameraStandIn.CardFile> files = new ArrayList<>(card());
        files.sort((a, b) -> Long.compare(b.created, a.created));
        return files;
    }

    private CameraStandIn.CardFile find(String name) {
        if (name == null) {
            return null;
        }
        String n = name.substring(name.lastIndexOf('/') + 1);
        return card().stream().filter(f -> f.name.equals(n)).findFirst().orElse(null);
    }

    private JsonObject item(CameraStandIn.CardFile f) {
        JsonObject o = new JsonObject();
        o.addProperty("path", f.name);
        o.addProperty("duration", f.duration());
        o.addProperty("ctime", f.created);
        o.addProperty("mtime", f.created);
        o.addProperty("size", f.size);
        o.addProperty("width", 1920);
        o.addProperty("height", 1080);
        o.addProperty("framerate", f.photo ? 0 : 60);
        o.addProperty("codec", f.photo ? "jpeg" : "h264");
        o.addProperty("lrv_size", f.photo ? 0 : f.size / 20);
        o.addProperty("has_pic", false);
        o.addProperty("pic_count", 0);
        o.addProperty("type", f.photo ? "IMG_SINGLE" : "VIDEO_NORMAL");
        o.addProperty("cloud", false);
        o.addProperty("star", f.star);
        o.addProperty("group_count", 1);
        return o;
    }

    /** The file as the camera stores it: the full picture of a photo, the bytes of a video. */
    static byte[] bytes(CameraStandIn.CardFile f) {
        try {
            return f.photo ? picture(f, 1920, 1080) : video(f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A picture of the file: a gradient with the file's name, as JPEG. */
    private static byte[] picture(CameraStandIn.CardFile f, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new java.awt.GradientPaint(0, 0, new Color(f.name.hashCode() | 0x404040), w, h, Color.DARK_GRAY));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.drawString(f.name, 8, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** The recorded file's bytes: its size, filled from its name. */
    private static byte[] video(CameraStandIn.CardFile f) {
        byte[] data = new byte[(int) Math.min(f.size, 4 << 20)];
        byte[] name = f.name.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = name[i % name.length];
        }
        return data;
    }

    private void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        send(ex, code, type, body, () -> true);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, BooleanSupplier readable) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                // at about 2 MB/s, as over the camera's Wi-Fi
                for (int at = 0; at < body.length && readable.getAsBoolean(); at += 32 * 1024) {
                    os.write(body, at, Math.min(32 * 1024, body.length - at));
                    if (body.length > 64 * 1024) {
                        sleep(16);
                    }
                }
            }
        }
        ex.close();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
