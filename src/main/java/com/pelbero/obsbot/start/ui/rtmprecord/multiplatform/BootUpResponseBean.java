/*
 * Response shape for a device's startup live settings: device, user and token fields, the chosen
 * platform and RTMP id, an on flag, a pattern list, and a list of per-platform RTMP channel
 * groups. It adds plain getters and setters to the error fields inherited from ErrorCodeBack and
 * does no validation, so each list stays null until set.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;

import java.util.List;

public class BootUpResponseBean extends ErrorCodeBack {

    private String device_sn;
    private String userId;
    private Object refresh_token;
    private int rtmp_id;
    private String platform;
    private boolean is_on;
    private List<String> pattern;
    /**
     * Each entry groups the channels of one platform name.
     */
    private List<RtmpInfosBean> rtmp_infos;

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(Object refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getRtmp_id() {
        return rtmp_id;
    }

    public void setRtmp_id(int rtmp_id) {
        this.rtmp_id = rtmp_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isIs_on() {
        return is_on;
    }

    public void setIs_on(boolean is_on) {
        this.is_on = is_on;
    }


    public List<String> getPattern() {
        return pattern;
    }

    public void setPattern(List<String> pattern) {
        this.pattern = pattern;
    }

    public List<RtmpInfosBean> getRtmp_infos() {
        return rtmp_infos;
    }

    public void setRtmp_infos(List<RtmpInfosBean> rtmp_infos) {
        this.rtmp_infos = rtmp_infos;
    }

    /**
     * Pairs a platform name with its list of PlatformsBean channels. The constructor sets only the
     * name, so rtmp_list is null until setRtmp_list is called.
     */
    public static class RtmpInfosBean {

        private String platform;
        private List<PlatformsBean> rtmp_list;

        public RtmpInfosBean(String platform) {
            this.platform = platform;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public List<PlatformsBean> getRtmp_list() {
            return rtmp_list;
        }

        public void setRtmp_list(List<PlatformsBean> rtmp_list) {
            this.rtmp_list = rtmp_list;
        }


    }
}
