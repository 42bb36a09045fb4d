/*
 * Builds Apache HttpClient instances for the app and answers questions about the device's network:
 * whether it is connected, whether the active link is Wi-Fi, which mobile generation it uses, and
 * what its Wi-Fi MAC address is. Both client builders read the shared static timeouts, and
 * createHttpClientWithTimeouts overwrites them, so its arguments carry over to every later client.
 * When the active network is not Wi-Fi, both builders route through the system default proxy if
 * one is set. getDeviceMac caches the MAC in preferences and queries WifiManager only when nothing
 * is cached, which may switch Wi-Fi on for a moment.
 */
package com.cn.melritia.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.cn.common.log.Logger;
import com.cn.melritia.util.MemberPrefs;

import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetUtils {

	/**
	 * Connect timeout in milliseconds, 15000 by default, read by both builders; a positive value
	 * passed to createHttpClientWithTimeouts replaces it for all later calls.
	 */
	public static int connectTimeout = 15 * 1000;
	/**
	 * Read timeout in milliseconds, 15000 by default, shared and replaced in the same way as
	 * connectTimeout.
	 */
	public static int socketTimeout = 15 * 1000;

	/**
	 * Uses the default connection manager, so no custom https scheme is registered here;
	 * createHttpClientWithTimeouts also falls back to this builder when its own setup fails.
	 */
	public static HttpClient createHttpClient(Context context) {
		HttpParams mHttpParams = new BasicHttpParams();
		// 设置连接超时和响应超时
		HttpConnectionParams.setConnectionTimeout(mHttpParams, connectTimeout);
		HttpConnectionParams.setSoTimeout(mHttpParams, socketTimeout);

		// Socket buffer of 1024 * 100 = 102400 bytes.
		HttpConnectionParams.setSocketBufferSize(mHttpParams, 1024 * 100);

		HttpProtocolParams.setContentCharset(mHttpParams, "UTF-8");

		HttpClientParams.setRedirecting(mHttpParams, true);
		// On Wi-Fi the proxy step is skipped; on mobile, on any other type and with no network at
		// all, the system default proxy is used if a host is set.
		if (!isWifiConnected(context)) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			Logger.log("port-->", port);
			if (!TextUtils.isEmpty(host)) {
				// Proxy.getDefaultPort gives -1 when no port is configured, so a proxy host with
				// port -1 is reached on port 80.
				if (port == -1) {
					port = 80;
				}
				Logger.log("portStr-->", host);
				Logger.log("port-->", port);
				HttpHost h = new HttpHost(host, port);
				mHttpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, h);
			}
		}
		return new DefaultHttpClient(mHttpParams);
	}

	/**
	 * Works like createHttpClient but adds HTTP/1.1, a thread-safe pooled connection manager and
	 * an https scheme on port 443 whose certificates are checked through TrustAllSocketFactory; a
	 * timeout argument of zero or less keeps the current shared value.
	 */
	public static HttpClient createHttpClientWithTimeouts(Context context,
			int connectTimeout, int socketTimeout) {
		HttpClient httpClient;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with a null stream creates an empty key store, which only satisfies the
			// superclass constructor, because TrustAllSocketFactory builds its own sockets.
			trustStore.load(null, null);
			TrustAllSocketFactory sf = new TrustAllSocketFactory(trustStore);
			// Host names are matched with the browser-compatible rules, under which a wildcard
			// certificate also matches deeper subdomains.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			// Example: arguments (30000, 0) set connectTimeout to 30000 and leave socketTimeout at
			// its current value, 15000 if it was never changed; the change persists for later
			// calls to either builder.
			if (connectTimeout > 0) {
				NetUtils.connectTimeout = connectTimeout;
			}
			if (socketTimeout > 0) {
				NetUtils.socketTimeout = socketTimeout;
			}
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			// These read the shared fields after any positive arguments have been stored in them,
			// so the new values take effect here.
			HttpConnectionParams.setConnectionTimeout(params, NetUtils.connectTimeout);
			HttpConnectionParams.setSoTimeout(params, NetUtils.socketTimeout);
			HttpConnectionParams.setSocketBufferSize(params, 1024 * 100);

			httpClient = new DefaultHttpClient(ccm, params);
			// Proxy selection is the same as in createHttpClient.
			if (!isWifiConnected(context)) {
				String host = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				Logger.log("port-->", port);
				if (!TextUtils.isEmpty(host)) {
					if (port == -1) {
						port = 80;
					}
					Logger.log("portStr-->", host);
					Logger.log("port-->", port);
					HttpHost h = new HttpHost(host, port);
					params.setParameter(ConnRoutePNames.DEFAULT_PROXY, h);
				}
			}
		} catch (Exception e) {
			Logger.log("portStr-->", e.getStackTrace());
			// Any failure while setting up TLS or the scheme registry falls back to the plain
			// builder, which uses whatever timeouts have already been stored.
			httpClient = createHttpClient(context);
		}

		return httpClient;
	}

	/**
	 * Returns the MAC cached in preferences; only when the stored value is an empty string does it
	 * query the hardware with a try limit of 2, and then it stores the result through
	 * putStringIfNotEmpty.
	 */
	public static String getDeviceMac(Context context) {
		String mac = MemberPrefs.getStringFromPrefs(context, "mac_file",
				"mac_key");
		if ("".equals(mac)) {
			mac = fetchMacAddress(context, 2);
			MemberPrefs.putStringIfNotEmpty(context, "mac_file", "mac_key", mac);
		}
		return mac;
	}

	/**
	 * Reads the MAC once; if that read is empty, it enables Wi-Fi when the radio is neither
	 * enabled nor enabling, then reads up to tryLimit more times with a 100 ms pause before every
	 * attempt except the first. With tryLimit 2 the steps are: read, enable, read, sleep 100 ms,
	 * read. Returns null if every read fails.
	 */
	private static String fetchMacAddress(Context context, int tryLimit) {
		WifiManager wifiService = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String mac = readMacAddress(wifiService);
		if (!TextUtils.isEmpty(mac))
			return mac;

		boolean justEnable = enableWifiIfNeeded(wifiService);
		for (int i = 0; i < tryLimit; i++) {
			if (i != 0) {
				try {
					// An interruption is only logged, and the next read still happens.
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mac = readMacAddress(wifiService);
			if (!TextUtils.isEmpty(mac)) {
				break;
			}
		}
		// Wi-Fi is switched back off only if this method switched it on, so a radio that was
		// already on stays on.
		if (justEnable) {
			disableWifi(wifiService);
		}
		return mac;
	}

	/**
	 * check whether the device current network is connected or connecting
	 * 
	 * @param context
	 *            global context
	 * @return true when current network is connected or connecting, false otherwise
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this gives null, and the method returns false.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * 获取当前网络类型信息 2G,3G,4G,WIFI
	 * 
	 * @return "WIFI"、"2G"、"3G"、"4G"，无网络或类型未知时为 null
	 */
	public static String getNetworkType(Context context) {
		// Stays null when there is no active network, or when the mobile subtype is unknown or not
		// listed below, for example subtype 0.
		String type = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			networkInfo.getExtraInfo();
			// Wi-Fi is checked first, so the subtype is read only for other networks: a mobile
			// link with subtype 13 gives "4G", and subtype 8 gives "3G".
			if (NetUtils.isWifiConnected(context)) {
				type = "WIFI";
			} else {
				int info_type = networkInfo.getSubtype();
				switch (info_type) {
				case 1:// NETWORK_TYPE_GPRS:
				case 2:// NETWORK_TYPE_EDGE
					type = "2G";
					break;
				case 4:// NETWORK_TYPE_CDMA:
				case 7:// NETWORK_TYPE_1xRTT:
				case 11:// NETWORK_TYPE_IDEN:
					type = "2G";
					break;
				case 3:// NETWORK_TYPE_UMTS:
				case 5:// NETWORK_TYPE_EVDO_0:
				case 6:// NETWORK_TYPE_EVDO_A:
				case 8:// NETWORK_TYPE_HSDPA:
				case 9:// NETWORK_TYPE_HSUPA:
				case 10:// NETWORK_TYPE_HSPA:
				case 12:// NETWORK_TYPE_EVDO_B:
				case 14:// NETWORK_TYPE_EHRPD:
				case 15:// NETWORK_TYPE_HSPAP:
					type = "3G";
					break;
				case 13:// NETWORK_TYPE_LTE
					type = "4G";
					break;
				case 0:// NETWORK_TYPE_UNKNOWN:
				default:
					break;
				}
			}
		}
		return type;
    }

	/**
	 * check whether the device current network is wifi
	 * 
	 * @param context
	 *            global context
	 * @return true when the active network is wifi, false otherwise
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Only TYPE_WIFI gives true; mobile, any other type and no active network all give false.
		if (null != networkInfo) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				return false;
			}
		}
		return false;
	}

	private static void disableWifi(WifiManager wifiService) {
		wifiService.setWifiEnabled(false);
	}

	/**
	 * Returns whether this call turned Wi-Fi on, so the caller knows to undo it; a radio that is
	 * already enabled or enabling is left alone and gives false.
	 */
	private static boolean enableWifiIfNeeded(WifiManager wifiService) {
		int state = wifiService.getWifiState();
		if (state == WifiManager.WIFI_STATE_ENABLED
				|| state == WifiManager.WIFI_STATE_ENABLING) {
			return false;
		}
		wifiService.setWifiEnabled(true);
		return true;
	}

	private static String readMacAddress(WifiManager wifiService) {
		WifiInfo info = wifiService.getConnectionInfo();
		// A missing WifiInfo and an empty address both become null, so callers test the result
		// with TextUtils.isEmpty.
		if ((info == null) || (TextUtils.isEmpty(info.getMacAddress()))) {
			return null;
		}
		return info.getMacAddress();
	}

}
