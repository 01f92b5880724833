/*
 * Process-wide registry that maps a packet key string to the IResponse callback waiting for that
 * packet's reply. Senders register a callback before sending, the reply side looks it up by the
 * same key, and the callback is removed by key when it is no longer needed.
 */
package com.pelbero.obsbot.smart.remocontract.sendpacket;

import java.util.concurrent.ConcurrentHashMap;

import app.util2.NullUtils;

/**
 * 请求包设置的监听，从这里获取,线程安全
 * 获取监听后下面的就算移除了相关缓存，也不影响
 */

public class SaveResponseContract {

    /**
     * A concurrent map, so puts, lookups and removals from different threads need no extra
     * locking, and a caller that already got a listener keeps it after removal.
     */
    private final ConcurrentHashMap<String, IResponse> responseListeners = new ConcurrentHashMap<>();

    private volatile static SaveResponseContract mSaveResponseContract;

    private SaveResponseContract() {

    }

    public static SaveResponseContract obtain() {
        // Double-checked lazy creation: the volatile field plus the second check inside the lock
        // ensure only one instance is created when several threads race here.
        if (NullUtils.isNull(mSaveResponseContract)) {
            synchronized (SaveResponseContract.class) {
                if (NullUtils.isNull(mSaveResponseContract)) {
                    mSaveResponseContract = new SaveResponseContract();
                }
            }
        }
        return mSaveResponseContract;
    }

    /**
     * A key that already exists is overwritten, so the earlier callback for that key is dropped.
     */
    public void addResponseListener(String key, IResponse iResponse) {
        responseListeners.put(key, iResponse);
    }


    /**
     * 包标识对应得请求包的回调
     */
    public IResponse queryIResponse(String key) {
        return responseListeners.get(key);
    }

    public void removeResponseLinstener(String key) {
        responseListeners.remove(key);
    }

}
