/*
 * Abstract contract for a connection: start a session and report success as a boolean, send
 * command packets, then close the session.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import com.pelbero.obsbot.smart.remocontract.packet.SendPacket;

public abstract class BaseConnnect {
    public abstract boolean startSession();

    public abstract void closeSession();

    public abstract void sendCmd(SendPacket sendPacket);
}
