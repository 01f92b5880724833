/*
 * Numeric video-mode codes, one per resolution and frame rate, plus helpers that classify a code
 * as 4K, 720p or 1080p and pick lower-rate replacements. findFpsValue turns a code into its frame
 * rate times 100 (29.97 fps becomes 2997), and findResValueByFps turns such a value plus a
 * resolution type back into a code. isResType supplies that type, and demoteDefault and new4KRes
 * use these to drop a mode to a 30 or 29.97 fps one. Within a resolution the codes are not ordered
 * by frame rate, so compare them only for equality.
 */
package com.pelbero.obsbot.smart.remocontract.contract;

public class MediaSetConstants {
    //自动:配置未设置的情况下
    public static final int REMO_VIDEO_RES_AUTO_SELECT=0;

    // 3840X2160的分辨率设置
    public static final int REMO_VIDEO_RES_3840X2160P30 = 1;//30帧
    public static final int REMO_VIDEO_RES_3840X2160P25 = 2;//25帧
    public static final int REMO_VIDEO_RES_3840X2160P24 = 3;//24帧
    public static final int REMO_VIDEO_RES_3840X2160P60 = 4;//60帧
    public static final int REMO_VIDEO_RES_3840X2160P50 = 5;//50帧
    public static final int REMO_VIDEO_RES_3840X2160P48 = 6;//48帧
    public static final int REMO_VIDEO_RES_3840X2160P120 = 7;//120帧
    public static final int REMO_VIDEO_RES_3840X2160P100 = 8;//100帧
    public static final int REMO_VIDEO_RES_3840X2160P29D97 = 9;//29.97帧
    /**
     * Resolution-type value returned by isResType for the nine 3840x2160 codes; unlike the mode
     * codes it is not final.
     */
    public static int RES_TYPE_4K = 1;

    // 4000X3000 的分辨率
    public static final int REMO_VIDEO_RES_4000X3000P15 = 98;
    public static final int REMO_VIDEO_RES_4000X3000P30 = 97;

    // 2704X1520的分辨率设置
    public static final int REMO_VIDEO_RES_2704X1520P200 = 26;//200帧
    public static final int REMO_VIDEO_RES_2704X1520P240 = 25;//240帧
    public static final int REMO_VIDEO_RES_2704X1520P120 = 23;//120帧
    public static final int REMO_VIDEO_RES_2704X1520P100 = 24;//100帧
    public static final int REMO_VIDEO_RES_2704X1520P60 = 20;//60帧
    public static final int REMO_VIDEO_RES_2704X1520P50 = 21;//50帧
    public static final int REMO_VIDEO_RES_2704X1520P48 = 22;//48帧
    public static final int REMO_VIDEO_RES_2704X1520P30 = 17;//30帧
    public static final int REMO_VIDEO_RES_2704X1520P25 = 18;//25帧
    public static final int REMO_VIDEO_RES_2704X1520P24 = 19;//24帧

    // 1920X1080的分辨率设置
    public static final int REMO_VIDEO_RES_1920X1080P240 = 41;//240帧
    public static final int REMO_VIDEO_RES_1920X1080P200 = 42;//200帧
    public static final int REMO_VIDEO_RES_1920X1080P60 = 36;//60帧
    public static final int REMO_VIDEO_RES_1920X1080P50 = 37;//50帧
    public static final int REMO_VIDEO_RES_1920X1080P48 = 38;//48帧
    public static final int REMO_VIDEO_RES_1920X1080P30 = 33;//30帧
    public static final int REMO_VIDEO_RES_1920X1080P25 = 34;//25帧
    public static final int REMO_VIDEO_RES_1920X1080P24 = 35;//24帧
    public static final int REMO_VIDEO_RES_1920X1080P120 = 39;//120帧
    public static final int REMO_VIDEO_RES_1920X1080P100 = 40;//100帧
    public static final int REMO_VIDEO_RES_1920X1080P29D97 = 43;
    public static final int REMO_VIDEO_RES_1920X1080P59D94 = 44;
    /**
     * Frame-rate limits in the same hundredths scale that findFpsValue uses: 120*25 is 3000, which
     * is 30.00 fps, and 240*25 is 6000, which is 60.00 fps. new4KRes treats any value above 3000
     * as too fast.
     */
    public static int MAX_FPS_30P = 120 * 25;//30p的最大帧率
    public static int MAX_FPS_ALL = 240 * 25;//全部的最大帧率

    // 1536X864的分辨率设置
    public static final int REMO_VIDEO_RES_1536X864P30 = 193;
    // 960X540的分辨率设置
    public static final int REMO_VIDEO_RES_960X540P200  = 74;//200帧
    public static final int REMO_VIDEO_RES_960X540P240  = 73;//240帧
    public static final int REMO_VIDEO_RES_960X540P120  = 71;//120帧
    public static final int REMO_VIDEO_RES_960X540P100  = 72;//100帧
    public static final int REMO_VIDEO_RES_960X540P60   = 68;//60帧
    public static final int REMO_VIDEO_RES_960X540P50   = 69;//50帧
    public static final int REMO_VIDEO_RES_960X540P48   = 70;//48帧
    public static final int REMO_VIDEO_RES_960X540P30   = 65;//30帧
    public static final int REMO_VIDEO_RES_960X540P25   = 66;//25帧
    public static final int REMO_VIDEO_RES_960X540P24   = 67;//24帧


    // 640X360的分辨率设置
    public static final int REMO_VIDEO_RES_640X360P200  = 90;//200帧
    public static final int REMO_VIDEO_RES_640X360P240  = 89;//240帧
    public static final int REMO_VIDEO_RES_640X360P120  = 87;//120帧
    public static final int REMO_VIDEO_RES_640X360P100  = 88;//100帧
    public static final int REMO_VIDEO_RES_640X360P60   = 84;//60帧
    public static final int REMO_VIDEO_RES_640X360P50   = 85;//50帧
    public static final int REMO_VIDEO_RES_640X360P48   = 86;//48帧
    public static final int REMO_VIDEO_RES_640X360P30   = 81;//30帧
    public static final int REMO_VIDEO_RES_640X360P25   = 82;//25帧
    public static final int REMO_VIDEO_RES_640X360P24   = 83;//24帧


    //1280X720的分辨率设置
    public static final int REMO_VIDEO_RES_1280X720P200 = 58;
    public static final int REMO_VIDEO_RES_1280X720P240 = 57;
    public static final int REMO_VIDEO_RES_1280X720P120 = 55;
    public static final int REMO_VIDEO_RES_1280X720P100 = 56;
    public static final int REMO_VIDEO_RES_1280X720P60 = 52;
    public static final int REMO_VIDEO_RES_1280X720P50 = 53;
    public static final int REMO_VIDEO_RES_1280X720P48 = 54;
    public static final int REMO_VIDEO_RES_1280X720P30 = 49;
    public static final int REMO_VIDEO_RES_1280X720P29D97 = 59;
    public static final int REMO_VIDEO_RES_1280X720P59D94=  60;
    public static final int REMO_VIDEO_RES_1280X720P25 = 50;
    public static final int REMO_VIDEO_RES_1280X720P24 = 51;
    /**
     * Resolution-type values: 0 for 1080p, which isResType also returns for any code it does not
     * list, and 2 for 720p.
     */
    public static int RES_TYPE_1080P =0;
    public static int RES_TYPE_720P =2;



    //默认分辨率的降级
    public static int demoteDefault(int videoMode) {
        int resType = isResType(videoMode);
        if (resType == RES_TYPE_1080P) {//1080
            if(REMO_VIDEO_RES_1920X1080P59D94==videoMode){
                return REMO_VIDEO_RES_1920X1080P29D97;
            }
            else{
                return REMO_VIDEO_RES_1920X1080P30;
            }
        } else if(resType == RES_TYPE_720P){//720
            if(REMO_VIDEO_RES_1280X720P59D94==videoMode){
                return MediaSetConstants.REMO_VIDEO_RES_1280X720P29D97;
            }
            else {
                return REMO_VIDEO_RES_1280X720P30;
            }
        }else {//4K
            return REMO_VIDEO_RES_3840X2160P30;
        }
    }




    /**
     * Classifies a mode code by resolution with a switch that returns early for the nine 4K codes
     * and nine 1280x720 codes. Everything else falls through to the 1080p type, including 0 and
     * the 1280x720 codes for 100, 200 and 240 fps.
     */
    public static int isResType(int videoMode) {
        switch (videoMode) {
            case REMO_VIDEO_RES_3840X2160P30:
            case REMO_VIDEO_RES_3840X2160P25:
            case REMO_VIDEO_RES_3840X2160P24:
            case REMO_VIDEO_RES_3840X2160P60:
            case REMO_VIDEO_RES_3840X2160P50:
            case REMO_VIDEO_RES_3840X2160P48:
            case REMO_VIDEO_RES_3840X2160P120:
            case REMO_VIDEO_RES_3840X2160P100:
            case REMO_VIDEO_RES_3840X2160P29D97:
                return RES_TYPE_4K;

            case REMO_VIDEO_RES_1280X720P30:
            case REMO_VIDEO_RES_1280X720P29D97:
            case REMO_VIDEO_RES_1280X720P25:
            case REMO_VIDEO_RES_1280X720P24:
            case REMO_VIDEO_RES_1280X720P60:
            case REMO_VIDEO_RES_1280X720P59D94:
            case REMO_VIDEO_RES_1280X720P50:
            case REMO_VIDEO_RES_1280X720P48:
            case REMO_VIDEO_RES_1280X720P120:
                return RES_TYPE_720P;
        }
        return RES_TYPE_1080P;
    }

    //获取4K默认分辨率-适用于降级
    public static int new4KRes(int videoMode) {
        int normalValue = findFpsValue(videoMode);
        if (normalValue > MAX_FPS_30P) {
            //59.94帧降级到29.97帧
            if (REMO_VIDEO_RES_1280X720P59D94 == videoMode || REMO_VIDEO_RES_1920X1080P59D94 == videoMode) {
                videoMode = REMO_VIDEO_RES_3840X2160P29D97;
            } else {
                //其他高帧率降级到30帧
                videoMode = REMO_VIDEO_RES_3840X2160P30;
            }
        }
        return videoMode;
    }

    /**
     * Returns the frame rate times 100 for the 24 to 60 fps codes of 4K, 1080p and 720p. Any code
     * not listed keeps the starting value 3000 and so reads as 30 fps. That includes the 120 fps
     * modes, the 4K 48, 50 and 60 fps modes, and 1280x720P30.
     */
    public static int findFpsValue(int videoMode) {
        int value=3000;
        switch (videoMode){
            case REMO_VIDEO_RES_3840X2160P24:
            case REMO_VIDEO_RES_1920X1080P24:
            case REMO_VIDEO_RES_1280X720P24:
                value=2400;
                break;
            case REMO_VIDEO_RES_3840X2160P25:
            case REMO_VIDEO_RES_1920X1080P25:
            case REMO_VIDEO_RES_1280X720P25:
                value=2500;
                break;
            case REMO_VIDEO_RES_3840X2160P29D97:
            case REMO_VIDEO_RES_1920X1080P29D97:
            case REMO_VIDEO_RES_1280X720P29D97:
                value=2997;
                break;
            case REMO_VIDEO_RES_3840X2160P30:
            case REMO_VIDEO_RES_1920X1080P30:
                value=3000;
                break;
            case REMO_VIDEO_RES_1920X1080P48:
            case REMO_VIDEO_RES_1280X720P48:
                value=4800;
                break;
            case REMO_VIDEO_RES_1920X1080P50:
            case REMO_VIDEO_RES_1280X720P50:
                value=5000;
                break;
            case REMO_VIDEO_RES_1920X1080P59D94:
            case REMO_VIDEO_RES_1280X720P59D94:
                value=5994;
                break;
            case REMO_VIDEO_RES_1920X1080P60:
            case REMO_VIDEO_RES_1280X720P60:
                value=6000;
                break;
        }
        return value;
    }

    //通过帧率获取相应的默认分辨率
    public static int findResValueByFps(int findValue,int type) {
        if(type==RES_TYPE_4K){
            switch (findValue) {
                case 2400:
                    return REMO_VIDEO_RES_3840X2160P24;
                case 2500:
                    return REMO_VIDEO_RES_3840X2160P25;
                case 2997:
                    return REMO_VIDEO_RES_3840X2160P29D97;
                case 4800:
                    return REMO_VIDEO_RES_3840X2160P48;
                case 5000:
                    return REMO_VIDEO_RES_3840X2160P50;
                // 4K has no 59.94 code among these constants, so 5994 maps down to 4K29.97 (9).
                case 5994:
                    return REMO_VIDEO_RES_3840X2160P29D97;
                case 6000:
                    return REMO_VIDEO_RES_3840X2160P60;
                // 12000 is 120 fps in the same scale; findFpsValue in this class never produces
                // it.
                case 12000:
                    return REMO_VIDEO_RES_3840X2160P120;
                default:
                    return REMO_VIDEO_RES_3840X2160P30;
            }
        }else if(type==RES_TYPE_720P){
            switch (findValue) {
                case 2400:
                    return REMO_VIDEO_RES_1280X720P24;
                case 2500:
                    return REMO_VIDEO_RES_1280X720P25;
                case 2997:
                    return REMO_VIDEO_RES_1280X720P29D97;
                case 4800:
                    return REMO_VIDEO_RES_1280X720P48;
                case 5000:
                    return REMO_VIDEO_RES_1280X720P50;
                case 5994:
                    return REMO_VIDEO_RES_1280X720P59D94;
                case 6000:
                    return REMO_VIDEO_RES_1280X720P60;
                case 12000:
                    return REMO_VIDEO_RES_1280X720P120;
                default:
                    return REMO_VIDEO_RES_1280X720P30;
            }
        }else{
            switch (findValue) {
                case 2400:
                    return REMO_VIDEO_RES_1920X1080P24;
                case 2500:
                    return REMO_VIDEO_RES_1920X1080P25;
                case 2997:
                    return REMO_VIDEO_RES_1920X1080P29D97;
                case 3000:
                    return REMO_VIDEO_RES_1920X1080P30;
                case 4800:
                    return REMO_VIDEO_RES_1920X1080P48;
                case 5000:
                    return REMO_VIDEO_RES_1920X1080P50;
                case 5994:
                    return REMO_VIDEO_RES_1920X1080P59D94;
                case 6000:
                    return REMO_VIDEO_RES_1920X1080P60;
                case 12000:
                    return REMO_VIDEO_RES_1920X1080P120;
                default:
                    return REMO_VIDEO_RES_1920X1080P30;
            }
        }

    }

}
