/*
 * Every request on this port, or any port added by alsoListenOn, goes to handle, which counts it
 * and reads the body. A GET for a stored file returns its bytes; anything else goes to route by
 * method and path. Paths route does not know go to LiveCloud and then PresetCloud. Any Failure
 * thrown along the way becomes the error reply. Accounts, sessions, codes and grants all measure
 * expiry against now(), which is the system clock plus the advanceClock offset.
 */
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouConfig;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchConstants;

import com.facebook.FacebookSdk;

import app.login.ApiUrls;
import errors.ResultCode;

/**
 * Stand-in for the app's cloud service, on loopback over plain HTTP: user accounts (register,
 * password and verification-code login, forgotten password, profile, phone/e-mail change, deletion,
 * linked sign-in platforms), file uploads, firmware and app upgrade checks (with the releases it
 * holds), device activation and daily-active reports, notices, the feedback
 * log and the live-push licence. Request and reply shapes are those of the app's beans; failures
 * answer the app's errors.ResultCode values. It stores accounts, checks passwords (salted SHA-256),
 * issues verification codes and prints them ("[cloud] code ..."), issues tokens and checks them
 * (they expire after TOKEN_LIFETIME), and keeps uploads. Its clock can be moved on (advanceClock).
 * The licence endpoint always refuses. It also stands in for the sign-in platforms' own web services
 * (Facebook Graph "me" and token extension, WeChat's OAuth code/token/user-info exchange) for the
 * platform users it signs in (platformToken, wechatCode). Run alone: java stubs.cloud.CloudStandIn [port].
 */
public class CloudStandIn {
    public static final long CODE_LIFETIME = 5 * 60 * 1000L;
    public static final long TOKEN_LIFETIME = 30L * 24 * 60 * 60 * 1000;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<JsonObject> firmwares = new ArrayList<>();
    private final List<JsonObject> softwares = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Grant> grants = new ConcurrentHashMap<>();
    private final List<JsonObject> deviceReports = new ArrayList<>();
    private volatile long clockOffset;
    private volatile String lastCode;
    private final AtomicInteger requests = new AtomicInteger();
    private static CloudStandIn forApp;
    /** The live part: chosen channels, live sessions, live platforms, SRT configs. */
    public final LiveCloud live = new LiveCloud(this);
    public final PresetCloud presets = new PresetCloud(this);
    /** The users' storage of camera files. */
    public final CloudStorage storage = new CloudStorage(this);

    static class User {
        String id, phone, email, salt, passwordHash, nickname = "", gender, logo;
        long birthday;
        boolean cancelling;
        /** Membership role as the account system records it: 1 basic, above 1 a paid plan. */
        int role = 1;
        final Map<String, JsonObject> platforms = new LinkedHashMap<>();
        final Map<String, JsonObject> rtmp = new LinkedHashMap<>();
        final Map<String, JsonObject> platformTokens = new LinkedHashMap<>();
    }

    static class Session {
        String token, userId;
        long expires;
    }

    static class Code {
        String value;
        long expires;
    }

    /** A sign-in platform's token, code or refresh token for one of its users. */
    static class Grant {
        String kind, platform, id, name;
        long expires;
    }

    static class Failure extends RuntimeException {
        final int status;
        final String code;
        JsonObject body;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private CloudStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        holdReleases();
    }

    /**
     * The releases it offers from the start: camera firmware 2.1.0.4 and remote-controller firmware
     * 1.0.0.2 (packages in the camera's format, served from here) and a forced app version 1.1.0.
     */
    private void holdReleases() {
        firmwares.add(firmware("2.1.0.4", null, stubs.camera.CameraStandIn.firmwarePackage("camera", "2.1.0.4", 256 * 1024)));
        JsonObject remote = firmware("1.0.0.2", "remote", stubs.camera.CameraStandIn.firmwarePackage("remote", "1.0.0.2", 64 * 1024));
        remote.addProperty("remote_bluetooth_version", "1.0.0.2");
        remote.addProperty("remote_motion_sensing_version", "1.0.0.1");
        firmwares.add(remote);
        JsonObject app = new JsonObject();
        app.addProperty("software_id", "android-1.1.0");
        app.addProperty("product", "Obsbot_Tail_Air");
        app.addProperty("branch", "OA_E");
        app.addProperty("os_platform_name", "Android");
        app.addProperty("version", "1.1.0");
        app.addProperty("update_force_flag", true);
        app.addProperty("download_url", putFile("app-1.1.0.apk", new byte[1024]));
        softwares.add(app);
    }

    /** A firmware record as FirmwareBean reads it, its package stored here (include: null or "remote"). */
    public JsonObject firmware(String version, String include, byte[] pkg) {
        JsonObject f = new JsonObject();
        f.addProperty("firmware_id", "fw-" + version);
        f.addProperty("product", "Obsbot_tailair");
        f.addProperty("branch", "OA_E");
        f.addProperty("slug_name", "SSC359G");
        f.addProperty("version", version);
        f.addProperty("include", include);
        f.addProperty("md5", hex(digest("MD5", pkg)));
        f.addProperty("package_size", pkg.length);
        f.addProperty("download_url", putFile("firmware_" + version + ".bin", pkg));
        JsonArray desc = new JsonArray();
        JsonObject en = new JsonObject();
        en.addProperty("lan", "en-US");
        en.addProperty("desc", "Firmware " + version);
        desc.add(en);
        f.add("update_desc_list", desc);
        return f;
    }

    /** Takes a firmware or app release back. */
    public synchronized void withdraw(JsonObject release) {
        firmwares.remove(release);
        softwares.remove(release);
    }

    /** The device activation and daily-active reports received, each with "path" and "user_id" added. */
    public synchronized List<JsonObject> deviceReports() {
        return new ArrayList<>(deviceReports);
    }

    /**
     * Starts a stand-in on the given loopback port (0: any free port).
     */
    public static CloudStandIn start(int port) throws IOException {
        CloudStandIn cloud = new CloudStandIn(port);
        cloud.server.start();
        return cloud;
    }

    public static void main(String[] args) throws IOException {
        CloudStandIn cloud = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[cloud] listening on " + cloud.baseUrl());
    }

    /**
     * The stand-in of this class loader, started on first use, with the app's URL settings pointed
     * at it: ApiUrls.releasePath and debugPath (which ShadowKeyManager returns, so it must be
     * registered) and LiveConstants' paths and base URLs.
     */
    public static synchronized CloudStandIn forApp() throws IOException {
        if (forApp == null) {
            forApp = start(0);
        }
        ApiUrls.releasePath = forApp.baseUrl();
        ApiUrls.debugPath = forApp.baseUrl();
        LiveConstants.releasePath = forApp.baseUrl();
        LiveConstants.debugPath = forApp.baseUrl();
        LiveConstants.RELEASE_BASE_URL = forApp.baseUrl();
        LiveConstants.DEBUG_BASE_URL = forApp.baseUrl();
        ApiUrls.wxApiPath = forApp.baseUrl();
        FacebookSdk.graphUrl = forApp.baseUrl();
        TwitchConstants.ID_HOST = forApp.baseUrl() + "/twitch";
        KuaiShouConfig.OPEN_HOST = forApp.baseUrl() + "/kwai";
        return forApp;
    }

    /**
     * Creates an account with a password, as registering would (null: none yet, as after a code
     * sign-in); returns its user's id, which stays when the account's e-mail or phone changes.
     */
    public synchronized String addUser(String account, String password) {
        User user = newUser(account);
        if (password != null) {
            setPassword(user, password);
        }
        return user.id;
    }

    /** The membership role the account system (not this app) has recorded for the account. */
    public synchronized void setRole(String account, int role) {
        byAccount(account).role = role;
    }

    /** Opens a session for the account, as a sign-in would; the reply is UserLoginTokenBean's shape. */
    public synchronized JsonObject session(String account) {
        return tokenJson(open(byAccount(account), new JsonObject()));
    }

    /** The account's user info as GET /ums/v1/users/infos answers it, plus "cancelling"; null if none. */
    public synchronized JsonObject userInfo(String account) {
        User user = byAccount(account);
        if (user == null) {
            return null;
        }
        JsonObject info = userInfo(user);
        info.addProperty("cancelling", user.cancelling);
        return info;
    }

    public synchronized boolean checkPassword(String account, String password) {
        User user = byAccount(account);
        return user != null && user.passwordHash != null && user.passwordHash.equals(hash(user.salt, password));
    }

    /** Links a sign-in platform account (platform as LoginConstant names it) to the account. */
    public synchronized void link(String account, String platform, String unionId, String name) {
        JsonObject relation = new JsonObject();
        relation.addProperty("platform", platform);
        relation.addProperty("union_id", unionId);
        relation.addProperty("platform_user_name", name);
        byAccount(account).platforms.put(platform, relation);
    }

    /** How many requests reached the stand-in so far. */
    public int requests() {
        return requests.get();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Also answers on this port of its host, as the cloud's host answers on the web's ports. */
    public void alsoListenOn(int port) throws IOException {
        HttpServer more = HttpServer.create(new InetSocketAddress(server.getAddress().getAddress(), port), 0);
        more.createContext("/", this::handle);
        more.setExecutor(server.getExecutor());
        more.start();
    }

    /** The code last issued to account for msgType (register, safe_check, forget_pwd, ...), or null. */
    public String lastCode(String account, String msgType) {
        Code code = codes.get(account + "|" + msgType);
        return code == null ? null : code.value;
    }

    /** The code it sent last, to any account (as its user reads it from the mail or message). */
    public String lastCode() {
        return lastCode;
    }

    /** Ends every session it opened: their tokens are refused from now on (tokenInvalid). */
    public synchronized void endSessions() {
        sessions.clear();
    }

    public void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** Offers a firmware: fields as FirmwareBean (product, branch, version, download_url, ...). */
    public synchronized void publishFirmware(JsonObject firmware) {
        firmwares.add(firmware);
    }

    /** Offers an app version: fields as AppUpgradeBean (product, branch, software_id, version, ...). */
    public synchronized void publishSoftware(JsonObject software) {
        softwares.add(software);
    }

    /** Adds a notice: fields as NotifyMessage.ResultsBean (id, lan, text, status, landing_page). */
    public synchronized void addNotice(JsonObject notice) {
        notices.add(notice);
    }

    /** Publishes an active English notice with this text, its landing page a web page served here. */
    public synchronized void publishNotice(String text) {
        int id = notices.size() + 1;
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("lan", "en");
        notice.addProperty("text", text);
        notice.addProperty("status", "active");
        String page = "<html><head><title>Notice</title></head><body><p>" + text.replace("<", "&lt;") + "</p></body></html>";
        notice.addProperty("landing_page", putFile("notice-" + id + ".html", page.getBytes(StandardCharsets.UTF_8)));
        addNotice(notice);
    }

    /** Stores bytes and returns the URL they are served under. */
    public String putFile(String name, byte[] data) {
        String path = "/files/" + UUID.randomUUID().toString().replace("-", "") + "/" + name;
        files.put(path, data);
        return baseUrl() + path;
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        requests.incrementAndGet();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(method) && files.containsKey(path)) {
                send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", files.get(path));
                return;
            }
            JsonElement reply = route(ex, method, path, body);
            if (reply == LivePlatforms.SENT) {
                return;
            }
            if (reply == null) {
                throw new Failure(404, ResultCode.serverInvalid, "no such endpoint " + method + " " + path);
            }
            sendJson(ex, 200, reply);
        } catch (Failure f) {
            if (f.body != null) {
                sendJson(ex, f.status, f.body);
                return;
            }
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("msg", f.getMessage());
            error.addProperty("error_code", f.code);
            error.addProperty("error_msg", f.getMessage());
            if (path.endsWith("/verification-codes/validation")) {
                error.addProperty("valid", false);
            }
            sendJson(ex, f.status, error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", ResultCode.serverInvalid);
            error.addProperty("error_msg", String.valueOf(e));
            sendJson(ex, 500, error);
        }
    }

    private synchronized JsonElement route(HttpExchange ex, String method, String path, byte[] body) {
        String key = method + " " + path;
        switch (key) {
            case "POST /ums/v1/users/verification-codes":
                return issueCode(json(body));
            case "POST /ums/v1/users/verification-codes/validation":
                return validateCode(json(body));
            case "POST /ums/v1/users/register":
                return register(json(body));
            case "POST /ums/v1/users/login":
                return tokenJson(login(json(body)));
            case "POST /ums/v2/users/login":
                return success(tokenJson(login(json(body))));
            case "PUT /ums/v1/users/forget-pwd":
                return resetPassword(json(body));
            case "GET /ums/v1/users/infos":
                return userInfo(auth(ex));
            case "PUT /ums/v1/users/infos":
                return modifyUserInfo(auth(ex), json(body));
            case "POST /ums/v1/users/account-bind":
                return changeAccount(auth(ex), json(body));
            case "GET /ums/v1/users/resources/infos":
                return resources(auth(ex));
            case "POST /ums/v1/users/cancel":
                return cancel(auth(ex), json(body));
            case "POST /ums/v1/users/third-platforms/login":
                return platformLogin(json(body));
            case "POST /ums/v1/users/third-platforms/binding":
                return bindPlatform(auth(ex), json(body));
            case "DELETE /ums/v1/users/third-platforms":
                return unbindPlatform(auth(ex), query(ex).get("platform"));
            case "POST /ums/v1/users/problem-callback":
                return problemCallback(auth(ex), json(body));
            case "GET /ums/v1/users/country-codes":
                return countryCode();
            case "POST /fms/v1/files/batch-upload":
                return upload(ex, body);
            case "GET /pms/v1/resources/notification/page-infos":
                return notices(query(ex));
            case "POST /dms/v1/devices/firmwares-latest":
                return latestFirmware(json(body));
            case "POST /dms/v1/devices/infos":
            case "POST /dms/v1/devices/dau/infos":
                return deviceReport(auth(ex), path, json(body));
            case "POST /sms/v1/software-latest":
                return latest(softwares, json(body), "branch", "product", "os_platform_name");
            case "GET /vms/v1/videos/rtmp":
                return rtmpList(auth(ex), query(ex).get("platform"));
            case "POST /vms/v1/videos/rtmp":
            case "PUT /vms/v1/videos/rtmp":
                return saveRtmp(auth(ex), json(body));
            case "DELETE /vms/v1/videos/rtmp":
                return deleteRtmp(auth(ex), query(ex).get("id"));
            case "POST /vms/v1/third-platforms/authorization":
                return savePlatformToken(auth(ex), json(body));
            case "DELETE /vms/v1/third-platforms/authorization":
                return deletePlatformToken(auth(ex), query(ex).get("union_id"));
            case "GET /vms/v1/auth-records":
                return platformTokens(auth(ex), query(ex));
            case "GET /me":
                return graphMe(query(ex));
            case "GET /oauth/access_token":
                return graphExtend(query(ex));
            case "GET /sns/oauth2/access_token":
                // WeChat's own code exchange also requires appid, secret and grant_type. This stub
                // ignores them and checks only that the code is an unexpired, unused WeChat code
                // grant.
                Grant code = granted("code", query(ex).get("code"), true);
                return code == null ? wxError(40029, "invalid code") : wxTokens(code);
            case "GET /sns/oauth2/refresh_token":
                Grant refresh = granted("refresh", query(ex).get("refresh_token"), false);
                return refresh == null ? wxError(40030, "invalid refresh_token") : wxTokens(refresh);
            case "GET /sns/userinfo":
                return wxUserInfo(query(ex));
            case "GET /sns/auth":
                return wxUserInfo(query(ex)).has("errcode") ? wxError(40001, "invalid credential") : wxError(0, "ok");
            case "POST /vms/v1/cloud-storage/files":
            case "POST /vms/v1/cloud-storage/upload-files":
                return storage.route(ex, method, path, body);
            case "GET /vms/v1/videos/rtmp-pushing/license":
                throw new Failure(403, ResultCode.serverInvalid, "no licence for this client");
            default: {
                JsonElement reply = live.route(ex, method, path, body);
                return reply != null ? reply : presets.route(ex, method, path, body);
            }
        }
    }

    // ---- accounts ----

    private JsonObject issueCode(JsonObject req) {
        String account = account(req, "account");
        String type = str(req, "msg_type");
        User user = byAccount(account);
        if (("register".equals(type) || "change_account".equals(type)) && user != null) {
            throw new Failure(400, ResultCode.userAlreadyExisted, "account exists");
        }
        if (("forget_pwd".equals(type) || "user_cancel".equals(type)) && user == null) {
            throw new Failure(400, ResultCode.accountNotRegistered, "no such account");
        }
        Code code = new Code();
        code.value = String.format("%06d", RANDOM.nextInt(1000000));
        code.expires = now() + CODE_LIFETIME;
        codes.put(account + "|" + type, code);
        lastCode = code.value;
        System.out.println("[cloud] code " + code.value + " for " + account + " (" + type + ")");
        return new JsonObject();
    }

    private void checkCode(String account, String type, String value, boolean use) {
        Code code = codes.get(account + "|" + type);
        if (code == null || value == null || !code.value.equals(value)) {
            throw new Failure(400, ResultCode.verificationCodeError, "wrong verification code");
        }
        if (code.expires < now()) {
            codes.remove(account + "|" + type);
            throw new Failure(400, ResultCode.verificationCodeError, "verification code expired");
        }
        if (use) {
            codes.remove(account + "|" + type);
        }
    }

    private JsonObject validateCode(JsonObject req) {
        checkCode(account(req, "account"), str(req, "msg_type"), str(req, "verification_code"), false);
        JsonObject reply = new JsonObject();
        reply.addProperty("valid", true);
        return reply;
    }

    private JsonObject register(JsonObject req) {
        String account = account(req, "account");
        if (byAccount(account) != null) {
            throw new Failure(400, ResultCode.userAlreadyExisted, "account exists");
        }
        checkCode(account, "register", str(req, "verification_code"), true);
        User user = newUser(account);
        setPassword(user, str(req, "password"));
        return userIdJson(user);
    }

    private User newUser(String account) {
        User user = new User();
        user.id = String.valueOf(100000 + users.size());
        if (account.contains("@")) {
            user.email = account;
        } else {
            user.phone = account;
        }
        users.put(user.id, user);
        return user;
    }

    private Session login(JsonObject req) {
        String account = account(req, "account");
        User user = byAccount(account);
        if ("code".equals(str(req, "login_type"))) {
            checkCode(account, "safe_check", str(req, "verification_code"), true);
            if (user == null) {
                // a code sign-in registers a new account (it has no password yet)
                user = newUser(account);
            }
        } else if (user == null) {
            throw new Failure(400, ResultCode.accountNotRegistered, "no such account");
        } else if (user.passwordHash == null || !user.passwordHash.equals(hash(user.salt, str(req, "password")))) {
            throw new Failure(400, ResultCode.accountOrPasswordError, "wrong account or password");
        }
        return open(user, req);
    }

    /** A cancelling account signs in only when the client confirms with force_flag 2, which restores it. */
    private Session open(User user, JsonObject req) {
        if (user.cancelling) {
            if (!req.has("force_flag") || req.get("force_flag").getAsInt() != 2) {
                throw new Failure(400, ResultCode.USER_CANCELLING, "account is being cancelled");
            }
            user.cancelling = false;
        }
        Session session = new Session();
        session.token = UUID.randomUUID().toString().replace("-", "");
        session.userId = user.id;
        session.expires = now() + TOKEN_LIFETIME;
        sessions.put(session.token, session);
        return session;
    }

    private JsonObject tokenJson(Session session) {
        JsonObject reply = new JsonObject();
        reply.addProperty("token", session.token);
        reply.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        reply.addProperty("user_id", session.userId);
        reply.addProperty("role", String.valueOf(users.get(session.userId).role));
        return reply;
    }

    private JsonObject resetPassword(JsonObject req) {
        String account = account(req, "account");
        User user = byAccount(account);
        if (user == null) {
            throw new Failure(400, ResultCode.accountNotRegistered, "no such account");
        }
        checkCode(account, "forget_pwd", str(req, "verification_code"), false);
        if (user.cancelling && (!req.has("force_flag") || req.get("force_flag").getAsInt() != 2)) {
            throw new Failure(400, ResultCode.USER_CANCELLING, "account is being cancelled");
        }
        checkCode(account, "forget_pwd", str(req, "verification_code"), true);
        user.cancelling = false;
        setPassword(user, str(req, "password"));
        return userIdJson(user);
    }

    User auth(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token != null && token.startsWith("Bearer ")) {
            token = token.substring(7);
        }
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expires < now() || !users.containsKey(session.userId)
                || users.get(session.userId).cancelling) {
            throw new Failure(401, ResultCode.tokenInvalid, "token refused");
        }
        return users.get(session.userId);
    }

    private JsonObject userInfo(User user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("user_id", user.id);
        reply.addProperty("nickname", user.nickname);
        reply.addProperty("has_pwd_flag", user.passwordHash != null);
        reply.addProperty("email", user.email);
        reply.addProperty("phone", user.phone);
        reply.addProperty("birthday", user.birthday);
        reply.addProperty("role", user.role);
        reply.addProperty("logo", user.logo);
        reply.addProperty("gender", user.gender);
        JsonArray relations = new JsonArray();
        user.platforms.values().forEach(relations::add);
        reply.add("platform_relations", relations);
        return reply;
    }

    private JsonObject modifyUserInfo(User user, JsonObject req) {
        if (req.has("nickname")) {
            String nickname = str(req, "nickname");
            if (nickname.trim().length() < 2) {
                throw new Failure(400, ResultCode.error_100120, "nickname too short");
            }
            user.nickname = nickname;
        }
        if (req.has("gender")) {
            user.gender = str(req, "gender");
        }
        if (req.has("birthday") && req.get("birthday").getAsLong() != 0) {
            user.birthday = req.get("birthday").getAsLong();
        }
        if (req.has("logo")) {
            user.logo = str(req, "logo");
        }
        return userIdJson(user);
    }

    private JsonObject changeAccount(User user, JsonObject req) {
        String account = account(req, "new_account");
        if (byAccount(account) != null) {
            throw new Failure(400, ResultCode.userAlreadyExisted, "account exists");
        }
        checkCode(account, "change_account", str(req, "verification_code"), true);
        if (account.contains("@")) {
            user.email = account;
        } else {
            user.phone = account;
        }
        return userIdJson(user);
    }

    private JsonObject resources(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("resource_flag", !user.platforms.isEmpty());
        return success(data);
    }

    /** Soft deletion: the account stays, marked cancelling, and all its sessions end. */
    private JsonObject cancel(User user, JsonObject req) {
        String code = str(req, "verification_code");
        String account = user.phone != null && code != null && code.equals(lastCode(user.phone, "user_cancel"))
                ? user.phone : String.valueOf(user.email);
        checkCode(account, "user_cancel", code, true);
        user.cancelling = true;
        sessions.values().removeIf(s -> s.userId.equals(user.id));
        return userIdJson(user);
    }

    // ---- sign-in platforms ----

    private User byPlatform(String platform, String unionId) {
        for (User user : users.values()) {
            JsonObject relation = user.platforms.get(platform);
            if (relation != null && unionId.equals(str(relation, "union_id"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject relation(JsonObject req) {
        JsonObject relation = new JsonObject();
        for (String field : new String[]{"platform", "union_id", "platform_user_name", "head_img"}) {
            if (req.has(field) && !req.get(field).isJsonNull()) {
                relation.add(field, req.get(field));
            }
        }
        return relation;
    }

    /**
     * Without an account: signs in the user the platform account is linked to. With an account and
     * its safe_check code: links the platform account to it (force_flag 1 confirms an existing
     * account), creating the account when there is none.
     */
    private JsonObject platformLogin(JsonObject req) {
        String platform = str(req, "platform");
        String unionId = str(req, "union_id");
        if (platform == null || unionId == null || unionId.isEmpty()) {
            throw new Failure(400, ResultCode.THIRD_PLATFORM_ACCOUNT_ERROR, "no platform account");
        }
        String account = str(req, "account");
        User user = byPlatform(platform, unionId);
        if (account == null || account.isEmpty()) {
            if (user == null) {
                throw new Failure(400, ResultCode.THIRD_PLATFORM_ACCOUNT_NOT_BOUND, "platform account not linked");
            }
            return success(tokenJson(open(user, req)));
        }
        account = account(req, "account");
        checkCode(account, "safe_check", str(req, "verification_code"), false);
        User owner = byAccount(account);
        if (owner != null) {
            JsonObject linked = owner.platforms.get(platform);
            if (linked != null && !unionId.equals(str(linked, "union_id"))) {
                throw new Failure(400, ResultCode.THIRD_PLATFORM_ACCOUNT_EXISTED_ALREADY_BOUND, "account has another " + platform);
            }
            if (linked == null && (!req.has("force_flag") || req.get("force_flag").getAsInt() < 1)) {
                throw new Failure(400, ResultCode.THIRD_PLATFORM_ACCOUNT_EXISTED_NOT_BOUND, "account exists, confirm the link");
            }
        }
        if (user != null && user != owner) {
            throw new Failure(400, ResultCode.THIRD_PLATFORM_ACCOUNT_ERROR, "platform account linked elsewhere");
        }
        checkCode(account, "safe_check", str(req, "verification_code"), true);
        if (owner == null) {
            owner = newUser(account);
        }
        owner.platforms.put(platform, relation(req));
        return success(tokenJson(open(owner, req)));
    }

    private JsonObject bindPlatform(User user, JsonObject req) {
        String platform = str(req, "platform");
        User other = byPlatform(platform, String.valueOf(str(req, "union_id")));
        if (other != null && other != user) {
            throw new Failure(400, ResultCode.THIRD_PLATFORM_ACCOUNT_ERROR, "platform account linked elsewhere");
        }
        user.platforms.put(platform, relation(req));
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.id);
        return success(data);
    }

    private JsonObject unbindPlatform(User user, String platform) {
        if (platform == null || user.platforms.remove(platform) == null) {
            throw new Failure(400, ResultCode.THIRD_PLATFORM_ACCOUNT_ERROR, "no such linked platform");
        }
        return userIdJson(user);
    }

    // ---- the sign-in platforms' own services ----

    /** Signs a user in at a sign-in platform (facebook, google): the access or ID token it hands the app. */
    public synchronized String platformToken(String platform, String id, String name) {
        return grant("token", platform, id, name, 60L * 24 * 60 * 60 * 1000);
    }

    /** Signs a user in at WeChat: the one-time code the WeChat app hands the app. */
    public synchronized String wechatCode(String unionId, String name) {
        return grant("code", "wechat", unionId, name, CODE_LIFETIME);
    }

    private String grant(String kind, String platform, String id, String name, long lifetime) {
        Grant grant = new Grant();
        grant.kind = kind;
        grant.platform = platform;
        grant.id = id;
        grant.name = name;
        grant.expires = now() + lifetime;
        String key = UUID.randomUUID().toString().replace("-", "");
        grants.put(key, grant);
        return key;
    }

    private Grant granted(String kind, String key, boolean use) {
        Grant grant = key == null ? null : grants.get(key);
        if (grant == null || !grant.kind.equals(kind) || grant.expires < now()) {
            return null;
        }
        if (use) {
            grants.remove(key);
        }
        return grant;
    }

    private Grant facebookToken(Map<String, String> query) {
        Grant grant = granted("token", query.get("access_token"), false);
        if (grant == null || !"facebook".equals(grant.platform)) {
            Failure f = new Failure(400, null, "Invalid OAuth access token");
            f.body = new JsonObject();
            JsonObject error = new JsonObject();
            error.addProperty("message", f.getMessage());
            error.addProperty("type", "OAuthException");
            error.addProperty("code", 190);
            f.body.add("error", error);
            throw f;
        }
        return grant;
    }

    private JsonObject graphMe(Map<String, String> query) {
        Grant grant = facebookToken(query);
        List<String> fields = Arrays.asList(String.valueOf(query.getOrDefault("fields", "id,name")).split(","));
        JsonObject me = new JsonObject();
        me.addProperty("id", grant.id);
        if (fields.contains("name")) {
            me.addProperty("name", grant.name);
        }
        return me;
    }

    /**
     * Facebook's real token extension takes the short-lived token in fb_exchange_token, together
     * with grant_type, client_id and client_secret. This stub reads the token from access_token
     * and ignores the other parameters.
     */
    private JsonObject graphExtend(Map<String, String> query) {
        Grant grant = facebookToken(query);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", platformToken("facebook", grant.id, grant.name));
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", 60L * 24 * 60 * 60);
        return reply;
    }

    private static String openId(String unionId) {
        return "o" + hex(digest("SHA-256", unionId.getBytes(StandardCharsets.UTF_8))).substring(0, 27);
    }

    private JsonObject wxTokens(Grant grant) {
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", grant("token", "wechat", grant.id, grant.name, 7200 * 1000L));
        reply.addProperty("expires_in", 7200);
        reply.addProperty("refresh_token", grant("refresh", "wechat", grant.id, grant.name, 30L * 24 * 60 * 60 * 1000));
        reply.addProperty("openid", openId(grant.id));
        reply.addProperty("scope", "snsapi_userinfo");
        reply.addProperty("unionid", grant.id);
        return reply;
    }

    /**
     * WeChat's real user-info reply also carries sex, province, city, country and privilege. This
     * stub answers only openid, nickname, unionid and an empty headimgurl.
     */
    private JsonObject wxUserInfo(Map<String, String> query) {
        Grant grant = granted("token", query.get("access_token"), false);
        if (grant == null || !"wechat".equals(grant.platform) || !openId(grant.id).equals(query.get("openid"))) {
            return wxError(40001, "invalid credential");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("openid", openId(grant.id));
        reply.addProperty("nickname", grant.name);
        reply.addProperty("headimgurl", "");
        reply.addProperty("unionid", grant.id);
        return reply;
    }

    private static JsonObject wxError(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", message);
        return reply;
    }

    // ---- live push addresses (RtmpItemConfigBean) ----

    private JsonObject rtmpList(User user, String platform) {
        JsonArray list = new JsonArray();
        for (JsonObject item : user.rtmp.values()) {
            if (platform == null || platform.equals(str(item, "platform"))) {
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("rtmp_addresses", list);
        return reply;
    }

    /** Adds an address, or with an "id" changes that one. */
    private JsonObject saveRtmp(User user, JsonObject req) {
        String id = req.has("id") ? str(req, "id") : live.nextRoomId();
        JsonObject item = user.rtmp.containsKey(id) ? user.rtmp.get(id) : new JsonObject();
        for (String field : req.keySet()) {
            if (!req.get(field).isJsonNull()) {
                item.add(field, req.get(field));
            }
        }
        if (str(item, "name") == null || str(item, "addr") == null) {
            throw new Failure(400, ResultCode.serverInvalid, "name and address are needed");
        }
        item.addProperty("id", id);
        if (!item.has("platform")) {
            item.addProperty("platform", "rtmp");
        }
        user.rtmp.put(id, item);
        return item;
    }

    private JsonObject deleteRtmp(User user, String id) {
        JsonObject item = id == null ? null : user.rtmp.remove(id);
        if (item == null) {
            throw new Failure(400, ResultCode.serverInvalid, "no such address");
        }
        return item;
    }

    // ---- live platform tokens (PlatformToken) ----

    private JsonObject savePlatformToken(User user, JsonObject req) {
        String platform = str(req, "platform");
        if (platform == null || str(req, "platform_token") == null) {
            throw new Failure(400, ResultCode.serverInvalid, "platform and token are needed");
        }
        JsonObject record = new JsonObject();
        record.addProperty("platform", platform);
        record.addProperty("platform_token", str(req, "platform_token"));
        record.addProperty("platform_refresh_token", str(req, "platform_refresh_token"));
        record.addProperty("client_id", str(req, "client_id"));
        record.addProperty("union_id", str(req, "open_id") != null ? str(req, "open_id") : UUID.randomUUID().toString());
        record.addProperty("add_time", String.valueOf(now()));
        user.platformTokens.values().removeIf(r -> platform.equals(str(r, "platform")));
        user.platformTokens.put(str(record, "union_id"), record);
        return record;
    }

    private JsonObject deletePlatformToken(User user, String unionId) {
        if (unionId == null || user.platformTokens.remove(unionId) == null) {
            throw new Failure(400, ResultCode.loginout, "no such platform token");
        }
        return userIdJson(user);
    }

    private JsonObject platformTokens(User user, Map<String, String> query) {
        JsonArray records = new JsonArray();
        for (JsonObject record : user.platformTokens.values()) {
            if (record.get("platform").getAsString().equals(query.get("platform"))
                    && (query.get("client_id") == null || query.get("client_id").equals(str(record, "client_id")))) {
                if (live.platforms.refused(str(record, "platform_token"))) {
                    throw new Failure(400, ResultCode.loginout, "platform token refused");
                }
                records.add(record);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("records", records);
        return reply;
    }

    // ---- files, upgrades, notices ----

    private JsonObject upload(HttpExchange ex, byte[] body) {
        JsonArray list = new JsonArray();
        for (Part part : multipart(ex, body)) {
            if (part.fileName == null) {
                continue;
            }
            JsonObject file = new JsonObject();
            file.addProperty("file_name", part.fileName);
            file.addProperty("url", putFile(part.fileName, part.data));
            file.addProperty("size", String.valueOf(part.data.length));
            file.addProperty("md5", hex(digest("MD5", part.data)));
            list.add(file);
            System.out.println("[cloud] upload " + part.fileName + " (" + part.data.length + " bytes)");
        }
        if (list.size() == 0) {
            throw new Failure(400, ResultCode.serverInvalid, "no file");
        }
        JsonObject reply = new JsonObject();
        reply.add("files", list);
        return reply;
    }

    /** The camera's (no include) or the remote controller's ("remote") firmware, by the request's include. */
    private JsonObject latestFirmware(JsonObject req) {
        List<JsonObject> kind = new ArrayList<>();
        for (JsonObject f : firmwares) {
            if (java.util.Objects.equals(str(req, "include"), str(f, "include"))) {
                kind.add(f);
            }
        }
        return latest(kind, req, "branch", "product", "slug_name");
    }

    private JsonObject deviceReport(User user, String path, JsonObject req) {
        req.addProperty("path", path);
        req.addProperty("user_id", user.id);
        deviceReports.add(req);
        return success(new JsonObject());
    }

    private JsonObject problemCallback(User user, JsonObject req) {
        req.addProperty("user_id", user.id);
        feedback.add(req);
        System.out.println("[cloud] problem callback " + req);
        return userIdJson(user);
    }

    private JsonObject countryCode() {
        JsonObject reply = new JsonObject();
        reply.addProperty("country_code", "US");
        return reply;
    }

    private JsonObject notices(Map<String, String> query) {
        JsonArray results = new JsonArray();
        for (JsonObject notice : notices) {
            if ((query.get("lan") == null || query.get("lan").equals(str(notice, "lan")))
                    && (query.get("status") == null || query.get("status").equals(str(notice, "status")))) {
                results.add(notice);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("page_no", 1);
        reply.addProperty("page_size", results.size());
        reply.addProperty("pages", 1);
        reply.addProperty("total", results.size());
        reply.add("results", results);
        return reply;
    }

    /** The highest published version matching the request's keys and newer than its "version"; {} if none. */
    private JsonObject latest(List<JsonObject> published, JsonObject req, String... keys) {
        JsonObject best = null;
        for (JsonObject item : published) {
            boolean match = true;
            for (String k : keys) {
                match &= !req.has(k) || !item.has(k) || str(req, k).equals(str(item, k));
            }
            if (match && newer(str(item, "version"), str(req, "version"))
                    && (best == null || newer(str(item, "version"), str(best, "version")))) {
                best = item;
            }
        }
        return best == null ? new JsonObject() : best;
    }

    private static boolean newer(String a, String b) {
        if (b == null || b.isEmpty()) {
            return true;
        }
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    // ---- helpers ----

    /** The account's first user (the oldest id), whatever order the map lists them in. */
    User byAccount(String account) {
        User found = null;
        for (User user : users.values()) {
            if ((account.equals(user.phone) || account.equals(user.email))
                    && (found == null || Long.parseLong(user.id) < Long.parseLong(found.id))) {
                found = user;
            }
        }
        return found;
    }

    private static String account(JsonObject req, String field) {
        String account = str(req, field);
        if (account == null || !(account.matches("\\d{6,15}") || account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            throw new Failure(400, ResultCode.accountNotRegistered, "not a phone number or e-mail address");
        }
        return account;
    }

    private void setPassword(User user, String password) {
        if (password == null || password.length() < 6) {
            throw new Failure(400, ResultCode.accountOrPasswordError, "password too short");
        }
        user.salt = hex(digest("SHA-256", UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        user.passwordHash = hash(user.salt, password);
    }

    private static String hash(String salt, String password) {
        return password == null ? null : hex(digest("SHA-256", (salt + password).getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static JsonObject userIdJson(User user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("user_id", user.id);
        return reply;
    }

    static JsonObject success(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", ResultCode.result_success_0);
        reply.addProperty("msg", "ok");
        reply.add("data", data);
        return reply;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    static JsonObject json(byte[] body) {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, ResultCode.serverInvalid, "body is not a JSON object");
        }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    static class Part {
        String name, fileName;
        byte[] data;
    }

    static List<Part> multipart(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            throw new Failure(400, ResultCode.serverInvalid, "not multipart");
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.fileName = attribute(headers, "filename");
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
