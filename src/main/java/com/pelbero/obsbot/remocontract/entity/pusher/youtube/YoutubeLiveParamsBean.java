/*
 * Gathers the settings for a YouTube live request as strings: title, start and end times,
 * resolution, frame rate, projection, privacy, a Google token and the device serial number. Each
 * field has a plain getter and setter with no checks, so the caller that fills the object decides
 * every format, for example how times or resolutions are written. The object is Serializable, and
 * toString dumps every field for logging.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.youtube;

import java.io.Serializable;

public class YoutubeLiveParamsBean implements Serializable {


    /**
     * The fixed serialVersionUID keeps serialized instances compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 490975638961542255L;

    private String title;
    /**
     * Start and end times are free-form strings, and no ordering between them is enforced here.
     */
    private String start_time;
    private String end_time;
    private String resolution;
    private String frame_rate;
    private String projection;
    /**
     * The Google token is stored as given and is also included by toString.
     */
    private String google_token;
    private String privacy;
    /**
     * The device serial number ties the request to one device and is set like every other field,
     * with no format check.
     */
    private String device_sn;

    public String getDevice_sn() {
        return device_sn;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFrame_rate() {
        return frame_rate;
    }

    public String getGoogle_token() {
        return google_token;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getProjection() {
        return projection;
    }

    public String getResolution() {
        return resolution;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFrame_rate(String frame_rate) {
        this.frame_rate = frame_rate;
    }

    public void setGoogle_token(String google_token) {
        this.google_token = google_token;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setProjection(String projection) {
        this.projection = projection;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The printed label is LiveParamsBean, not the class name, so log searches need to use
        // that label; every field appears, including google_token and device_sn.
        return "LiveParamsBean{" +
                "title='" + title + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", resolution='" + resolution + '\'' +
                ", frame_rate='" + frame_rate + '\'' +
                ", projection='" + projection + '\'' +
                ", google_token='" + google_token + '\'' +
                ", privacy='" + privacy + '\'' +
                ", device_sn='" + device_sn + '\'' +
                '}';
    }
}
