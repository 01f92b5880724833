/*
 * Shared camera state; only atomicFlag is atomic, and the plain vars have no synchronization.
 */
package com.pelbero.obsbot.base

import java.util.concurrent.atomic.AtomicBoolean

object StatusCameraManager {
    val atomicFlag = AtomicBoolean(false)

    var needShowRatotionChangeWindow = false

    /**
     * UDP是否已连接
     */
    var udpConnected = false
}
