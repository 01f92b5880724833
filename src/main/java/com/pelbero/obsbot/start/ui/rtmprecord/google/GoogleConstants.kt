/*
 * Holds the privacy status strings and builds a per-user key for a Google token.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.google

class GoogleConstants {

    companion object {
        val SECRET_PRIVACY: String = "private"
        val SECRET_UNLISTED: String = "unlisted"
        val SECRET_PUBLIC: String = "public"


        private val GOOGLE_TOKEN = "Google_Token"
        /**
         * For example, user "42" gives the key "42_Google_Token".
         */
        fun googleTokenSave(userId: String): String {
            return userId + "_" + GOOGLE_TOKEN
        }
    }


}
