/*
 * Declares the view and presenter pair for third-party sign-in: the presenter either logs in with
 * a ThirdPlatformsLoginBean or binds a PlatformRelation using a token.
 */
package com.pelbero.obsbot.start.contract

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.pelbero.obsbot.mvp.view.LoadingView
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean

interface IPublicContract {

    interface View : LoadingView

    interface Presenter {
        fun thirdPlatformsLogin(context: Context?, loginBean: ThirdPlatformsLoginBean?)
        fun thirdPlatformsBinding(
            activity: AppCompatActivity,
            bindingBean: PlatformRelation,
            token: String
        )
    }

}
