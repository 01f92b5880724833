/*
 * A process-wide registry of callbacks waiting for replies, keyed by the string from
 * DeviceInfo.formatKey. Senders add entries, and the parser and the resend task look them up and
 * remove them once a reply or a timeout has been delivered.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;

import java.util.concurrent.ConcurrentHashMap;

import app.util2.NullUtils;

public class BlueSaveResponseContract {
    private static volatile BlueSaveResponseContract mSaveResponseContract;
    /**
     * 回调Linstener
     */
    private final ConcurrentHashMap<String, IResponse> responseListeners;


    private BlueSaveResponseContract() {
        this.responseListeners = new ConcurrentHashMap<>();
    }

    /**
     * This is double-checked lazy creation; the volatile field makes the instance built inside the
     * lock visible to threads that skip the lock.
     */
    public static BlueSaveResponseContract obtain() {
        if (NullUtils.isNull(mSaveResponseContract)) {
            synchronized (BlueSaveResponseContract.class) {
                if (NullUtils.isNull(mSaveResponseContract)) {
                    mSaveResponseContract = new BlueSaveResponseContract();
                }
            }
        }
        return mSaveResponseContract;
    }

    /**
     * A second listener added under the same key replaces the first.
     */
    public void addResponseListener(String key, IResponse iResponse) {
        responseListeners.put(key, iResponse);
        Logger.debug("addResponseListener size=" + responseListeners.size());
    }

    public void clearAllSaveResponse() {
        responseListeners.clear();
        Logger.debug("clearAllSaveResponse size=" + responseListeners.size());
    }

    public IResponse queryIResponse(String cacheKey) {
        return responseListeners.get(cacheKey);
    }

    public void removeResponseLinstener(String cacheKey) {
        responseListeners.remove(cacheKey);
    }
}
