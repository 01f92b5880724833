package stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import errors.ResultCode;

/**
 * Part of the cloud stand-in: the users' cloud storage of camera files. A camera uploads a file of
 * its card for a user (POST /vms/v1/cloud-storage/files, the bytes as body; query user_id, sd_id,
 * uuid, file_name); the app asks which files of a card are stored (POST .../upload-files,
 * QueryUploadedFilesListBean: sd_id, uuids or all when null, user_id), answered as
 * data.files {uuid: {uuid, file_name, status}}.
 */
public class CloudStorage {
    private final CloudStandIn cloud;
    /** Stored files by user id, then card (sd_id), then uuid. */
    private final Map<String, Map<String, Map<String, JsonObject>>> stored = new LinkedHashMap<>();
    private final Map<String, byte[]> bytes = new LinkedHashMap<>();

    CloudStorage(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    JsonElement route(HttpExchange ex, String method, String path, byte[] body) {
        if (path.equals("/vms/v1/cloud-storage/files")) {
            return store(query(ex), body);
        }
        return uploadedFiles(cloud.auth(ex).id, CloudStandIn.json(body));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private synchronized JsonObject store(Map<String, String> q, byte[] body) {
        String user = q.get("user_id");
        String uuid = q.get("uuid");
        if (user == null || user.isEmpty() || uuid == null || body.length == 0) {
            throw new CloudStandIn.Failure(400, ResultCode.serverInvalid, "user_id, uuid and the file are needed");
        }
        JsonObject file = new JsonObject();
        file.addProperty("uuid", uuid);
        file.addProperty("file_name", q.get("file_name"));
        file.addProperty("status", true);
        file.addProperty("url", cloud.putFile(q.get("file_name"), body));
        stored.computeIfAbsent(user, k -> new LinkedHashMap<>()).computeIfAbsent(q.get("sd_id"), k -> new LinkedHashMap<>())
                .put(uuid, file);
        bytes.put(user + "/" + q.get("file_name"), body);
        return CloudStandIn.success(file);
    }

    private synchronized JsonObject uploadedFiles(String userId, JsonObject req) {
        Map<String, JsonObject> card = stored.getOrDefault(userId, Map.of()).getOrDefault(CloudStandIn.str(req, "sd_id"), Map.of());
        JsonObject files = new JsonObject();
        if (req.has("uuids") && req.get("uuids").isJsonArray()) {
            for (JsonElement uuid : req.getAsJsonArray("uuids")) {
                if (card.containsKey(uuid.getAsString())) {
                    files.add(uuid.getAsString(), card.get(uuid.getAsString()));
                }
            }
        } else {
            card.forEach(files::add);
        }
        JsonObject data = new JsonObject();
        data.add("files", files);
        return CloudStandIn.success(data);
    }

    /** The bytes of a file a camera stored for the user, or null. */
    public synchronized byte[] file(String userId, String fileName) {
        return bytes.get(userId + "/" + fileName);
    }
}
