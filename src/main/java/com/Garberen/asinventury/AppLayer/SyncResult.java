/*
 * Sync outcomes, from no connection and failure through bad login to success.
 */
package com.Garberen.asinventury.AppLayer;

public enum SyncResult {
	NotConnected, Failed, BadLogin, Success
};
