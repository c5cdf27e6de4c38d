package com.Garberen.asinventury.AppLayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class InternetConnectivity {

	/**
	 * Type of the active network. A mobile network is slow on the 2G subtypes and fast on the
	 * others; no active network, or one that is not connected, gives NotConnection.
	 */
	public static ConnectionType getInternetConnectionType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		if (info == null || !info.isConnected())
			return ConnectionType.NotConnection;

		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return ConnectionType.Wifi;

		if (info.getType() == ConnectivityManager.TYPE_MOBILE)
			return isConnectionFast(info.getSubtype()) ? ConnectionType.MobileFast : ConnectionType.MobileSlow;

		return ConnectionType.NotConnection;
	}

	private static boolean isConnectionFast(int subType) {
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		default:
			return true;
		}
	}
}
