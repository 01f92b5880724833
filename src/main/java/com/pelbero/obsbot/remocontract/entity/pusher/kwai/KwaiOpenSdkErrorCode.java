/*
 * Declares integer return codes as constants, grouped by the comments into SDK, app, live and
 * video codes, and maps some of them to Chinese message text. A static initializer fills one
 * shared SparseArray once, when the class is first initialized, and queryLiveErrorMessage reads
 * from it by code. Only the LIVE_ error codes, the VIDEO_ codes and -1 have text; the other codes,
 * the success values among them, are not mapped.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.kwai;

import android.util.SparseArray;

public class KwaiOpenSdkErrorCode {

    /**
     * 公共返回码
     */
    // 网络异常
    public static final int NETWORK_ERROR = -1;
    // 用户主动取消
    public static final int ERR_CANCEL = -1;

    //参数错误
    public static final int OAUTH_INVALID_PARAMETER = 100200100;

    // 返回正确
    public static final int ERR_OK = 1;

    // 系统返回码

    // 无快手app
    public static final int ERR_NO_KWAI_APP = -1005;
    // 快手app版本不支持
    public static final int ERR_KWAI_APP_UNSUPPORT = -1006;
    // 回退拒绝
    public static final int ERR_FALL_BACK_REJECT = -1013;
    // 青少年模式开启
    public static final int ERR_TEENAGER_MODE = -1014;

    // 没有访问网络权限
    public static final int ERR_NETWORK = -1015;
    // 第三方App没有相关权限
    public static final int ERR_NO_PERMISSION = -1016;
    // 图片压缩错误
    public static final int ERR_COMPRESS_PICTURE = -1017;


    // 快手App返回码

    // 参数错误
    public static final int ERR_INVALID_PARAMETERS = -1010;
    // 快手App未登录
    public static final int ERR_KWAI_APP_NOT_LOGIN = -1011;
    // 快手App未登录且未授权
    public static final int ERR_NO_AUTH_AND_OPENID = -1012;
    // 不能跨 openId 使用 token
    public static final int ERR_INCONSISTEN_OPENID_LOGIN_USERID = 20091;
    // target 不是当前登录 open id 的好友
    public static final int ERR_TARGET_NOT_BUDDY = 20092;
    // 非法的 target open id
    public static final int ERR_INVALID_TARGET_OPEN_ID = 20094;
    // 非法的命令
    public static final int ERR_INVALID_CMD = 20090;
    // 无权限调用的命令
    public static final int ERR_UNAUTHORIZED_CMD = 20088;
    // 不可访问的 user id
    public static final int ERR_UNACCESSIBLE_USERID = 20089;


    /**
     * 直播返回码
     */
    public static final int LIVE_OK = 0;
    /**
     * 参数错误
     */
    public static final int LIVE_PARAMS_ERROR = 400001;

    /**
     * api限速
     */
    public static final int LIVE_LIMIT_SPEED = 400002;

    /**
     * server错误
     */
    public static final int LIVE_SERVER_ERROR = 400003;

    /**
     * 流名不存在
     */
    public static final int LIVE_LIVE_STREAM_NOT_EXISTS = 400005;

    /**
     * 快手账号没有直播权限
     */
    public static final int LIVE_NOT_PERMISSION = 400006;

    /**
     * 快手账号没有电商直播权限
     */
    public static final int LIVE_NOT_SHOP_PERMISSION = 400008;

    /**
     * 非法流名
     */
    public static final int LIVE_INVALID_STREAM_NAME = 400009;

    /**
     * 越权访问直播
     */
    public static final int LIVE_ERROR_POWER_PERMISSION = 400013;

    /**
     * 非法的封面文件
     */
    public static final int LIVE_INVALID_COVER = 400014;

    /**
     * 上传视频信息错误
     */
    //视频不存在
    public static final int VIDEO_NOT_EXISTS = 120001;

    //视频未上传
    public static final int VIDEO_NOT_UPLOAD = 120002;

    //发布失败
    public static final int VIDEO_PUBLISH_FAILED = 120003;

    //参数错误
    public static final int VIDEO_INVALID_PARAMS = 100400;

    /**
     * Public and not final, so code elsewhere can replace the map or add entries, and
     * queryLiveErrorMessage reads whatever is present at call time.
     */
    public static SparseArray<String> sparseArray;

    static {
        // append is fastest when keys arrive in rising order, and the live codes do. After 400014,
        // the keys 120001, 100400 and -1 are smaller, so append falls back to an ordinary insert,
        // which still stores each one under its own key.
        sparseArray = new SparseArray<>();
        sparseArray.append(LIVE_PARAMS_ERROR, "参数错误");
        sparseArray.append(LIVE_LIMIT_SPEED, "api限速");
        sparseArray.append(LIVE_SERVER_ERROR, "server错误");
        sparseArray.append(LIVE_LIVE_STREAM_NOT_EXISTS, "流名不存在");
        sparseArray.append(LIVE_NOT_PERMISSION, "快手账号没有直播权限");
        sparseArray.append(LIVE_NOT_SHOP_PERMISSION, "无电商直播权限");
        sparseArray.append(LIVE_INVALID_STREAM_NAME, "非法流名");
        sparseArray.append(LIVE_ERROR_POWER_PERMISSION, "越权访问直播");
        sparseArray.append(LIVE_INVALID_COVER, "非法的封面文件");
        sparseArray.append(VIDEO_NOT_EXISTS, "视频不存在");
        sparseArray.append(VIDEO_NOT_UPLOAD, "视频未上传");
        sparseArray.append(VIDEO_PUBLISH_FAILED, "发布失败");
        sparseArray.append(VIDEO_INVALID_PARAMS, "参数错误");
        // NETWORK_ERROR and ERR_CANCEL are both -1, so this one entry answers for both, and the
        // lookup cannot tell a cancel from a network failure.
        sparseArray.append(NETWORK_ERROR, "请求接口失败");
    }


    /**
     * Returns the mapped text, or null for an unmapped code. For example, 400005 gives the
     * LIVE_LIVE_STREAM_NOT_EXISTS message, while LIVE_OK (0), ERR_OK (1) and every other ERR_ code
     * except -1 give null, so callers need their own fallback text.
     */
    public static String queryLiveErrorMessage(int code) {
        return sparseArray.get(code);
    }
}
