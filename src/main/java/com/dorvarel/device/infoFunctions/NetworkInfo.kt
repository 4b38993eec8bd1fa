/*
 * Reports the device's network addresses and connection kind as display strings. The Wi-Fi readers
 * take WifiManager's connection and DHCP info, whose addresses are ints with the first byte
 * lowest, and Formatter turns each one into dotted form. The two address walkers scan every
 * network interface instead. getNetworkType asks ConnectivityManager about the active network. The
 * object holds no state, so each call reads afresh from the system service.
 */
package com.dorvarel.device.infoFunctions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.text.format.Formatter
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface

/**
 * Reads the network state. WifiManager gives its addresses as ints, which Formatter writes in
 * dotted form; a null result means the value could not be read.
 */
object NetworkInfo {

    fun getIPAddress(context: Context): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A null connectionInfo yields null rather than a formatted zero address.
        return wifiManager.connectionInfo?.let { Formatter.formatIpAddress(it.ipAddress) }
    }

    fun getIPv6Address(): String? {
        // Interfaces are walked in enumeration order and the first non-loopback IPv6 address wins,
        // so which interface is reported depends only on that order; null if there is none.
        return NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet6Address && !it.isLoopbackAddress }?.hostAddress
    }

    fun getIpv4(): String? {
        return NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
    }

    fun getGateway(context: Context): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Gateway, subnet mask and DNS each read their own field from a separate dhcpInfo lookup.
        return wifiManager.dhcpInfo?.let { Formatter.formatIpAddress(it.gateway) }
    }

    fun getSubnetMask(context: Context): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.dhcpInfo?.let { Formatter.formatIpAddress(it.netmask) }
    }

    fun getDNS(context: Context): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only the first DNS server, dns1, is shown.
        return wifiManager.dhcpInfo?.let { Formatter.formatIpAddress(it.dns1) }
    }

    fun getNetworkType(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, ends early with No connection.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return "No connection"
        // Transports are checked in this order, so a network that reports both Wi-Fi and cellular
        // shows as Wi-Fi, and one with none of the three shows as Other.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wi-Fi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            else -> "Other"
        }
    }
}
