package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import errors.ResultCode;

/**
 * Stand-in for the live platforms the cloud works with, served by the cloud stand-in: the sign-in
 * pages and token endpoints of Google (the cloud's own Google page), Twitch (under /twitch) and
 * Kwai (under /kwai), the tokens they issue (expiring, refreshable, revocable), and the cloud's
 * platform endpoints that use them: YouTube broadcasts, Facebook timeline/page/group targets and
 * lives, the Twitch and Kwai stream addresses. Each platform's ingest address is on this host.
 * A platform token this host did not issue, or one revoked or expired, is refused.
 */
public class LivePlatforms {
    static final long TOKEN_LIFETIME = 3600_000L;

    private final CloudStandIn cloud;
    private final LiveCloud live;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Grant> grants = new HashMap<>();
    private final Map<String, JsonObject> broadcasts = new HashMap<>();
    private final Map<String, JsonObject> facebookLives = new HashMap<>();

    static class Grant {
        String platform, token, refresh, openId, name;
        long expires;
        boolean revoked;
    }

    LivePlatforms(CloudStandIn cloud, LiveCloud live) {
        this.cloud = cloud;
        this.live = live;
    }

    JsonElement route(HttpExchange ex, String method, String path, byte[] body) {
        Map<String, String> q = CloudStandIn.query(ex);
        if (method.equals("POST") && body.length > 0 && String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"))
                .startsWith("application/x-www-form-urlencoded")) {
            q.putAll(form(body));
        }
        switch (method + " " + path) {
            case "GET /static/android_google_login.html":
            case "GET /twitch/oauth2/authorize":
                return page(ex, path.startsWith("/twitch") ? "Twitch" : "Google");
            case "POST /static/android_google_login.html":
                return approve(ex, "google", cloud.baseUrl() + "/user/android-google-callback");
            case "POST /twitch/oauth2/authorize":
                return approve(ex, "twitch", q.get("redirect_uri"));
            case "POST /twitch/oauth2/token":
                return twitchToken(q);
            case "GET /twitch/oauth2/validate":
                return twitchValidate(ex);
            case "GET /kwai/oauth2/access_token":
                return tokenJson(exchange("kuaishou", q.get("code"), true));
            case "GET /kwai/oauth2/refresh_token":
                return tokenJson(refresh("kuaishou", q.get("refresh_token")));
            case "GET /vms/v1/tokens":
                return tokenJson(exchange(q.get("platform"), q.get("code"), false));
            case "GET /vms/v1/videos/youtube/live-config":
                return youtubeInfo(cloud.auth(ex), q.get("google_token"));
            case "POST /vms/v1/videos/youtube/live":
                return createBroadcast(cloud.auth(ex), CloudStandIn.json(body));
            case "GET /vms/v1/videos/youtube/broadcast-status":
            case "GET /vms/v1/videos/youtube/live-stream-status":
                return broadcastStatus(cloud.auth(ex), q);
            case "DELETE /vms/v1/videos/youtube/live-broad-cast":
                return endBroadcast(cloud.auth(ex), q);
            case "GET /vms/v1/videos/facebook/pictures":
                return facebookMe(cloud.auth(ex), q.get("facebook_token"));
            case "GET /vms/v1/videos/facebook/public-pages":
            case "GET /vms/v1/videos/facebook/groups":
                return facebookTargets(cloud.auth(ex), q.get("facebook_token"), path.endsWith("groups") ? "group" : "page");
            case "POST /vms/v1/videos/facebook/live":
                return facebookLive(cloud.auth(ex), CloudStandIn.json(body));
            case "POST /vms/v1/videos/facebook/stopping":
                return facebookStop(cloud.auth(ex), CloudStandIn.json(body));
            case "GET /vms/v1/videos/twitch/users":
                return userInfo(cloud.auth(ex), valid("twitch", q.get("twitch_token")));
            case "GET /vms/v1/videos/twitch/live":
                return twitchStream(cloud.auth(ex), valid("twitch", q.get("twitch_token")), q.get("title"));
            case "GET /vms/v1/videos/kuaishou/users":
                return userInfo(cloud.auth(ex), valid("kuaishou", q.get("access_token")));
            case "POST /vms/v1/videos/kuaishou/rtmp":
                return kwaiStream(ex, cloud.auth(ex), body);
            default:
                if (method.equals("GET") && path.startsWith("/kwai/openapi/kwaiUser/live/status/")) {
                    return kwaiLiveState(q);
                }
                return null;
        }
    }

    // ---- sign-in pages and tokens ----

    private JsonElement page(HttpExchange ex, String platform) {
        byte[] html = ("<html><head><title>Sign in with " + platform + "</title></head><body>"
                + "<form method=\"post\"><p>Let the app stream to your " + platform + " account?</p>"
                + "<button type=\"submit\">Allow</button></form></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        try (OutputStream out = ex.getResponseBody()) {
            ex.sendResponseHeaders(200, html.length);
            out.write(html);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return SENT;
    }

    /** The user allowed access: a single-use code goes back to the redirect address. */
    private JsonElement approve(HttpExchange ex, String platform, String redirect) {
        if (redirect == null) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "redirect_uri is needed");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, platform);
        String target = redirect.matches("https?://[^/]+") ? redirect + "/" : redirect;
        ex.getResponseHeaders().set("Location", target + (target.contains("?") ? "&" : "?") + "code=" + code);
        try {
            ex.sendResponseHeaders(302, -1);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ex.close();
        return SENT;
    }

    /**
     * Trades a code for a token. The Kwai sign-in happens in the Kwai app, whose codes this host
     * never sees, so any unused Kwai code is taken as the user's consent.
     */
    private Grant exchange(String platform, String code, boolean appCode) {
        String issued = code == null ? null : codes.remove(code);
        if (platform == null || !(platform.equals(issued) || appCode && issued == null && code != null && !grants.containsKey("code:" + code))) {
            throw new CloudStandIn.Failure(400, ResultCode.loginout, "invalid authorization code");
        }
        if (appCode) {
            grants.put("code:" + code, new Grant());
        }
        return grant(platform, platform + " user");
    }

    /** Issues a token as the platform does when its user signs in (the Facebook app does this). */
    public String signIn(String platform, String name) {
        synchronized (cloud) {
            return grant(platform, name).token;
        }
    }

    /** The platform's sign-in app signs user id/name in: one token for its sign-in service and its live endpoints. */
    public String signIn(String platform, String id, String name) {
        synchronized (cloud) {
            Grant g = grant(platform, name);
            grants.remove(g.token);
            g.token = cloud.platformToken(platform, id, name);
            grants.put(g.token, g);
            return g.token;
        }
    }

    private Grant grant(String platform, String name) {
        Grant g = new Grant();
        g.platform = platform;
        g.name = name;
        g.token = platform + "-" + UUID.randomUUID().toString().replace("-", "");
        g.refresh = UUID.randomUUID().toString().replace("-", "");
        g.openId = platform + "-" + Math.abs(name.hashCode());
        g.expires = System.currentTimeMillis() + TOKEN_LIFETIME;
        grants.put(g.token, g);
        grants.put("refresh:" + g.refresh, g);
        return g;
    }

    private Grant refresh(String platform, String refresh) {
        Grant old = refresh == null ? null : grants.get("refresh:" + refresh);
        if (old == null || old.revoked || !old.platform.equals(platform)) {
            throw new CloudStandIn.Failure(400, ResultCode.loginout, "invalid refresh token");
        }
        old.revoked = true;
        return grant(platform, old.name);
    }

    /** The user withdrew the app's access at the platform: this token is refused from now on. */
    public void revoke(String token) {
        synchronized (cloud) {
            grants.get(token).revoked = true;
        }
    }

    /** The user withdrew the app's access at the platform: every token it issued is refused from now on. */
    public void revokeAll(String platform) {
        synchronized (cloud) {
            grants.values().stream().filter(g -> g.platform.equals(platform)).forEach(g -> g.revoked = true);
        }
    }

    /** Whether this host issued the token and it still holds. */
    boolean refused(String token) {
        Grant g = token == null ? null : grants.get(token);
        return g == null || g.revoked || g.expires < System.currentTimeMillis();
    }

    private Grant valid(String platform, String token) {
        Grant g = token == null ? null : grants.get(token);
        if (refused(token) || !g.platform.equals(platform)) {
            throw new CloudStandIn.Failure(401, ResultCode.loginout, platform + " token refused");
        }
        return g;
    }

    private static JsonObject tokenJson(Grant g) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        reply.addProperty("access_token", g.token);
        reply.addProperty("refresh_token", g.refresh);
        reply.addProperty("expires_in", TOKEN_LIFETIME / 1000);
        reply.addProperty("open_id", g.openId);
        reply.addProperty("token_type", "bearer");
        return reply;
    }

    private JsonObject twitchToken(Map<String, String> form) {
        Grant g = "refresh_token".equals(form.get("grant_type")) ? refresh("twitch", form.get("refresh_token"))
                : exchange("twitch", form.get("code"), false);
        JsonObject reply = tokenJson(g);
        reply.add("scope", new JsonArray());
        return reply;
    }

    private JsonObject twitchValidate(HttpExchange ex) {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String token = auth.startsWith("OAuth ") ? auth.substring(6) : null;
        if (refused(token)) {
            throw new CloudStandIn.Failure(401, "401", "invalid access token");
        }
        Grant g = grants.get(token);
        // In this stub, expires_in goes out as a JSON string of seconds and user_id as "twitch-"
        // plus a hash of the name. Twitch's own validate endpoint gives expires_in as a JSON
        // number and user_id as the account's numeric id string.
        JsonObject reply = new JsonObject();
        reply.addProperty("login", g.name);
        reply.addProperty("user_id", g.openId);
        reply.addProperty("expires_in", String.valueOf((g.expires - System.currentTimeMillis()) / 1000));
        reply.add("scopes", new JsonArray());
        return reply;
    }

    // ---- the cloud's platform endpoints ----

    private JsonObject userInfo(CloudStandIn.User user, Grant g) {
        JsonObject reply = new JsonObject();
        reply.addProperty("nickname", g.name);
        reply.addProperty("picture", cloud.baseUrl() + "/avatars/" + g.openId + ".png");
        reply.addProperty("title", g.name + "'s live");
        reply.addProperty("privacy", "public");
        reply.addProperty("cover", cloud.putFile(g.openId + ".jpg", cover()));
        return reply;
    }

    /** The account's cover picture: a small JPEG. */
    private static byte[] cover() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private JsonObject youtubeInfo(CloudStandIn.User user, String token) {
        JsonObject reply = userInfo(user, valid("google", token));
        reply.addProperty("resolution", "1080p");
        reply.addProperty("frame_rate", "30fps");
        reply.addProperty("projection", "rectangular");
        return reply;
    }

    private String ingest(String platform) {
        return "rtmp://" + cloud.baseUrl().replaceFirst("^http://", "") + "/" + platform;
    }

    /** A scheduled YouTube broadcast with its own stream, kept as one of the user's YouTube addresses. */
    private JsonObject createBroadcast(CloudStandIn.User user, JsonObject req) {
        valid("google", CloudStandIn.str(req, "google_token"));
        String title = CloudStandIn.str(req, "title");
        if (title == null || title.isEmpty()) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "a title is needed");
        }
        String key = UUID.randomUUID().toString().substring(0, 19);
        JsonObject room = live.addRoom(user, "youtube", title, ingest("live2"), key);
        room.addProperty("broadcast_id", UUID.randomUUID().toString().replace("-", "").substring(0, 11));
        room.addProperty("stream_id", key);
        room.addProperty("start_time", CloudStandIn.str(req, "start_time"));
        room.addProperty("privacy", CloudStandIn.str(req, "privacy"));
        broadcasts.put(CloudStandIn.str(room, "broadcast_id"), room);
        JsonObject reply = new JsonObject();
        reply.addProperty("live_broad_cast_id", CloudStandIn.str(room, "broadcast_id"));
        reply.addProperty("stream_id", key);
        reply.addProperty("secure_stream_url", LiveCloud.pushUrl(room));
        return reply;
    }

    /** ready until a live pushes to the broadcast's stream, live while one does, complete once ended. */
    private JsonObject broadcastStatus(CloudStandIn.User user, Map<String, String> q) {
        valid("google", q.get("google_token"));
        JsonObject room = broadcasts.get(String.valueOf(q.get("live_broad_cast_id")));
        if (room == null) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "no such broadcast");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", room.has("ended") ? "complete" : live.pushing(LiveCloud.pushUrl(room)) ? "live" : "ready");
        return reply;
    }

    private JsonObject endBroadcast(CloudStandIn.User user, Map<String, String> q) {
        JsonObject reply = broadcastStatus(user, q);
        broadcasts.get(q.get("live_broad_cast_id")).addProperty("ended", true);
        reply.addProperty("status", "complete");
        return reply;
    }

    private JsonObject facebookMe(CloudStandIn.User user, String token) {
        Grant g = valid("facebook", token);
        JsonObject reply = new JsonObject();
        reply.addProperty("name", g.name);
        reply.addProperty("picture", cloud.baseUrl() + "/avatars/" + g.openId + ".png");
        return reply;
    }

    /** The pages (each with its own token) and groups the signed-in Facebook user manages. */
    private JsonObject facebookTargets(CloudStandIn.User user, String token, String kind) {
        Grant g = valid("facebook", token);
        JsonObject target = new JsonObject();
        target.addProperty("id", kind + "-" + g.openId);
        target.addProperty("name", g.name + ("page".equals(kind) ? " Page" : " Group"));
        if ("page".equals(kind)) {
            target.addProperty("access_token", token);
            target.addProperty("category", "Video creator");
        }
        JsonArray data = new JsonArray();
        data.add(target);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** A live video on the target: its stream address becomes one of the user's Facebook addresses. */
    private JsonObject facebookLive(CloudStandIn.User user, JsonObject req) {
        Grant g = valid("facebook", CloudStandIn.str(req, "facebook_token"));
        String target = CloudStandIn.str(req, "target_id");
        if (target == null || !(target.equals("me") || target.endsWith("-" + g.openId))) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "no permission on this target");
        }
        String key = "FB-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String title = CloudStandIn.str(req, "title");
        JsonObject room = live.addRoom(user, "facebook", title == null ? g.name : title, ingest("rtmp"), key);
        String liveId = String.valueOf(System.nanoTime() % 1_000_000_000L);
        room.addProperty("live_id", liveId);
        room.addProperty("target_id", target);
        room.addProperty("type", CloudStandIn.str(req, "type"));
        facebookLives.put(liveId, room);
        JsonObject reply = new JsonObject();
        reply.addProperty("live_id", liveId);
        reply.addProperty("secure_stream_url", LiveCloud.pushUrl(room));
        reply.addProperty("rtmp_id", Integer.parseInt(CloudStandIn.str(room, "id")));
        return reply;
    }

    private JsonObject facebookStop(CloudStandIn.User user, JsonObject req) {
        valid("facebook", CloudStandIn.str(req, "facebook_token"));
        JsonObject room = facebookLives.get(String.valueOf(CloudStandIn.str(req, "live_id")));
        if (room == null) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "no such live");
        }
        room.addProperty("ended", true);
        JsonObject reply = new JsonObject();
        reply.addProperty("live_id", CloudStandIn.str(room, "live_id"));
        return reply;
    }

    /** The Twitch channel's ingest address with its stream key; one address per Twitch account. */
    private JsonObject twitchStream(CloudStandIn.User user, Grant g, String title) {
        JsonObject room = null;
        for (JsonObject r : user.rtmp.values()) {
            if ("twitch".equals(CloudStandIn.str(r, "platform"))) {
                room = r;
            }
        }
        if (room == null) {
            room = live.addRoom(user, "twitch", title == null ? g.name : title, ingest("app"), "live_" + g.openId);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtmp_url", LiveCloud.pushUrl(room));
        reply.addProperty("id", CloudStandIn.str(room, "id"));
        return reply;
    }

    /** A Kwai live room made from the caption and cover the app uploads. */
    private JsonObject kwaiStream(HttpExchange ex, CloudStandIn.User user, byte[] body) {
        Map<String, String> parts = new HashMap<>();
        boolean cover = false;
        for (CloudStandIn.Part p : CloudStandIn.multipart(ex, body)) {
            if (p.fileName != null) {
                cover = p.data.length > 0;
            } else {
                parts.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
        }
        Grant g = valid("kuaishou", parts.get("access_token"));
        if (!cover) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "a cover picture is needed");
        }
        String name = "kwai_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        JsonObject room = live.addRoom(user, "kuaishou", parts.getOrDefault("caption", g.name), ingest("kwai"), name);
        JsonObject reply = new JsonObject();
        reply.addProperty("rtmp_url", CloudStandIn.str(room, "addr"));
        reply.addProperty("live_stream_name", name);
        reply.addProperty("id", CloudStandIn.str(room, "id"));
        return reply;
    }

    /** living while a live pushes to one of the user's Kwai rooms. */
    private JsonObject kwaiLiveState(Map<String, String> q) {
        valid("kuaishou", q.get("access_token"));
        JsonObject content = new JsonObject();
        for (LiveCloud.Session s : live.sessions.values()) {
            for (JsonObject c : s.channels) {
                if ("kuaishou".equals(CloudStandIn.str(c, "platform"))) {
                    content.addProperty("liveStreamName", CloudStandIn.str(c, "rtmp_url"));
                }
            }
        }
        content.addProperty("status", content.has("liveStreamName") ? "living" : "ended");
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        reply.add("content", content);
        return reply;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Marks a reply this class has already sent itself (a page or a redirect). */
    static final JsonElement SENT = new com.google.gson.JsonPrimitive("sent");
}
