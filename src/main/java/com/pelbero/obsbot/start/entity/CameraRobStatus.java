/*
 * Models a status message made of a router block, a battery block and a device name, shaped like
 * the sample in the field comment below. Router and Battery are static nested classes, each
 * Serializable with its own id, so a whole status object can be serialized as one object graph.
 * Fields are filled through setters. toString chains the nested toString() calls into one line
 * showing all three parts.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class CameraRobStatus implements Serializable {

    /**
     * Fixed serialization id for the outer class; each nested class keeps its own.
     */
    private static final long serialVersionUID = 5384045971769717345L;

    /**
     * router : {"app_cnt":0,"monitor_cnt":0}
     * battery : {"charging":false,"capacity":752}
     * device_name : obsbot55
     */

    private Router router;
    /**
     * Null until set; getBattery() returns it as is, so callers must check for null before reading
     * capacity or charging.
     */
    private Battery battery;
    private String device_name;

    public Battery getBattery() {
        return battery;
    }

    public String getDevice_name() {
        return device_name;
    }

    public Router getRouter() {
        return router;
    }

    public void setBattery(Battery battery) {
        this.battery = battery;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setRouter(Router router) {
        this.router = router;
    }

    /**
     * Calls router's and battery's own toString(), printing null for any block that was never set.
     */
    @Override
    public String toString() {
        return "CameraRobStatus{" +
                "router=" + router +
                ", battery=" + battery +
                ", device_name='" + device_name + '\'' +
                '}';
    }

    /**
     * Holds two counters, app_cnt and monitor_cnt. Both default to 0, and nothing checks their
     * range.
     */
    public static class Router implements Serializable {
        private static final long serialVersionUID = 8388929094768528020L;
        /**
         * app_cnt : 0
         * monitor_cnt : 0
         */

        private int app_cnt;
        private int monitor_cnt;

        public int getApp_cnt() {
            return app_cnt;
        }

        public int getMonitor_cnt() {
            return monitor_cnt;
        }

        public void setApp_cnt(int app_cnt) {
            this.app_cnt = app_cnt;
        }

        public void setMonitor_cnt(int monitor_cnt) {
            this.monitor_cnt = monitor_cnt;
        }

        @Override
        public String toString() {
            return "Router{" +
                    "app_cnt=" + app_cnt +
                    ", monitor_cnt=" + monitor_cnt +
                    '}';
        }
    }

    /**
     * Battery block holding a charging flag and a raw capacity value.
     */
    public static class Battery implements Serializable {
        private static final long serialVersionUID = -1729899067999858479L;
        /**
         * charging : false
         * capacity : 752
         */

        private boolean charging;
        /**
         * Raw integer copied as given; this class applies no scale, percentage conversion or
         * bound.
         */
        private int capacity;

        public int getCapacity() {
            return capacity;
        }

        public boolean isCharging() {
            return charging;
        }

        public void setCapacity(int capacity) {
            this.capacity = capacity;
        }

        public void setCharging(boolean charging) {
            this.charging = charging;
        }

        @Override
        public String toString() {
            return "Battery{" +
                    "charging=" + charging +
                    ", capacity=" + capacity +
                    '}';
        }
    }
}
