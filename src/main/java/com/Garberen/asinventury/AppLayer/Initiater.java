/*
 * Keeps registered SyncProgress listeners and passes each progress message to every one of them,
 * in registration order.
 */
package com.Garberen.asinventury.AppLayer;

import java.util.ArrayList;
import java.util.List;

class Initiater {
	/**
	 * Adding the same listener twice makes it receive each message twice.
	 */
	List<SyncProgress> listeners = new ArrayList<SyncProgress>();

	public void addListener(SyncProgress toAdd) {
		listeners.add(toAdd);
	}

	public void changeProgress(String state, boolean newline) {
		for (SyncProgress hl : listeners)
			hl.progress(state, newline);
	}

}
