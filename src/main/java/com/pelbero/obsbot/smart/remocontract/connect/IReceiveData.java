package com.pelbero.obsbot.smart.remocontract.connect;

/**
 * The data array may be longer than length. Only its first length bytes are valid.
 */
public interface IReceiveData {
    /**
     * UdpConnect receive data set it to ReceiveData
     *
     * @param data
     * @param length
     */
    void receiveData(byte[] data, int length);

    /**
     * stop check disConnect
     */
    void stopCheckDisConnect();

    /**
     * 交给接收器重发队列
     *
     * @param sendAgainPackageHandle
     */
    void transHandlePackage(SendAgainPackageHandle sendAgainPackageHandle);
}
