package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.Map;

/**
 * The scene-preset part of the cloud stand-in: each user's preset configurations (as the web page
 * and the app save them one by one) with the time of the last change, and the whole-set sync the
 * app sends after working offline, which the cloud takes only when it is newer than its own.
 * A user's set starts as the empty preset slots M1 to M10 (id 0, no settings); a new configuration
 * fills the empty slot of its pattern_no.
 */
public class PresetCloud {
    static final int SLOTS = 10;
    private final CloudStandIn cloud;
    private final Map<String, JsonObject> sets = new HashMap<>();
    private int nextId = 1;

    PresetCloud(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    JsonElement route(HttpExchange ex, String method, String path, byte[] body) {
        switch (method + " " + path) {
            case "GET /dms/v1/devices/pre-configuration":
                return CloudStandIn.success(listed(set(cloud.auth(ex).id)));
            case "POST /dms/v1/devices/pre-configuration":
                return CloudStandIn.success(save(cloud.auth(ex).id, CloudStandIn.json(body)));
            case "POST /dms/v1/devices/off-line/pre-configuration":
                return CloudStandIn.success(sync(cloud.auth(ex), CloudStandIn.json(body)));
            default:
                return null;
        }
    }

    private JsonObject set(String userId) {
        return sets.computeIfAbsent(userId, k -> {
            JsonObject s = new JsonObject();
            JsonArray slots = new JsonArray();
            for (int i = 1; i <= SLOTS; i++) {
                slots.add(slot("M" + i));
            }
            s.add("config_list", slots);
            // older than any change, so an app holding no set of its own takes the empty slots
            s.addProperty("latest_update_timestamp", 1L);
            return s;
        });
    }

    private static JsonObject slot(String patternNo) {
        JsonObject slot = new JsonObject();
        slot.addProperty("id", 0);
        slot.addProperty("pattern_no", patternNo);
        return slot;
    }

    /** The set as listed: each configuration with the settings of its config_json beside its own fields. */
    private static JsonObject listed(JsonObject set) {
        JsonObject copy = set.deepCopy();
        for (JsonElement e : copy.getAsJsonArray("config_list")) {
            JsonObject entry = e.getAsJsonObject();
            String json = CloudStandIn.str(entry, "config_json");
            if (json != null) {
                for (Map.Entry<String, JsonElement> f : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    if (!entry.has(f.getKey())) {
                        entry.add(f.getKey(), f.getValue());
                    }
                }
            }
        }
        return copy;
    }

    /** One configuration, new (id 0, filling the empty slot of its pattern_no) or replacing the one with its id. */
    private JsonObject save(String userId, JsonObject config) {
        JsonObject s = set(userId);
        JsonArray list = s.getAsJsonArray("config_list");
        int id = config.has("id") && !config.get("id").isJsonNull() ? config.get("id").getAsInt() : 0;
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id > 0 ? id : nextId++);
        for (String field : new String[]{"pattern_no", "name", "config_json"}) {
            entry.addProperty(field, CloudStandIn.str(config, field));
        }
        int at = list.size();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject old = list.get(i).getAsJsonObject();
            int oldId = old.get("id").getAsInt();
            if (oldId == entry.get("id").getAsInt()
                    || oldId == 0 && String.valueOf(CloudStandIn.str(old, "pattern_no")).equals(CloudStandIn.str(entry, "pattern_no"))) {
                list.remove(i);
                at = i;
            }
        }
        list.asList().add(at, entry);
        long time = config.has("latest_update_timestamp") && !config.get("latest_update_timestamp").isJsonNull()
                ? config.get("latest_update_timestamp").getAsLong() : System.currentTimeMillis();
        s.addProperty("latest_update_timestamp", time);
        System.out.println("[cloud] preset " + CloudStandIn.str(entry, "pattern_no") + " saved: id " + entry.get("id") + ", name " + CloudStandIn.str(entry, "name"));
        return entry;
    }

    /** The app's whole set: kept when newer than the cloud's; need_refresh tells the app to fetch the cloud's. */
    private JsonObject sync(CloudStandIn.User user, JsonObject offline) {
        JsonObject s = set(user.id);
        long time = offline.has("latest_update_timestamp") ? offline.get("latest_update_timestamp").getAsLong() : 0L;
        boolean newer = time > s.get("latest_update_timestamp").getAsLong();
        if (newer) {
            s.add("config_list", new JsonArray());
            JsonArray list = offline.has("config_list") ? offline.getAsJsonArray("config_list") : new JsonArray();
            for (JsonElement e : list) {
                JsonObject config = e.getAsJsonObject();
                if ("0".equals(CloudStandIn.str(config, "id"))) {
                    s.getAsJsonArray("config_list").add(slot(CloudStandIn.str(config, "pattern_no")));
                } else {
                    save(user.id, config);
                }
            }
            s.addProperty("latest_update_timestamp", time);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("need_refresh", !newer);
        reply.addProperty("user_id", user.id);
        return reply;
    }

    /** The user's presets as the cloud holds them (config_list, latest_update_timestamp). */
    public JsonObject of(String account) {
        synchronized (cloud) {
            return set(cloud.byAccount(account).id).deepCopy();
        }
    }

    /** The user edits a preset on the web page at time `time`: returns its id. */
    public int saveFromWeb(String account, String patternNo, String name, String configJson, long time) {
        JsonObject config = new JsonObject();
        config.addProperty("pattern_no", patternNo);
        config.addProperty("name", name);
        config.addProperty("config_json", configJson);
        config.addProperty("latest_update_timestamp", time);
        synchronized (cloud) {
            return save(cloud.byAccount(account).id, config).get("id").getAsInt();
        }
    }
}
