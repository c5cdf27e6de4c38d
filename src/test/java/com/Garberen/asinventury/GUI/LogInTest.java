package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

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
}
