/*
 * Runs Network.getAllByName on a new thread and waits at most timeout ms; a timeout, interruption
 * or lookup failure cancels the task and returns null instead of throwing.
 */
package okhttp3.customer;

import android.net.Network;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Resolves a name on one given network, giving up after timeout ms (null then).
 */
public class InetAddressDnsTask {

    public List<InetAddress> findDns(String host, Network network, int timeout) {
        FutureTask<List<InetAddress>> task = new FutureTask<>(() -> Arrays.asList(network.getAllByName(host)));
        Thread thread = new Thread(task, "dns-" + host);
        // Daemon so that a lookup still stuck after the timeout does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        try {
            return task.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            task.cancel(true);
            return null;
        }
    }
}
