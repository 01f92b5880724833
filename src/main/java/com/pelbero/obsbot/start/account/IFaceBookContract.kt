/*
 * Defines the view and presenter pair for picking a Facebook stream target. The presenter queries
 * timeline, page and group lists and manages the Facebook token, and the view receives the
 * resulting RtmpItemConfigBean lists or is told to show login. Nothing here fixes the order of
 * calls; implementers decide it.
 */
package com.pelbero.obsbot.start.account

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.pelbero.obsbot.mvp.view.LoadingView
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean

interface IFaceBookContract {

    interface View : LoadingView {
        fun callBackRtmpList(rtmpItemConfigBeans: List<RtmpItemConfigBean>?)
        fun handleItemClick(
            rtmpItemConfigBean: RtmpItemConfigBean?,
            position: Int,
            isFromUser: Boolean
        )

        fun showLoginView()
        fun syncFacebookInfo(rtmpItemConfigBeans: List<RtmpItemConfigBean>?)

    }

    interface Presenter {
        fun resetLogTag(isLog: Boolean)

        fun queryTimeLineList(
            activity: AppCompatActivity?,
            url: String?,
            token: String?,
            facebookToken: String?,
            targetId: String?,
            type: String?
        )

        fun queryPublicList(
            activity: AppCompatActivity?,
            url: String?,
            token: String?,
            facebookToken: String?
        )

        fun queryGroupList(
            activity: AppCompatActivity?,
            url: String?,
            token: String?,
            facebookToken: String?
        )

        fun queryRemoteToken(activity: AppCompatActivity?)

        /**
         * Takes the same request code, result code and Intent that an activity result delivers, so
         * an activity can pass its result straight through.
         */
        fun handleCallBack(requestCode: Int, resultCode: Int, data: Intent?)

        fun openFacebookAuthPage(activity: AppCompatActivity?)

        fun checkIsLoginFacebook(): Boolean
        fun logOut(activity: AppCompatActivity?)
        fun checkTokenValid(activity: AppCompatActivity?)
        /**
         * accountToken is sent alongside the platform token, refresh token, platform name and
         * open_id, so the app account and the platform credential travel together.
         */
        fun syncToken2Remote(
            activity: AppCompatActivity?,
            accountToken: String?,
            platform_token: String?,
            platform: String?,
            platform_refresh_token: String?,
            open_id: String?
        )
    }

}
