/*
 * Holds the selected live platform and a loading flag for the multi-platform live screen, and
 * syncs the last selection with the server for the logged-in account. queryLastSelectPlatform
 * announces loading on the PLATFORM_LIVE_KEY event channel and fetches the saved platform. It then
 * routes the result through modifyActionStep into the observed selection, falling back to sdCard
 * when the server returns none. Observers register through addActionStepObservable and see every
 * accepted change. saveLastSelectPlatform only sends a choice back and logs the outcome, and
 * neither request runs without a login token.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.network.BaseCallback
import app.remote.api.RemoteApi
import com.pelbero.obsbot.AppLog
import com.pelbero.obsbot.base.SimplePeekLiveData
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants
import eventbus.LiveEventBus

class LiveMultiPlatformViewModel(application: Application) : AndroidViewModel(application) {
    private val currentSelectPlatform = SimplePeekLiveData<String>()
    var isLoading = SimplePeekLiveData<Boolean>()

    /**
     * With a null owner the observer is registered forever, and nothing in this class removes it,
     * so the caller must detach it itself.
     */
    fun addActionStepObservable(lifecycleOwner: LifecycleOwner?, observer: Observer<String>) {
        if (lifecycleOwner != null) {
            currentSelectPlatform.observe(lifecycleOwner, observer)
            return
        }
        currentSelectPlatform.observeForever(observer)
    }

    fun modifyActionStep(step: String?) {
        // Null or empty steps are dropped, so observers never receive an empty platform.
        if (TextUtils.isEmpty(step)) return
        currentSelectPlatform.value = step
    }

    fun queryLastSelectPlatform() {
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        if (userLoginTokenBean != null) {
            LiveEventBus.getInstance()
                .getChannel("PLATFORM_LIVE_KEY", String::class.java)
                .post("PLATFORM_LIVE_OPERATE_LOADING")
            isLoading.value = true
            RemoteApi.queryMultiPlatformLive(
                LiveConstants.QUERY_SAVE_LAST_SELECT_PLATFORM(),
                LiveDataManager.countryCode(), userLoginTokenBean.getToken(),
                object : BaseCallback<LiveMultiPlatformResponse>() {
                    override fun onNext(liveMultiPlatformResponse: LiveMultiPlatformResponse) {
                        LiveEventBus.getInstance()
                            .getChannel("PLATFORM_LIVE_KEY", String::class.java)
                            .post("PLATFORM_LIVE_OPERATE_LOADONE")
                        AppLog.logD(
                            LiveMultiPlatformViewModel::class.java, UnitTest.LIVE_PUSH,
                            "queryLastSelectPlatform()  查询最后一次的平台选择成功  json =$liveMultiPlatformResponse"
                        )
                        // An empty platform from the server selects sdCard, so the screen always
                        // ends with some selection after a successful query.
                        var platform = liveMultiPlatformResponse.getPlatform()
                        if (TextUtils.isEmpty(liveMultiPlatformResponse.getPlatform())) {
                            platform = "sdCard"
                        }
                        modifyActionStep(platform)
                        isLoading.value = false
                    }

                    override fun onCompleted() {
                    }

                    // On failure the loading state is cleared but the current selection is left
                    // unchanged.
                    override fun onError(error: Throwable) {
                        LiveEventBus.getInstance()
                            .getChannel("PLATFORM_LIVE_KEY", String::class.java)
                            .post("PLATFORM_LIVE_OPERATE_LOADONE")
                        AppLog.logD(
                            LiveMultiPlatformViewModel::class.java,
                            UnitTest.LIVE_PUSH,
                            "queryLastSelectPlatform()  查询最后一次的平台选择失败  error =$error"
                        )
                        isLoading.value = false
                    }
                }, null
            )
        }
    }

    /**
     * Results are only logged and nothing local is updated; does nothing without a login token.
     */
    fun saveLastSelectPlatform(platform: String?) {
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        if (userLoginTokenBean != null) {
            RemoteApi.saveLastSelectPlatform(
                LiveConstants.QUERY_SAVE_LAST_SELECT_PLATFORM(),
                userLoginTokenBean.getToken(),
                platform, object : BaseCallback<LiveMultiPlatformResponse>() {
                    override fun onNext(liveMultiPlatformResponse: LiveMultiPlatformResponse) {
                        UnitTest.logTemp(
                            UnitTest.LIVE_PUSH, "保存最后一次平台选择成功 json =" +
                                    liveMultiPlatformResponse
                        )
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(error: Throwable) {
                        UnitTest.logTemp(UnitTest.LIVE_PUSH, "保存最后一次平台选择失败 json =$error")
                    }
                }, null
            )
        }
    }
}
