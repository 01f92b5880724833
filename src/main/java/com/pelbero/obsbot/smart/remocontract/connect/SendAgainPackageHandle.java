/*
 * Tracks sent packets awaiting resend, keyed by tag in a map for lookup and ordered by delay in a
 * DelayQueue that SendAgainThread takes from. Adding and removing change both structures under the
 * object's lock.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.SendPacket;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;

public class SendAgainPackageHandle {
    private final DelayQueue<SendPacket> sendPacketDelayQueue;
    private final ConcurrentHashMap<String, SendPacket> sendPacketConcurrentHashMap;

    public SendAgainPackageHandle() {
        sendPacketDelayQueue = new DelayQueue<>();
        sendPacketConcurrentHashMap = new ConcurrentHashMap<>();
    }

    /**
     * An unknown key is only logged.
     */
    public synchronized void removePacket(String sendTagKey) {
        SendPacket sendPacket = sendPacketConcurrentHashMap.get(sendTagKey);
        if (sendPacket == null) {
            Logger.d("removePacketnull sendPacket" + sendTagKey);
            return;
        }
        removePacket(sendPacket);
    }

    public synchronized void removePacket(SendPacket sendPacket) {
        sendPacketConcurrentHashMap.remove(sendPacket.getSendTagKey());
        sendPacketDelayQueue.remove(sendPacket);


    }

    public synchronized void addPacket(SendPacket sendPacket) {
        // A second packet with the same key replaces the first in the map, while both stay in the
        // queue.
        sendPacketConcurrentHashMap.put(sendPacket.getSendTagKey(), sendPacket);
        sendPacketDelayQueue.add(sendPacket);
    }

    public DelayQueue<SendPacket> getSendPacketDelayQueue() {
        return sendPacketDelayQueue;
    }

    /**
     * Counts only the queue, so a packet already taken by SendAgainThread but still in the map
     * does not make this false.
     */
    public boolean isEmpty() {
        return sendPacketDelayQueue.size() == 0;
    }


    public void releaseAllSend() {
        sendPacketConcurrentHashMap.clear();
        sendPacketDelayQueue.clear();
    }

}
