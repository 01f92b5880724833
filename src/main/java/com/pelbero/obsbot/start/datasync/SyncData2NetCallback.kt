/*
 * Takes the outcome of sending synced data to the network and only logs it under the DATA_SYNC_SRT
 * tag, splitting responses into success or failure by their result code.
 */
package com.pelbero.obsbot.start.datasync

import app.network.BaseCallback
import com.pelbero.obsbot.database.entity.ResponseCommon
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.RemoBaseRespose
import errors.ResultCode

class SyncData2NetCallback : BaseCallback<RemoBaseRespose<ResponseCommon?>>() {
    override fun onError(e: Throwable?) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, " 同步数据到云端  onError" + e?.message)

    }

    override fun onNext(t: RemoBaseRespose<ResponseCommon?>?) {
        // A null response gives a null code, so it takes the failure branch.
        if (ResultCode.result_success_0 == t?.code) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, " 同步数据到云端  成功" + t?.data)

        } else {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, " 同步数据到云端  失败" + t?.data)
        }
    }


    /**
     * Left empty because the logging happens in onNext and onError.
     */
    override fun onCompleted() {

    }
}
