/*
 * Plain holder for a Bluetooth state code and a raw address byte array.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import java.util.Arrays;

public class BtStatus {

    private int btState;
    /**
     * Null until set. The setter stores the caller's array reference, so later changes to that
     * array show through the getter.
     */
    private byte[] btMac;

    public byte[] getBtMac() {
        return btMac;
    }

    public int getBtState() {
        return btState;
    }

    public void setBtMac(byte[] btMac) {
        this.btMac = btMac;
    }

    public void setBtState(int btState) {
        this.btState = btState;
    }

    /**
     * `Arrays.toString` prints "null" when no address was set.
     */
    @Override
    public String toString() {
        return "BtStatus{" +
                "btState=" + btState +
                ", btMac=" + Arrays.toString(btMac) +
                '}';
    }
}
