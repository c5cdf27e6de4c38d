/*
 * Tests the log-in screen: the first log-in is checked online, later ones against the stored
 * password, and a password the offline check refuses falls back to the server. The login field
 * stays null where no online check runs, and the tests join it where one does. Other cases cover
 * empty fields, wrong passwords before and after a user is stored, and a change of user, which
 * wipes stored data and photos only after a confirmation and a password the server accepts.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import android.database.Cursor;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LogInTest extends AppTestCase {

	@Test
	public void firstLogInIsOnlineAndOpensTheMainMenu() throws Exception {
		LogInActivity login = logIn(USER, PASSWORD);
		next(login, MainActivity.class);
		assertEquals(USER, Global.getUser(login, app).userName);
		assertEquals(USER, Global.getDataSource(login).getUserName(login));
	}

	/** The stored password opens offline; a password the offline check refuses is verified online. */
	@Test
	public void laterLogInsAreOfflineUntilTheStoredPasswordFails() throws Exception {
		next(logIn(USER, PASSWORD), MainActivity.class);
		// From here the server accepts Zima2025, while the app still holds the old password.
		editData("user|novak|Sklad2024", "user|novak|Zima2025");

		LogInActivity login = logIn(USER, PASSWORD);
		assertNull(login.login);
		next(login, MainActivity.class);

		// The new password fails offline, so it is checked online and, being accepted, opens the
		// menu.
		login = logIn(USER, "Zima2025");
		assertEquals(login.getString(R.string.login_verify_online), ShadowToast.getTextOfLatestToast());
		next(login, MainActivity.class);

		// With the server down the new password still opens offline, so the online success stored
		// it; the old one now fails offline and cannot be checked online.
		server.stop();
		login = logIn(USER, "Zima2025");
		assertNull(login.login);
		next(login, MainActivity.class);
		login = logIn(USER, PASSWORD);
		assertEquals(login.getString(R.string.bad_connection), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordOpenNothing() throws Exception {
		LogInActivity login = logIn(USER, "");
		assertEquals(login.getString(R.string.login_empty_edit_texts), ShadowToast.getTextOfLatestToast());
		assertNull(login.login);

		login = logIn(USER, "Leto2023");
		assertEquals(login.getString(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused first log-in leaves no user stored.
		assertTrue(Global.getDataSource(login).isEmptyLogin(login));

		next(logIn(USER, PASSWORD), MainActivity.class);
		login = logIn(USER, "Leto2023");
		assertEquals(login.getString(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		// A wrong password given after a user is stored leaves the stored password valid.
		assertTrue(Global.getDataSource(login).validateUser(USER, PASSWORD, login));
	}

	/**
	 * Another user is asked first: no keeps the stored user and data, yes wipes them and logs in
	 * online; a refused password wipes nothing, the photos neither.
	 */
	@Test
	public void anotherUserWipesTheDataOnlyWhenConfirmed() throws Exception {
		logInAndSynchronize();
		DataSource ds = Global.getDataSource(app);
		// A photo file registered in photos.bin shows whether a change of user deletes it.
		File photo = new File(app.getFilesDir(), "photo 0.jpg");
		assertTrue(photo.createNewFile());
		ds.addPhotoToStruct(ds.loadPhotosStruct(app, "photos.bin"), app.getFilesDir().getAbsolutePath(), photo.getName(),
				"photos.bin", app, 1, "image/jpeg");
		LogInActivity login = logIn("dvorakova", "Mraz789");
		assertEquals(login.getString(R.string.login_change_user), dialogMessage());
		answer(NO);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(USER, Global.getDataSource(login).getUserName(login));
		// The four partners from the synchronization stay after the no.
		assertEquals(4, count("partners"));

		// This overload reuses the open log-in screen; join waits for the online check started by
		// the yes.
		login = logIn(login, "dvorakova", "Leto2023");
		answer(YES);
		join(login.login);
		assertEquals(login.getString(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
		assertEquals(4, count("partners"));
		assertEquals(1, ds.loadPhotosStruct(app, "photos.bin").getPhotos().size());
		assertTrue(photo.exists());

		login = logIn(login, "dvorakova", "Mraz789");
		answer(YES);
		join(login.login);
		next(login, MainActivity.class);
		assertEquals("dvorakova", Global.getDataSource(login).getUserName(login));
		assertEquals(0, count("partners"));
		assertFalse(photo.exists());
	}

	private int count(String table) {
		Cursor c = SQLiteDb.getInstance(app).rawQueryDB("SELECT COUNT(*) FROM " + table);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}
}
