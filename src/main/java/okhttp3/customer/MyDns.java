package okhttp3.customer;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import app.util2.AppContext;
import app.util2.NetworkUtils2;
import okhttp3.Dns;

/**
 * DNS for the app's OkHttp clients. A name is looked up on the network that can answer it
 * (NetworkUtils2, so a camera Wi-Fi without internet is skipped), then by the system resolver.
 * hotSpot is passed on to NetworkUtils2.findInetAddress.
 */
public class MyDns implements Dns {
    private static final int TIMEOUT = 3000;
    private final boolean hotSpot;

    public MyDns(boolean hotSpot) {
        this.hotSpot = hotSpot;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        Context context = AppContext.getContext();
        if (context != null) {
            List<InetAddress> list = NetworkUtils2.findInetAddress(hostname, context, TIMEOUT, hotSpot);
            if (list != null && !list.isEmpty()) {
                return list;
            }
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
