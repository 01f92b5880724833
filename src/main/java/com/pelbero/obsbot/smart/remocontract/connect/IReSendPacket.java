/*
 * Hook through which SendAgainThread hands an expired packet back for another send.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import com.pelbero.obsbot.smart.remocontract.packet.SendPacket;

public interface IReSendPacket {
    /**
     * 重新发送数据包
     *
     * @param sendPacket
     */
    void reSendPacket(SendPacket sendPacket);
}
