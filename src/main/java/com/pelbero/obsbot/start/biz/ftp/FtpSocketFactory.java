/*
 * Socket factory for FTP that ties every new socket to whatever Android network pingHostNetwork
 * returns for the host and port given at construction, probed with the argument 1500. Each
 * createSocket overload makes a plain socket and calls bindSocket. The overloads that take a
 * target then connect to it, after first binding a local address when one is passed. If no network
 * is found, or binding to it fails, the socket keeps the default routing and the failure is only
 * logged.
 */
package com.pelbero.obsbot.start.biz.ftp;

import android.net.Network;

import logging.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

import app.util2.AppContext;
import app.util2.NetworkUtils2;

public class FtpSocketFactory extends SocketFactory {
    /**
     * Used only for the network probe; createSocket connects to the address its caller passes,
     * which these fields do not check.
     */
    private String ftpHost;
    private int port;

    @Override
    public Socket createSocket() throws IOException {
        // Left unconnected for the caller to connect later, but already tied to the probed
        // network.
        Socket socket = new Socket();
        bindSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = new Socket();
        bindSocket(socket);
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = new Socket();
        bindSocket(socket);
        // The local bind must come before connect, because Socket.bind is rejected on an already
        // connected socket.
        socket.bind(new InetSocketAddress(localHost, localPort));
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = new Socket();
        bindSocket(socket);
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = new Socket();
        bindSocket(socket);
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(address, port));
        return socket;
    }

    public FtpSocketFactory(String ftpHost, int port) {
        this.ftpHost = ftpHost;
        this.port = port;
    }

    /**
     * The probe runs again for every socket created, so each connection repeats it.
     */
    private void bindSocket(Socket socket) {
        Network ping = NetworkUtils2.pingHostNetwork(AppContext.getContext(), ftpHost, port, 1500);
        if (ping != null) {
            try {
                ping.bindSocket(socket);
            } catch (IOException e) {
                Logger.d(" FtpSocketFactory bind socket error e=" + e);
            }
        }
    }
}
