/*
 * Runs the retry loop for Bluetooth requests by blocking on the handle's delay queue. Each packet
 * that comes due is either resent and queued again, or dropped with its listener told of the
 * timeout on the main thread. A packet is dropped when its retries run out or when it is marked
 * not to be resent. The loop ends on interrupt, after which all pending sends are released.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import com.pelbero.obsbot.smart.remocontract.connect.SendAgainPackageHandle;
import com.pelbero.obsbot.smart.remocontract.packet.SendPacket;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;

import java.util.concurrent.DelayQueue;

import handler.MainThreadHandler;

import app.util2.NullUtils;

public class BlueSendPacketAgainTask implements Runnable {
    /**
     * This is the retry ceiling. With a count starting at 0, a packet is resent on its first four
     * expiries and timed out on the fifth.
     */
    public static final int SEND_BLUE_COUNT_MAX = 5;
    private Thread currentThread;
    private final SendAgainPackageHandle sendAgainPackageHandle;

    public BlueSendPacketAgainTask(SendAgainPackageHandle packageHandle) {
        this.sendAgainPackageHandle = packageHandle;
    }

    /**
     * Removes the packet; if a listener exists under its tag key, calls sendOutTime and then
     * removes that listener on the main thread.
     */
    private void removeOutTimePackage(SendPacket sendPacket) {

        String key = sendPacket.getSendTagKey();
        sendAgainPackageHandle.removePacket(sendPacket);
        IResponse iResponse = BlueSaveResponseContract.obtain().queryIResponse(key);
        if (!NullUtils.isNull(iResponse)) {
            MainThreadHandler.getInstance().post(() -> {
                iResponse.sendOutTime();
                BlueSaveResponseContract.obtain().removeResponseLinstener(key);
            });
        }
    }


    public void releaseAllSend() {
        sendAgainPackageHandle.releaseAllSend();
    }

    @Override
    public void run() {
        DelayQueue<SendPacket> sendPacketDelayQueue = sendAgainPackageHandle.getSendPacketDelayQueue();
        currentThread = Thread.currentThread();
        while (!currentThread.isInterrupted()) {
            try {
                // Blocks until some packet's delay has elapsed. An interrupt while waiting lands
                // in the catch and ends the loop.
                SendPacket sendPendingPacket = sendPacketDelayQueue.take();
                // Packets marked to ignore resending time out on their first expiry and are never
                // sent again.
                if (sendPendingPacket.isIgnoreSendAgain()) {
                    removeOutTimePackage(sendPendingPacket);
                    continue;

                }
                int sendOutCount = sendPendingPacket.getSendOutCount();
                sendOutCount++;

                if (sendOutCount >= SEND_BLUE_COUNT_MAX) {
                    removeOutTimePackage(sendPendingPacket);
                } else {
                    // 重新发送
                    sendPendingPacket.setSendOutCount(sendOutCount);
                    // The wait is reset to the packet's original interval before the packet is
                    // resent and queued again.
                    sendPendingPacket.setCurrentSendTime(sendPendingPacket.getDelayDivisorTime());
                    BlueSendPacketHelper.sendResponse(sendPendingPacket.getSendContent());
                    sendAgainPackageHandle.addPacket(sendPendingPacket);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        releaseAllSend();

    }

    /**
     * Interrupts the thread that entered run, and does nothing if run has not started yet.
     */
    public void stopThread() {
        if (null != currentThread && !currentThread.isInterrupted()) {
            currentThread.interrupt();
        }
    }

}
