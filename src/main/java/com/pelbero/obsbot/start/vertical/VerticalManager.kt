/*
 * Tracks the camera's orientation in one in-memory flag, where true means vertical and false means
 * landscape, and switches the app's screen orientation. queryDirection sends command 0x62 and
 * stores the parsed answer through setQueryState, falling back to false on every failure path,
 * then reports an EventState to the listener. setVerticalDirection reads that flag, sends command
 * 0x63 asking for the opposite orientation, and on success flips the flag and posts the new value
 * on the "PLATFORM_LIVE_EVENT_BEAN_KEY" channel. Because the rotation request is built from the
 * stored flag, it depends on a prior query or setCurrentDirection call to send the right value.
 */
package com.pelbero.obsbot.start.vertical

import android.app.Activity
import android.content.pm.ActivityInfo

import app.config.PreferenceStore

import logging.Logger

import com.pelbero.obsbot.base.StatusCameraManager
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.start.utils.EventState
import com.pelbero.obsbot.start.utils.QueryBackListener
import com.solvevio.core.content.LiveStringBean

import eventbus.LiveEventBus

import toast.ToastUtils

object VerticalManager {

    private const val SCREEN_QUERY_RESULT = "SCREEN_QUERY_RESULT"

    const val SAVE_SCREEN_ROTATION_VERTICAL = "SAVE_SCREEN_ROTATION_VERTICAL"

    const val SCREEN_QUERY_RESULT_LIVE_EVENT = "SCREEN_QUERY_RESULT_LIVE_EVENT"

    const val SCREEN_SET_RESULT_LIVE_EVENT = "SCREEN_SET_RESULT_LIVE_EVENT"   // 设置相机旋转结果 事件

    const val SCREEN_STORE_CHANGE = "SCREEN_STORE_CHANGE"   // 本地存储：屏幕方向已修改

    private var currentDeviceBleMac = ""

    //当前相机方向
    //true  竖屏
    //false  横屏（默认）
    private var currentDirection = false

    /**
     * Written only by setQueryState, together with currentDirection, so it keeps the last query
     * result even after setCurrentDirection or a successful rotation changes currentDirection.
     */
    private var initFirstDirection = false

    /***
     * 改变app屏幕方向
     */
    fun changeAppScreen(activity: Activity, isVertical: Boolean, init: Boolean) {
        //当前需要使用的屏幕方向
        if (isVertical) {  //垂直方向
            UnitTest.logTemp(UnitTest.VERTICAL_TAG, "changeAppScreen() 设置屏幕方向为垂直  ")
            // The portrait branch is the only one that may schedule a media-mode event; the
            // landscape branch just sets the orientation and the window flag.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            StatusCameraManager.needShowRatotionChangeWindow = true
            // A null main resolution makes dealChangeDirection return without posting anything.
            dealChangeDirection(CameraStatusManager.obtain().getMainVideoRes())   //处理主码流数据回调
        } else {
            UnitTest.logTemp(UnitTest.VERTICAL_TAG, "changeAppScreen() 设置屏幕方向为水平  ")
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            StatusCameraManager.needShowRatotionChangeWindow = true
        }
        // The preference is written as true for both orientations and is never cleared here, so it
        // only records that a non-init change happened at some point.
        if (!init)   //不是初始化过来，才存取本地，如果是初始化，本地不需要存
            PreferenceStore.getInstance().putBoolean(SCREEN_STORE_CHANGE, true)
    }

    /**
     * Forces portrait only: it sets no window flag, posts no event and writes no preference.
     */
    fun changeAppScreen(activity: Activity) {
        UnitTest.logTemp(UnitTest.VERTICAL_TAG, "changeAppScreen() 设置屏幕方向为垂直  ")
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /***
     * 根据主码流状态，延迟发送模式切换事件
     */
    private fun dealChangeDirection(mainRes: Int?) {
        UnitTest.logWarn("数据测试==== 接收到0x071  parserEvent()  mainRes=$mainRes")
        if (mainRes == null) return
        var liveStringBean = LiveStringBean()
        liveStringBean.eventKey = "REMO_CAMERA_COMMON_EVENT_MEDIA_MODE_SWITCH"
        // Only 0x24 (value true) and 0x2c (value false) post an event, each delayed by 2500 ms;
        // any other resolution posts nothing.
        when (mainRes) {
            0x24 -> {
                liveStringBean.value = true
                LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                    .postDelayed(liveStringBean, 2500L)
                return
            }
            0x2c -> {
                liveStringBean.value = false
                LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                    .postDelayed(liveStringBean, 2500L)
                return
            }
        }
    }

    /***
     * 查询相机方向结果的通知
     */
    fun setQueryState(value: Boolean) {
        // Every query outcome goes through here, overwriting both flags, so a failed query resets
        // the direction to landscape.
        initFirstDirection = value
        currentDirection = value
    }

    /***
     *
     * 查询相机方向结果 true 竖屏  false 横屏
     */

    fun deviceDirection(): Boolean {
        return currentDirection
    }


    /***
     * 查询相机方向
     */
    fun queryDirection(listener: QueryBackListener) {
        SendCommandManager.obtain().cameraSender.sendCommonData(
            0x62.toShort(), object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {

                    // The listener is called before the state is reset, so a deviceDirection()
                    // call inside the callback still sees the previous value.
                    if (basePacket == null) {
                        listener.stateCallback(EventState.QUERY_NO_BACK)
                        setQueryState(false)
                        return
                    }

                    if (basePacket.isSuccess()) {
                        try {
                            val linkPayload: LinkPayload = basePacket.getLinkPayload()
                            // The reader has to be moved to payloadContentIndex before the int is
                            // read; a result of 1 means vertical and any other int, for example 0
                            // or 2, is stored as landscape.
                            linkPayload.setIndex(basePacket.payloadContentIndex)
                            val result: Int = linkPayload.int
                            val data: Boolean = result == 1
                            Logger.d("查询相机旋转 成功 $data")
                            // State is stored before the callback, so a listener calling
                            // deviceDirection() sees the new result.
                            setQueryState(data)
                            listener.stateCallback(EventState.QUERY_SUCCESS)
                        } catch (e: Exception) {
                            Logger.d("查询相机旋转 解析旋转参数错误")
                            setQueryState(false)
                            listener.stateCallback(EventState.QUERY_NO_EXCEPTION)
                            e.printStackTrace()
                        }
                    } else {
                        setQueryState(false)
                        listener.stateCallback(EventState.QUERY_FAIL)
                        UnitTest.logTemp(UnitTest.VERTICAL_TAG, "查询相机旋转 失败")
                    }
                }

                // A timeout also resets the direction to landscape before the listener is
                // notified.
                override fun sendOutTime() {
                    setQueryState(false)
                    listener.stateCallback(EventState.QUERY_OUTTIME)
                    UnitTest.logTemp(UnitTest.VERTICAL_TAG, "查询相机旋转超时")
                }
            })
    }

    /**
     * Unlike setQueryState, this leaves initFirstDirection unchanged.
     */
    fun setCurrentDirection(value: Boolean) {
        currentDirection = value
    }

    /***
     * 设置相机方向  相机旋转
     */
    fun setVerticalDirection() {

        // Snapshot taken at send time; the response handler compares against this value, not
        // against the flag as it stands when the reply arrives.
        var wasVertical = false                //当前相机方向
        if (deviceDirection()) {   //设备是竖屏
            wasVertical = true
        } else { //设备是横屏
            wasVertical = false
        }

        //发送与当前方向相反的参数，切换相机方向
        UnitTest.logTemp(UnitTest.VERTICAL_TAG, "设置相机旋转 参数" + (if (wasVertical) 0 else 1))
        // Sends the opposite of the snapshot: vertical (true) sends 0, landscape (false) sends 1.
        SendCommandManager.obtain().cameraSender.sendCommonData(
            0x63.toShort(), if (wasVertical) 0 else 1, true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    if (basePacket?.isSuccess() == true) {
                        // Example: with wasVertical false, a success sets currentDirection to true
                        // and posts value true.
                        currentDirection = !wasVertical   //存储的是当前相机方向，也就是设置成功后的相机方向

                        var liveStringBean = LiveStringBean()
                        liveStringBean.eventKey = SCREEN_SET_RESULT_LIVE_EVENT
                        liveStringBean.value = currentDirection
                        UnitTest.logTemp(
                            UnitTest.VERTICAL_TAG,
                            "设置相机旋转 成功,当前设备方向" + deviceDirection() + "  当前方向 direction2= =" + wasVertical
                        )
                        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                            .post(liveStringBean)

                    } else {
                        UnitTest.logTemp(UnitTest.VERTICAL_TAG, "设置相机旋转 失败")
                        // A null packet also lands here, and the stored direction stays unchanged.
                        ToastUtils.show(R.string.current_mode_rotation_no_suport)
                    }
                }

                // A timeout only logs: the direction is not changed, no event is posted and no
                // toast is shown.
                override fun sendOutTime() {
                    UnitTest.logTemp(UnitTest.VERTICAL_TAG, "设置相机旋转 超时")
                }
            })
    }


    /**
     * A null mac is ignored and the previous value is kept.
     */
    fun setcurrentDeviceBleMac(mac: String?) {
        if (mac != null)
            currentDeviceBleMac = mac;
    }

}
