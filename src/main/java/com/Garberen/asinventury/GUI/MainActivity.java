package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.io.Serializable;

/**
 * Main menu. The error line warns while the last synchronization has not finished.
 */
public class MainActivity extends Activity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	/**
	 * Checked on every return to the menu, e.g. from the synchronization.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			TextView textMainError = (TextView) findViewById(R.id.textMainError);
			if (!Global.getDataSource(this).wasSyncFinished(this)) {
				textMainError.setText(R.string.not_sync_db_error);
				textMainError.setVisibility(View.VISIBLE);
			} else {
				textMainError.setText("");
				textMainError.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, this);
		}
	}

	//add data button
	public void onClickAddData(View v) {
		Intent intent = new Intent(this, AddDataActivity.class);
		startActivity(intent);
	}

	//view data button
	public void onClickViewData(View v) {
		Intent intent = new Intent(this, DataViewActivity.class);
		startActivity(intent);
	}

	//synchronization button
	public void onClickSync(View v) {
		Intent intent = new Intent(this, SynchronizationActivity.class);
		startActivity(intent);
	}

	//log out button
	public void onClickExit(View v) {
		Intent intent = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
