package com.Garberen.asinventury.GUI;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.GlobalStruct;
import com.Garberen.asinventury.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;

import standin.StandInServer;

/**
 * Starts the stand-in services on a copy of their data for each test, and drives the app as its
 * user does: from the launcher, through the screens' views, dialogs, threads and handler messages.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static final String USER = "novak";
	protected static final String PASSWORD = "Sklad2024";

	protected StandInServer server;
	protected Path dataFile;
	protected GlobalStruct app;
	/** The main menu that logInAndSynchronize() went through. */
	protected MainActivity main;

	@Before
	public void startStandIns() throws IOException {
		Path dir = Files.createTempDirectory("standin");
		Files.createDirectories(dir.resolve("releases"));
		for (String file : new String[] { "standin-data.txt", "releases/AS_PDA_INV-test-r1917.txt",
				"releases/AS_PDA_INV-test-r1918.txt" })
			Files.copy(Paths.get("stubs/server", file), dir.resolve(file));
		dataFile = dir.resolve("standin-data.txt");
		server = StandInServer.start(0, dataFile);
		System.setProperty("asinventury.webservice.url", "http://localhost:" + server.port() + "/InventoryService.asmx");
		System.setProperty("asinventury.appcenter.url", "http://localhost:" + server.port() + "/AppCenter.asmx");
		app = (GlobalStruct) RuntimeEnvironment.getApplication();
	}

	/** The app keeps its database and data source in statics; each test gets fresh ones. */
	@After
	public void stopStandIns() {
		server.stop();
		Global.setDataSource(null, app);
		ReflectionHelpers.setStaticField(SQLiteDb.class, "DB", null);
	}

	/** Makes the stand-in answer the inventory service's method with the given result elements. */
	protected void serverAnswers(String method, String result) {
		Map<String, Function<Element, String>> inventory = ReflectionHelpers.getField(server, "inventory");
		inventory.put(method, m -> result);
	}

	/** Replaces text in the stand-in's data file, as its operator would between two synchronizations. */
	protected void editData(String from, String to) throws IOException {
		String data = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
		Files.write(dataFile, data.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	/** Fills the log-in screen and clicks log-in; waits for the online check and its answer. */
	protected LogInActivity logIn(String user, String password) throws InterruptedException {
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		return logIn(login, user, password);
	}

	protected LogInActivity logIn(LogInActivity login, String user, String password) throws InterruptedException {
		((EditText) login.findViewById(R.id.editText1)).setText(user);
		((EditText) login.findViewById(R.id.editText2)).setText(password);
		login.findViewById(R.id.button1).performClick();
		join(login.login);
		return login;
	}

	/** Starts the activity that the given one started last, as the system would. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in (the first time online) and runs a whole synchronization from its screen. */
	protected SynchronizationActivity logInAndSynchronize() throws InterruptedException {
		main = next(logIn(USER, PASSWORD), MainActivity.class);
		main.findViewById(R.id.syncBut).performClick();
		SynchronizationActivity sync = next(main, SynchronizationActivity.class);
		sync.findViewById(R.id.syncData).performClick();
		join(sync.synchronization);
		return sync;
	}

	/** Waits for a worker thread of a screen, then lets the main looper deliver its messages. */
	protected void join(Thread thread) throws InterruptedException {
		if (thread != null)
			thread.join(60000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the dialog on screen with the given button, e.g. DialogInterface.BUTTON_POSITIVE. */
	protected void answer(int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			throw new AssertionError("no dialog on screen");
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the dialog on screen. */
	protected String dialogMessage() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/** A view by its text (for buttons the layouts give no id). */
	protected static View byText(Activity activity, int text) {
		return byText(activity.getWindow().getDecorView(), activity.getString(text));
	}

	private static View byText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = byText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The rows of a query: columns joined by |, rows by "; ". */
	protected String query(String sql, String... args) {
		Cursor c = SQLiteDb.getInstance(app).rawQueryDB(sql, args);
		StringBuilder text = new StringBuilder();
		while (c.moveToNext())
			for (int i = 0; i < c.getColumnCount(); i++)
				text.append(i == 0 ? (text.length() == 0 ? "" : "; ") : "|").append(c.getString(i));
		c.close();
		return text.toString();
	}

	protected static final int YES = DialogInterface.BUTTON_POSITIVE;
	protected static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
