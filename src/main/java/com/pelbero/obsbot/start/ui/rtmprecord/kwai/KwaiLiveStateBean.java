/*
 * Carries a live-state reply: an integer result, a host name and a nested Content with a stream
 * name, a status and a status message, all held as plain properties. Both classes are Serializable
 * with their own fixed serialVersionUID. Content has to be Serializable too, because serializing
 * the outer object writes a non-null content field and would otherwise throw.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.kwai;

import java.io.Serializable;

public class KwaiLiveStateBean implements Serializable {
    private static final long serialVersionUID = 3248771790590662042L;
    /**
     * Stays 0 until setResult is called.
     */
    private int result;
    private Content content;
    private String hostName;

    public Content getContent() {
        return content;
    }

    public String getHostName() {
        return hostName;
    }

    public int getResult() {
        return result;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Its toString is what the outer toString embeds, and a null content prints as the word null.
     */
    public static class Content implements Serializable {

        private static final long serialVersionUID = 5775996460323011456L;
        private String statusMsg;
        private String liveStreamName;
        private String status;

        public String getLiveStreamName() {
            return liveStreamName;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setLiveStreamName(String liveStreamName) {
            this.liveStreamName = liveStreamName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "liveStreamName='" + liveStreamName + '\'' +
                    ", status='" + status + '\'' +
                    ", statusMsg='" + statusMsg + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "KwaiLiveStateBean{" +
                "result=" + result +
                ", content=" + content +
                ", hostName='" + hostName + '\'' +
                '}';
    }
}
