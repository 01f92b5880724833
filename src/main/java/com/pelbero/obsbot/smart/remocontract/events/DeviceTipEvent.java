/*
 * Mutable event record that pairs an event id with a command id, both given to the constructor and
 * changeable by setters, plus three optional payloads: an int, a string and a list of integers.
 * data starts at -1 when no setter has run, while content and arrayListData stay null until set.
 * toString prints every field.
 */
package com.pelbero.obsbot.smart.remocontract.events;

import java.util.ArrayList;

public class DeviceTipEvent {
    private int eventId;
    private int cmdId;
    private int data=-1;
    private String content;
    private ArrayList<Integer> arrayListData;

    public DeviceTipEvent(int eventId, int cmdId) {
        this.eventId = eventId;
        this.cmdId = cmdId;
    }

    public ArrayList<Integer> getArrayListData() {
        return arrayListData;
    }

    public int getCmdId() {
        return cmdId;
    }

    public String getContent() {
        return content;
    }

    public int getData() {
        return data;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getArrayListData.
     */
    public void setArrayListData(ArrayList<Integer> arrayListData) {
        this.arrayListData = arrayListData;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public String toString() {
        return "DeviceTipEvent{" +
                "eventId=" + eventId +
                ", cmdId=" + cmdId +
                ", data=" + data +
                ", content='" + content + '\'' +
                ", arrayListData=" + arrayListData +
                '}';
    }
}
