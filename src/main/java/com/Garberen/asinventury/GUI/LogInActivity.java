package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Garberen.asinventury.AppLayer.LoggedUser;
import com.Garberen.asinventury.AppLayer.Login;
import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.WebService;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Launcher. The first log-in (empty database) and a change of user are verified online and wipe
 * the local data; the same user logs in offline against the stored credentials and goes online
 * only when that check fails. The online part runs on its own thread and reports through the
 * handler.
 */
public class LogInActivity extends Activity implements Serializable {

	private static final long serialVersionUID = 1L;

	static final int LOGIN_OK = 1;
	static final int BAD_CONNECTION = 2;

	transient Context ctx;
	transient Thread login;
	transient HandlerClass handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_in);
		ctx = this;
		handler = new HandlerClass(this);

		try {
			Global.getDataSource(this);

			TextView textViewVersion = (TextView) findViewById(R.id.textViewVersion);
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			textViewVersion.setText(getString(R.string.appVer) + " " + version);
		} catch (PackageManager.NameNotFoundException e) {
			TextErrorLogger.appendLog(e, this);
		}
	}

	//log-in button
	public void onClickLogIn(View v) {
		final String userName = ((EditText) findViewById(R.id.editText1)).getText().toString();
		final String password = ((EditText) findViewById(R.id.editText2)).getText().toString();

		if (userName.equals("") || password.equals("")) {
			Toast.makeText(this, R.string.login_empty_edit_texts, Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			DataSource ds = Global.getDataSource(this);

			if (ds.isEmptyLogin(this)) {
				// nothing stored yet, only an online log-in is possible
				startLogin(userName, password, true);
			} else if (Login.isSameUser(userName, this)) {
				if (Login.doLogin(userName, password, Login.LoginType.Offline, this)) {
					loginSuccessful(userName, password);
				} else {
					// the password may have been changed on the server
					Toast.makeText(this, R.string.login_verify_online, Toast.LENGTH_SHORT).show();
					startLogin(userName, password, false);
				}
			} else {
				// another user: his log-in wipes the data of the stored one
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								startLogin(userName, password, true);
								break;

							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
					}
				};

				new AlertDialog.Builder(this).setMessage(R.string.login_change_user)
						.setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();
			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, this);
			Toast.makeText(this, R.string.invalid_login, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Online log-in on its own thread. With clearDb the local data is wiped first (first log-in or
	 * another user). Accepted credentials are stored; a refusal is told apart from a lost
	 * connection by asking the service whether it is reachable.
	 */
	private void startLogin(final String userName, final String password, final boolean clearDb) {
		((Button) findViewById(R.id.button1)).setEnabled(false);

		login = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = new LoggedUser(userName, password);
				try {
					boolean success;
					if (clearDb)
						success = Login.clearDbAndLogin(userName, password, ctx);
					else
						success = Login.doLogin(userName, password, Login.LoginType.Online, ctx);

					if (success) {
						Login.saveNewCredentials(userName, password, ctx);
						msg.arg1 = LOGIN_OK;
					} else if (!Global.getDataSource(ctx).isOnlineWS(new WebService(), ctx)) {
						msg.arg1 = BAD_CONNECTION;
					} else {
						msg.arg1 = Global.BAD_LOGIN_CODE;
					}
				} catch (Exception e) {
					TextErrorLogger.appendLog(e, ctx);
					e.printStackTrace();
					msg.arg1 = BAD_CONNECTION;
				}
				handler.sendMessage(msg);
			}
		});
		login.start();
	}

	/**
	 * The user is kept for the web service calls, the database is brought up to date and the main
	 * menu opened. This screen stays below it, so going back or logging out returns here.
	 */
	private void loginSuccessful(String userName, String password) {
		Global.setUser(new LoggedUser(userName, password), this, getApplication());
		Global.getDataSource(this).updateDb(this);


		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Result of the log-in thread, what==1: arg1 LOGIN_OK, BAD_CONNECTION or
	 * Global.BAD_LOGIN_CODE; obj is the LoggedUser tried.
	 */
	static class HandlerClass extends Handler {

		final WeakReference<LogInActivity> mTarget;

		public HandlerClass(LogInActivity context) {
			mTarget = new WeakReference<LogInActivity>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			LogInActivity activity = mTarget.get();
			if (activity == null || msg.what != 1)
				return;

			try {
				((Button) activity.findViewById(R.id.button1)).setEnabled(true);

				if (msg.arg1 == LOGIN_OK) {
					LoggedUser user = (LoggedUser) msg.obj;
					activity.loginSuccessful(user.userName, user.password);
				} else if (msg.arg1 == BAD_CONNECTION) {
					Toast.makeText(activity, R.string.bad_connection, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, R.string.invalid_login, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				TextErrorLogger.appendLog(e, activity);
				e.printStackTrace();
			}
		}
	}

	//close button
	public void onClickClose(View v) {
		finish();
	}
}
