/*
 * Send-result callback; only commandStatus must be implemented, the other two do nothing by
 * default.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.base;

public interface IDefaultCommandContract {

    /*注册路由回调*/
    default void registerRouterFailed(){

    }

    /*发送的返回的数据*/
    void commandStatus(boolean isSendSuccess);

    default void commandOutTime(){

    }


}
