/*
 * Picks which of the device's networks can reach a host, resolving names per network and probing
 * reachability with TCP connects bound to that network. Results go into dnsCache, keyed first by
 * network handle and then by host name. findNetwork, findInetAddress and isHostReachable read this
 * cache before doing fresh lookups, and fill it through cacheInetAddress after a success. Each
 * search walks ConnectivityManager.getAllNetworks in order, filters networks by interface name or
 * capabilities, and stops at the first network that works. An error on one network is logged and
 * that network is skipped; the lookups and probes block.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import androidx.annotation.WorkerThread;
import androidx.collection.LruCache;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;
import okhttp3.customer.InetAddressDnsTask;

public class NetworkUtils2 {
  /**
   * Holds up to 60 networks, because the default LruCache size counts each entry as one. When the
   * limit is passed, the whole host map of the least recently used network is evicted. The inner
   * maps are ConcurrentHashMap so that reads can run alongside writes from cacheInetAddress.
   */
  public static final LruCache<Long, ConcurrentHashMap<String, List<InetAddress>>> dnsCache = new LruCache<>(60);
  public static NetworkInterface vpnNetwork;

  public static boolean isIpAddress(String str) {
    if (str == null || str.isEmpty()) {
      return false;
    }
    String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
    return str.matches(regex);
  }

  /**
   * The key depends only on the network handle and ignores host, so every host resolved on one
   * network shares a single inner map.
   */
  public static Long getCacheKey(Network network, String host) {
    return network.getNetworkHandle();
  }

  /**
   * Returns network itself when the cache holds a non-empty address list for host on it, and null
   * otherwise; findNetwork uses it as a hit test.
   */
  public static Network getCachedNetwork(Network network, String host) {
    ConcurrentHashMap<String, List<InetAddress>> hostCache = dnsCache.get(getCacheKey(network, host));
    if (hostCache != null) {
      List<InetAddress> inetAddress = hostCache.get(host);
      if (inetAddress != null && inetAddress.size() > 0) {
        return network;
      }
    }
    return null;
  }

  /**
   * Drops every cached host for this network at once, because the outer map is keyed by network
   * handle alone.
   */
  public static void removeCache(Network network) {
    if (network == null) {
      return;
    }
    dnsCache.remove(network.getNetworkHandle());
  }

  @WorkerThread
  public static Network findNetwork(String host, Context context, int timeout, boolean hotSpot) {
    Logger.d("NetworkUtils findNetwork host = " + host);
    ConnectivityManager connManager;
    Network network = null;

    if (host == null || "0.0.0.0".equals(host)) {
      return network;
    }
    try {
      connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
      boolean isPhone = false;
      // isPhone is true while mobile data is connected or connecting, and decides below whether
      // rmnet links may be tried.
      int dataState = telephonyManager.getDataState();
      if ((dataState == TelephonyManager.DATA_CONNECTED) || (dataState == TelephonyManager.DATA_CONNECTING)) {
        isPhone = true;
      }
      Network[] networks = connManager.getAllNetworks();
      boolean isIp = false;
      for (Network net : networks) {
        isIp = isIpAddress(host);
        if (!isIp) {
          // The cache is checked before the interface filter, so a host cached on a cellular
          // network is returned even when that network would be skipped below.
          boolean cache = getCachedNetwork(net, host) != null;
          if (cache) {
            Logger.d("NetworkUtils--find network by cache =" + net + "--host=" + host);
            return net;
          }
        }
        try {
          // The filter skips rmnet links when mobile data is down. It also skips them in station
          // mode unless hotSpot is set. A network with no LinkProperties is tried without
          // filtering.
          LinkProperties linkProperties = connManager.getLinkProperties(net);
          if (linkProperties != null) {
            String name = linkProperties.getInterfaceName();
            // "rmnet" interfaces are the cellular data links
            if (name != null && (!isPhone && name.startsWith("rmnet"))) {
              continue;
            } else if (name != null && (!hotSpot && AppConfig2.isStaMode) && name.startsWith("rmnet")) {
              continue;
            }
          }
          if (!isIp) {
            // Resolves host through this network. The first network that returns any address is
            // cached and chosen, which ends the loop.
            List<InetAddress> inetList = new InetAddressDnsTask().findDns(host, net, timeout);
            if (inetList != null && inetList.size() > 0) {
              cacheInetAddress(net, inetList, host);
              network = net;
              break;
            }
          } else {
            // An IP literal needs no lookup, so reachability is a TCP connect to port 80, falling
            // back to port 443. On success the literal is cached as a one-element list.
            boolean reachable = isTcpReachable(host, 80, net, timeout);
            if (!reachable) {
              reachable = isTcpReachable(host, 443, net, timeout);
            }
            if (reachable) {
              List<InetAddress> inetList = new ArrayList<>();
              inetList.add(InetAddress.getByName(host));
              cacheInetAddress(net, inetList, host);
              NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(net);
              Logger.d("NetworkUtils networkCapabilities=" + networkCapabilities);
              network = net;
              break;
            }
          }
        } catch (Exception e) {
          // A failure on one network is logged, and the loop moves on to the next network.
          Logger.d("NetworkUtils network finNetwork inner error by host =" + host);
        }
      }
    } catch (Exception e) {
      Logger.d("NetworkUtils network finNetwork error by host =" + host);
    }
    // Null when no network resolved or reached host, or when getting the system services failed
    // before the loop.
    return network;
  }

  /**
   * Returns the addresses of host from the first network that has them cached or resolves them, or
   * null when no network does. IPv4 literals skip all networks, because getByName parses them
   * without a lookup.
   */
  @WorkerThread
  public static List<InetAddress> findInetAddress(String host, Context context, int timeout, boolean hotSpot) throws UnknownHostException {
    List<InetAddress> inetList = null;
    if (isIpAddress(host)) {
      return Collections.singletonList(InetAddress.getByName(host));
    }
    try {
      ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
      boolean isPhone = false;
      int dataState = telephonyManager.getDataState();
      if ((dataState == TelephonyManager.DATA_CONNECTED) || (dataState == TelephonyManager.DATA_CONNECTING)) {
        isPhone = true;
      }
      Network[] networks = connManager.getAllNetworks();
      for (Network network : networks) {
        // A cached non-empty list ends the search before any filtering. Otherwise this network
        // goes on to the interface filter and a fresh lookup.
        ConcurrentHashMap<String, List<InetAddress>> hostCache = dnsCache.get(getCacheKey(network, host));
        if (hostCache != null) {
          inetList = hostCache.get(host);
          if (inetList != null && inetList.size() > 0) {
            break;
          }
        }
        try {
          LinkProperties linkProperties = connManager.getLinkProperties(network);
          if (linkProperties != null) {
            String name = linkProperties.getInterfaceName();
            // "rmnet" interfaces are the cellular data links
            if (name != null && (!isPhone && name.startsWith("rmnet"))) {
              continue;
            } else if (name != null && (!hotSpot && AppConfig2.isStaMode) && name.startsWith("rmnet")) {
              continue;
            }
          }
          // Only a non-empty result replaces inetList and is cached for this network.
          List<InetAddress> dnsList = new InetAddressDnsTask().findDns(host, network, timeout);
          if (dnsList != null && dnsList.size() != 0) {
            inetList = dnsList;
            cacheInetAddress(network, inetList, host);
            break;
          }
        } catch (Exception innerException) {
          Logger.d("NetworkUtils network findInetAddress inner error by host =" + host);
        }
      }
    } catch (Exception e) {
      Logger.d("NetworkUtils network findInetAddress error by host =" + host);
    }
    return inetList;
  }

  /**
   * Reads, changes and writes back the host map for this network. The class lock stops two callers
   * from each creating a new map, where one caller's entry would be lost. Putting the map back
   * also marks the network as recently used in the LRU.
   */
  public static synchronized void cacheInetAddress(Network network, List<InetAddress> inetAddress, String host) {
    ConcurrentHashMap<String, List<InetAddress>> hostCache = dnsCache.get(getCacheKey(network, host));
    if (hostCache == null) {
      hostCache = new ConcurrentHashMap<>();
    }
    hostCache.put(host, inetAddress);
    dnsCache.put(getCacheKey(network, host), hostCache);
  }

  /**
   * Returns true when host accepts a TCP connection on port 80 or 443 over some allowed network.
   * In both passes, cellular networks are excluded when keepFlyState is set or mobile data is
   * down. Each probe uses only the first address in the list, and isTcpReachable rejects anything
   * that is not IPv4 text, so an IPv6 first entry counts as unreachable.
   */
  @WorkerThread
  public static boolean isHostReachable(String host, Context context, boolean keepFlyState, int timeout) {
    try {
      ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      TelephonyManager tel = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
      boolean isPhone = false;

      int dataState = tel.getDataState();
      if ((dataState == TelephonyManager.DATA_CONNECTED) || (dataState == TelephonyManager.DATA_CONNECTING)) {
        isPhone = true;
      }
      Network[] networks = connManager.getAllNetworks();
      // Try the first allowed network that already has a cached address for this host
      for (Network network : networks) {
        NetworkCapabilities cachedCapabilities = connManager.getNetworkCapabilities(network);
        if (cachedCapabilities != null && cachedCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && (keepFlyState || !isPhone)) {
          continue;
        }
        ConcurrentHashMap<String, List<InetAddress>> hostCache = dnsCache.get(getCacheKey(network, host));
        if (hostCache != null) {
          List<InetAddress> inetList = hostCache.get(host);
          if (inetList != null && !inetList.isEmpty()) {
            boolean reachable = isTcpReachable(inetList.get(0).getHostAddress(), 80, network, timeout);
            if (!reachable) {
              reachable = isTcpReachable(inetList.get(0).getHostAddress(), 443, network, timeout);
            }
            if (reachable) {
              return true;
            }
            // Only the first network with a cached list is probed. If that probe fails, the search
            // goes on to fresh lookups and does not try other cached networks.
            break;
          }
        }
      }
      boolean isIp = isIpAddress(host);
      for (Network net : networks) {
        try {
          NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(net);
          if (networkCapabilities != null) {
            // Networks that do not report the internet capability are skipped; a network with no
            // capabilities object is tried without filtering.
            if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
              continue;
            }
            if (isPhone) {
              if (keepFlyState && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                continue;
              }
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
              continue;
            }
          }
          if (!isIp) {
            List<InetAddress> inetList = new InetAddressDnsTask().findDns(host, net, timeout);
            if (inetList != null && !inetList.isEmpty()) {
              boolean reachable = isTcpReachable(inetList.get(0).getHostAddress(), 80, net, timeout);
              if (!reachable) {
                reachable = isTcpReachable(inetList.get(0).getHostAddress(), 443, net, timeout);
              }
              if (reachable) {
                // The resolved list is cached only after a successful probe, so a host that cannot
                // be reached leaves the cache unchanged.
                cacheInetAddress(net, inetList, host);
                return true;
              }
            }
          } else {
            boolean reachable = isTcpReachable(host, 80, net, timeout);
            if (!reachable) {
              reachable = isTcpReachable(host, 443, net, timeout);
            }
            if (reachable) {
              List<InetAddress> inetList = new ArrayList<>();
              inetList.add(InetAddress.getByName(host));
              cacheInetAddress(net, inetList, host);
              return true;
            }
          }
        } catch (Exception innerException) {
          Logger.d("NetworkUtils network finNetwork inner error by host =" + host);
        }
      }
    } catch (Exception e) {
      Logger.d("NetworkUtils ping host error=" + e);
    }
    return false;
  }

  /**
   * Finds the first Wi-Fi network on which the IPv4 host accepts a TCP connection on port. A Wi-Fi
   * network here has an interface name starting with wlan, or no known name. Host names that are
   * not IPv4 literals return null.
   */
  public static Network pingHostNetwork(Context context, String host, int port, int timeout) {
    Network network = null;
    if (host == null || "0.0.0.0".equals(host)) {
      return network;
    }
    boolean isIp = isIpAddress(host);
    if (!isIp) {
      Logger.d("NetworkUtils host is not valid ip ");
      return null;
    }
    try {
      ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      Network[] networks = connManager.getAllNetworks();
      for (Network net : networks) {
        try {
          LinkProperties linkProperties = connManager.getLinkProperties(net);
          if (linkProperties != null) {
            String name = linkProperties.getInterfaceName();
            Logger.d("NetworkUtils pingDevice network=" + net + " interfaceName=" + name);
            if (name != null && !name.startsWith("wlan")) {
              continue;
            }
          }
          // For an IP literal the lookup gives back the address itself, and the first IPv4 entry
          // is kept. If there is none, ip stays null, and isTcpReachable answers null with false.
          List<InetAddress> inetList = new InetAddressDnsTask().findDns(host, net, timeout);
          if (inetList != null) {
            String ip = null;
            for (InetAddress address : inetList) {
              boolean isAddIp = isIpAddress(address.getHostAddress());
              if (isAddIp) {
                ip = address.getHostAddress();
                break;
              }
            }
            boolean tcpReachable = isTcpReachable(ip, port, net, timeout);
            if (tcpReachable) {
              return net;
            }
          } else {
            Logger.d("NetworkUtils pingDevice inetAddressList null host=" + host);
          }
        } catch (Exception e) {
          Logger.d("NetworkUtils pingDevice by host =" + host);
        }
      }
    } catch (Exception e) {
      Logger.d("NetworkUtils pingDevice host =" + host);
    }
    return network;
  }

  /**
   * Runs the same search as pingHostNetwork, with the port fixed at 23.
   */
  @WorkerThread
  public static Network pingDeviceNetwork(String host, Context context, int timeout) {
    Logger.d("NetworkUtils pingDevice host = " + host);
    Network network = null;
    if (host == null || "0.0.0.0".equals(host)) {
      return network;
    }
    boolean isIp = isIpAddress(host);
    if (!isIp) {
      Logger.d("NetworkUtils host is not valid ip ");
      return null;
    }
    try {
      ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      Network[] networks = connManager.getAllNetworks();
      for (Network net : networks) {
        try {
          LinkProperties linkProperties = connManager.getLinkProperties(net);
          if (linkProperties != null) {
            String name = linkProperties.getInterfaceName();
            Logger.d("NetworkUtils pingDevice network=" + net + " interfaceName=" + name);
            if (name != null && !name.startsWith("wlan")) {
              continue;
            }
          }
          List<InetAddress> inetList = new InetAddressDnsTask().findDns(host, net, timeout);
          if (inetList != null) {
            String ip = null;
            for (InetAddress address : inetList) {
              boolean isAddIp = isIpAddress(address.getHostAddress());
              if (isAddIp) {
                ip = address.getHostAddress();
                break;
              }
            }
            boolean tcpReachable = isTcpReachable(ip, 23, net, timeout);
            if (tcpReachable) {
              return net;
            }
          } else {
            Logger.d("NetworkUtils pingDevice inetAddressList null host=" + host);
          }
        } catch (Exception e) {
          Logger.d("NetworkUtils pingDevice by host =" + host);
        }
      }
    } catch (Exception e) {
      Logger.d("NetworkUtils pingDevice host =" + host);
    }
    return network;
  }

  /**
   * Opens a TCP connection to ip:port over network, and reports whether it connected within
   * timeout milliseconds; Socket.connect treats 0 as no limit. Any error, including a null
   * network, gives false, and the socket is closed in every case.
   */
  public static boolean isTcpReachable(String ip, int port, Network network, int timeout) {
    boolean isIp = isIpAddress(ip);
    if (!isIp) {
      return false;
    }
    boolean isCanUse = false;
    Socket socket = new Socket();
    try {
      // The socket must be bound to the network before connect; otherwise the connection would go
      // over the default network.
      network.bindSocket(socket);
      socket.connect(new InetSocketAddress(ip, port), timeout);
      isCanUse = socket.isConnected();
      Logger.d("NetworkUtils-TCP pingDevice checkIpIsCanUse isCanUse = " + isCanUse);
    } catch (Exception e) {
      Logger.d("NetworkUtils pingDevice checkIpIsCanUse tcp error =" + e);
    } finally {
      try {
        socket.close();
      } catch (IOException e) {
        Logger.d("NetworkUtils pingDevice checkIpIsCanUse tcp close error =" + e);
      }
    }
    return isCanUse;
  }
}
