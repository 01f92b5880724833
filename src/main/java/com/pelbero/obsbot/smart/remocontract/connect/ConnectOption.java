/*
 * Mutable holder for one connection's settings: target address and port, a connected flag, an
 * auto-connect flag and a byte buffer.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

public class ConnectOption {
    private String ConnectAdress;
    private int port;
    /**
     * A boxed Boolean, so getConnect returns null until setConnect is called.
     */
    private Boolean isConnect;
    /**
     * Defaults to a 1500-byte buffer; setContent replaces the array reference rather than copying
     * into it.
     */
    private byte[] content=new byte[1500];
    private boolean isAutoConnect =false;

    public boolean isAutoConnect() {
        return isAutoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        isAutoConnect = autoConnect;
    }

    public Boolean getConnect() {
        return isConnect;
    }

    public void setConnect(Boolean connect) {
        isConnect = connect;
    }

    public String getConnectAdress() {
        return ConnectAdress;
    }

    public void setConnectAdress(String connectAdress) {
        ConnectAdress = connectAdress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
