package stubs.camera;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the camera stand-in: its SRT stream (2/117 sets the switch or the config it streams
 * with, 2/118 reports them) and the factory file transfer of 9/192 on the camera's files (list,
 * file info, delete, reads and writes in chunks checked against the whole file's MD5; a read finds
 * its file by the MD5 it carries, so two files can be read at once). A refused request answers null.
 */
final class CameraSrt {
    static final int PACKAGE_SIZE = 1024;

    private final CameraStandIn camera;
    private final RemoProtocol.Remo_Camera_Srt_Info_t.Builder info = RemoProtocol.Remo_Camera_Srt_Info_t.newBuilder();
    /** The file being written (path, expected length and MD5, bytes so far) or read. */
    private String writePath, readPath;
    private int writeLength;
    private ByteString writeMd5;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    /** The files being read, by their MD5. */
    private final Map<ByteString, String> reads = new HashMap<>();
    /** The transfer state 9/192 cmd 3 reports, as the app reads it: 2 while a write runs, else 0 (idle). */
    private int state;

    CameraSrt(CameraStandIn camera) {
        this.camera = camera;
        reset();
    }

    /** As it leaves the factory: SRT off, a listener config. */
    void reset() {
        info.clear().setModeValue(1).setDelay(120).setName("SRT Listener").setSrcPort(9000).setDstPort(9000);
    }

    static boolean serves(int set, int id) {
        return set == 2 && (id == 117 || id == 118) || set == 9 && id == 192;
    }

    /** The SRT config the camera streams with now, and whether SRT is on (2/118, and the status 2/112 carries). */
    RemoProtocol.Remo_Camera_Srt_Info_t info() {
        return info.build();
    }

    byte[] request(int set, int id, byte[] p) throws Exception {
        if (set == 2 && id == 118) {
            return body(info.build());
        }
        if (set == 2) {
            RemoProtocol.Remo_Camera_Srt_CmdEnable_t cmd = RemoProtocol.Remo_Camera_Srt_CmdEnable_t.parseFrom(p);
            if (cmd.getCmdValue() == 1) {
                info.setBEnable(cmd.getBEnable());
                System.out.println("[camera] SRT " + (cmd.getBEnable() ? "on" : "off"));
                return body(info.build());
            }
            RemoProtocol.Remo_Camera_Srt_Attr_t a = RemoProtocol.Remo_Camera_Srt_CmdCfg_t.parseFrom(p).getAttr();
            if (a.getModeValue() == 0 && a.getUrl().isEmpty() || a.getDstPort() < 1024 || a.getDstPort() > 65535) {
                return null;
            }
            info.setCfgId(a.getCfgId()).setModeValue(a.getModeValue()).setStreamId(a.getStreamId()).setDelay(a.getDelay())
                    .setEncryTypeValue(a.getEncryTypeValue()).setPassword(a.getPassword()).setName(a.getName())
                    .setSrcPort(a.getSrcPort()).setDstPort(a.getDstPort()).setUrl(a.getUrl());
            System.out.println("[camera] SRT config " + (a.getModeValue() == 0 ? "caller " : "listener ") + a.getName()
                    + " " + a.getUrl() + ":" + a.getDstPort());
            return body(info.build());
        }
        Map<String, byte[]> files = camera.files();
        switch (RemoProtocol.Remo_Factory_FileTrans_Cmd_t.parseFrom(p).getCmd()) {
            case 1: { // list: the files of path whose name matches the option's pattern (*.json)
                RemoProtocol.Remo_Factory_FileTrans_GetList_t q = RemoProtocol.Remo_Factory_FileTrans_GetList_t.parseFrom(p);
                String suffix = q.getOption().replace("*", "");
                RemoProtocol.Remo_Factory_FileTrans_List_t.Builder list = RemoProtocol.Remo_Factory_FileTrans_List_t.newBuilder();
                for (String f : files.keySet()) {
                    if (f.startsWith(q.getPath().isEmpty() ? "/" : q.getPath() + "/") && f.endsWith(suffix)) {
                        list.addFileName(f.substring(f.lastIndexOf('/') + 1));
                    }
                }
                return body(list.setFileCount(list.getFileNameCount()).setTotalCount(list.getFileNameCount()).build());
            }
            case 2: {
                RemoProtocol.Remo_Factory_FileTrans_GetFileInfor_t q = RemoProtocol.Remo_Factory_FileTrans_GetFileInfor_t.parseFrom(p);
                byte[] f = files.get(q.getPath() + "/" + q.getName());
                return f == null ? null : body(RemoProtocol.Remo_Factory_FileTrans_FileInfor_t.newBuilder()
                        .setMd5(ByteString.copyFrom(md5(f))).setTotalLength(f.length).build());
            }
            case 3:
                return body(RemoProtocol.Remo_Factory_FileTrans_State_t.newBuilder().setState(state)
                        .setPath(String.valueOf(writePath != null ? writePath : readPath)).build());
            case 4: {
                RemoProtocol.Remo_Factory_FileTrans_DeleteFile_t q = RemoProtocol.Remo_Factory_FileTrans_DeleteFile_t.parseFrom(p);
                return camera.removeFile(q.getPath() + "/" + q.getName()) ? new byte[0] : null;
            }
            case 5:
            case 7: { // read start / end: the file's MD5, length and the chunk size reads use
                RemoProtocol.Remo_Factory_FileTrans_ReadCtrl_t q = RemoProtocol.Remo_Factory_FileTrans_ReadCtrl_t.parseFrom(p);
                String path = q.getName().isEmpty() ? readPath : q.getPath() + "/" + q.getName();
                byte[] f = path == null ? null : files.get(path);
                ByteString sum = f == null ? null : ByteString.copyFrom(md5(f));
                readPath = RemoProtocol.Remo_Factory_FileTrans_Cmd_t.parseFrom(p).getCmd() == 5 ? path : null;
                if (readPath != null && sum != null) {
                    reads.put(sum, path);
                } else {
                    reads.values().remove(path);
                }
                return f == null ? null : body(RemoProtocol.Remo_Factory_FileTrans_FileReadInfor_t.newBuilder()
                        .setMd5(sum).setTotalLength(f.length).setPackageSize(PACKAGE_SIZE).build());
            }
            case 6: {
                RemoProtocol.Remo_Factory_FileTrans_Read_t q = RemoProtocol.Remo_Factory_FileTrans_Read_t.parseFrom(p);
                String path = reads.get(q.getMd5());
                byte[] f = path == null ? null : files.get(path);
                if (f == null || q.getOffset() > f.length) {
                    return null;
                }
                return body(RemoProtocol.Remo_Factory_FileTrans_FileData_t.newBuilder().setTotalLength(f.length)
                        .setOffset(q.getOffset()).setData(ByteString.copyFrom(Arrays.copyOfRange(f, q.getOffset(),
                                Math.min(f.length, q.getOffset() + PACKAGE_SIZE)))).build());
            }
            case 8: { // write start
                RemoProtocol.Remo_Factory_FileTrans_WriteCtrl_t q = RemoProtocol.Remo_Factory_FileTrans_WriteCtrl_t.parseFrom(p);
                writePath = q.getPath() + "/" + q.getName();
                writeLength = q.getTotalLength();
                writeMd5 = q.getMd5();
                written.reset();
                state = 2;
                return new byte[0];
            }
            case 9: { // a chunk, in order
                RemoProtocol.Remo_Factory_FileTrans_Write_t q = RemoProtocol.Remo_Factory_FileTrans_Write_t.parseFrom(p);
                if (writePath == null || q.getOffset() != written.size() || !q.getMd5().equals(writeMd5)) {
                    return null;
                }
                q.getData().writeTo(written);
                return new byte[0];
            }
            case 10: { // write end: the file is kept only when whole and matching its MD5
                byte[] f = written.toByteArray();
                boolean whole = writePath != null && f.length == writeLength && ByteString.copyFrom(md5(f)).equals(writeMd5);
                if (whole) {
                    camera.putFile(writePath, f);
                    System.out.println("[camera] file " + writePath + ": " + new String(f, StandardCharsets.UTF_8));
                }
                writePath = null;
                state = 0;
                return whole ? new byte[0] : null;
            }
            case 11:
                writePath = null;
                readPath = null;
                reads.clear();
                state = 0;
                return new byte[0];
            default:
                return null;
        }
    }

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    private static byte[] body(MessageLite m) {
        byte[] b = m.toByteArray();
        return b.length > 0 ? b : new byte[]{0x78, 0x00};
    }
}
