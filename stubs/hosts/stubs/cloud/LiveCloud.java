package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import errors.ResultCode;

/**
 * The live part of the cloud stand-in: the channels (push addresses) a user chooses for a live,
 * the last chosen platform, how a URL shared by two platforms is pushed, live sessions per device
 * (start, state poll, end) with the user's live-time quota. Per user, kept in memory. A live to
 * one channel pushes straight to that channel's URL; a live to several goes through a relay URL
 * of this host, whose state every channel then reports as started.
 */
public class LiveCloud {
    static final int MAX_CHANNELS = 5;
    static final int MAX_RTMP = 3;
    static final long LIVE_TIME = 10 * 3600;
    static final long TRAFFIC = 50L * 1024 * 1024 * 1024;

    private final CloudStandIn cloud;
    private final Map<String, Live> lives = new HashMap<>();
    /** Live sessions by device serial. */
    final Map<String, Session> sessions = new LinkedHashMap<>();

    static class Live {
        final List<JsonObject> channels = new ArrayList<>();
        String lastPlatform;
        final Map<String, JsonObject> pushMethods = new LinkedHashMap<>();
        long liveTimeRemain = LIVE_TIME;
        long trafficRemain = TRAFFIC;
    }

    static class Session {
        String id, userId, deviceSn, url;
        long started;
        final List<JsonObject> channels = new ArrayList<>();
        final Map<String, String> failed = new HashMap<>();
    }

    /** Ids of stored push addresses: the app reads them as int. */
    private int roomIds = 1000;

    String nextRoomId() {
        return String.valueOf(++roomIds);
    }

    /** The live platforms' sign-in and APIs, on the same host. */
    public final LivePlatforms platforms;
    /** SRT configs, boot-up live and the NDI licence service. */
    public final LiveDevices devices;

    LiveCloud(CloudStandIn cloud) {
        this.cloud = cloud;
        this.platforms = new LivePlatforms(cloud, this);
        this.devices = new LiveDevices(cloud, this);
    }

    Live live(CloudStandIn.User user) {
        return lives.computeIfAbsent(user.id, k -> new Live());
    }

    JsonElement route(HttpExchange ex, String method, String path, byte[] body) {
        switch (method + " " + path) {
            case "GET /vms/v1/platforms/lives":
                return channels(cloud.auth(ex));
            case "POST /vms/v1/platforms/lives":
                return choose(cloud.auth(ex), CloudStandIn.json(body));
            case "GET /vms/v1/platforms/configurations/latest":
                return lastPlatform(cloud.auth(ex));
            case "POST /vms/v1/platforms/configurations/latest":
                return saveLastPlatform(cloud.auth(ex), CloudStandIn.json(body));
            case "GET /vms/v1/platforms/push-methods":
                return pushMethods(cloud.auth(ex));
            case "POST /vms/v1/platforms/push-methods":
                return savePushMethods(cloud.auth(ex), CloudStandIn.json(body));
            case "POST /vms/v1/push-platforms/push_urls":
                return start(cloud.auth(ex), CloudStandIn.json(body));
            case "POST /vms/v1/push-platforms/live-ending":
                return end(cloud.auth(ex), CloudStandIn.json(body));
            case "GET /vms/v1/platforms/lives/states":
                return states(cloud.auth(ex), CloudStandIn.query(ex).get("device_sn"));
            default:
                JsonElement reply = platforms.route(ex, method, path, body);
                return reply != null ? reply : devices.route(ex, method, path, body);
        }
    }

    // ---- channels ----

    /** The push URL of a stored address: addr, then "/" and the secret when there is one. */
    static String pushUrl(JsonObject room) {
        String addr = CloudStandIn.str(room, "addr");
        String secret = CloudStandIn.str(room, "secret");
        if (addr == null) {
            return null;
        }
        return secret == null || secret.isEmpty() ? addr : addr.replaceAll("/+$", "") + "/" + secret;
    }

    /** The chosen channels whose address still exists, each with the push URL of its address now. */
    List<JsonObject> chosen(CloudStandIn.User user) {
        List<JsonObject> chosen = live(user).channels;
        chosen.removeIf(c -> !user.rtmp.containsKey(CloudStandIn.str(c, "rtmp_id")));
        for (JsonObject c : chosen) {
            c.addProperty("rtmp_url", pushUrl(user.rtmp.get(CloudStandIn.str(c, "rtmp_id"))));
        }
        return chosen;
    }

    private JsonObject channels(CloudStandIn.User user) {
        JsonArray list = new JsonArray();
        JsonArray platforms = new JsonArray();
        for (JsonObject c : chosen(user)) {
            list.add(c);
            if (!platforms.contains(c.get("platform"))) {
                platforms.add(c.get("platform"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("platforms", platforms);
        reply.add("platform_channels", list);
        return reply;
    }

    /**
     * Adds or removes a chosen address. Adding one whose URL another platform's chosen address
     * already pushes to answers that platform's name, so the app asks how to push it.
     */
    private JsonObject choose(CloudStandIn.User user, JsonObject req) {
        String action = CloudStandIn.str(req, "action");
        String platform = CloudStandIn.str(req, "platform");
        String rtmpId = CloudStandIn.str(req, "rtmp_id");
        List<JsonObject> chosen = chosen(user);
        JsonObject reply = new JsonObject();
        if ("delete".equalsIgnoreCase(action)) {
            chosen.removeIf(c -> CloudStandIn.str(c, "rtmp_id").equals(rtmpId) && CloudStandIn.str(c, "platform").equals(platform));
            return reply;
        }
        JsonObject room = rtmpId == null ? null : user.rtmp.get(rtmpId);
        if (!"add".equalsIgnoreCase(action) || room == null) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "no such address");
        }
        for (JsonObject c : chosen) {
            if (CloudStandIn.str(c, "rtmp_id").equals(rtmpId)) {
                return reply;
            }
        }
        long rtmpCount = chosen.stream().filter(c -> "rtmp".equals(CloudStandIn.str(c, "platform"))).count();
        if (chosen.size() >= MAX_CHANNELS) {
            reply.addProperty("error_code", ResultCode.error_100319);
            reply.addProperty("error_msg", "at most " + MAX_CHANNELS + " channels");
            return reply;
        }
        if ("rtmp".equals(platform) && rtmpCount >= MAX_RTMP) {
            reply.addProperty("error_code", ResultCode.error_100316);
            reply.addProperty("error_msg", "at most " + MAX_RTMP + " rtmp addresses");
            return reply;
        }
        JsonObject channel = new JsonObject();
        channel.addProperty("platform", platform);
        channel.addProperty("rtmp_id", Integer.parseInt(rtmpId));
        channel.addProperty("rtmp_url", pushUrl(room));
        for (JsonObject c : chosen) {
            if (!platform.equals(CloudStandIn.str(c, "platform"))
                    && String.valueOf(pushUrl(room)).equals(CloudStandIn.str(c, "rtmp_url"))) {
                reply.addProperty("platform", "rtmp".equals(platform) ? CloudStandIn.str(c, "platform") : platform);
            }
        }
        chosen.add(channel);
        return reply;
    }

    private JsonObject lastPlatform(CloudStandIn.User user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("platform", live(user).lastPlatform);
        return reply;
    }

    private JsonObject saveLastPlatform(CloudStandIn.User user, JsonObject req) {
        live(user).lastPlatform = CloudStandIn.str(req, "platform");
        return lastPlatform(user);
    }

    private JsonObject pushMethods(CloudStandIn.User user) {
        JsonArray list = new JsonArray();
        live(user).pushMethods.values().forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("push_methods", list);
        return reply;
    }

    /** Keeps each platform's choice: flag (push through the platform), chosen_flag, and save_flag (do not ask again). */
    private JsonObject savePushMethods(CloudStandIn.User user, JsonObject req) {
        if (!req.has("push_methods") || !req.get("push_methods").isJsonArray()) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "push_methods are needed");
        }
        boolean save = req.has("save_flag") && req.get("save_flag").getAsBoolean();
        for (JsonElement e : req.getAsJsonArray("push_methods")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("save_flag", save);
            live(user).pushMethods.put(CloudStandIn.str(m, "platform"), m);
        }
        return pushMethods(user);
    }

    // ---- live sessions ----

    private JsonObject start(CloudStandIn.User user, JsonObject req) {
        String sn = CloudStandIn.str(req, "device_sn");
        Live live = live(user);
        JsonObject reply = new JsonObject();
        String refusal = null;
        if (chosen(user).isEmpty()) {
            refusal = "no channel chosen";
        } else if (live.liveTimeRemain <= 0) {
            refusal = "no live time left";
        } else {
            for (Session s : sessions.values()) {
                if (s.userId.equals(user.id) && !s.deviceSn.equals(sn)) {
                    reply.addProperty("error_code", ResultCode.error_100327);
                    reply.addProperty("error_msg", "the account is already live on " + s.deviceSn);
                    return reply;
                }
            }
        }
        if (refusal != null) {
            reply.addProperty("error_code", ResultCode.serverInvalid);
            reply.addProperty("error_msg", refusal);
            return reply;
        }
        Session session = new Session();
        session.id = UUID.randomUUID().toString().replace("-", "");
        session.userId = user.id;
        session.deviceSn = sn;
        session.started = System.currentTimeMillis();
        for (JsonObject c : live.channels) {
            session.channels.add(c.deepCopy());
        }
        session.url = session.channels.size() == 1 ? CloudStandIn.str(session.channels.get(0), "rtmp_url")
                : "rtmp://" + cloud.baseUrl().replaceFirst("^http://", "") + "/relay/" + session.id;
        sessions.put(sn, session);
        JsonArray platforms = new JsonArray();
        session.channels.forEach(c -> {
            if (!platforms.contains(c.get("platform"))) {
                platforms.add(c.get("platform"));
            }
        });
        reply.add("platforms", platforms);
        reply.addProperty("rtmp_url", session.url);
        reply.addProperty("session_id", session.id);
        reply.addProperty("single_platform_flag", session.channels.size() == 1);
        return reply;
    }

    private JsonObject end(CloudStandIn.User user, JsonObject req) {
        Session session = sessions.get(String.valueOf(CloudStandIn.str(req, "device_sn")));
        if (session == null || !session.userId.equals(user.id)) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "no live on this device");
        }
        sessions.remove(session.deviceSn);
        Live live = live(user);
        live.liveTimeRemain = Math.max(0, live.liveTimeRemain - (System.currentTimeMillis() - session.started) / 1000);
        JsonObject reply = new JsonObject();
        reply.addProperty("session_id", session.id);
        reply.addProperty("user_id", user.id);
        return reply;
    }

    private JsonObject states(CloudStandIn.User user, String sn) {
        Session session = sn == null ? null : sessions.get(sn);
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        int failed = 0;
        if (session != null && session.userId.equals(user.id)) {
            for (JsonObject c : session.channels) {
                JsonObject state = c.deepCopy();
                boolean fail = session.failed.containsKey(CloudStandIn.str(c, "rtmp_url"));
                failed += fail ? 1 : 0;
                state.addProperty("action", fail ? "on_push_failed" : "on_rtmp_started");
                list.add(state);
            }
        }
        Live live = live(user);
        long used = session == null ? 0 : (System.currentTimeMillis() - session.started) / 1000;
        reply.addProperty("status_flag", list.size() > 0 && failed == list.size() ? 1 : 0);
        reply.addProperty("traffic_remain", live.trafficRemain);
        reply.addProperty("live_time_remain", Math.max(0, live.liveTimeRemain - used));
        reply.add("platform_channels", list);
        return reply;
    }

    /** The account's chosen channels (platform, rtmp_id, rtmp_url) and last chosen platform, as the app reads them. */
    public JsonObject of(String account) {
        synchronized (cloud) {
            CloudStandIn.User user = cloud.byAccount(account);
            JsonObject reply = channels(user);
            reply.addProperty("last_platform", live(user).lastPlatform);
            reply.add("push_methods", pushMethods(user).get("push_methods"));
            return reply;
        }
    }

    /** The account's stored push addresses (RtmpItemConfigBean), all platforms. */
    public JsonArray rooms(String account) {
        synchronized (cloud) {
            JsonArray list = new JsonArray();
            cloud.byAccount(account).rtmp.values().forEach(r -> list.add(r.deepCopy()));
            return list;
        }
    }

    /** Records the account's last chosen platform, as another phone of the account would. */
    public void lastPlatform(String account, String platform) {
        synchronized (cloud) {
            live(cloud.byAccount(account)).lastPlatform = platform;
        }
    }

    /** Keeps a platform token for the account, as the app does after that platform's sign-in. */
    public void keepToken(String account, String platform, String token) {
        synchronized (cloud) {
            JsonObject record = new JsonObject();
            record.addProperty("platform", platform);
            record.addProperty("platform_token", token);
            record.addProperty("union_id", UUID.randomUUID().toString());
            cloud.byAccount(account).platformTokens.put(record.get("union_id").getAsString(), record);
        }
    }

    /** The platform tokens the account keeps on the cloud (platform, platform_token, union_id). */
    public JsonArray tokens(String account) {
        synchronized (cloud) {
            JsonArray list = new JsonArray();
            cloud.byAccount(account).platformTokens.values().forEach(t -> list.add(t.deepCopy()));
            return list;
        }
    }

    /** Stores a push address for a platform, as that platform's page in the app would create it. */
    public JsonObject addRoom(String account, String platform, String name, String addr, String secret) {
        synchronized (cloud) {
            return addRoom(cloud.byAccount(account), platform, name, addr, secret).deepCopy();
        }
    }

    JsonObject addRoom(CloudStandIn.User user, String platform, String name, String addr, String secret) {
        JsonObject room = new JsonObject();
        room.addProperty("id", nextRoomId());
        room.addProperty("platform", platform);
        room.addProperty("name", name);
        room.addProperty("addr", addr);
        room.addProperty("secret", secret);
        user.rtmp.put(room.get("id").getAsString(), room);
        return room;
    }

    /** Whether a live session now pushes to this URL, itself or through the relay. */
    boolean pushing(String url) {
        for (Session s : sessions.values()) {
            for (JsonObject c : s.channels) {
                if (String.valueOf(url).equals(CloudStandIn.str(c, "rtmp_url"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Chooses a stored address for the next live, as another client of the account would. */
    public JsonObject choose(String account, String platform, String rtmpId) {
        synchronized (cloud) {
            JsonObject req = new JsonObject();
            req.addProperty("action", "add");
            req.addProperty("platform", platform);
            req.addProperty("rtmp_id", rtmpId);
            return choose(cloud.byAccount(account), req);
        }
    }

    /** Starts the account's live on another of its devices, as that device would. */
    public JsonObject startOn(String account, String deviceSn) {
        synchronized (cloud) {
            JsonObject req = new JsonObject();
            req.addProperty("device_sn", deviceSn);
            return start(cloud.byAccount(account), req);
        }
    }

    /** The URL the live session of a device pushes to, or null while it has none. */
    public String session(String deviceSn) {
        synchronized (cloud) {
            Session s = sessions.get(deviceSn);
            return s == null ? null : s.url;
        }
    }

    /** The platform behind a pushed URL refuses the stream, as a dead key would. */
    public void refusePush(String url) {
        synchronized (cloud) {
            for (Session s : sessions.values()) {
                s.failed.put(url, "refused");
            }
        }
    }
}
