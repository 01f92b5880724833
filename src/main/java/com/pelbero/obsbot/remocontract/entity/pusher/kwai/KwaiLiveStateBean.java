/*
 * Serializable data holder for a live-stream state reply: an int result, a host name string and a
 * nested Content object that holds the stream name, status and status message. The outer object
 * only references Content, and its toString prints the result, then the Content's own text, then
 * the host name.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.kwai;

import java.io.Serializable;

public class KwaiLiveStateBean implements Serializable {
    private static final long serialVersionUID = 3248771790590662042L;
    /**
     * result : 0
     * hostName : 12
     */

    private int result;
    /**
     * Stays null until setContent is called, so getContent can return null and callers must check
     * before reading the status.
     */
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
     * Static, so it can be created without an outer instance. It must itself be Serializable,
     * because Java serialization of the outer object writes this field and would otherwise throw
     * NotSerializableException.
     */
    public static class Content implements Serializable {
        private static final long serialVersionUID = 5775996460323011456L;
        /**
         * status : OFFLINE
         * statusMsg :
         */

        private String liveStreamName;
        private String status;
        private String statusMsg;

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
