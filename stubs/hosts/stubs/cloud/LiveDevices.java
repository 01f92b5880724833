/*
 * Keeps, per user in memory, the SRT settings (one listener, callers by id, mode and on/off
 * switch) and, per user and device serial, the boot-up live state. route picks the handler from
 * the method and path, and returns null for any pair it does not know. Every handled route first
 * calls cloud.auth, and SRT and boot-up records are created empty on first access. New SRT configs
 * take ids counting up from 101. A full refresh replaces the stored set when its timestamp is
 * equal or later, but keeps the stored on/off switch. The public readers lock on the cloud object
 * and return deep copies.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import errors.ResultCode;

/**
 * The cloud stand-in's per-camera live settings: a user's SRT configs (the listener, the callers,
 * the mode, the switch; newer timestamps win a full refresh), the boot-up ("instant shooting") live
 * per device (on/off, record and/or live, the channels to push to), and the NDI licence service,
 * which holds no licence and refuses every activation code.
 */
public class LiveDevices {
    private final CloudStandIn cloud;
    private final LiveCloud live;
    private final Map<String, Srt> srt = new HashMap<>();
    private final Map<String, JsonObject> bootUp = new HashMap<>();
    private int srtIds = 100;

    static class Srt {
        JsonObject listener;
        final Map<Integer, JsonObject> callers = new LinkedHashMap<>();
        String pattern = "caller";
        boolean open;
        long timestamp;
    }

    LiveDevices(CloudStandIn cloud, LiveCloud live) {
        this.cloud = cloud;
        this.live = live;
    }

    JsonElement route(HttpExchange ex, String method, String path, byte[] body) {
        switch (method + " " + path) {
            case "GET /vms/v1/srt/patterns/infos":
                return ok(srtJson(srt(cloud.auth(ex))));
            case "POST /vms/v1/srt/patterns/infos":
                return saveSrt(srt(cloud.auth(ex)), CloudStandIn.json(body));
            case "DELETE /vms/v1/srt/patterns/infos":
                return deleteSrt(srt(cloud.auth(ex)), CloudStandIn.query(ex));
            case "POST /vms/v1/srt/patterns/changing":
                return changeSrt(srt(cloud.auth(ex)), CloudStandIn.json(body));
            case "POST /vms/v1/srt/patterns/infos/refresh":
                return refreshSrt(cloud.auth(ex), CloudStandIn.json(body));
            case "GET /vms/v1/instant-shooting":
                return bootUpJson(cloud.auth(ex), CloudStandIn.query(ex).get("device_sn"));
            case "POST /vms/v1/instant-shooting":
                return bootUpChannel(cloud.auth(ex), CloudStandIn.json(body));
            case "POST /vms/v1/users/devices/instant-shooting":
                return bootUpSwitch(cloud.auth(ex), CloudStandIn.json(body));
            // In this stub, licence validation always answers valid false, whatever the body
            // holds. Any activation-code binding fails with 400 and ResultCode.ndiCodeUnValid, so
            // no code is ever accepted here.
            case "POST /dms/v1/devices/licenses/validate":
                cloud.auth(ex);
                JsonObject none = new JsonObject();
                none.addProperty("valid", false);
                return none;
            case "POST /dms/v1/devices/activate-codes/binding":
                cloud.auth(ex);
                throw new CloudStandIn.Failure(400, ResultCode.ndiCodeUnValid, "this activation code is not valid");
            default:
                return null;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", ResultCode.result_success_0);
        reply.addProperty("msg", "ok");
        reply.add("data", data);
        return reply;
    }

    // ---- SRT ----

    private Srt srt(CloudStandIn.User user) {
        return srt(user.id);
    }

    private Srt srt(String userId) {
        return srt.computeIfAbsent(userId, k -> new Srt());
    }

    private static JsonObject srtJson(Srt s) {
        JsonObject data = new JsonObject();
        data.addProperty("latest_update_timestamp", s.timestamp);
        data.add("listener", s.listener);
        JsonArray callers = new JsonArray();
        s.callers.values().forEach(callers::add);
        data.add("caller", callers);
        data.addProperty("srt_open_permission", true);
        data.addProperty("srt_open_state", s.open);
        data.addProperty("open_pattern", s.pattern);
        return data;
    }

    /** Stores a config (a new one gets an id), or with open_state alone switches SRT on or off. */
    private JsonObject saveSrt(Srt s, JsonObject bean) {
        if (bean.has("open_state") && !bean.has("pattern")) {
            s.open = bean.get("open_state").getAsBoolean();
            return ok(srtJson(s));
        }
        String pattern = CloudStandIn.str(bean, "pattern");
        String port = CloudStandIn.str(bean, "port");
        if (pattern == null || port == null || !port.matches("\\d{4,5}")) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "pattern and port are needed");
        }
        if (!bean.has("id") || bean.get("id").getAsInt() == 0) {
            bean.addProperty("id", ++srtIds);
        }
        if ("listener".equals(pattern)) {
            s.listener = bean;
        } else {
            s.callers.put(bean.get("id").getAsInt(), bean);
        }
        s.timestamp = Math.max(s.timestamp, bean.has("latest_update_timestamp") ? bean.get("latest_update_timestamp").getAsLong() : 0);
        return ok(bean);
    }

    private JsonObject deleteSrt(Srt s, Map<String, String> q) {
        JsonObject gone = q.get("id") == null ? null : s.callers.remove(Integer.parseInt(q.get("id")));
        if (gone == null) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "no such SRT config");
        }
        return ok(gone);
    }

    /** The mode the camera uses, and which caller (id) it pushes with. */
    private JsonObject changeSrt(Srt s, JsonObject req) {
        s.pattern = CloudStandIn.str(req, "pattern");
        int id = req.has("id") ? req.get("id").getAsInt() : 0;
        for (JsonObject c : s.callers.values()) {
            c.addProperty("caller_chosen_flag", "caller".equals(s.pattern) && c.get("id").getAsInt() == id);
        }
        return ok(srtJson(s));
    }

    /** A client's full copy replaces the stored one when it is newer; need_refresh tells it to fetch otherwise. */
    private JsonObject refreshSrt(CloudStandIn.User user, JsonObject copy) {
        Srt s = srt(user);
        long ts = copy.has("latest_update_timestamp") ? copy.get("latest_update_timestamp").getAsLong() : 0;
        boolean newer = ts >= s.timestamp;
        if (newer) {
            Srt fresh = new Srt();
            fresh.timestamp = ts;
            fresh.listener = copy.has("listener") && copy.get("listener").isJsonObject() ? copy.getAsJsonObject("listener") : null;
            if (copy.has("caller") && copy.get("caller").isJsonArray()) {
                for (JsonElement e : copy.getAsJsonArray("caller")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!c.has("id") || c.get("id").getAsInt() == 0) {
                        c.addProperty("id", ++srtIds);
                    }
                    fresh.callers.put(c.get("id").getAsInt(), c);
                }
            }
            fresh.pattern = copy.has("open_pattern") ? CloudStandIn.str(copy, "open_pattern") : s.pattern;
            fresh.open = s.open;
            srt.put(user.id, fresh);
        }
        JsonObject data = new JsonObject();
        data.addProperty("need_refresh", !newer);
        data.addProperty("user_id", user.id);
        return ok(data);
    }

    /** The account's SRT configs as the cloud holds them (the query's data). */
    public JsonObject srtOf(String account) {
        synchronized (cloud) {
            return srtOfUser(cloud.byAccount(account).id);
        }
    }

    /** The user's SRT configs, by the user's id (it stays when the account's e-mail changes). */
    public JsonObject srtOfUser(String userId) {
        synchronized (cloud) {
            return srtJson(srt(userId)).deepCopy();
        }
    }

    // ---- boot-up live ----

    private JsonObject bootUp(CloudStandIn.User user, String sn) {
        return bootUp.computeIfAbsent(user.id + "|" + sn, k -> {
            JsonObject b = new JsonObject();
            b.addProperty("device_sn", sn);
            b.addProperty("is_on", false);
            b.add("pattern", new JsonArray());
            b.add("channels", new JsonArray());
            return b;
        });
    }

    /** On/off, what the camera does when it starts, and per platform the addresses with the chosen ones flagged. */
    private JsonObject bootUpJson(CloudStandIn.User user, String sn) {
        JsonObject b = bootUp(user, sn);
        JsonArray infos = new JsonArray();
        for (String platform : new String[]{"rtmp", "youtube", "facebook", "twitch", "kuaishou"}) {
            JsonArray list = new JsonArray();
            for (JsonObject room : user.rtmp.values()) {
                if (platform.equals(CloudStandIn.str(room, "platform"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("platform", platform);
                    item.addProperty("rtmp_id", Integer.parseInt(CloudStandIn.str(room, "id")));
                    item.addProperty("channel_name", CloudStandIn.str(room, "name"));
                    item.addProperty("rtmp_url", LiveCloud.pushUrl(room));
                    item.addProperty("chosen_flag", b.getAsJsonArray("channels").contains(room.get("id")));
                    list.add(item);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("platform", platform);
            info.add("rtmp_list", list);
            infos.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("device_sn", sn);
        reply.addProperty("user_id", user.id);
        reply.addProperty("platform", b.getAsJsonArray("channels").size() > 0 ? "multi" : "");
        reply.add("is_on", b.get("is_on"));
        reply.add("pattern", b.get("pattern"));
        reply.add("rtmp_infos", infos);
        return reply;
    }

    private JsonObject bootUpChannel(CloudStandIn.User user, JsonObject req) {
        JsonArray channels = bootUp(user, CloudStandIn.str(req, "device_sn")).getAsJsonArray("channels");
        JsonElement id = req.get("rtmp_id");
        if (id == null || !user.rtmp.containsKey(id.getAsString())) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "no such address");
        }
        channels.remove(new com.google.gson.JsonPrimitive(id.getAsString()));
        if ("add".equalsIgnoreCase(CloudStandIn.str(req, "action"))) {
            channels.add(id.getAsString());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("user_id", user.id);
        return reply;
    }

    private JsonObject bootUpSwitch(CloudStandIn.User user, JsonObject req) {
        JsonObject b = bootUp(user, CloudStandIn.str(req, "device_sn"));
        b.add("is_on", req.get("is_on"));
        b.add("pattern", req.has("pattern") ? req.get("pattern") : new JsonArray());
        JsonObject reply = new JsonObject();
        reply.addProperty("user_id", user.id);
        return reply;
    }

    /** The boot-up live of a camera as the cloud holds it (is_on, pattern, channels: address ids). */
    public JsonObject bootUpOf(String account, String deviceSn) {
        synchronized (cloud) {
            return bootUp(cloud.byAccount(account), deviceSn).deepCopy();
        }
    }
}
