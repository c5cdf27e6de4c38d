/*
 * Four connection kinds, including one for having no connection.
 */
package com.Garberen.asinventury.AppLayer;

public enum ConnectionType {

	MobileFast, MobileSlow, Wifi, NotConnection
}
