/*
 * Reads local network facts without throwing: the first non-loopback IPv4 address, the type of the
 * active connection and the wlan0 hardware address, each with a fixed fallback.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtils {

    public static String getIPAddress(Context context) {
        try {
            // Returns the first match in the order the system lists interfaces, so with Wi-Fi and
            // mobile both up either may come back; IPv6 addresses are skipped, and a null
            // interface list throws into the catch and gives "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // fall through to ""
        }
        return "";
    }

    public static String getNetWorkTypeStr(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Only a connected network counts; connected types other than Wi-Fi and mobile, such
            // as Ethernet, also give "NONE".
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                }
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return "MOBILE";
                }
            }
        } catch (Exception e) {
            // fall through to "NONE"
        }
        return "NONE";
    }

    public static String getMacAddress(Context context) {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x prints each byte as two unsigned hex digits, so -1 becomes "ff" and 10
                    // becomes "0a", giving text like "0a:ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // fall through to the placeholder
        }
        return "02:00:00:00:00:00";
    }
}
