/*
 * Offers two static network helpers: one checks connectivity through the application context's
 * ConnectivityManager, the other returns the first non-loopback IPv4 address found on the device's
 * interfaces.
 */
package com.selritra.longran.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.util.L;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 
 * @ClassName: NetUtils
 * @Description: 网络工具类
 */
public class NetUtils {
	/**
	 * @Description: 是否有网络链接
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Null means there is no active network; the check also returns true while a connection is
		// still being made.
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 
	 * @Description: 获取IP地址
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Skips loopback and IPv6 addresses and returns the first IPv4 match in
					// interface enumeration order.
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (SocketException ex) {
			L.e("Wifi", ex.toString());
		}
		// Null means no interface had a matching address or listing the interfaces failed.
		return null;
	}
}
