/*
 * Checks a user name and password either online through WebService.ValidateUser or offline through
 * DataSource.validateUser, as chosen by LoginType. It can also compare a login with the stored
 * user name and store new credentials. clearDbAndLogin checks online first and only on success
 * wipes the database and every photo file.
 */
package com.Garberen.asinventury.AppLayer;

import android.content.Context;

import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.WebService.WebService;

public class Login {

	public static enum LoginType {
		Online, Offline
	}

	public static Boolean doLogin(String userName, String password,
			LoginType loginType, Context ctx) {
		// A null loginType makes the switch throw NullPointerException instead of returning false.
		Boolean b = false;
		switch (loginType) {
		case Online:
			b = onlineLogin(userName, password);
			break;
		case Offline:
			b = offlineLogin(userName, password, ctx);
			break;
		}

		return b;
	}

	private static Boolean offlineLogin(String userName, String password,
			Context ctx) {
		DataSource dataSource = Global.getDataSource(ctx);
		return dataSource.validateUser(userName, password, ctx);

	}

	private static Boolean onlineLogin(String userName, String password) {
		WebService ws = new WebService();
		// Online checks use a fresh WebService with its own timeout, so other WebService instances
		// keep their settings.
		ws.timeOut = 15000;
		return ws.ValidateUser(userName, password);

	}

	public static boolean isSameUser(String login, Context ctx) {
		DataSource ds = Global.getDataSource(ctx);

		return ds.getUserName(ctx).equals(login);
	}

	public static void saveNewCredentials(String userName, String password,Context ctx) {

		DataSource dataSource = Global.getDataSource(ctx);
		dataSource.setCredentials(userName, password, ctx);

	}

	public static boolean clearDbAndLogin(String userName, String password,
			Context ctx) {
		// Nothing is deleted unless the online check returns true.
		boolean success = onlineLogin(userName, password);
		if (success){
			DataSource dataSource = Global.getDataSource(ctx);
			dataSource.clearDatabase(ctx);
			// The photo struct is loaded, its files are deleted, and the emptied struct is saved
			// back, so the stored list no longer points to removed files.
			PhotosStruct photosStruct = Global.getDataSource(ctx).loadPhotosStruct(ctx, Global.photofileName);
			photosStruct.deleteAllPicturesFiles();
			Global.getDataSource(ctx).savePhotosStruct(ctx, photosStruct, Global.photofileName);
		}
		return success;
	}
}
