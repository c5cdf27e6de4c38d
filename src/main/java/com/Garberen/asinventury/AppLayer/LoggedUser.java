package com.Garberen.asinventury.AppLayer;

/**
 * The user who logged in. The password is kept as typed, because the web service calls send it
 * with the user name.
 */
public class LoggedUser {

	public String userName;
	public String password;

	public LoggedUser(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
}
