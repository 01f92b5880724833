/*
 * Holds the settings and state of one live push: a numeric state in statue, duration, target url
 * and token, bitrate, resolution and audio-source codes, a title and a platform code. All fields
 * are plain values set without checks. clearState puts the state to -1, which differs from the 0 a
 * new object starts with, and toString prints every field on one line.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class LivePushBean {
    private int statue;
    private int duration;
    /**
     * url, token and title are null until set; toString then prints null inside the quotes.
     */
    private String url;
    private String token;
    private int bitrate;
    private int resValue;
    private int audioSourceValue;
    private String title;
    private int platform;

    /**
     * -1 differs from the int default 0: after clearState, getStatue returns -1, while a bean
     * never given a state returns 0.
     */
    public void clearState() {
        this.statue = -1;
    }

    public int getAudioSourceValue() {
        return audioSourceValue;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlatform() {
        return platform;
    }

    public int getResValue() {
        return resValue;
    }

    public int getStatue() {
        return statue;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public void setAudioSourceValue(int audioSourceValue) {
        this.audioSourceValue = audioSourceValue;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setResValue(int resValue) {
        this.resValue = resValue;
    }

    public void setStatue(int statue) {
        if (this.statue != statue) {
            this.statue = statue;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "LivePushBean{" +
                "statue=" + statue +
                ", duration=" + duration +
                ", url='" + url + '\'' +
                ", token='" + token + '\'' +
                ", bitrate=" + bitrate +
                ", resValue=" + resValue +
                ", audioSourceValue=" + audioSourceValue +
                ", title='" + title + '\'' +
                ", platform=" + platform +
                '}';
    }
}
