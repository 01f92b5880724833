package stubs.camera;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the camera itself: its control endpoint (UDP 9999 on its own loopback address, the
 * app's frame format: 0xAA head, CRC-16/USB, little-endian fields) and the state behind it: work
 * mode, recording, photos and the files on its card, AI and gimbal state, presets, settings, time,
 * version, name, and the app sessions registered with its router. Every request is answered from
 * that state; setters change it and the camera pushes its status (2/112, 2/6, 4/3) when it changes.
 * The same engine serves the BLE link through {@link #handle(byte[], Object)}.
 */
public class CameraStandIn implements AutoCloseable {

    // ---------------------------------------------------------------- wire format

    /** One frame as the app's parser sees it. */
    public static final class Frame {
        public int version, type, payType, result, seq, sender, subSender, receiver, subReceiver, cmdSet, cmdId;
        public byte[] options = new byte[0];
        public byte[] payload = new byte[0];
    }

    public static int crc16(byte[] d, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= d[i] & 0xFF;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return ~crc & 0xFFFF;
    }

    public static byte[] encode(Frame f) {
        int hl = 12 + f.options.length;
        boolean body = f.payload.length > 0;
        byte[] out = new byte[hl + (body ? 4 + f.payload.length : 0)];
        out[0] = (byte) 0xAA;
        out[1] = (byte) ((f.version & 3) | (f.type & 7) << 2 | (body ? 1 : 0) << 5 | (f.result & 1) << 7);
        le16(out, 2, f.seq);
        le16(out, 4, hl);
        out[8] = (byte) ((f.sender & 0x3F) | (f.subSender & 3) << 6);
        out[9] = (byte) ((f.receiver & 0x3F) | (f.subReceiver & 3) << 6);
        le16(out, 10, (f.cmdSet & 0x3F) | (f.cmdId & 0x3FF) << 6);
        System.arraycopy(f.options, 0, out, 12, f.options.length);
        le16(out, 6, crc16(out, 0, hl));
        if (body) {
            le16(out, hl, f.payload.length);
            System.arraycopy(f.payload, 0, out, hl + 4, f.payload.length);
            le16(out, hl + 2, crc16(out, hl, out.length - hl));
        }
        return out;
    }

    /**
     * Decodes the complete frames at the start of buf[0..len), by the app's rules: the head CRC is
     * checked for a head-only frame, the tail CRC for one with content. Returns how many bytes were
     * used; a frame whose content has not all arrived yet stops the scan (its bytes stay unused).
     */
    public static int decode(byte[] buf, int len, List<Frame> out) {
        int p = 0;
        while (p < len) {
            if ((buf[p] & 0xFF) != 0xAA) {
                p++;
                continue;
            }
            if (len - p < 12) {
                return p;
            }
            int hl = u16(buf, p + 4);
            if (hl < 12 || len - p < hl) {
                return hl < 12 ? len : p;
            }
            Frame f = new Frame();
            f.version = buf[p + 1] & 3;
            f.type = buf[p + 1] >> 2 & 7;
            f.payType = buf[p + 1] >> 5 & 3;
            f.result = buf[p + 1] >> 7 & 1;
            f.seq = u16(buf, p + 2);
            f.sender = buf[p + 8] & 0x3F;
            f.subSender = buf[p + 8] >> 6 & 3;
            f.receiver = buf[p + 9] & 0x3F;
            f.subReceiver = buf[p + 9] >> 6 & 3;
            int cmd = u16(buf, p + 10);
            f.cmdSet = cmd & 0x3F;
            f.cmdId = cmd >> 6;
            f.options = slice(buf, p + 12, hl - 12);
            byte[] head = slice(buf, p, hl);
            head[6] = head[7] = 0;
            boolean headOk = crc16(head, 0, hl) == u16(buf, p + 6);
            int end = p + hl;
            if (f.payType != 0 && len - end > 0 && len - end < 4) {
                return p;
            }
            // the app's requests set payType when they carry content; bytes after a payType 0
            // head that do not start a new frame are taken as content too
            if (len - end >= 4 && (f.payType != 0 || (buf[end] & 0xFF) != 0xAA)) {
                int pl = u16(buf, end);
                if (len - end - 4 < pl) {
                    return p;
                }
                byte[] tail = slice(buf, end, 4 + pl);
                int crc = u16(tail, 2);
                tail[2] = tail[3] = 0;
                if (crc16(tail, 0, tail.length) == crc) {
                    f.payload = slice(buf, end + 4, pl);
                    out.add(f);
                }
                p = end + 4 + pl;
            } else {
                if (headOk) {
                    out.add(f);
                }
                p = end;
            }
        }
        return p;
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    private static void le16(byte[] b, int i, int v) {
        b[i] = (byte) v;
        b[i + 1] = (byte) (v >> 8);
    }

    private static byte[] slice(byte[] b, int off, int len) {
        byte[] r = new byte[len];
        System.arraycopy(b, off, r, 0, len);
        return r;
    }

    private static ByteBuffer le(int cap) {
        return ByteBuffer.allocate(cap).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] bytes(ByteBuffer b) {
        return slice(b.array(), 0, b.position());
    }

    // ---------------------------------------------------------------- state

    /** A file on the card. */
    public static final class CardFile {
        public final String name;
        public final boolean photo;
        public final long size;
        public final long created;
        public boolean star;

        CardFile(String name, boolean photo, long size, long created) {
            this.name = name;
            this.photo = photo;
            this.size = size;
            this.created = created;
        }

        /** A video's length in ms (at 6 MB/s, at least a second); 0 for a photo. */
        public int duration() {
            return photo ? 0 : (int) Math.max(1000, size / 6_000L);
        }
    }

    /** A gimbal preset. */
    public static final class Preset {
        public int id;
        public float pan, pitch, roll, zoom;
        /** The output view box of the preset: centre and width as fractions of the frame. */
        public float cx = 0.5f, cy = 0.5f, alpha;
        public byte[] name = new byte[]{0};
    }

    private static final int APP = 0x0B;
    /** Setter id to the id of the query that reads the same setting, per command set. */
    private static final String PAIRS = "2:2>1,15>14,20>19,23>22,25>24,33>32,36>35,38>37,41>40,44>43,47>46,50>49,"
            + "52>51,65>64,68>67,71>70,74>73,77>76,89>88,97>96,99>98,108>107,110>111,130>129,134>133,136>135,"
            + "145>144,148>147,158>157,162>161,164>163,177>176,179>178,181>180,183>182,185>184,187>186,209>208,"
            + "212>211,214>213,245>244,386>385,417>418,516>515,524>523,545>544,549>553,552>551,647>646,649>648,"
            + "651>650,12>11,17>16,138>137,8>7,653>652;4:33>34,37>38,43>44,45>46,47>48,49>50,193>194,195>196,"
            + "197>198,199>200,201>202,203>204,253>254,328>329;13:197>198,471>470";

    private final Map<Integer, Integer> pairs = new HashMap<>();
    /** Settings as the camera stores them: raw little-endian content, keyed by set and query id. */
    private final Map<Integer, byte[]> settings = new TreeMap<>();
    private final CameraSettings menu;
    /** SRT streaming and the factory file transfer. */
    final CameraSrt srt = new CameraSrt(this);
    private final CameraAi ai = new CameraAi(this);
    private final Map<SocketAddress, byte[]> sessions = new LinkedHashMap<>();
    private final Map<Object, ByteArrayOutputStream> partial = new HashMap<>();
    public final List<CardFile> card = new ArrayList<>();
    public final List<Preset> presets = new ArrayList<>();

    public String name;
    /** The model it reports: the name it leaves the factory with, which a rename leaves alone. */
    public final String model;
    public final String serial;
    public int version = 0x02010003;
    public boolean recording;
    public long recordStart;
    public int photoCount;
    /** The live push as the app reads it: 0 idle, 1 pushing, 2 preparing, 3 failed, 4 reconnecting. */
    public int liveStatus;
    public String liveUrl = "", liveTitle = "";
    public int livePlatform, liveBitrate;
    public long liveStart;
    public boolean aiEnable = true;
    public int aiMainMode, aiSubMode;
    public float[] gimbalEuler = new float[3];
    public float[] gimbalMotor = new float[3];
    public volatile boolean sdInserted = true;
    /** Deleting card files (an album delete request), pushed as the record status's bDeleting. */
    volatile boolean deleting;
    /** Battery level in percent, and whether the power adapter is plugged in (it charges). */
    public volatile int battery = 100;
    public volatile boolean adapterPlugged = true;
    /** Size of the card in bytes; a card whose files fill it is full (status 3). */
    public long cardSize = 64L << 30;
    /** Asleep after a sleep command (2/643) until woken over BLE (14/7). */
    public volatile boolean asleep;
    /** The Wi-Fi radio (set 13 Wi-Fi commands) and the BLE radio, once attached. */
    public final CameraWifi wifi = new CameraWifi(this);
    /** Its uploads of card files to the cloud. */
    public final CameraUploads uploads = new CameraUploads(this);
    /** The preview stream it serves to the app's player. */
    public final CameraStream stream = new CameraStream();
    volatile CameraBle ble;
    private long clockOffset;
    private int timeZone;
    private String userId = "";
    /** Result of the last firmware upgrade: magic, result, module count, reserved, id/result pairs. */
    private byte[] upgradeResult = new byte[4];
    /** The remote controller, when attached: its main and sub-MCU versions. */
    public boolean remoteAttached;
    public int remoteVersion = 0x01000001, remoteSubVersion = 0x01000001;
    /** Module being installed: 1 the camera, 2 the remote controller; 0 none. */
    private volatile int upgrading;
    public static final long INSTALL_MILLIS = 1500;
    private final Map<String, byte[]> fs = new TreeMap<>();
    private final List<String> log = new ArrayList<>();
    private boolean autoUpload;
    private int pushSeq;
    private final long bootTime = System.currentTimeMillis() / 1000;

    public CameraStandIn(String name, String serial) {
        this.name = name;
        this.model = name;
        this.serial = serial;
        for (String group : PAIRS.split(";")) {
            int set = Integer.parseInt(group.substring(0, group.indexOf(':')));
            for (String p : group.substring(group.indexOf(':') + 1).split(",")) {
                String[] io = p.split(">");
                pairs.put(key(set, Integer.parseInt(io[0])), key(set, Integer.parseInt(io[1])));
            }
        }
        defaults();
        menu = new CameraSettings(this);
    }

    /** The settings as they leave the factory. */
    private void defaults() {
        setInt(2, 1, 0, 0);          // work mode: record, plain
        setInt(2, 32, 36);           // video 1920x1080P60
        setInt(2, 16, 2);            // photo 16:9
        setInt(2, 46, 1);            // H.264
        setInt(2, 51, 1);            // MP4
        setInt(2, 176, 50);          // brightness, contrast, hue, saturation, sharpness
        setInt(2, 178, 50);
        setInt(2, 180, 50);
        setInt(2, 182, 50);
        setInt(2, 184, 50);
        setInt(2, 515, 80);          // volume
        setInt(4, 38, 2);            // track speed
        setInt(2, 133, 100, 6400);   // ISO limit
        setInt(2, 67, 36);           // NDI/RTSP 1920x1080P60, H.264, high bitrate
        setInt(2, 73, 1);
        setInt(2, 70, 3);
        setInt(2, 49, 3);            // record bitrate high, split every 4 GB
        setInt(2, 40, 2);
        settings.put(key(13, 468), new byte[]{3}); // LED level 3, on
        settings.put(key(13, 470), new byte[]{1});
        settings.put(key(2, 88), new byte[8 + 32 + 128 + 512]); // boot-up live: on, platform, user id, title, URL
    }

    /** Factory reset: every setting back to its default. */
    public synchronized void factoryReset() {
        settings.clear();
        defaults();
        srt.reset();
    }

    /** A stored setting as the camera keeps it (raw content), or null. */
    public synchronized byte[] stored(int set, int id) {
        return settings.get(key(set, id));
    }

    synchronized void store(int set, int id, byte[] value) {
        settings.put(key(set, id), value);
    }

    private static int key(int set, int id) {
        return set << 16 | id;
    }

    private void setInt(int set, int id, int... values) {
        ByteBuffer b = le(4 * values.length);
        for (int v : values) {
            b.putInt(v);
        }
        settings.put(key(set, id), b.array());
    }

    /** First int of a stored setting, or 0. */
    public synchronized int setting(int set, int queryId) {
        return intAt(settings.get(key(set, queryId)), 0);
    }

    private static int intAt(byte[] b, int i) {
        return b == null || b.length < i + 4 ? 0 : ByteBuffer.wrap(b, i, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public synchronized boolean cardFull() {
        return card.stream().mapToLong(f -> f.size).sum() >= cardSize;
    }

    public synchronized int mainWorkMode() {
        return setting(2, 1);
    }

    /** The mode dial on the camera: 0 record, 1 photo; sub 0 plain, 0xff pre-record/pre-capture. */
    public synchronized void turnModeDial(int main, int sub) {
        setInt(2, 1, main, sub);
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    // ---------------------------------------------------------------- requests

    /** An answer or push to send: where to, and the frame. */
    public static final class Out {
        public final Object to;
        public final byte[] data;

        Out(Object to, byte[] data) {
            this.to = to;
            this.data = data;
        }
    }

    /**
     * Feeds bytes from one peer (a UDP address, or a BLE link) and returns what the camera sends
     * back: answers to that peer and pushes to every registered app session.
     */
    public synchronized List<Out> handle(byte[] data, Object from) {
        ByteArrayOutputStream buf = partial.computeIfAbsent(from, k -> new ByteArrayOutputStream());
        buf.write(data, 0, data.length);
        byte[] all = buf.toByteArray();
        List<Frame> frames = new ArrayList<>();
        int used = decode(all, all.length, frames);
        buf.reset();
        buf.write(all, used, all.length - used);
        List<Out> out = new ArrayList<>();
        for (Frame f : frames) {
            if (f.type == 2 || f.type == 5) {
                continue; // the app's acknowledgement of a camera request
            }
            if (f.receiver != 1 && f.receiver != 2 && f.receiver != 4 && f.receiver != 0x12 && f.receiver != 0x13
                    && f.receiver != 0x0D) {
                continue; // not a module of this camera
            }
            request(f, from, out);
        }
        return out;
    }

    private Frame reply(Frame req, int result, byte[] payload) {
        Frame r = new Frame();
        r.type = req.type == 4 ? 5 : 2;
        r.seq = req.seq;
        r.cmdSet = req.cmdSet;
        r.cmdId = req.cmdId;
        r.sender = req.receiver;
        r.subSender = req.subReceiver;
        r.receiver = req.sender;
        r.subReceiver = req.subSender;
        r.result = result;
        r.payload = payload == null ? new byte[0] : payload;
        return r;
    }

    private void request(Frame req, Object from, List<Out> out) {
        byte[] p = req.payload;
        log(from + " " + req.cmdSet + "/" + req.cmdId + " seq " + req.seq + " " + p.length + " bytes");
        byte[] answer = null;
        int result = 0;
        boolean statusChanged = false;
        Frame r;
        int k = key(req.cmdSet, req.cmdId);
        if (req.cmdSet == 13 && CameraWifi.serves(req.cmdId)) {
            answer = wifi.request(req.cmdId, p);
            result = answer == null ? 1 : 0;
        } else if (CameraAi.serves(req.cmdSet, req.cmdId)) {
            answer = ai.request(req.cmdId, p, out);
            result = answer == null ? 1 : 0;
            statusChanged = req.cmdSet == 2;
        } else if (CameraSrt.serves(req.cmdSet, req.cmdId)) {
            try {
                answer = srt.request(req.cmdSet, req.cmdId, p);
            } catch (Exception e) {
                answer = null;
            }
            result = answer == null ? 1 : 0;
        } else if (CameraSettings.serves(req.cmdSet, req.cmdId)) {
            answer = menu.request(req.cmdSet, req.cmdId, p);
            result = answer == null ? 1 : 0;
            statusChanged = req.cmdSet != 4 && req.cmdId != 550 && req.cmdId != 244 && req.cmdId != 118;
        } else switch (k) {
            case 1 << 16 | 32:  // bind router: the app's session, answered at the datagram's source
                sessions.putIfAbsent(peer(from), null);
                break;
            case 1 << 16 | 34:  // router ping
                result = sessions.containsKey(peer(from)) ? 0 : 1;
                break;
            case 1 << 16 | 36:  // set router token [02 06 t1..t6]
                if (p.length >= 8 && sessions.containsKey(peer(from))) {
                    sessions.put(peer(from), slice(p, 2, 6));
                } else {
                    result = 1;
                }
                break;
            case 1 << 16 | 37: { // query router token: the token this session registered, as option type 3
                byte[] token = sessions.get(peer(from));
                r = reply(req, sessions.containsKey(peer(from)) ? 0 : 1, null);
                r.options = new byte[8];
                r.options[0] = 3;
                r.options[1] = 6;
                if (token != null) {
                    System.arraycopy(token, 0, r.options, 2, 6);
                }
                out.add(new Out(from, encode(r)));
                return;
            }
            case 1 << 16 | 44:  // remove router
                sessions.remove(peer(from));
                break;
            case 13 << 16 | 6:  // reset all connections: every app session is dropped
                sessions.clear();
                break;
            case 2 << 16 | 0x282: // set time: int epoch seconds, int, int time zone
                clockOffset = intAt(p, 0) - System.currentTimeMillis() / 1000;
                timeZone = intAt(p, 8);
                break;
            case 2 << 16 | 641:
                answer = bytes(le(12).putInt((int) now()).putInt(0).putInt(timeZone));
                break;
            case 2 << 16 | 645:
                answer = bytes(le(4).putInt(version));
                break;
            case 2 << 16 | 2:   // work mode: int main, int sub
                if (recording || p.length < 8) {
                    result = 1;
                } else {
                    settings.put(key(2, 1), slice(p, 0, 8));
                    statusChanged = true;
                }
                break;
            case 2 << 16 | 4:   // capture: int 1 start, in photo mode or as a snapshot while recording
                if (intAt(p, 0) == 1 && sdInserted && !cardFull() && (mainWorkMode() == 1 || recording)) {
                    photoCount++;
                    CardFile f = new CardFile(String.format("IMG_%04d.JPG", photoCount), true, 2_400_000, now());
                    card.add(f);
                    if (autoUpload) {
                        uploads.add(userId, f);
                    }
                    out.addAll(pushAll(2, 6, newFile(f)));
                    statusChanged = true;
                } else {
                    result = 1;
                }
                break;
            case 2 << 16 | 5: { // record: int 1 start, 0 stop
                boolean start = intAt(p, 0) == 1;
                if (start == recording || start && (!sdInserted || cardFull() || mainWorkMode() != 0)) {
                    result = 1;
                    break;
                }
                recording = start;
                if (start) {
                    recordStart = now();
                } else {
                    CardFile f = new CardFile(String.format("VID_%04d.MP4", card.size() + 1), false,
                            Math.max(1, now() - recordStart) * 6_000_000L, recordStart);
                    card.add(f);
                    if (autoUpload) {
                        uploads.add(userId, f);
                    }
                    out.addAll(pushAll(2, 6, newFile(f)));
                }
                statusChanged = true;
                break;
            }
            case 2 << 16 | 3:
                answer = body(RemoProtocol.Remo_Camera_WorkMode_List_t.newBuilder()
                        .addModes(RemoProtocol.Remo_Camera_WorkMode_t.newBuilder().setMainWorkmode(0).setSubWorkmode(0))
                        .addModes(RemoProtocol.Remo_Camera_WorkMode_t.newBuilder().setMainWorkmode(0).setSubWorkmode(0xff))
                        .addModes(RemoProtocol.Remo_Camera_WorkMode_t.newBuilder().setMainWorkmode(1).setSubWorkmode(0))
                        .build());
                break;
            case 2 << 16 | 13:
                answer = body(RemoProtocol.Remo_Camera_WDRMode_List_t.newBuilder().addModesValue(0).addModesValue(1).build());
                break;
            case 2 << 16 | 18:
                answer = body(RemoProtocol.Remo_Camera_CapRes_List_t.newBuilder().addResValue(1).addResValue(2).addResValue(3).build());
                break;
            case 2 << 16 | 26:
                answer = body(RemoProtocol.Remo_Camera_CapStorageType_List_t.newBuilder().addStorageTypesValue(1).addStorageTypesValue(3).build());
                break;
            case 2 << 16 | 34:
            case 2 << 16 | 69:
                answer = body(RemoProtocol.Remo_Camera_MainVideoRes_List_t.newBuilder()
                        .addResValue(1).addResValue(33).addResValue(36).addResValue(49).build());
                break;
            case 2 << 16 | 48:
            case 2 << 16 | 75:
                answer = body(RemoProtocol.Remo_Camera_MainVideoEncoderFormat_List_t.newBuilder().addFormatsValue(1).addFormatsValue(2).build());
                break;
            case 2 << 16 | 53:
                answer = body(RemoProtocol.Remo_Camera_VideoMuxerType_List_t.newBuilder().addMuxerTypesValue(1).addMuxerTypesValue(2).build());
                break;
            case 2 << 16 | 82:
                answer = liveInfo();
                break;
            case 2 << 16 | 0x51: { // live params: url[512], params[256], end point, bitrate, audio, title[128], start, platform
                if (p.length < 916) {
                    result = 1;
                    break;
                }
                String url = new String(p, 0, 512, StandardCharsets.UTF_8).replace("\u0000", "");
                if (intAt(p, 908) != 1) {
                    liveStatus = 0;
                } else if (!url.matches("(?i)rtmps?://[^/\\s]+/.*")) {
                    result = 1;
                    break;
                } else {
                    liveUrl = url;
                    liveTitle = new String(p, 780, 128, StandardCharsets.UTF_8).replace("\u0000", "");
                    liveBitrate = intAt(p, 772);
                    livePlatform = intAt(p, 912);
                    liveStart = now();
                    liveStatus = 2; // preparing, then pushing once connected
                    out.addAll(pushAll(2, 80, liveInfo()));
                    liveStatus = 1;
                }
                out.addAll(pushAll(2, 80, liveInfo()));
                break;
            }
            case 2 << 16 | 83: // live on/off: int 0 stops the push
                if (intAt(p, 0) == 0 || liveUrl.isEmpty()) {
                    liveStatus = 0;
                } else {
                    liveStart = now();
                    liveStatus = 1;
                }
                out.addAll(pushAll(2, 80, liveInfo()));
                break;
            case 2 << 16 | 119: // app attr: the signed-in user
                try {
                    userId = RemoProtocol.Remo_Camera_App_Attr_t.parseFrom(p).getUserIdStr();
                } catch (Exception e) {
                    result = 1;
                }
                break;
            case 2 << 16 | 120:
                answer = body(RemoProtocol.Remo_Camera_App_Attr_t.newBuilder().setUserIdStr(userId).build());
                break;
            case 2 << 16 | 0x2a7:
                answer = body(RemoProtocol.Remo_Camera_CollectStatistics_t.newBuilder()
                        .addBootInfo(RemoProtocol.Remo_Camera_CollectBootInfo_t.newBuilder().setPoweronPts(bootTime)).build());
                break;
            case 2 << 16 | 770:
                answer = body(RemoProtocol.Remo_Camera_CU_Auto_Upload_t.newBuilder().setUserId(userId).setIsEnable(autoUpload).build());
                break;
            case 2 << 16 | 771:
                try {
                    RemoProtocol.Remo_Camera_CU_Auto_Upload_t a = RemoProtocol.Remo_Camera_CU_Auto_Upload_t.parseFrom(p);
                    autoUpload = a.getIsEnable();
                    userId = a.getUserId();
                    answer = body(RemoProtocol.Remo_Camera_CU_Auto_Upload_Status_t.newBuilder().setSettingStatusValue(1).build());
                } catch (Exception e) {
                    result = 1;
                }
                break;
            case 2 << 16 | 0x301: // cloud upload tasks
                uploads.tasks(p);
                break;
            case 2 << 16 | 768:
                answer = body(uploads.list(p));
                break;
            case 2 << 16 | 773:
                answer = body(uploads.state());
                break;
            case 8 << 16 | 2:   // last upgrade: magic, result, module count, reserved, modules
                answer = upgradeResult;
                break;
            case 13 << 16 | 17: // device name: byte name length, byte address length, address[6], name
                if (p.length >= 8 && p[0] > 0 && p.length >= 8 + p[0]) {
                    name = new String(p, 8, p[0], StandardCharsets.UTF_8).replace("\u0000", "");
                    if (p[1] > 0) {
                        settings.put(key(13, 19), slice(p, 2, 6));
                    }
                    statusChanged = true;
                } else {
                    result = 1;
                }
                break;
            case 13 << 16 | 18: {
                byte[] n = name.getBytes(StandardCharsets.UTF_8);
                byte[] a = settings.getOrDefault(key(13, 19), new byte[6]);
                answer = bytes(le(8 + n.length).put((byte) n.length).put((byte) a.length).put(slice(a, 0, Math.min(6, a.length)))
                        .put(new byte[Math.max(0, 6 - a.length)]).put(n));
                break;
            }
            case 2 << 16 | 643: // sleep: int 1
                asleep = intAt(p, 0) == 1;
                break;
            case 14 << 16 | 7:  // wake (BLE)
                asleep = false;
                break;
            case 14 << 16 | 18: // BLE links: bits 2-4 app links, then master/slave, pc, reserved
                answer = new byte[]{(byte) ((ble != null && ble.isLinked() ? 1 : 0) << 2), 0, 0, 0};
                break;
            case 4 << 16 | 2:
                answer = aiStatus();
                break;
            case 4 << 16 | 9:
                aiEnable = p.length > 0 && p[0] == 1;
                out.addAll(pushAll(4, 3, aiStatus()));
                break;
            case 4 << 16 | 10:
                if (p.length < 2) {
                    result = 1;
                    break;
                }
                aiMainMode = p[0];
                aiSubMode = p[1];
                out.addAll(pushAll(4, 3, aiStatus()));
                break;
            case 4 << 16 | 400: // gimbal euler / motor angles: float x, y, z
            case 4 << 16 | 401:
                if (p.length < 12) {
                    result = 1;
                    break;
                }
                ByteBuffer a = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < 3; i++) { // on a level mount the motor and euler angles agree
                    gimbalEuler[i] = gimbalMotor[i] = a.getFloat();
                }
                out.addAll(pushAll(4, 409, gimbalStatus()));
                break;
            case 4 << 16 | 408:
                answer = gimbalStatus();
                break;
            case 4 << 16 | 232: // update a preset: as adding one, for a preset that exists
                if (presets.stream().noneMatch(x -> x.id == intAt(p, 0))) {
                    result = 1;
                    break;
                }
                // falls through
            case 4 << 16 | 229: { // add preset: int index, byte enable, floats pan pitch roll ratio cx cy alpha base pitch, name
                if (p.length < 37) {
                    result = 1;
                    break;
                }
                ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
                Preset s = new Preset();
                s.id = b.getInt();
                b.get();
                s.pan = b.getFloat();
                s.pitch = b.getFloat();
                s.roll = b.getFloat();
                s.zoom = b.getFloat();
                s.cx = b.getFloat();
                s.cy = b.getFloat();
                s.alpha = b.getFloat();
                if (s.pan == -1000f) { // -1000: where the gimbal is now
                    s.pan = gimbalEuler[2];
                    s.pitch = gimbalEuler[1];
                    s.roll = gimbalEuler[0];
                }
                b.position(37);
                s.name = b.remaining() > 0 ? slice(p, 37, p.length - 37) : new byte[]{0};
                presets.removeIf(x -> x.id == s.id);
                presets.add(s);
                break;
            }
            case 4 << 16 | 230:
                int id = intAt(p, 0);
                result = presets.removeIf(x -> x.id == id) ? 0 : 1;
                break;
            case 4 << 16 | 231: { // go to preset
                int go = intAt(p, 0);
                Preset s = presets.stream().filter(x -> x.id == go).findFirst().orElse(null);
                if (s == null) {
                    result = 1;
                } else {
                    gimbalEuler[0] = gimbalMotor[0] = s.roll;
                    gimbalEuler[1] = gimbalMotor[1] = s.pitch;
                    gimbalEuler[2] = gimbalMotor[2] = s.pan;
                    out.addAll(pushAll(4, 409, gimbalStatus()));
                }
                break;
            }
            case 4 << 16 | 235:
                answer = presetList();
                break;
            default: {
                Integer query = pairs.get(k);
                if (query != null || p.length > 0) {
                    // a setter: the camera keeps the value where its query reads it
                    settings.put(query != null ? query : k, p);
                    statusChanged = req.cmdSet == 2;
                } else {
                    byte[] v = settings.get(k);
                    answer = v != null ? v : new byte[64]; // a setting never changed: factory zero
                }
            }
        }
        out.add(0, new Out(from, encode(reply(req, result, answer))));
        if (statusChanged && result == 0) {
            out.addAll(pushAll(2, 112, body(syncStatus())));
        }
    }

    private static SocketAddress peer(Object from) {
        return from instanceof SocketAddress ? (SocketAddress) from : new InetSocketAddress(0);
    }

    private static byte[] pad(String s, int n) {
        byte[] r = new byte[n];
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, r, 0, Math.min(n, b.length));
        return r;
    }

    /**
     * A protobuf body. An all-default message encodes to nothing, and the app cannot receive an
     * empty body, so such a message is sent with one explicit zero field (field 15, ignored).
     */
    private static byte[] body(MessageLite m) {
        byte[] b = m.toByteArray();
        return b.length > 0 ? b : new byte[]{0x78, 0x00};
    }

    List<Out> pushAll(int set, int id, byte[] payload) {
        List<Out> out = new ArrayList<>();
        for (Map.Entry<SocketAddress, byte[]> s : sessions.entrySet()) {
            if (s.getValue() == null) {
                continue; // no channel until the session has its token
            }
            Frame f = new Frame();
            f.type = 1;
            f.seq = pushSeq = pushSeq % 32766 + 1;
            f.cmdSet = set;
            f.cmdId = id;
            f.sender = set == 4 ? 4 : 2;
            f.receiver = APP;
            f.payload = payload;
            out.add(new Out(s.getKey(), encode(f)));
        }
        return out;
    }

    private byte[] newFile(CardFile f) {
        return body(RemoProtocol.Remo_Camera_NewFileCreate_PushInfo_t.newBuilder()
                .setFilePath("/SD/0/" + f.name).setBPhoto(f.photo)
                .setFileTypeValue(f.photo ? 2 : 1).setStorageIdx(0).build());
    }

    /** The live push info (2/80 push, 2/82 answer): status, seconds pushed, URL, bitrate, title, platform. */
    private byte[] liveInfo() {
        return body(RemoProtocol.Remo_Camera_LiveStream_PushInfo_t.newBuilder()
                .setRuntimeStatus(RemoProtocol.Remo_Camera_LiveStream_RuntimeAttr_t.newBuilder().setStatusValue(liveStatus)
                        .setDuration(liveStatus == 1 ? (int) (now() - liveStart) : 0))
                .setUrl(RemoProtocol.Remo_Camera_LiveStream_URL_t.newBuilder().setUrl(liveUrl))
                .setVideoSettings(RemoProtocol.Remo_Camera_LiveStream_VideoSetting_t.newBuilder()
                        .setBitrate(liveBitrate / 8).setResValue(setting(2, 64)))
                .setTitle(liveTitle).setPlatformValue(livePlatform)
                .build());
    }

    /** Pushes the live state to the app sessions, as the camera does while it pushes. */
    public void pushLiveState() throws Exception {
        List<Out> out;
        synchronized (this) {
            out = pushAll(2, 80, liveInfo());
        }
        for (Out o : out) {
            socket.send(new DatagramPacket(o.data, o.data.length, (SocketAddress) o.to));
        }
    }

    byte[] aiStatus() {
        return bytes(le(13).put((byte) (aiEnable ? 1 : 0)).put((byte) 1).put((byte) aiMainMode).put((byte) aiSubMode)
                .put((byte) 0).put(new byte[8]));
    }

    byte[] gimbalStatus() {
        ByteBuffer b = le(52);
        for (int i = 0; i < 3; i++) {
            b.putFloat(gimbalEuler[i]);
        }
        for (int i = 0; i < 3; i++) {
            b.putFloat(gimbalMotor[i]);
        }
        for (int i = 0; i < 4; i++) {
            b.putFloat(0f);
        }
        return bytes(b.put(new byte[12]));
    }

    private byte[] presetList() {
        ByteBuffer b = le(1 + presets.size() * 100).put((byte) presets.size());
        for (Preset s : presets) {
            b.putInt(s.id).put((byte) 1).putFloat(s.pan).putFloat(s.pitch).putFloat(s.roll).putFloat(s.zoom)
                    .putFloat(s.cx).putFloat(s.cy).putFloat(s.alpha).putFloat(0f);
            b.put(s.name);
            if (s.name[s.name.length - 1] != 0) {
                b.put((byte) 0);
            }
        }
        return bytes(b);
    }

    /** The full status the camera pushes as 2/112, from its current state. */
    public synchronized RemoProtocol.Remo_Camera_Sync_Status_t syncStatus() {
        byte[] mode = settings.getOrDefault(key(2, 1), new byte[8]);
        long total = cardSize;
        long used = card.stream().mapToLong(f -> f.size).sum();
        RemoProtocol.Remo_Camera_Sync_Status_t.Builder status = RemoProtocol.Remo_Camera_Sync_Status_t.newBuilder()
                .setIqStatus(RemoProtocol.Remo_Camera_IQ_PushStatus_t.newBuilder()
                        .setBrightness(setting(2, 176)).setContrast(setting(2, 178)).setHue(setting(2, 180))
                        .setSaturation(setting(2, 182)).setSharpness(setting(2, 184)).setStyleValue(setting(2, 186))
                        .setFaceAeEnable(setting(2, 137) == 1).setAeLock(setting(2, 135) == 1)
                        .setExposureParams(RemoProtocol.Remo_IQ_ExposureParam_t.newBuilder().setModeValue(setting(2, 144)))
                        .setAntiflickModeValue(setting(2, 163))
                        .setWhitebalance(RemoProtocol.Remo_IQ_WhiteBalance_t.newBuilder()
                                .setLightmodeValue(setting(2, 129)).setParam(intAt(settings.get(key(2, 129)), 4))))
                .setMediaStatus(RemoProtocol.Remo_Camera_Media_PushStatus_t.newBuilder()
                        .setWorkmode(RemoProtocol.Remo_Camera_WorkMode_t.newBuilder()
                                .setMainWorkmode(intAt(mode, 0)).setSubWorkmode(intAt(mode, 4)))
                        .setMediaStatusValue(recording ? 1 : 0)
                        .setRecord(RemoProtocol.Remo_Camera_Record_Runtime_PushStatus_t.newBuilder()
                                .setBRecording(recording).setBDeleting(deleting).setDuration(recording ? (int) (now() - recordStart) : 0))
                        .setCapture(RemoProtocol.Remo_Camera_Capture_Runtime_Status_t.newBuilder().setSnapFinishedCnt(photoCount))
                        .setMainVideoRes(RemoProtocol.Remo_Camera_MainVideoRes_t.newBuilder().setMainVideoResValue(setting(2, 32)))
                        .setCapRes(RemoProtocol.Remo_Camera_CapRes_t.newBuilder().setCaptureResValue(setting(2, 16)))
                        .setWdr(RemoProtocol.Remo_Camera_WDRMode_t.newBuilder().setWdrmodeValue(setting(2, 11)))
                        .setRotation(RemoProtocol.Remo_Camera_Rotation_t.newBuilder().setRotationValue(setting(2, 98)))
                        .setMirrorFlip(RemoProtocol.Remo_Camera_MirrorFlip_t.newBuilder().setMirrorFlipValue(setting(2, 96)))
                        .setMainVideoEncoderFormat(RemoProtocol.Remo_Camera_MainVideoEncoderFormat_t.newBuilder()
                                .setMainVideoEncoderFormatValue(setting(2, 46)))
                        .setVideoMuxerType(RemoProtocol.Remo_Camera_VideoMuxerType_t.newBuilder().setVideoMuxerTypeValue(setting(2, 51)))
                        .setNdi(RemoProtocol.Remo_Camera_NdiStatus_t.newBuilder().setIsEnable(setting(2, 76) == 1)))
                .setDevStatus(RemoProtocol.Remo_Camera_DevMng_PushStatus_t.newBuilder()
                        .setConnections(RemoProtocol.Remo_Camera_DevConnection_Status_t.newBuilder()
                                .setIsAiOnline(true).setIsGimbalOnline(true).setIsBatteryOnline(true).setIsLensOnline(true)
                                .setIsTofOnline(true).setIsBlueToothOnline(true).setIsSdInsert(sdInserted).setIsRemoteAttached(remoteAttached))
                        .setRemoteStatus(RemoProtocol.Remo_Remote_PushStatus_t.newBuilder()
                                .setCapacity(remoteAttached ? 80 : 0).setUpgrading(upgrading == 2))
                        .setVersions(RemoProtocol.Remo_DevVersion_Status_t.newBuilder()
                                .setPktVer(RemoProtocol.Remo_Upgrade_Pkt_Version_t.newBuilder().setPktVersion(version))
                                .setCameraVer(RemoProtocol.Remo_Camera_Version_t.newBuilder().setSoftwareVersion(version))
                                .setRemoteVer(RemoProtocol.Remo_Remote_Version_t.newBuilder()
                                        .setSoftwareVersion(remoteVersion).setSubMcuVersion(remoteSubVersion)))
                        .setBatteryStatus(RemoProtocol.Remo_Battery_PushStatus_t.newBuilder().setCapacity(battery)
                                .setCharging(adapterPlugged && battery < 100).setAdapterPlugged(adapterPlugged))
                        .setSystem(RemoProtocol.Remo_Camera_System_PushStatus_t.newBuilder()
                                .setTime(RemoProtocol.Remo_Camera_SysTime_t.newBuilder().setSecond((int) now()).setTimezone(timeZone))
                                .setDeviceModel(model).setDeviceSn(serial)
                                .setUpgrading(upgrading != 0).setUpgradeModule(upgrading)
                                .setMainWifi(RemoProtocol.Remo_System_Main_Wifi_Status_t.newBuilder()
                                        .setWorkmodeValue(1)
                                        .setStationStatus(RemoProtocol.Remo_System_Wifi_Station_Status_t.newBuilder()
                                                .setConnSsid(wifi.joined == null ? "" : wifi.joined)
                                                .setIpv4Address(RemoProtocol.Remo_Ipv4_Address_t.newBuilder()
                                                        .setIpv4(ByteString.copyFrom(wifi.address())))))))
                .setStorageStatus(RemoProtocol.Remo_Camera_Storage_PushStatus_t.newBuilder()
                        .addSdcardStatus(RemoProtocol.Remo_Camera_Storage_SDCard_Status_t.newBuilder()
                                .setStatusValue(!sdInserted ? 0 : cardFull() ? 3 : 2).setTotalSize(total).setUsedSize(used)
                                .setAvailableSize(total - used).setAvailablePhotoCount((int) ((total - used) / 2_400_000))))
                .setRouterStatus(RemoProtocol.Remo_Camera_Router_PushStatus_t.newBuilder()
                        .setAppCount(sessions.size()).setTotalCount(sessions.size()));
        menu.fill(status);
        return status.build();
    }

    /**
     * The camera's BLE advertisement as the app's scan parser reads it: a state entry (0xFF 'R'
     * 'M', device type 1, name, battery and sleep bit) and a network entry (Wi-Fi mode, the camera's
     * IPv4 address, the network it has joined).
     */
    public byte[] advertisement(byte[] ipv4) {
        ByteBuffer b = le(62);
        b.put((byte) 23).put((byte) 0xFF).put((byte) 0x52).put((byte) 0x4D).put((byte) 1).put((byte) 1)
                .put(pad(name, 15)).put((byte) (asleep ? 0xE4 : 100)).put((byte) 0).put((byte) 1);
        String ssid = wifi.mode == 1 && wifi.joined != null ? wifi.joined : "";
        b.put((byte) 27).put((byte) 0xFF).put((byte) (0x08 | wifi.mode)).put((byte) 0).put(ipv4).put(new byte[4]).put(pad(ssid, 16));
        return bytes(b);
    }

    // ---------------------------------------------------------------- file system (FTP)

    private void log(String line) {
        log.add(new Date() + " " + line);
        if (log.size() > 500) {
            log.remove(0);
        }
    }

    /** Whether the camera streams SRT now (the switch 2/117 sets). */
    public synchronized boolean srtOn() {
        return srt.info().getBEnable();
    }

    /** The SRT config the camera streams with (2/117 sets it). */
    public synchronized RemoProtocol.Remo_Camera_Srt_Info_t srtInfo() {
        return srt.info();
    }

    /** The camera's files reachable over FTP; /tmp/log.tar.gz is its log at this moment. */
    public synchronized Map<String, byte[]> files() {
        Map<String, byte[]> all = new TreeMap<>(fs);
        all.putIfAbsent("/tmp/log.tar.gz", logArchive());
        return all;
    }

    public synchronized boolean isDirectory(String dir) {
        return dir.equals("/") || dir.equals("/tmp") || dir.equals("/app") || dir.equals("/app/sd");
    }

    public synchronized boolean removeFile(String path) {
        return fs.remove(path) != null;
    }

    /** A firmware package as the camera takes it: the head line "REMO-PKG <camera|remote> <version>", then the image. */
    public static byte[] firmwarePackage(String module, String version, int imageSize) {
        byte[] head = ("REMO-PKG " + module + " " + version + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] p = Arrays.copyOf(head, head.length + imageSize);
        for (int i = head.length; i < p.length; i++) {
            p[i] = (byte) (i * 31 + version.hashCode());
        }
        return p;
    }

    /**
     * Stores a file. A package renamed to its release name in /app/sd (..._1.0.2_release.bin) is
     * consumed and installed as the camera does: while it works the status reports the module
     * (system upgrading), then the version changes and the upgrade result records 0x70 for the
     * module (1 camera, 20 remote). A package whose head does not name that version is refused
     * (0x71) and nothing changes.
     */
    public synchronized void putFile(String path, byte[] data) {
        fs.put(path, data);
        Matcher m = Pattern.compile("^/app/sd/.*_(\\d+)\\.(\\d+)\\.(\\d+)(?:\\.(\\d+))?_release\\.bin$")
                .matcher(path);
        if (m.matches()) {
            int v = Integer.parseInt(m.group(1)) << 24 | Integer.parseInt(m.group(2)) << 16
                    | Integer.parseInt(m.group(3)) << 8 | (m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
            String[] head = new String(data, 0, Math.min(64, data.length), StandardCharsets.US_ASCII).split("\n")[0].split(" ");
            String named = m.group(1) + "." + m.group(2) + "." + m.group(3) + (m.group(4) == null ? "" : "." + m.group(4));
            boolean ok = head.length == 3 && head[0].equals("REMO-PKG") && head[2].equals(named)
                    && (head[1].equals("camera") || head[1].equals("remote"));
            boolean remote = ok && head[1].equals("remote");
            fs.remove(path);
            upgrading = remote ? 2 : 1;
            log("installing " + path);
            Thread t = new Thread(() -> install(ok, remote, v), "camera-install");
            t.setDaemon(true);
            t.start();
        }
    }

    private void install(boolean ok, boolean remote, int v) {
        pushQuietly();
        try {
            Thread.sleep(INSTALL_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            if (ok && remote) {
                remoteVersion = v;
            } else if (ok) {
                version = v;
            }
            byte r = (byte) (ok ? 0x70 : 0x71);
            upgradeResult = new byte[]{(byte) 0xAA, r, 1, 0, (byte) (remote ? 20 : 1), r};
            upgrading = 0;
            log((ok ? "installed " : "refused ") + Integer.toHexString(v));
        }
        pushQuietly();
    }

    /** The remote controller plugged in (true) or out; the camera pushes its status. */
    public void plugRemote(boolean attached) {
        synchronized (this) {
            remoteAttached = attached;
        }
        pushQuietly();
    }

    /** Starts (true) or ends a delete of card files; the camera pushes its status. */
    void deleting(boolean on) {
        synchronized (this) {
            deleting = on;
        }
        pushQuietly();
    }

    /** The card put in (true) or taken out; the camera pushes its status, and an album read from it fails. */
    public void insertCard(boolean in) {
        synchronized (this) {
            sdInserted = in;
        }
        pushQuietly();
    }

    void pushQuietly() {
        try {
            pushStatus();
        } catch (Exception e) {
            System.err.println("camera stand-in: " + e);
        }
    }

    /** The log as a gzip'd tar holding camera.log. */
    private byte[] logArchive() {
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        tarEntry(tar, "camera.log", logText());
        return gzipTar(tar.toByteArray());
    }

    synchronized byte[] logText() {
        return String.join("\n", log).concat("\n").getBytes(StandardCharsets.UTF_8);
    }

    /** One file of a tar archive: its header, content and padding. */
    static void tarEntry(ByteArrayOutputStream tar, String name, byte[] text) {
        byte[] header = new byte[512];
        put(header, 0, name);
        put(header, 100, "0000644");
        put(header, 108, "0000000");
        put(header, 116, "0000000");
        put(header, 124, String.format("%011o", text.length));
        put(header, 136, String.format("%011o", System.currentTimeMillis() / 1000));
        header[156] = '0';
        put(header, 257, "ustar");
        Arrays.fill(header, 148, 156, (byte) ' ');
        int sum = 0;
        for (byte b : header) {
            sum += b & 0xFF;
        }
        put(header, 148, String.format("%06o", sum));
        tar.write(header, 0, 512);
        tar.write(text, 0, text.length);
        tar.write(new byte[(512 - text.length % 512) % 512], 0, (512 - text.length % 512) % 512);
    }

    /** The tar entries, closed and gzip'd. */
    static byte[] gzipTar(byte[] entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(entries);
            gz.write(new byte[1024]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void put(byte[] b, int at, String s) {
        byte[] v = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(v, 0, b, at, v.length);
    }

    // ---------------------------------------------------------------- UDP endpoint

    private DatagramSocket socket;
    private Thread loop;
    private String host;
    private int port;

    /** Listens on host:port (SO_REUSEADDR, so the app may bind the same port on 0.0.0.0). */
    public CameraStandIn start(String host, int port) throws Exception {
        this.host = host;
        this.port = port;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        wifi.setHost(InetAddress.getByName(host).getAddress());
        CameraStream.serve(host, this);
        loop = new Thread(this::serve, "camera-stand-in");
        loop.setDaemon(true);
        loop.start();
        Thread clock = new Thread(this::recordClock, "camera-stand-in-clock");
        clock.setDaemon(true);
        clock.start();
        return this;
    }

    /** While recording, the duration in the status changes every second, and so it is pushed. */
    private void recordClock() {
        DatagramSocket socket = this.socket;
        while (!socket.isClosed()) {
            try {
                Thread.sleep(1000);
                if (recording) {
                    pushStatus();
                }
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    System.err.println("camera stand-in: " + e);
                }
            }
        }
    }

    private void serve() {
        DatagramSocket socket = this.socket; // a restart gives the new socket its own loop
        byte[] buf = new byte[65536];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                for (Out o : handle(slice(buf, 0, in.getLength()), in.getSocketAddress())) {
                    socket.send(new DatagramPacket(o.data, o.data.length, (SocketAddress) o.to));
                }
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    System.err.println("camera stand-in: " + e);
                }
            }
        }
    }

    /**
     * A GATT write from the app on BLE link `link` (the characteristic ffa1 of service ffa0): the
     * frames the camera notifies back on that link. Chunks are reassembled per link; pushes for
     * the Wi-Fi sessions go out over UDP.
     */
    public List<byte[]> bleWrite(String link, byte[] chunk) {
        List<byte[]> notify = new ArrayList<>();
        for (Out o : handle(chunk, link)) {
            if (link.equals(o.to)) {
                notify.add(o.data);
            } else if (socket != null) {
                try {
                    socket.send(new DatagramPacket(o.data, o.data.length, (SocketAddress) o.to));
                } catch (IOException e) {
                    System.err.println("camera stand-in: " + e);
                }
            }
        }
        return notify;
    }

    /** Sends a push to every app session now. */
    synchronized void push(int set, int id, byte[] payload) {
        for (Out o : pushAll(set, id, payload)) {
            try {
                socket.send(new DatagramPacket(o.data, o.data.length, (SocketAddress) o.to));
            } catch (IOException e) {
                System.err.println("camera stand-in: " + e);
            }
        }
    }

    /** The gimbal is turned to `pan` degrees from outside the app (by hand, a remote): pushed as 4/409. */
    public void turnGimbal(float pan) throws Exception {
        List<Out> out;
        synchronized (this) {
            gimbalEuler[2] = gimbalMotor[2] = pan;
            out = pushAll(4, 409, gimbalStatus());
        }
        for (Out o : out) {
            socket.send(new DatagramPacket(o.data, o.data.length, (SocketAddress) o.to));
        }
    }

    /** Sends the current status to every app session, as the camera does on its own changes. */
    public void pushStatus() throws Exception {
        List<Out> out;
        synchronized (this) {
            out = pushAll(2, 112, body(syncStatus()));
        }
        for (Out o : out) {
            socket.send(new DatagramPacket(o.data, o.data.length, (SocketAddress) o.to));
        }
    }

    /** Out of the app's reach (closed, its stream stopped) until it comes back or starts anew. */
    @Override
    public void close() {
        if (socket != null) {
            socket.close();
        }
    }

    /** Back in the app's reach after {@link #close()}, on the address it had, with the state it kept. */
    public CameraStandIn comeBack() throws Exception {
        return start(host, port);
    }

    /** Whether it is in the app's reach: started and not closed. */
    boolean reachable() {
        DatagramSocket s = socket;
        return s != null && !s.isClosed();
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.2";
        CameraStandIn camera = new CameraStandIn(args.length > 1 ? args[1] : "Tail Air", "RMTA0000001").start(host, 9999);
        camera.remoteAttached = true;
        int httpPort = args.length > 2 ? Integer.parseInt(args[2]) : 80;
        int ftpPort = args.length > 3 ? Integer.parseInt(args[3]) : 21;
        new CameraHttpStandIn(camera, host, httpPort);
        new CameraFtpStandIn(camera, host, ftpPort);
        new CameraMdns(camera, 9999);
        System.out.println("camera stand-in on " + host + ": UDP 9999, HTTP " + httpPort + ", FTP " + ftpPort + ", announced as " + CameraMdns.TYPE);
        Thread.currentThread().join();
    }
}
