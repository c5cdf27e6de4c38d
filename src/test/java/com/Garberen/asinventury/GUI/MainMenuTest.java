/*
 * Tests the main menu: each button starts its screen, and the error warning follows the result of
 * the last synchronization. synchronize() runs a synchronization from the menu, then brings the
 * menu back through stop and restart before the warning is read.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Garberen.asinventury.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainMenuTest extends AppTestCase {

	@Test
	public void eachButtonOpensItsScreen() throws Exception {
		MainActivity main = next(logIn(USER, PASSWORD), MainActivity.class);
		assertOpens(main, R.id.addDataBut, AddDataActivity.class);
		assertOpens(main, R.id.viewDataBut, DataViewActivity.class);
		assertOpens(main, R.id.syncBut, SynchronizationActivity.class);
		assertOpens(main, R.id.exitBut, LogInActivity.class);
		// The exit button also finishes the menu.
		assertTrue(main.isFinishing());
	}

	/** The warning is gone after a completed synchronization and shows after one that failed. */
	@Test
	public void warningShowsAfterASynchronizationFailed() throws Exception {
		LogInActivity login = logIn(USER, PASSWORD);
		// The menu is built from the intent the log-in started, as after a real log-in.
		ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		TextView warning = (TextView) menu.get().findViewById(R.id.textMainError);
		synchronize(menu);
		assertEquals(View.GONE, warning.getVisibility());

		// a label id the app cannot read breaks the next synchronization halfway
		editData("freezer|5004|0|21|INV-5004|100045874|VT-3105|2|1", "freezer|5004|0|21|INV-5004|100045874|VT-3105|x|1");
		synchronize(menu);
		assertEquals(View.VISIBLE, warning.getVisibility());
		assertEquals(menu.get().getString(R.string.not_sync_db_error), warning.getText().toString());
	}

	private void synchronize(ActivityController<MainActivity> menu) throws InterruptedException {
		menu.get().findViewById(R.id.syncBut).performClick();
		// The menu is stopped before the synchronization and restarted after it, so it goes
		// through the same callbacks as on a real return from the synchronization screen.
		menu.pause().stop();
		SynchronizationActivity sync = next(menu.get(), SynchronizationActivity.class);
		sync.findViewById(R.id.syncData).performClick();
		join(sync.synchronization);
		menu.restart().resume();
	}

	/**
	 * Checks only the class named by the next started intent; the screen itself is not built.
	 */
	private static void assertOpens(Activity from, int button, Class<? extends Activity> screen) {
		from.findViewById(button).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}
}
