/*
 * Parses gesture recognition settings from a packet: a header of four flag bytes, a zoom-ratio
 * float and three more bytes, followed by a list of 8-byte action entries. parserData reads the
 * header through the payload's cursor and stores it with setters. It then copies the bytes after
 * the header and splits them into HandPoseActionType entries, each made of two ints read with
 * ByteUtils.readIntLE at offsets 0 and 4. The count byte from the header limits how many entries
 * are built. The loop also stops early when the remaining bytes run out, so a short packet yields
 * a shorter list instead of an exception. Each call replaces the action list as a whole.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;

/**
 * 手势识别设置
 */
public class AiGestureConfig {

    private byte enable;

    /**
     * 是否启用对目标选择
     */
    private byte enable_target_selection;

    /**
     * 启用放大缩小
     */
    private byte enable_zoom;

    /**
     * 启用录视
     */
    private byte enable_record;

    /**
     * 缩放比例
     */
    private float handpose_zoom_ratio;

    /**
     * 是否启动动态变焦
     */
    private byte enable_dynamic_zoom;

    /**
     * 动态变焦方向
     */
    private byte dynamic_zoom_dir;

    /**
     * 手势动作数量
     */
    private byte handpose_action_size;

    /**
     * 手势动作列表
     */
    private List<HandPoseActionType> handPoseActionTypeList;

    public byte getDynamic_zoom_dir() {
        return dynamic_zoom_dir;
    }

    public byte getEnable() {
        return enable;
    }

    public byte getEnable_dynamic_zoom() {
        return enable_dynamic_zoom;
    }

    public byte getEnable_record() {
        return enable_record;
    }

    public byte getEnable_target_selection() {
        return enable_target_selection;
    }

    public byte getEnable_zoom() {
        return enable_zoom;
    }

    public List<HandPoseActionType> getHandPoseActionTypeList() {
        return handPoseActionTypeList;
    }

    public byte getHandpose_action_size() {
        return handpose_action_size;
    }

    public float getHandpose_zoom_ratio() {
        return handpose_zoom_ratio;
    }

    /**
     * The header takes 11 bytes (four bytes, one 4-byte float, three bytes), so the action entries
     * start 11 bytes past the content index.
     */
    public void parserData(DefaultPacket data) {
        LinkPayload payload = data.getLinkPayload();
        // The payload size is captured before the cursor moves and is later used as the end bound
        // when the action bytes are fetched.
        int size = payload.size();
        payload.setIndex(data.getPayloadContentIndex());
        byte enable = payload.getByte();
        byte enable_target_selection = payload.getByte();
        byte enable_zoom = payload.getByte();
        byte enable_record = payload.getByte();
        float handpose_zoom_ratio = payload.getFloat();
        byte enable_dynamic_zoom = payload.getByte();
        byte dynamic_zoom_dir = payload.getByte();
        byte handpose_action_size = payload.getByte();


        setEnable(enable);
        setEnable_target_selection(enable_target_selection);
        setEnable_zoom(enable_zoom);
        setEnable_record(enable_record);
        setHandpose_zoom_ratio(handpose_zoom_ratio);
        setEnable_dynamic_zoom(enable_dynamic_zoom);
        setDynamic_zoom_dir(dynamic_zoom_dir);
        // The loop below reads the count from this.handpose_action_size, so this setter must run
        // before the loop.
        setHandpose_action_size(handpose_action_size);


        List<HandPoseActionType> list = new ArrayList<>();
        Logger.d(payload.payload.position() + "---||||||||||----" + size + "index=" + payload.index);
        // Takes the bytes from the cursor position left after the header reads, so actionBytes
        // begins at the first action entry.
        byte actionBytes[] = payload.getPayloadData(payload.index, size);
        // each action entry is 8 bytes: type int followed by action int
        byte tmpData[] = new byte[8];
        int startIndex = 0;
        // The loop stops at whichever limit comes first. For example, a count of 3 with 20 action
        // bytes gives 2 entries, because 8 ≤ 20 and 16 ≤ 20 but 24 > 20. The count is a signed
        // byte, so a value of 0x80 or higher is negative and yields an empty list. A null
        // actionBytes also yields an empty list.
        for (int i = 0; i < this.handpose_action_size && actionBytes != null && startIndex + 8 <= actionBytes.length; i++) {
            // The same 8-byte buffer is reused, and each copy overwrites all 8 bytes, so no bytes
            // from the previous entry remain.
            System.arraycopy(actionBytes, startIndex, tmpData, 0, 8);
            HandPoseActionType handPoseActionType = new HandPoseActionType();
            handPoseActionType.setType(ByteUtils.readIntLE(tmpData, 0));
            handPoseActionType.setAction(ByteUtils.readIntLE(tmpData, 4));
            list.add(handPoseActionType);
            startIndex += 8;
        }
        // A new list is set on every parse, so a list obtained from an earlier call is not changed
        // by later parses.
        setHandPoseActionTypeList(list);


    }

    public void setDynamic_zoom_dir(byte dynamic_zoom_dir) {
        this.dynamic_zoom_dir = dynamic_zoom_dir;
    }

    public void setEnable(byte enable) {
        this.enable = enable;
    }

    public void setEnable_dynamic_zoom(byte enable_dynamic_zoom) {
        this.enable_dynamic_zoom = enable_dynamic_zoom;
    }

    public void setEnable_record(byte enable_record) {
        this.enable_record = enable_record;
    }

    public void setEnable_target_selection(byte enable_target_selection) {
        this.enable_target_selection = enable_target_selection;
    }

    public void setEnable_zoom(byte enable_zoom) {
        this.enable_zoom = enable_zoom;
    }

    public void setHandPoseActionTypeList(List<HandPoseActionType> handPoseActionTypeList) {
        this.handPoseActionTypeList = handPoseActionTypeList;
    }

    public void setHandpose_action_size(byte handpose_action_size) {
        this.handpose_action_size = handpose_action_size;
    }

    public void setHandpose_zoom_ratio(float handpose_zoom_ratio) {
        this.handpose_zoom_ratio = handpose_zoom_ratio;
    }

    @Override
    public String toString() {
        return "AiGestureConfig{" +
                "enable=" + enable +
                ", enable_target_selection=" + enable_target_selection +
                ", enable_zoom=" + enable_zoom +
                ", enable_record=" + enable_record +
                ", handpose_zoom_ratio=" + handpose_zoom_ratio +
                ", handpose_action_size=" + handpose_action_size +
                ", handPoseActionTypeList=" + handPoseActionTypeList +
                '}';
    }


    /**
     * The constructor is private, so only AiGestureConfig can create instances. In the shown code
     * it does so only while parsing.
     */
    public static class HandPoseActionType {
        private int type;

        private int action;

        private HandPoseActionType() {}

        public int getAction() {
            return action;
        }

        public int getType() {
            return type;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "HandPoseActionType{" +
                    "type=" + type +
                    ", action=" + action +
                    '}';
        }
    }


}
