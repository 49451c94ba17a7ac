/*
 * Wraps the device's Wi-Fi, connectivity and location services behind static state and methods on
 * one shared instance. The static initializer resolves the WifiManager and loads a
 * MAC-prefix-to-manufacturer table, and the getters that read the current connection depend on
 * both. Two request helpers run OkHttp calls synchronously and swallow any failure, and
 * speedTestUrls builds the address set those downloads use. Several Wi-Fi and network sets and
 * lists are held as public static fields.
 */
package nc.renaelcrepus.appcache;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import androidx.core.location.LocationManagerCompat;
import com.oh.app.R;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkUtil {
  public static long lastScanTime;
  public static final String serviceName = StringDecoder.decode(new byte[] {}, new byte[] {});
  public static final NetworkUtil INSTANCE = new NetworkUtil();
  /**
   * Copy-on-write list: an iteration works on a snapshot and never fails because another thread
   * changes the list.
   */
  public static final CopyOnWriteArrayList<KeyQuad> wifiEntries =
      new CopyOnWriteArrayList<KeyQuad>();
  public static String currentSsid = "";
  public static CopyOnWriteArrayList<Long> scanTimes =
      new CopyOnWriteArrayList<Long>();
  public static final Set<String> preferredBssids = DensityUtils.toSet(new String[] {});
  public static final Set<String> blockedBssids = DensityUtils.toSet(new String[] {});
  public static final Set<String> ignoredBssids = DensityUtils.toSet(new String[] {});
  public static final String SETTINGS_NAME = "wifi_security";
  public static final String KEY_SPEED_TEST_URL = "speed_test_url";
  public static Properties manufacturers = new Properties();
  public static final WifiManager wifiManager;

  static {
    // Runs once, when the class is first used; if the service lookup returns null, the thrown
    // exception aborts class initialization and every later use of NetworkUtil fails.
    Object systemService = BaseApplication.getInstance().getApplicationContext()
        .getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (systemService == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    wifiManager = (WifiManager) systemService;
    try {
      // A failed open or load is caught below, which leaves manufacturers empty, so
      // getManufacturer then returns an empty string for every address.
      InputStream stream = BaseApplication.getAppContext().getResources().openRawResource(R.raw.manufacture);
      Preconditions.requireNotNullMessage(stream, StringDecoder.decode(new byte[] {}, new byte[] {}));
      manufacturers.load(stream);
    } catch (Throwable e) {
      // without the table, manufacturer lookups stay empty
    }
  }

  /**
   * Runs the call on the calling thread and closes a 2xx body without reading it; any exception,
   * from execute or from the body, ends in the outer catch and never reaches the caller.
   */
  public static final void postRequest(Call request) {
    Preconditions.requireNotNullParameter(request, StringDecoder.decode(new byte[] {}, new byte[] {}));
    try {
      Response response = request.execute();
      Throwable failure = null;
      try {
        int code = response.code();
        if (code >= 200 && code <= 299) {
          ResponseBody body = response.body();
          if (body != null) {
            body.close();
          }
        }
      } catch (Throwable r0) {
        // The failure is saved so the finally block can hand it to closeResponse before it is
        // rethrown to the outer catch.
        failure = r0;
        throw r0;
      } finally {
        DensityUtils.closeResponse(response, failure);
      }
    } catch (Throwable e) {
      Preconditions.concatMessage(StringDecoder.decode(new byte[] {}, new byte[] {}), e.getMessage());
    }
  }

  /**
   * Same flow as postRequest, except that a 2xx body is drained to the end before the response is
   * closed.
   */
  public static final void fetchRequest(Call request) {
    Preconditions.requireNotNullParameter(request, StringDecoder.decode(new byte[] {}, new byte[] {}));
    try {
      Response response = request.execute();
      Throwable failure = null;
      try {
        int code = response.code();
        if (code >= 200 && code <= 299) {
          ResponseBody body = response.body();
          if (body != null) {
            // the download is read through (the speed test counts the bytes as they come)
            body.source().readAll(Okio.blackhole());
          }
        }
      } catch (Throwable r0) {
        failure = r0;
        throw r0;
      } finally {
        DensityUtils.closeResponse(response, failure);
      }
    } catch (Throwable e) {
      Preconditions.concatMessage(StringDecoder.decode(new byte[] {}, new byte[] {}), e.getMessage());
    }
  }

  /**
   * The addresses the speed test downloads from: the app's list and the one the setting names (the store
   * SETTINGS_NAME, key KEY_SPEED_TEST_URL; by default R.string.wifi_security_speed_test_url, on this machine).
   */
  public static final Set<String> speedTestUrls() {
    // Copying into a new LinkedHashSet leaves the shared ignoredBssids set untouched, keeps its
    // order and drops a setting URL that is already present.
    Set<String> urls = new LinkedHashSet<>(ignoredBssids);
    String url = ContentObservers.factory.openSingleProcess(SETTINGS_NAME).getString(KEY_SPEED_TEST_URL,
        BaseApplication.getAppContext().getString(R.string.wifi_security_speed_test_url));
    // An empty stored value adds nothing, so the result then holds only the entries copied from
    // ignoredBssids.
    if (!TextUtils.isEmpty(url)) {
      urls.add(url);
    }
    return urls;
  }

  /**
   * Every failure, including a null service, gives false rather than an exception.
   */
  public final boolean isLocationEnabled() {
    try {
      Object systemService = BaseApplication.instance.getApplicationContext()
          .getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
      if (systemService == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
      }
      // The location switch itself: the enabled providers can list the passive one while it is off
      return LocationManagerCompat.isLocationEnabled((LocationManager) systemService);
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * True only when the active network uses the Wi-Fi transport; a connected cellular network still
   * gives false. From API 23 on, capabilities are read; older releases use the deprecated
   * NetworkInfo type check.
   */
  public final boolean isNetworkConnected() {
    ConnectivityManager cm =
        (ConnectivityManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (cm == null) {
      return false;
    }
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      Network nw = cm.getActiveNetwork();
      if (nw == null) {
        return false;
      }
      NetworkCapabilities caps = cm.getNetworkCapabilities(nw);
      if (caps == null) {
        return false;
      }
      return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    } else {
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();
      if ((networkInfo == null) || (!networkInfo.isConnected())) {
        return false;
      }
      return (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }
  }

  /**
   * Returns fourth when it is non-empty, else third, else a decoded fallback label.
   */
  public final String getDisplayName(KeyQuad network) {
    Preconditions.requireNotNullParameter(network, StringDecoder.decode(new byte[] {}, new byte[] {}));
    return network.fourth.length() > 0 ? network.fourth
        : network.third.length() > 0 ? network.third
        : StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Because || binds tighter than ?:, all three tests form one condition. A match on either prefix
   * of fourth (case-insensitive) or third in preferredBssids gives 1; otherwise third in
   * blockedBssids gives 0; otherwise 2.
   */
  public final int getSecurityLevel(KeyQuad network) {
    Preconditions.requireNotNullParameter(network, StringDecoder.decode(new byte[] {}, new byte[] {}));
    return StringUtils.startsWith(network.fourth, StringDecoder.decode(new byte[] {}, new byte[] {}), true)
        || StringUtils.startsWith(network.fourth, StringDecoder.decode(new byte[] {}, new byte[] {}), true)
        || preferredBssids.contains(network.third) ? 1 : blockedBssids.contains(network.third) ? 0 : 2;
  }

  public final String getSsid() {
    // Reads the SSID of the current connection and removes the decoded text from it with
    // StringUtils.replaceText.
    String ssid = wifiManager.getConnectionInfo().getSSID();
    Preconditions.requireNotNullMessage(ssid, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return StringUtils.replaceText(ssid, StringDecoder.decode(new byte[]{}, new byte[]{}), "", false, 4);
  }

  public final String getMacAddress() {
    if (!TextUtils.isEmpty("")) {
      return "";
    }
    // Both values go through the Preconditions null checks before the address is returned.
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    Preconditions.requireNotNullMessage(wifiInfo, StringDecoder.decode(new byte[] {}, new byte[] {}));
    String macAddress = wifiInfo.getMacAddress();
    Preconditions.requireNotNullMessage(macAddress, StringDecoder.decode(new byte[] {}, new byte[] {}));
    return macAddress;
  }

  public final String getManufacturer(String mac) {
    Preconditions.concatMessage(StringDecoder.decode(new byte[] {}, new byte[] {}), mac);
    // Anything shorter than eight characters cannot contain three octets and returns an empty
    // string.
    if (!TextUtils.isEmpty(mac) && mac.length() >= 8) {
      String result;
      // Locks the shared instance so that lookups in the static Properties table run one at a
      // time.
      synchronized (this) {
        // the first three octets of a separated MAC address form the lookup key
        String oui = mac.substring(0, 2);
        Preconditions.requireNotNullMessage(oui, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String oui2 = mac.substring(3, 5);
        Preconditions.requireNotNullMessage(oui2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String oui3 = mac.substring(6, 8);
        Preconditions.requireNotNullMessage(oui3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String oui4 = oui + oui2 + oui3;
        Preconditions.concatMessage(StringDecoder.decode(new byte[] {}, new byte[] {}), oui4);
        Preconditions.concatMessage(StringDecoder.decode(new byte[] {}, new byte[] {}),
            NetworkUtil.manufacturers);
        Properties table = NetworkUtil.manufacturers;
        Locale locale = Locale.ROOT;
        Preconditions.requireNotNullMessage(locale, StringDecoder.decode(new byte[] {}, new byte[] {}));
        String key = oui4.toUpperCase(locale);
        Preconditions.requireNotNullMessage(key, StringDecoder.decode(new byte[] {}, new byte[] {}));
        String manufacturer = table.getProperty(key);
        result = manufacturer == null ? "" : manufacturer;
        // Encodes the name with one charset and decodes it with another; if either lookup fails,
        // the trace is printed and the name from the table is returned unchanged.
        try {
          Charset charset = Charset.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
          Preconditions.requireNotNullMessage(charset, StringDecoder.decode(new byte[] {}, new byte[] {}));
          byte[] bytes = result.getBytes(charset);
          Preconditions.requireNotNullMessage(bytes, StringDecoder.decode(new byte[] {}, new byte[] {}));
          Charset charset2 = Charset.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
          Preconditions.requireNotNullMessage(charset2, StringDecoder.decode(new byte[] {}, new byte[] {}));
          result = new String(bytes, charset2);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      Preconditions.concatMessage(StringDecoder.decode(new byte[] {}, new byte[] {}), result);
      return result;
    } else {
      return "";
    }
  }

  public final String getLinkSpeed2() {
    // Appends the link speed of the current connection, which WifiInfo gives in Mbps, followed by
    // a decoded suffix.
    StringBuilder sb = new StringBuilder().append(wifiManager.getConnectionInfo().getLinkSpeed());
    return StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, sb);
  }

  public final String getSecurityType() {
    wifiManager.getConnectionInfo();
    // A null list, or no configuration whose SSID equals the connected one, gives an empty string.
    List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
    if (configs == null) {
      return "";
    }
    for (WifiConfiguration config : configs) {
      if (Preconditions.areEqual(wifiManager.getConnectionInfo().getSSID(), config.SSID)) {
        // WifiConfiguration.KeyMgmt indexes: bit 1 is WPA_PSK, bits 2 and 3 are WPA_EAP and
        // IEEE8021X. A match with none of these bits falls back to checking for a first WEP key.
        if (config.allowedKeyManagement.get(1)) {
          return StringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (config.allowedKeyManagement.get(2) || config.allowedKeyManagement.get(3)) {
          return StringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (config.wepKeys[0] != null) {
          return StringDecoder.decode(new byte[] {}, new byte[] {});
        } else {
          return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
      }
    }
    return "";
  }

  public final int getSignalLevel() {
    int rssi = wifiManager.getConnectionInfo().getRssi();
    // Asking for 101 levels maps the RSSI onto 0 to 100, so the result reads as a percentage-like
    // strength.
    return WifiManager.calculateSignalLevel(rssi, 101);
  }

  public final String getLocalIpAddress() {
    String ip = null;
    try {
      Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
      while (interfaces.hasMoreElements()) {
        NetworkInterface iface = interfaces.nextElement();
        Enumeration<InetAddress> addrs = iface.getInetAddresses();
        while (addrs.hasMoreElements()) {
          InetAddress addr = addrs.nextElement();
          // Each matching address overwrites ip, so the last non-loopback IPv4 address across all
          // interfaces is the one returned.
          if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
            ip = addr.getHostAddress();
          }
        }
      }
    } catch (Throwable e) {
      // interfaces that cannot be listed leave the fallback value
    }
    // Used when no address matched or the interfaces could not be listed.
    return ip == null ? StringDecoder.decode(new byte[] {}, new byte[] {}) : ip;
  }
}
