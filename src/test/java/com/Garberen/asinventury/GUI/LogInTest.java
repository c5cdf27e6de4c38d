package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import android.database.Cursor;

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
		editData("user|novak|Sklad2024", "user|novak|Zima2025");

		LogInActivity login = logIn(USER, PASSWORD);
		assertNull(login.login);
		next(login, MainActivity.class);

		login = logIn(USER, "Zima2025");
		assertEquals(login.getString(R.string.login_verify_online), ShadowToast.getTextOfLatestToast());
		next(login, MainActivity.class);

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
		assertTrue(Global.getDataSource(login).isEmptyLogin(login));

		next(logIn(USER, PASSWORD), MainActivity.class);
		login = logIn(USER, "Leto2023");
		assertEquals(login.getString(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(Global.getDataSource(login).validateUser(USER, PASSWORD, login));
	}

	/** Another user is asked first: no keeps the stored user and data, yes wipes them and logs in online. */
	@Test
	public void anotherUserWipesTheDataOnlyWhenConfirmed() throws Exception {
		logInAndSynchronize();
		LogInActivity login = logIn("dvorakova", "Mraz789");
		assertEquals(login.getString(R.string.login_change_user), dialogMessage());
		answer(NO);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(USER, Global.getDataSource(login).getUserName(login));
		assertEquals(4, count("partners"));

		login.findViewById(R.id.button1).performClick();
		answer(YES);
		join(login.login);
		next(login, MainActivity.class);
		assertEquals("dvorakova", Global.getDataSource(login).getUserName(login));
		assertEquals(0, count("partners"));
	}

	private int count(String table) {
		Cursor c = SQLiteDb.getInstance(app).rawQueryDB("SELECT COUNT(*) FROM " + table);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}
}
