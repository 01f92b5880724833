/*
 * Resends unacknowledged packets until they run out of tries. It blocks on the handle's
 * DelayQueue, and each packet whose delay has run out is either dropped, with its timeout callback
 * fired, or given a higher send count and handed back to UdpConnect. UdpConnect's SendThread sends
 * that packet again and puts it back in the queue. The loop ends when the session is flagged
 * disconnected or the thread is interrupted.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import com.pelbero.obsbot.smart.remocontract.packet.SendPacket;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SaveResponseContract;

import java.util.concurrent.DelayQueue;

import handler.MainThreadHandler;

import app.util2.NullUtils;

public class SendAgainThread implements Runnable {
    /**
     * If a packet's count starts at 0, the first two expiries give counts 1 and 2 and are resent,
     * and the third reaches 3 and times out.
     */
    public static final int SENDCOUNT = 3;
    private SendAgainPackageHandle sendAgainPackageHandle;
    private UdpConnect iReSendPacket;

    public SendAgainThread(UdpConnect iReSendPacket) {
        this.iReSendPacket = iReSendPacket;
        this.sendAgainPackageHandle = iReSendPacket.getmSendAgainPackageHandle();
    }

    private void releaseAllSend() {
        sendAgainPackageHandle.releaseAllSend();
    }

    /**
     * 移除超时的包
     *
     * @param sendPacket
     */
    private void removeOutTimePackage(SendPacket sendPacket) {
        String sendTagKey = sendPacket.getSendTagKey();
        //从列表中取消还原回调
        sendAgainPackageHandle.removePacket(sendPacket);
        //超出的回调
        IResponse iResponse = SaveResponseContract.obtain().queryIResponse(sendTagKey);
        if (!NullUtils.isNull(iResponse)) {
            // The timeout callback and the listener removal both run on the main thread, in that
            // order, and a packet with no registered callback is dropped silently.
            MainThreadHandler.getInstance().post(() -> {
                iResponse.sendOutTime();
                SaveResponseContract.obtain().removeResponseLinstener(sendTagKey);
            });
        }

    }

    @Override
    public void run() {
        if (NullUtils.isNull(iReSendPacket)) {
            return;
        }
        DelayQueue<SendPacket> sendPacketDelayQueue = sendAgainPackageHandle.getSendPacketDelayQueue();
        while (true) {
            try {
                // Blocks until a delay expires. The disconnect check runs only after a take, or
                // when the interrupt from shutdownNow ends the loop.
                SendPacket sendPacket = sendPacketDelayQueue.take();
                //是否关闭了连接
                if (iReSendPacket.isDisConnect()) {
                    releaseAllSend();

                    break;
                }

                //检测是否无需重发
                if (sendPacket.isIgnoreSendAgain()) {
                    // Packets marked to skip resending still get the timeout callback once their
                    // first delay runs out.
                    removeOutTimePackage(sendPacket);
                    continue;
                }
                //计算发送的次数
                int countOut = sendPacket.getSendOutCount();
                countOut += 1;
                //取消重发的
                if (countOut >= SENDCOUNT) {
                    removeOutTimePackage(sendPacket);
                    continue;
                }

                sendPacket.setSendOutCount(countOut);

                iReSendPacket.reSendPacket(sendPacket);
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (iReSendPacket.isDisConnect()) {
                    releaseAllSend();
                }
                Thread.currentThread().interrupt();
                break;
            }
        }
    }
}
