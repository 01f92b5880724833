package stubs.camera;

import com.google.protobuf.MessageLite;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the camera stand-in: the camera's own uploads of card files to the user's cloud storage.
 * The app hands it tasks (2/0x301: user id[32], count, then per task file[32], unified, with
 * pictures, operation 0 add / 1 pause / 2 cancel), reads the task list (2/768) and the totals
 * (2/773); the camera pushes each change (2/772). One file at a time goes to the cloud at
 * {@link #cloudUrl}, in pieces, as the camera's uploader would. With auto-upload on, new files are
 * queued as they are made.
 */
public final class CameraUploads {
    private static final int UPLOADING = 0, COMPLETED = 1, READY = 2, PAUSE = 3, CANCEL = 4, FILE_NOT_EXIST = 5,
            NETWORK_FAILED = 6, FINISHED_ALL = 23;

    /** The cloud the camera uploads to. */
    public static volatile String cloudUrl;

    private final CameraStandIn camera;
    private final List<Task> tasks = new ArrayList<>();
    private Thread worker;

    static final class Task {
        String userId, file;
        int status = READY;
        long size, done;
        String uuid;
    }

    CameraUploads(CameraStandIn camera) {
        this.camera = camera;
    }

    private static String fixed(byte[] p, int at) {
        int end = at;
        while (end < at + 32 && end < p.length && p[end] != 0) {
            end++;
        }
        return new String(p, at, end - at, StandardCharsets.UTF_8);
    }

    /** 2/0x301, under the camera's lock. */
    void tasks(byte[] p) {
        ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        String userId = fixed(p, 0);
        b.position(32);
        int n = b.getInt();
        for (int i = 0; i < n; i++) {
            String file = fixed(p, b.position());
            b.position(b.position() + 32);
            boolean unified = b.getInt() == 1;
            b.getInt(); // with the video's pictures: the stand-in's files have none
            int operate = b.getInt();
            for (Task t : unified ? new ArrayList<>(tasks) : Collections.singletonList(task(userId, file, operate == 0))) {
                if (t == null) {
                    continue;
                }
                if (operate == 0 && (t.status == PAUSE || t.status == NETWORK_FAILED)) {
                    t.status = READY;
                } else if (operate == 1 && (t.status == READY || t.status == UPLOADING)) {
                    t.status = PAUSE;
                } else if (operate == 2 && t.status != COMPLETED) {
                    t.status = CANCEL;
                }
                event(t, unified ? (operate == 0 ? 20 : operate == 1 ? 21 : 22) : t.status);
            }
        }
        startWorker();
    }

    /** A new file while auto-upload is on, under the camera's lock. */
    void add(String userId, CameraStandIn.CardFile f) {
        task(userId, f.name, true);
        startWorker();
    }

    private Task task(String userId, String file, boolean create) {
        for (Task t : tasks) {
            if (t.file.equals(file) && t.status != CANCEL && t.status != COMPLETED) {
                return t;
            }
        }
        if (!create) {
            return null;
        }
        Task t = new Task();
        t.userId = userId;
        t.file = file;
        CameraStandIn.CardFile f = camera.card.stream().filter(c -> c.name.equals(file)).findFirst().orElse(null);
        if (f == null) {
            t.status = FILE_NOT_EXIST;
        } else {
            t.size = CameraHttpStandIn.bytes(f).length;
            t.uuid = camera.serial + "-" + f.name + "-" + f.size + "-" + f.created;
        }
        tasks.add(t);
        return t;
    }

    /** 2/768: user id[32], offset, count. */
    MessageLite list(byte[] p) {
        ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        int offset = p.length >= 40 ? b.getInt(32) : 0;
        int count = p.length >= 40 ? b.getInt(36) : tasks.size();
        RemoProtocol.Remo_Camera_CU_List_t.Builder list = RemoProtocol.Remo_Camera_CU_List_t.newBuilder()
                .setUserId(fixed(p, 0)).setTaskNum(tasks.size());
        for (int i = offset; i < Math.min(tasks.size(), offset + count); i++) {
            Task t = tasks.get(i);
            list.addTask(RemoProtocol.Remo_Camera_CU_Task_t.newBuilder().setFileName(t.file)
                    .setThumbnail("/camera/album/thumbnail?path=" + t.file).setUuid(t.uuid == null ? "" : t.uuid)
                    .setResolutionValue(1).setIsStart(t.status == UPLOADING ? 1 : 0).setStatusValue(t.status)
                    .setFinishedPct(t.size == 0 ? 0 : (int) (t.done * 100 / t.size)).setFinishedSize(t.done).setTotalSize(t.size));
        }
        return list.build();
    }

    /** 2/773. */
    MessageLite state() {
        RemoProtocol.Remo_Camera_CU_State_t.Builder s = RemoProtocol.Remo_Camera_CU_State_t.newBuilder();
        long done = 0, size = 0;
        int[] counts = new int[8];
        for (Task t : tasks) {
            if (t.status < counts.length) {
                counts[t.status]++;
            }
            if (t.status != CANCEL) {
                done += t.done;
                size += t.size;
            }
        }
        return s.setTotalFinishedSize(done).setTotalFilesSize(size).setCompletedCount(counts[COMPLETED])
                .setUploadingCount(counts[UPLOADING]).setReadyCount(counts[READY]).setPausedCount(counts[PAUSE])
                .setFileFailedCount(counts[FILE_NOT_EXIST]).setNetFailedCount(counts[NETWORK_FAILED]).build();
    }

    /** Pushes 2/772 for the task (under the camera's lock: sent after it, in order). */
    private void event(Task t, int event) {
        RemoProtocol.Remo_Camera_CU_State_t s = (RemoProtocol.Remo_Camera_CU_State_t) state();
        byte[] body = RemoProtocol.Remo_Camera_CU_Event_t.newBuilder()
                .setTaskId(RemoProtocol.Remo_Camera_CU_TaskID_t.newBuilder().setUserId(t.userId).setFileName(t.file))
                .setEventValue(event).setSingleFinishedSize(t.done).setSingleFileSize(t.size)
                .setTotalFinishedSize(s.getTotalFinishedSize()).setTotalFilesSize(s.getTotalFilesSize())
                .setCompletedCount(s.getCompletedCount()).setUploadingCount(s.getUploadingCount())
                .setReadyCount(s.getReadyCount()).setPausedCount(s.getPausedCount())
                .setFileFailedCount(s.getFileFailedCount()).setNetFailedCount(s.getNetFailedCount()).build().toByteArray();
        camera.push(2, 772, body);
    }

    private void startWorker() {
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(this::work, "camera-uploads");
            worker.setDaemon(true);
            worker.start();
        }
    }

    private void work() {
        while (true) {
            Task t;
            byte[] data;
            synchronized (camera) {
                t = tasks.stream().filter(x -> x.status == READY).findFirst().orElse(null);
                if (t == null) {
                    if (tasks.stream().anyMatch(x -> x.status == COMPLETED)
                            && tasks.stream().noneMatch(x -> x.status == UPLOADING || x.status == PAUSE)) {
                        event(tasks.get(tasks.size() - 1), FINISHED_ALL);
                    }
                    worker = null;
                    return;
                }
                CameraStandIn.CardFile f = camera.card.stream().filter(c -> c.name.equals(t.file)).findFirst().orElse(null);
                if (f == null) {
                    t.status = FILE_NOT_EXIST;
                    event(t, FILE_NOT_EXIST);
                    continue;
                }
                data = CameraHttpStandIn.bytes(f);
                t.status = UPLOADING;
                t.done = 0;
                event(t, UPLOADING);
            }
            boolean ok = upload(t, data);
            synchronized (camera) {
                if (t.status == UPLOADING) {
                    t.status = ok ? COMPLETED : NETWORK_FAILED;
                    event(t, t.status);
                }
            }
        }
    }

    /** Sends the file to the cloud in 256 KB pieces at about 2 MB/s; false when the cloud refuses it. */
    private boolean upload(Task t, byte[] data) {
        try {
            URL url = new URL(cloudUrl + "/vms/v1/cloud-storage/files?user_id=" + enc(t.userId) + "&sd_id="
                    + enc(camera.serial) + "&uuid=" + enc(t.uuid) + "&file_name=" + enc(t.file));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = c.getOutputStream()) {
                for (int at = 0; at < data.length; at += 256 * 1024) {
                    synchronized (camera) {
                        if (t.status != UPLOADING) {
                            return false;
                        }
                    }
                    int n = Math.min(256 * 1024, data.length - at);
                    out.write(data, at, n);
                    Thread.sleep(125);
                    synchronized (camera) {
                        t.done = at + n;
                        event(t, UPLOADING);
                    }
                }
            }
            return c.getResponseCode() == 200;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
