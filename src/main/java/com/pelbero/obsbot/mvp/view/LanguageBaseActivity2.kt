/*
 * Base activity that localizes and rescales resources and, on some phones, shifts its window.
 * attachBaseContext wraps the incoming context through LanguageManager before the activity uses
 * it. Every getResources call returns resources scaled against a design width picked from screen
 * size. onConfigurationChanged reapplies the locale that LanguageManager reports.
 * onAttachedToWindow resizes the window only on a meizu device with a navigation bar at API 29 or
 * higher, and setWindowParam is overridden to do nothing.
 */
package com.pelbero.obsbot.mvp.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets

import language.LanguageManager

import presenter.BasePresenter

import r4.UiHandler

import t4.ScreenUtils
import t4.ResourceUtils

abstract class LanguageBaseActivity2<V : BaseView, P : BasePresenter<V>> :
    BaseAppCompatActivity2<V, P>() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.getInstance().wrap(newBase,false))
    }

    override fun getResources(): Resources? {
        val resources = super.getResources()
        // The size bits are masked before the comparison, so large and xlarge screens use 600 and
        // normal or small screens use 375.
        val designWidth = if (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE) 600 else 375
        // Portrait scales by width, landscape by height, and any other orientation, such as
        // undefined, falls through both inner checks to scaleWidth.
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                ResourceUtils.scaleWidth(resources,designWidth)
            }else{
                ResourceUtils.scaleHeight(resources,designWidth)
            }
        } else {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                ResourceUtils.scaleHeight(resources,designWidth)
            }else{
                ResourceUtils.scaleWidth(resources,designWidth)
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (ScreenUtils.hasNavigationBar(this)) {
            if (Build.MANUFACTURER.equals("meizu",true)){
                //魅族手机：按系统栏内边距调整窗口的横向偏移和宽度
                val mWindow = window
                val rootInset = mWindow.decorView.rootWindowInsets
                if (rootInset != null) {
                    // Below API 29 the window is left unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // API 30 and up read system-bar insets through getInsets, while API 29
                        // uses systemWindowInsets.
                        val insets =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) rootInset.getInsets(
                                WindowInsets.Type.systemBars()
                            )!! else {
                                rootInset.systemWindowInsets!!
                            }
                        val contentWidth = ScreenUtils.getContentWidth(this)
                        val realWidth = ScreenUtils.getRealWidth(this)
                        // Width not covered by content or by side insets, e.g. real 1080, content
                        // 960, insets 0 and 0 give offset 120, so the window moves right by 120
                        // and becomes 960 wide.
                        val offset = realWidth - contentWidth - insets.right - insets.left
                        // A zero or negative offset leaves the window attributes as they are.
                        if (offset <= 0) {
                            return
                        } else {
                            val params = window.attributes
                            params.x = offset
                            params.width = realWidth - offset
                            mWindow.attributes = params
                            // After 50 ms the status bars are hidden, on API 30 and up only.
                            UiHandler.getInstance().postDelayed({
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    mWindow.insetsController?.hide(WindowInsets.Type.statusBars())
                                }
                            }, 50)
                        }
                    }
                }
            }
        }

    }

    override fun setWindowParam() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val languageManager = LanguageManager.getInstance()
        languageManager.setLocale(this,languageManager.getLocale(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
