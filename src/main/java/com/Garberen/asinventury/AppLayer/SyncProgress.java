/*
 * Progress callback taking a status text and whether it starts a new line; also a
 * RecoverySystem.ProgressListener.
 */
package com.Garberen.asinventury.AppLayer;

import android.os.RecoverySystem;

public interface SyncProgress extends RecoverySystem.ProgressListener {
	public void progress(String state, boolean newline);
}
