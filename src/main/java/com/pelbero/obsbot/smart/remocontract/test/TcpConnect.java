/*
 * Opens a TCP connection on a background thread and, once connected, starts two looping threads:
 * one writes a fixed 256-byte block and the other reads up to 256 bytes, each pausing 20 ms
 * between passes. All three threads share tcpConnectState, which keeps both loops running. Either
 * loop clears it when its stream throws, so one failure stops both. closeTcp closes the socket and
 * also clears it. The streams are assigned only inside startTcpConnect, so the loops must start
 * only after a connect succeeds.
 */
package com.pelbero.obsbot.smart.remocontract.test;

import logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

public class TcpConnect {
    private static final String TAG = "TcpConnect";

    /**
     * False until a connect succeeds; cleared by a stream error in either loop or by closeTcp.
     */
    private final AtomicBoolean tcpConnectState = new AtomicBoolean();

    /**
     * Written by the connect thread and read by the loop threads and closeTcp, so volatile makes
     * each thread see the latest reference.
     */
    private volatile Socket socket;

    private volatile InputStream mInputStream;
    private volatile OutputStream mOutputStream;

    private void readCycleData() {

        final byte[] datas = new byte[256];

        new Thread(() -> {
            while (tcpConnectState.get()) {
                try {
                    mInputStream.read(datas);
                } catch (Exception e) {
                    Logger.debug("TcpConnect" + "read data error = " + e);
                    // Clearing the shared flag also stops the send loop at its next check.
                    tcpConnectState.getAndSet(false);
                }
                try {
                    // An interrupt is only logged and does not end the loop; only the flag does.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Logger.debug("TcpConnect" + "read data Thread sleep error = " + e);
                }
            }

        }).start();
    }

    private void sendCycleData() {
        // Fill the buffer with the byte pattern 0..255
        final byte[] datas = new byte[256];
        for (int i = 0; i < datas.length; i++) {
            datas[i] = (byte) i;
        }
        new Thread(() -> {
            while (tcpConnectState.get()) {
                try {
                    // At one block per 20 ms this is at most 256 × 50 = 12,800 bytes per second.
                    mOutputStream.write(datas);
                } catch (Exception e) {
                    Logger.debug("TcpConnect" + "send data error = " + e);
                    // Clearing the flag here also ends the read loop.
                    tcpConnectState.getAndSet(false);
                }

                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Logger.debug("TcpConnect" + "send data Thread sleep error = " + e);
                }
            }

        }).start();
    }

    /**
     * Does nothing if no socket was ever created; a close failure is rethrown unchecked before the
     * field and flag are reset.
     */
    public void closeTcp() {
        if (null != socket) {
            try {
                socket.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            socket = null;
            tcpConnectState.getAndSet(false);
        }
    }

    /**
     * Returns at once, since connecting happens on a new thread; callers learn of a failure only
     * through the log and the flag staying false.
     */
    public void startTcpConnect(String ip, int port) {
        new Thread(() -> {
            socket = new Socket();

            try {
                // Both options are set before connect; no-delay turns off Nagle batching, so each
                // small block goes out without waiting.
                socket.setKeepAlive(true);
                socket.setTcpNoDelay(true);

                // No timeout is given, so this thread blocks for as long as the name lookup and
                // the connect attempt take.
                socket.connect(new InetSocketAddress(
                        InetAddress.getByName(ip),
                        port));
                if (socket.isConnected()) {
                    mOutputStream = socket.getOutputStream();
                    mInputStream = socket.getInputStream();
                    // Set before both loops are started. Each loop checks this flag first, so it
                    // must be true by the time those threads run.
                    tcpConnectState.getAndSet(true);
                    sendCycleData();
                    readCycleData();
                }
            } catch (Exception e) {
                Logger.debug("TcpConnect" + "-- tcp connect error =" + e);
                try {
                    socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }
}
