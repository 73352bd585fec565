/*
 * Walks the host's network interfaces in enumeration order and returns the dotted text of the
 * first IPv4 address that is not loopback, so IPv6 addresses are always skipped.
 */
package com.cytarix.mjida.common;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机网络地址
 */
public class IpUtils {

	// 第一个不是回环地址的 IPv4 地址，没有网络时为 null
	public static String GetNetIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Returned both when nothing matches and after a SocketException.
		return null;
	}
}
