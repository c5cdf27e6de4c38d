/*
 * Checks the AppCenter service for a newer app revision on the fixed "test" branch, then downloads
 * the APK into the public Downloads folder and opens the package installer. isAvailableUpdate must
 * succeed before doUpdate, because doUpdate reuses the updateInfo it stores. Progress goes to a
 * Handler as messages that each carry all the text collected so far.
 */
package com.Garberen.asinventury.AppLayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.Garberen.asinventury.AppCenter.AppCenter;
import com.Garberen.asinventury.AppCenter.UpdateInfoV1;
import com.Garberen.asinventury.AppCenter.VectorByte;
import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.io.File;
import java.io.FileOutputStream;

public class Updater {

	UpdateInfoV1 updateInfo;
	String progresText = "";
	boolean isEnd = false;
	int revision;
	DataSource datasource;
	Context ctx;

	public Updater(Context ctx) {
		datasource = Global.getDataSource(ctx);
		this.ctx = ctx;
	}

	/**
	 * When updaterOnline returns false, the result uses the updateInfo and revision from an
	 * earlier call, which gives None on a first call.
	 */
	public AvailableUpdateType isAvailableUpdate(Context ctx)
			throws PackageManager.NameNotFoundException {
		if (updaterOnline(ctx)) {

			int revisionApp = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).versionCode;
			revision = datasource.getRevision();
			Log.e("DBVersion", String.valueOf(revision));

			// The stored revision is only raised. Example: stored 40 and installed versionCode 42
			// store 42, and 42 is sent in the query.
			if (revision < revisionApp) {
				revision = revisionApp;
				datasource.setRevision(revision);
			}

			String branch = "test";
			try {

				// Failures are logged and shown as a bad-connection toast, leaving updateInfo
				// unchanged.
				updateInfo = new AppCenter().GetUpdateInfoV1(
						Global.APP_NAME, branch, "Android",
						"", revision);

			} catch (Exception e1) {
				com.Garberen.asinventury.DataLayer.TextErrorLogger.appendLog(e1, ctx);
				e1.printStackTrace();
				Toast.makeText(ctx, R.string.bad_connection, Toast.LENGTH_LONG)
						.show();
			}
		}

		// Example: latestRevision 45 against revision 42 returns Critical when criticalUpdate is
		// set, otherwise Normal.
		if (updateInfo != null && updateInfo.latestRevision > revision)
			return updateInfo.criticalUpdate ? AvailableUpdateType.Critical
					: AvailableUpdateType.Normal;
		else
			return AvailableUpdateType.None;
	}

	private boolean updaterOnline(Context ctx) {

		Boolean result = false;

		try {

			// Global.allowSSL is called before the AppCenter request is made.
			Global.allowSSL(ctx);
			AppCenter ap = new AppCenter();
			ap.timeOut = 30000;
			// Reachable means HelloWorld returned a non-empty string; an exception is logged and
			// counts as offline.
			if (!"".equals(ap.HelloWorld()))
				result = true;

		} catch (Exception e) {
			com.Garberen.asinventury.DataLayer.TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
		}

		return result;
	}

	public void doUpdate(Handler handler, Context ctx) {

		try {
			callHandler(handler, ctx.getString(R.string.start_update), true);
			AppCenter ac = new AppCenter();
			ac.timeOut = 300000;
			// The branch is set again to "test" before the download request, matching the branch
			// used in the check.
			updateInfo.branch = "test";
			VectorByte vector = ac.GetAppLastestRevisionV1(updateInfo);
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File outputFile = new File(path, ctx.getString(R.string.app_name)
					+ ".apk");
			// The whole APK is written in one call, and finally closes the stream even if writing
			// fails.
			FileOutputStream fos = new FileOutputStream(outputFile);
			try {
				byte[] bytes = vector.toBytes();
				fos.write(bytes);
				fos.flush();
			} finally {
				fos.close();
			}

			callHandler(handler, ctx.getString(R.string.end_update), true);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Points the installer at the same Downloads path and file name the APK was just
			// written to.
			intent.setDataAndType(Uri.fromFile(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
							+ "/"
							+ ctx.getString(R.string.app_name) + ".apk")),
					"application/vnd.android.package-archive");
			ctx.startActivity(intent);
			// isEnd is set before the last message so that message carries arg1 2; the error path
			// below does the same.
			isEnd = true;
			callHandler(handler, "", false);

		} catch (Exception e) {
			com.Garberen.asinventury.DataLayer.TextErrorLogger.appendLog(e, ctx);
			isEnd = true;

			callHandler(handler, ctx.getString(R.string.update_error), true);
		}
	}

	/**
	 * Each call adds to progresText and sends the whole text, with what set to 1, and arg1 set to
	 * 2 once ended or 0 otherwise. Example: after "Start" and then "End", the second message holds
	 * both lines.
	 */
	private void callHandler(Handler handle, String s, boolean newline) {
		if (newline)
			progresText += System.getProperty("line.separator") + s;
		else
			progresText += s;
		Message msg = handle.obtainMessage();
		msg.obj = progresText;
		msg.what = 1;
		if (isEnd)
			msg.arg1 = 2;
		else
			msg.arg1 = 0;
		handle.sendMessage(msg);
	}
}
