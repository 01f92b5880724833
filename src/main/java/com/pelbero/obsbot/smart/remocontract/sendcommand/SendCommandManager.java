/*
 * Gives callers one shared set of command senders. obtain lazily builds a single instance whose
 * constructor creates one AI, camera, battery and gimbal implementation. Each getter returns that
 * same object every time, as in SendCommandManager.obtain().getCameraSender(). The sender fields
 * are final, so they never change after construction.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand;

import com.pelbero.obsbot.smart.remocontract.sendcommand.aicommand.AiSendCommandContractImpl;
import com.pelbero.obsbot.smart.remocontract.sendcommand.aicommand.IAiSendCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.batterycommand.BatterySendCommandContractImpl;
import com.pelbero.obsbot.smart.remocontract.sendcommand.batterycommand.IBatterySendCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand.CameraSendCommandContractImpl;
import com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand.ICameraSendCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.gimbalcommand.GimbalSendCommandContractImpl;
import com.pelbero.obsbot.smart.remocontract.sendcommand.gimbalcommand.IGimbalSendCommandContract;

/**
 * 发送指令的入口
 */

public class SendCommandManager {
    /**
     * volatile makes the fully built instance visible to other threads once it is assigned, which
     * the double-checked lock in obtain relies on.
     */
    private static volatile SendCommandManager mSendCommandManager;
    /**
     * ai 指令
     */
    private final IAiSendCommandContract iAiSendCommandContract;
    /**
     * camera 指令
     */
    private final ICameraSendCommandContract iCameraSendCommandContract;
    /**
     * Battery 指令
     */
    private final IBatterySendCommandContract iBatterySendCommandContract;
    /**
     * Gimbal 指令
     */
    private final IGimbalSendCommandContract iGimbalSendCommandContract;

    public static SendCommandManager obtain() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (mSendCommandManager == null) {
            synchronized (SendCommandManager.class) {
                if (mSendCommandManager == null) {
                    mSendCommandManager = new SendCommandManager();
                }
            }
        }
        return mSendCommandManager;
    }

    /**
     * Private, so obtain is the only way to get an instance.
     */
    private SendCommandManager() {
        iAiSendCommandContract = new AiSendCommandContractImpl();
        iCameraSendCommandContract = new CameraSendCommandContractImpl();
        iBatterySendCommandContract = new BatterySendCommandContractImpl();
        iGimbalSendCommandContract = new GimbalSendCommandContractImpl();
    }

    public IAiSendCommandContract getAiSender() {
        return iAiSendCommandContract;
    }

    public IBatterySendCommandContract getBatterySender() {
        return iBatterySendCommandContract;
    }

    public ICameraSendCommandContract getCameraSender() {
        return iCameraSendCommandContract;
    }

    public IGimbalSendCommandContract getGimbalSender() {
        return iGimbalSendCommandContract;
    }
}
