/*
 * Holds constants for third-party login: status codes, the platform names, key strings for WeChat
 * data and WeChat message types.
 */
package com.pelbero.obsbot.start.command

class LoginConstant {
    companion object {
        const val LOGIN_STATUS = 0
        /**
         * The codes after LOGIN_STATUS are distinct powers of two (1, 2, 4, 8, 16), so each fits
         * its own bit and any set of them can be combined with or.
         */
        const val LOGIN_STATUS_PHONE = 1
        const val LOGIN_STATUS_EMAIL = 2
        const val LOGIN_STATUS_GOOGLE = 4
        const val LOGIN_STATUS_FACEBOOK = 8
        const val LOGIN_STATUS_WECHAT = 16

        val THIRD_LOGIN_PLATFORMS = listOf(
            "facebook",
            "google",
            "wechat"
        )

        const val WEIXIN_ACCESS_TOKEN_KEY = "wx_access_token_key"
        const val WEIXIN_OPENID_KEY = "wx_openid_key"
        const val WEIXIN_REFRESH_TOKEN_KEY = "wx_refresh_token_key"
        const val WEIXIN_NICKNAME_KEY = "wx_nickname_key"
        const val WEIXIN_HEADIMGURL_KEY = "wx_headimgurl_key"
        const val WEIXIN_UNIONID_KEY = "wx_unionid_key"

        const val WEIXIN_RETURN_MSG_TYPE_LOGIN = 1 // 登录
        const val WEIXIN_RETURN_MSG_TYPE_SHARE = 2 // 分享
    }
}
