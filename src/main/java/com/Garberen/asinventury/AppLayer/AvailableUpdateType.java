/*
 * Update check outcomes returned by Updater.isAvailableUpdate: no update, normal or critical.
 */
package com.Garberen.asinventury.AppLayer;

public enum AvailableUpdateType {
	None, Normal, Critical
}
