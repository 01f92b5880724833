/*
 * Re-declares Handler.Callback's handleMessage; ShaderParams implements it for its worker-thread
 * messages.
 */
package com.pelbero.obsbot.start.biz.render;

import android.os.Handler;
import android.os.Message;

public interface IHandlerCallback extends Handler.Callback {

    @Override
    boolean handleMessage(Message msg);
}
