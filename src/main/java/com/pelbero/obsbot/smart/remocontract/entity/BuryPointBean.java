/*
 * Collects on/off timestamp pairs for one device id and serializes them to JSON with Gson. Entries
 * are appended to a single list that lives as long as the bean. trans2Json turns the id and the
 * current list into a JSON string.
 */
package com.pelbero.obsbot.smart.remocontract.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuryPointBean implements Serializable {

    private static final long serialVersionUID = -4481679586067612335L;

    /**
     * Final and never replaced, so getData hands out the live list and clearBuryPointInfo empties
     * it in place.
     */
    private final List<BuryPointInfo> data = new ArrayList<>();

    private String device_id;


    public void addBuryPointInfo(BuryPointInfo info) {
        data.add(info);
    }

    public void clearBuryPointInfo() {
        data.clear();
    }

    public List<BuryPointInfo> getData() {
        return data;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public static class BuryPointInfo implements Serializable {
        private static final long serialVersionUID = 345697187456150254L;
        private long on_timestamp;
        private long off_timestamp;

        public long getOff_timestamp() {
            return off_timestamp;
        }

        public long getOn_timestamp() {
            return on_timestamp;
        }

        public void setOff_timestamp(long off_timestamp) {
            this.off_timestamp = off_timestamp;
        }

        public void setOn_timestamp(long on_timestamp) {
            this.on_timestamp = on_timestamp;
        }

        @Override
        public String toString() {
            return "BuryPointInfo{" +
                    "on_timestamp=" + on_timestamp +
                    ", off_timestamp=" + off_timestamp +
                    '}';
        }
    }


    @Override
    public String toString() {
        return "BuryPointBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Gson writes instance fields under their field names, so the JSON keys are data, device_id,
     * on_timestamp and off_timestamp; the static serialVersionUID fields are left out.
     */
    public String trans2Json() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }


}
