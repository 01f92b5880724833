/*
 * A test screen where two buttons start and stop a marquee and an event-bus observer triggers SRT
 * data syncs. The observer is registered with observeForever in onCreate, which is not tied to the
 * lifecycle. onDestroy must therefore remove it with the same key and type, or it keeps running
 * after the activity is gone.
 */
package com.pelbero.obsbot.start.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.pelbero.obsbot.smart.remocontract.router.RouterPingHelper
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.start2.databinding.ActivityTestBinding
import com.solvevio.core.base.BaseActivity
import com.solvevio.core.content.LiveStringBean
import eventbus.LiveEventBus

class TestActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityTestBinding

    private val helper by lazy {
        RouterPingHelper()
    }

    private var textContent: String = ""

    /**
     * Builds the test string only on the first call, while textContent is empty, and caches it.
     * The loop runs 101 times because 0..100 is inclusive, so passes are numbered 1 to 101. The
     * cached text is wrapped in {<<<< and >>>>} on every call.
     */
    fun getText(): String {
        if (TextUtils.isEmpty(textContent)) {
            for (i in 0..100) {
                textContent =
                    textContent + "&&&" + "123456789" + "我是测试数据" + "987654321" + "&&&" + " *******" + "第" + (i + 1) + "次循环" + "*******"
            }
        }
        return "{<<<<$textContent>>>>}"
    }


    override fun onClick(v: View?) {
        v ?: let {
            return
        }
        // button55 sets fixed text and then calls startMarquee(true); button66 calls
        // startMarquee(false) without changing the text.
        if (v.id == R.id.button55) {
            binding.marqueeText.setText("123456789我是测试数据987654321&&&")
            binding.marqueeText.startMarquee(true)
        } else if (v.id == R.id.button66) {
            binding.marqueeText.startMarquee(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this@TestActivity, R.layout.activity_test
        )
        binding.click = this
        LiveEventBus.get().with("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java).observeForever(liveBeanobserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get().with("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java).removeObserver(liveBeanobserver)
    }

    private val liveBeanobserver = Observer<LiveStringBean> { liveStringBean ->
        liveStringBean?.let {
            if ("SRT_REQUEST_NET_SUCCESS".equals(liveStringBean.eventKey, ignoreCase = true)) {
                if (AccountManager.obtain().userLoginTokenBean != null) {
                    SRTDataSyncManager.syncSRTDataFromNet(false, scope)
                }
            } else if ("SRT_REQUEST_NET_FAIL".equals(liveStringBean.eventKey, ignoreCase = true)) {
                if (AccountManager.obtain().userLoginTokenBean != null) {
                    SRTDataSyncManager.syncSRTDataFromNet(false, scope)
                }
            } else if ("SRT_DOWNLOAD_FROM_CAMERA_SUCCESS".equals(liveStringBean.eventKey, ignoreCase = true)) {//从相机下载成功
                if (AccountManager.obtain().userLoginTokenBean != null) {
                    SRTDataSyncManager.syncSRTDataFromCamera(scope)
                }
            }
        }


    }

}
