package com.pelbero.obsbot.smart.remocontract.sendpacket;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;

/**
 * 发送数据包状态回调
 */
public interface IResponse {

    /**
     * 回调包
     */
    void callBackPacket(DefaultPacket defaultPacket);

    /**
     * 超时和失败
     */
    void sendOutTime();
}
