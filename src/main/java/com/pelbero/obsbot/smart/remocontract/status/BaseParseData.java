/*
 * Abstract base for parsers that decode a byte array from a given start offset. Each instance can
 * be given a SendAgainPackageHandle, which subclasses can read through the protected field.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import com.pelbero.obsbot.smart.remocontract.connect.SendAgainPackageHandle;

public abstract class BaseParseData {

    protected SendAgainPackageHandle sendAgainPackageHandle;

    public void setSendAgainPackageHandle(SendAgainPackageHandle sendAgainPackageHandle) {
        this.sendAgainPackageHandle = sendAgainPackageHandle;
    }

    public abstract void parseData(byte[] data, int start);
}
