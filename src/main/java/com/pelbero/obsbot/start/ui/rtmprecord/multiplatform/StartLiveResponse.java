/*
 * Holds the data returned when a live session starts: the RTMP URL to push to, a session id,
 * per-platform identifiers and tokens, a single-platform flag and the list of target platforms.
 * Every field has a plain getter and setter, and toString prints them all for logging. Fields
 * absent from the response stay null, or false for single_platform_flag.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import java.io.Serializable;
import java.util.List;

public class StartLiveResponse implements Serializable {

        private String rtmp_url;
        private String session_id;
        /**
         * The tokens and ids below are typed Object, so callers must check the runtime type before
         * casting. The field stays null when the value was never set.
         */
        private Object google_token;
        private Object live_broad_cast_id;
        private Object stream_id;
        /**
         * A primitive boolean, so a missing value reads as false rather than null.
         */
        private boolean single_platform_flag;
        private Object live_id;
        private Object facebook_token;
        /**
         * May be null when not set; callers should check before iterating.
         */
        private List<String> platforms;

        public Object getFacebook_token() {
                return facebook_token;
        }

        public void setFacebook_token(Object facebook_token) {
                this.facebook_token = facebook_token;
        }

        public List<String> getPlatforms() {
                return platforms;
        }

        public void setPlatforms(List<String> platforms) {
                this.platforms = platforms;
        }

        public Object getLive_id() {
                return live_id;
        }

        public void setLive_id(Object live_id) {
                this.live_id = live_id;
        }

        public String getRtmp_url() {
                return rtmp_url;
        }

        public void setRtmp_url(String rtmp_url) {
                this.rtmp_url = rtmp_url;
        }

        public String getSession_id() {
                return session_id;
        }

        public void setSession_id(String session_id) {
                this.session_id = session_id;
        }

        public Object getGoogle_token() {
                return google_token;
        }

        public void setGoogle_token(Object google_token) {
                this.google_token = google_token;
        }

        public Object getLive_broad_cast_id() {
                return live_broad_cast_id;
        }

        public void setLive_broad_cast_id(Object live_broad_cast_id) {
                this.live_broad_cast_id = live_broad_cast_id;
        }

        public Object getStream_id() {
                return stream_id;
        }

        public void setStream_id(Object stream_id) {
                this.stream_id = stream_id;
        }

        public boolean isSingle_platform_flag() {
                return single_platform_flag;
        }

        public void setSingle_platform_flag(boolean single_platform_flag) {
                this.single_platform_flag = single_platform_flag;
        }

        @Override
        public String toString() {
                // Object fields print through their own toString, and null fields print as "null".
                return "StartLiveResponse{" +
                        "rtmp_url='" + rtmp_url + '\'' +
                        ", session_id='" + session_id + '\'' +
                        ", google_token=" + google_token +
                        ", live_broad_cast_id=" + live_broad_cast_id +
                        ", stream_id=" + stream_id +
                        ", single_platform_flag=" + single_platform_flag +
                        ", live_id=" + live_id +
                        ", facebook_token=" + facebook_token +
                        ", platforms=" + platforms +
                        '}';
        }
}
