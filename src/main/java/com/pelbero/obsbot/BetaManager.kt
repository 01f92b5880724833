/*
 * Compile-time switches for beta behaviour; being const, changing one needs a rebuild.
 */
package com.pelbero.obsbot

/**
 * 测试版本
 */
object BetaManager {
    const val BETA_MODE = false

    const val HIDE_DIRECTION = false

    /**
     * true 竖屏时不可以是1080p
     * false 竖屏时可以选择1080p
     */
    const val VERTICAL_NOT_SUPPORT_1080 = true

    const val DONT_DISCONNECT_UDP = false
}
