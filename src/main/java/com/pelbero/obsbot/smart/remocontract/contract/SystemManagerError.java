/*
 * Result codes from the system manager: 0 is success, 1 to 9 name specific failures from a missing
 * resource to an out-of-range value, and 255 is the catch-all unknown error. The fields are static
 * but not final, so they cannot serve as switch case labels.
 */
package com.pelbero.obsbot.smart.remocontract.contract;

public class SystemManagerError {
    public static int REMO_SYSMG_ERROR_OK = 0;//操作成功

    public static int REMO_SYSMG_ERROR_RESOURCE_NOT_FOUND = 1;//查找不到对应资源（例如拍照画幅比例）
    public static int REMO_SYSMG_ERROR_RESOURCE_BUSY = 2;//资源已经被占用（例如相机处于拍照或则录像状态）

    public static int REMO_SYSMG_ERROR_INVALID_ARGUMENT = 3;//无效的参数（例如设置视频为4.5倍变焦，而最大变焦为2.5倍）
    public static int REMO_SYSMG_ERROR_NOT_INITIALIZED = 4;//子模块还未初始化（例如未启动设备连接）
    public static int REMO_SYSMG_ERROR_NOT_STARTED = 5;//该功能还未启动（例如未开启屏幕预览、预览未启动时不允许进行拍照、篡改）
    public static int REMO_SYSMG_ERROR_NOT_SUPPORT = 6;//功能或操作不支持（例如相机模式下专业上不支持缩时摄影）
    public static int REMO_SYSMG_ERROR_SERVER_BUSY = 7;//服务繁忙（例如服务队列已满）

    public static int REMO_SYSMG_ERROR_INTERNAL = 8;//内部错误（例如底层相机卡死）
    public static int REMO_SYSMG_ERROR_OUT_OF_RANGE = 9;//超出限制范围（例如拍详比设置为30倍时）


    public static int REMO_SYSMG_ERROR_UNKNOWN = 255;//未知错误

}
