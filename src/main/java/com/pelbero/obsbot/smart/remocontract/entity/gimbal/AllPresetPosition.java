/*
 * Decodes a packet that lists gimbal presets into PresetPosition objects and publishes the result.
 * parserData checks the leading count byte and hands the bytes after it to parserPresetPosition.
 * That method reads one record and recurses on whatever follows, adding each kept record to a
 * shared list. The list and its size are stored on this object, and one reused
 * SyncPresetPositionEvent is dispatched through EventBusHelper on both the empty and the non-empty
 * path. The selected-preset and cover fields are only stored and read back.
 */
package com.pelbero.obsbot.smart.remocontract.entity.gimbal;

import android.util.Base64;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.smart.remocontract.entity.SyncPresetPositionEvent;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.aicommand.AiSendCommandContractImpl;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import bus.EventBusHelper;

public class AllPresetPosition {
    /**
     * One event instance is created per object and dispatched on every parse, so subscribers
     * receive the same object each time.
     */
    private final SyncPresetPositionEvent syncPresetPositionEvent = new SyncPresetPositionEvent();
    /**
     * 当前有效的预置位数量
     */
    private byte presetSize;
    /**
     * 预置位集合
     */
    private List<PresetPosition> presetPositionList;

    /**
     * Starts at -1 and is volatile, so a value written on one thread is visible to readers on
     * other threads; this class only stores and returns it.
     */
    private volatile int targetSelectPreset = -1;

    private boolean isCover;

    /**
     * Reads one record from offset 0 of data: an int id, a byte, eight floats, then a name. Only
     * records with id 0, 1 or 2 go into list; other records are still read, so the cursor moves
     * past them. Any bytes left after the record are copied into a new array and parsed by a
     * recursive call, so each record adds one stack frame.
     */
    private void parserPresetPosition(byte[] data, List<PresetPosition> list) {
        PresetPosition presetPosition = new PresetPosition();
        // A fresh LinkPayload for each call keeps this parse away from the packet's own cursor.
        LinkPayload lPayload = new LinkPayload();
        lPayload.putBytes(data);
        lPayload.setIndex(0);
        int id = lPayload.getInt();
        byte gimbal_degree_as_euler = lPayload.getByte();
        float pan = lPayload.getFloat();
        float pitch = lPayload.getFloat();
        float roll = lPayload.getFloat();
        float ratio = lPayload.getFloat();
        float cx = lPayload.getFloat();
        float cy = lPayload.getFloat();
        float alpha = lPayload.getFloat();
        float base_pitch = lPayload.getFloat();
        byte nameStartByte = lPayload.getByte();

        presetPosition.setId(id);
        presetPosition.setGimbal_degree_as_euler(gimbal_degree_as_euler);
        presetPosition.setPan(pan);
        presetPosition.setPitch(pitch);
        presetPosition.setRoll(roll);
        presetPosition.setRatio(ratio);
        presetPosition.setCx(cx);
        presetPosition.setCy(cy);
        presetPosition.setAlpha(alpha);
        presetPosition.setBase_pitch(base_pitch);
        // The record is added before its name is set; this works because the list holds this same
        // object, which receives its name below.
        if (presetPosition.getId() >= 0 && presetPosition.getId() <= 2)
            list.add(presetPosition);
        // A name is collected up to and including its terminating zero, with at most 1000 bytes
        // after the first. Example: the bytes 'A', 'B', 0 give a three-byte name ending in 0,
        // while a leading 0 gives the one-byte name {0}.
        if (nameStartByte != 0) {
            List<Byte> nameList = new ArrayList<>();
            //处理名称
            nameList.add(nameStartByte);
            for (int i = 0; i < 1000; i++) {
                byte nameByte = lPayload.getByte();
                nameList.add(nameByte);
                if (nameByte == 0) {
                    break;
                }
            }
            byte[] name = new byte[nameList.size()];
            for (int i = 0; i < name.length; i++) {
                name[i] = nameList.get(i);
            }
            presetPosition.setName(name);
        } else {
            presetPosition.setName(new byte[]{0});
        }
        // The cursor position after the name marks the end of this record and the start of the
        // next one.
        int lIndex = lPayload.index;
        if (lIndex < data.length) {
            //还有剩余内容，即 当前预置位内容 + 下一预置位  或者 下一预置位
            byte[] remainData = new byte[data.length - lIndex];
            System.arraycopy(data, lIndex, remainData, 0, remainData.length);
            parserPresetPosition(remainData, list);
        }
    }

    private void updatePreset(final PresetPosition presetPosition) {
        SendCommandManager.obtain().getAiSender().deleteGimbalPresetById(presetPosition.getId(), new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                if (isSuccess) {
                    String prefix = "P";
                    String s = Base64.encodeToString((prefix + presetPosition.getId()).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                    byte[] nameByteArry = s.getBytes(StandardCharsets.UTF_8);
                    byte[] array = new byte[nameByteArry.length + 1];
                    System.arraycopy(nameByteArry, 0, array, 0, nameByteArry.length);
                    SendCommandManager.obtain().getAiSender().addGimbalPresetPosition(presetPosition.getId() - 1, presetPosition.getGimbal_degree_as_euler(),
                            presetPosition.getPan(), presetPosition.getPitch(),
                            presetPosition.getRoll(), presetPosition.getRatio(),
                            presetPosition.getCx(), presetPosition.getCy(),
                            presetPosition.getAlpha(), presetPosition.getBase_pitch(),
                            array, null);
                }

            }
        });
    }

    public List<PresetPosition> getPresetPositionList() {
        return presetPositionList;
    }

    public byte getPresetSize() {
        return presetSize;
    }

    public int getTargetSelectPreset() {
        return targetSelectPreset;
    }

    public boolean isCover() {
        return isCover;
    }

    public synchronized void parserData(DefaultPacket defaultPacket) {
        byte[] content = defaultPacket.getContentData();
        byte size = content[0];
        // An empty report sets the stored list to null rather than to an empty list and still
        // dispatches the event, so readers of getPresetPositionList must handle null.
        if (size == 0) {
            setPresetSize(size);
            setPresetPositionList(null);
            EventBusHelper.dispatch(syncPresetPositionEvent);
            return;
        }
        List<PresetPosition> list = new ArrayList<>();
        LinkPayload linkPayload = defaultPacket.getLinkPayload();
        int index = defaultPacket.getPayloadContentIndex();
        // 这里index + 1是因为 有一个字节表示有多少预置位信息把它跳过
        byte[] payloadData = linkPayload.getPayloadData(index + 1);
        parserPresetPosition(payloadData, list);
        // The stored size is the number of kept records, not content[0]. Example: a count of 4
        // with ids 0, 1, 5 and 2 stores a size of 3.
        setPresetSize((byte) list.size());
        setPresetPositionList(list);

        AppLog.INSTANCE.logD(AiSendCommandContractImpl.class, "GROUP_DEVICE_PRESET_POSITION", "parserData()  预置位状态 查询所有预置位   presetPositionList=" + list);
        //信息完成，触发事件
        EventBusHelper.dispatch(syncPresetPositionEvent);
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    public void setPresetPositionList(List<PresetPosition> presetPositionList) {
        this.presetPositionList = presetPositionList;
    }

    public void setPresetSize(byte presetSize) {
        this.presetSize = presetSize;
    }

    public void setTargetSelectPreset(int targetSelectPreset) {
        this.targetSelectPreset = targetSelectPreset;
    }

    @Override
    public String toString() {
        return "AllPresetPosition{" +
                "syncPresetPositionEvent=" + syncPresetPositionEvent +
                ", presetSize=" + presetSize +
                ", presetPositionList=" + presetPositionList +
                ", targetSelectPreset=" + targetSelectPreset +
                ", isCover=" + isCover +
                '}';
    }
}
