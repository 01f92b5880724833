package okhttp3.customer;

import java.net.InetAddress;

/**
 * Reachability check of a host (the camera): true when it answers within timeout ms.
 */
public class PingIpTask {

    public boolean pingHostState(String host, int timeout) {
        try {
            return InetAddress.getByName(host).isReachable(timeout);
        } catch (Exception e) {
            return false;
        }
    }
}
