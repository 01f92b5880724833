/*
 * Request body for saving the streaming destinations chosen for a live session: a save flag plus a
 * list of destination entries. Each entry names a platform, an optional device serial, an on/off
 * flag, a numeric RTMP id and a separate chosen_flag code. Callers build entries with one of two
 * constructors, which set chosen_flag differently, then pass the list through setPush_methods.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SavePushMethodRequest implements Serializable {


    private boolean save_flag;
    private List<PushMethodsBean> push_methods;

    public boolean isSave_flag() {
        return save_flag;
    }

    public void setSave_flag(boolean save_flag) {
        this.save_flag = save_flag;
    }

    public List<PushMethodsBean> getPush_methods() {
        return push_methods;
    }

    public void setPush_methods(List<PushMethodsBean> push_methods) {
        this.push_methods = push_methods;
    }

    public static class PushMethodsBean implements Serializable {
        private String platform;
        private String device_sn;
        private boolean flag;
        private int rtmp_id;
        /**
         * Defaults to 2. Only the three-argument constructor overwrites it, so entries built with
         * the two-argument constructor keep 2 unless setChosen_flag is called.
         */
        private int chosen_flag = 2;

        /**
         * chosen_flag becomes 1 when flag is true and 0 otherwise. rtmp_id is parsed from text:
         * "42" gives 42, "abc" gives 0 from the catch, and null or "" skips parsing and leaves the
         * int default 0.
         */
        public PushMethodsBean(String platform, String rtmp_id, boolean flag) {
            this.platform = platform;
            this.flag = flag;
            this.chosen_flag=flag?1:0;
            if (!TextUtils.isEmpty(rtmp_id)) {
                try {
                    this.rtmp_id = Integer.parseInt(rtmp_id);
                } catch (Exception e) {
                    this.rtmp_id = 0;
                }
            }

        }

        /**
         * Leaves rtmp_id at 0, chosen_flag at 2 and device_sn null.
         */
        public PushMethodsBean(String platform, boolean flag) {
            this.platform = platform;
            this.flag = flag;
        }

        public int getChosen_flag() {
            return chosen_flag;
        }

        public void setChosen_flag(int chosen_flag) {
            this.chosen_flag = chosen_flag;
        }

        public String getDevice_sn() {
            return device_sn;
        }

        public void setDevice_sn(String device_sn) {
            this.device_sn = device_sn;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int getRtmp_id() {
            return rtmp_id;
        }

        public void setRtmp_id(int rtmp_id) {
            this.rtmp_id = rtmp_id;
        }

        @Override
        public String
        toString() {
            return "PushMethodsBean{" +
                    "platform='" + platform + '\'' +
                    ", device_sn='" + device_sn + '\'' +
                    ", flag=" + flag +
                    ", rtmp_id=" + rtmp_id +
                    ", chosen_flag=" + chosen_flag +
                    '}';
        }
    }
}
