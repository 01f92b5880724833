/*
 * Groups int codes for white balance modes; the codes are not contiguous, jumping from 3 to 10 and
 * then to 255.
 */
package com.pelbero.obsbot.database.config;

public class CameraConfig {
    public static class BALANCE_TYPE {
        public static final int AUTO = 0;
        public static final int SUN = 1;
        public static final int TUBULAR = 2;
        public static final int INCANDESCENT = 3;
        public static final int CLOUDY = 10;
        public static final int CUSTOMIZATION = 255;
    }
}
