/*
 * Reports a VPN as active when a network interface named tun0 exists, and keeps that interface in
 * vpnNetwork. Lookup errors are printed and count as no VPN.
 */
package app.util2;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;

public class VpnDetector {
    public static NetworkInterface vpnNetwork;

    public static boolean isVpnActive(Context context) {
        try {
            NetworkInterface tun0 = NetworkInterface.getByName("tun0");
            if (tun0 != null) {
                vpnNetwork = tun0;
                return true;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }
}
