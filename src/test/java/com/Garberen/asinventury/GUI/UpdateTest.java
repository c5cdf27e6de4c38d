/*
 * Checks the app update offered during synchronization. openSynchronization writes the APK byte
 * array as release file r1919, adds a release line for it marked critical or not, and opens the
 * synchronization screen. A normal update can be refused, and synchronization then runs as usual.
 * A critical update comes in a dialog that cannot be canceled and has no NO button; it is recorded
 * in the admin table, and the synchronization thread is never started. assertDownloaded checks the
 * progress text, the bytes of the file in Downloads and the install intent. DeviceEnvironment
 * makes Environment resolve a public directory as a device does.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.Garberen.asinventury.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = UpdateTest.DeviceEnvironment.class)
public class UpdateTest extends AppTestCase {

	/**
	 * A public directory as a device gives it: the path of that name under the external storage,
	 * which has a Download folder. Robolectric's creates a folder for any name asked for, and so
	 * fails on the downloaded file's own path, which the app asks for to build the install intent.
	 */
	@Implements(Environment.class)
	public static class DeviceEnvironment extends ShadowEnvironment {
		@Implementation
		protected static File getExternalStoragePublicDirectory(String type) {
			// The external storage root is taken as the parent of Robolectric's Downloads folder,
			// and the requested name is resolved under it; asking for Downloads therefore returns
			// that same folder.
			return new File(ShadowEnvironment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile(), type);
		}
	}

	/**
	 * The content served as the release file; the downloaded file must match it byte for byte.
	 */
	private static final byte[] APK = { 'P', 'K', 3, 4, (byte) 0xFF, (byte) 0x80, 0, '1', '9', '1', '9' };

	@Test
	public void aNewerRevisionIsOfferedAndDownloadedOnYes() throws Exception {
		SynchronizationActivity sync = openSynchronization(false);
		sync.findViewById(R.id.syncData).performClick();
		// Pressing sync first offers the normal update.
		assertEquals(sync.getString(R.string.normal_update), dialogMessage());
		answer(NO);
		join(sync.synchronization);
		// After NO, synchronization runs to sync_succes and no file is downloaded.
		assertEquals(sync.getString(R.string.sync_succes), lastLine(sync));
		assertFalse(apk().exists());

		// The send button offers the same update again, and YES starts the download thread.
		sync.findViewById(R.id.sendData).performClick();
		assertEquals(sync.getString(R.string.normal_update), dialogMessage());
		answer(YES);
		join(sync.update);
		assertDownloaded(sync);
	}

	@Test
	public void aCriticalRevisionCannotBeRefused() throws Exception {
		SynchronizationActivity sync = openSynchronization(true);
		sync.findViewById(R.id.syncData).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(sync.getString(R.string.critical_update), dialogMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		// The NO button is hidden, so YES is the only choice.
		assertEquals(View.GONE, dialog.getButton(NO).getVisibility());
		answer(YES);
		// The critical flag is stored in admin, so it still applies to later presses.
		assertEquals("1", query("SELECT critical_update FROM admin"));
		join(sync.update);
		assertDownloaded(sync);
		// The synchronization thread was never started.
		assertEquals(Thread.State.NEW, sync.synchronization.getState());

		apk().delete();
		sync.findViewById(R.id.sendData).performClick();
		// With the file deleted, send shows critical_update as a toast and downloads again without
		// a dialog.
		assertEquals(sync.getString(R.string.critical_update), ShadowToast.getTextOfLatestToast());
		join(sync.update);
		assertDownloaded(sync);
	}

	/** Offers revision 1919 (a release line and its file in the stand-in's data) and opens the synchronization screen. */
	private SynchronizationActivity openSynchronization(boolean critical) throws Exception {
		Files.write(dataFile.resolveSibling("releases/AS_PDA_INV-test-r1919.txt"), APK);
		editData("releases/AS_PDA_INV-test-r1918.txt",
				"releases/AS_PDA_INV-test-r1918.txt\nrelease|AS_PDA_INV|test|1919|" + critical + "|releases/AS_PDA_INV-test-r1919.txt");
		MainActivity main = next(logIn(USER, PASSWORD), MainActivity.class);
		main.findViewById(R.id.syncBut).performClick();
		return next(main, SynchronizationActivity.class);
	}

	private File apk() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + ".apk");
	}

	private void assertDownloaded(SynchronizationActivity sync) throws Exception {
		String nl = System.getProperty("line.separator");
		assertEquals(nl + sync.getString(R.string.start_update) + nl + sync.getString(R.string.end_update),
				((TextView) sync.findViewById(R.id.textProgress)).getText().toString());
		assertArrayEquals(APK, Files.readAllBytes(apk().toPath()));
		// The download ends by starting a view intent for the APK file with the package-archive
		// type.
		Intent install = shadowOf(sync).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk()), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	private static String lastLine(SynchronizationActivity sync) {
		// String.split drops trailing empty strings, so a text ending in a separator still yields
		// its last non-empty line here.
		String[] lines = ((TextView) sync.findViewById(R.id.textProgress)).getText().toString().split(System.getProperty("line.separator"));
		return lines[lines.length - 1];
	}
}
