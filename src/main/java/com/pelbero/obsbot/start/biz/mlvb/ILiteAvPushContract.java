/*
 * Contract for a live pusher: authorize with a license URL and key, set encoder parameters from an
 * ActionStepBean, start pushing into a view group, and query or stop the push.
 */
package com.pelbero.obsbot.start.biz.mlvb;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;

public interface ILiteAvPushContract {
    int isPushing();

    void startPush(String pushUrl, ViewGroup viewGroup);

    int stopPush();

    void requestAuthorized(Context context, String url, String key);

    void setLivePushVideoEncodeParams(Context context, ActionStepBean videoParaBean);
}
