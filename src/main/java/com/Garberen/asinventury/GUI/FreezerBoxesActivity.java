/*
 * Lists the freezer boxes from Global.getBoxes in a table that onResume rebuilds, after onCreate
 * has filled the user-code spinner for the record's warehouse. Each row's id encodes its list
 * index, which a click stores in Global before opening AddFreezerBoxActivity, and which a
 * confirmed long press passes to deleteBox. Next runs onClickNextBut, then verifyUserCode, then
 * saveData, each step going on only when its check passes. The fields isCodeRequired and userCodes
 * are set once in setUserCodes and read in verifyUserCode; all other state is kept in Global and
 * DataSource.
 */
package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Garberen.asinventury.AppLayer.FreezerBox;
import com.Garberen.asinventury.AppLayer.PhotosStruct;
import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;
import com.Garberen.asinventury.WebService.UserCode;

import java.io.Serializable;
import java.util.List;

/**
 * Freezer boxes of the record being entered (Global.getStockingData). A click edits a box, a long
 * press deletes it. Next saves the record, verified by a user's code where the warehouse requires
 * one; cancel and back leave as CheckDataActivity's back does.
 */
public class FreezerBoxesActivity extends Activity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The same object as this, kept so the anonymous listeners can use the activity as a Context.
	 */
	transient Context ctx;
	/**
	 * Loop counter of setTableRows; once the loop ends it equals the number of boxes.
	 */
	transient int i;
	/**
	 * True when the warehouse of the record requires a user code.
	 */
	transient boolean isCodeRequired;
	/**
	 * userCodes.get(k) is shown in spinner row k+1, row 0 is a prompt.
	 */
	transient List<UserCode> userCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freezer_boxes);
		ctx = this;

		try {
			setUserCodes();
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, this);
			// CLEAR_TOP closes the screens above an existing log-in screen, so a failure while
			// loading the codes ends at log-in.
			Intent intent = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * The list is rebuilt on every return, e.g. from AddFreezerBoxActivity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			setTableRows();
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, this);
		}
	}

	private void setUserCodes() {
		DataSource ds = Global.getDataSource(this);
		StocktakingDataCollection data = Global.getStockingData(this, getApplication());
		Spinner spin = (Spinner) findViewById(R.id.UserCodesSpinner);
		View separator = findViewById(R.id.view6);

		// Only a result of exactly 1 counts as required; any other value hides the spinner.
		isCodeRequired = ds.userCodeRequired(data.idPartner, data.idSW, this) == 1;

		if (isCodeRequired) {
			int idWarehouse = ds.getIdWarehousePartnerOrSubwarehouse(data.idPartner, data.idSW, this);
			userCodes = ds.getUserCodes(idWarehouse, this);
			int lastUserId = ds.getLastUserIdInUserCode(this);

			// One slot more than there are codes, because slot 0 holds the prompt.
			String[] spinnerArray = new String[userCodes.size() + 1];
			spinnerArray[0] = getString(R.string.vote_user);
			// With three codes where the second has idUser equal to lastUserId, selected becomes
			// 2; if none matches, the prompt stays selected.
			int selected = 0;
			for (int k = 0; k < userCodes.size(); k++) {
				spinnerArray[k + 1] = userCodes.get(k).username;
				if (userCodes.get(k).idUser == lastUserId)
					selected = k + 1;
			}

			ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin.setAdapter(aa);
			spin.setSelection(selected);
		} else {
			// userCodes stays null here, which verifyUserCode never reads because it returns early
			// when no code is required.
			spin.setVisibility(View.GONE);
			separator.setVisibility(View.GONE);
		}
	}

	private void setTableRows() {
		TableLayout table = (TableLayout) findViewById(R.id.TableFreezers);
		// Clearing first keeps each rebuild, from onResume or deleteBox, from adding duplicate
		// rows.
		table.removeAllViews();

		DataSource ds = Global.getDataSource(this);
		List<FreezerBox> boxes = Global.getBoxes(this, getApplication());

		if (boxes != null) {
			// The listeners read the row id, i has moved past the last row by the time of a click.
			for (i = 0; i < boxes.size(); i++) {
				TableRow row = new TableRow(this);
				TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(lp);
				// Even indexes get bluedark and odd ones black_overlay, so the colors alternate.
				if (i % 2 == 0)
					row.setBackgroundColor(getResources().getColor(R.color.bluedark));
				else
					row.setBackgroundColor(getResources().getColor(R.color.black_overlay));

				TextView t1 = new TextView(this);
				t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				t1.setText(boxes.get(i).inventoryNumber + "  ");
				row.addView(t1);
				TextView t2 = new TextView(this);
				t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				t2.setText(boxes.get(i).sAPNumber + "  ");
				row.addView(t2);
				TextView t3 = new TextView(this);
				t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				t3.setText(boxes.get(i).plateNumber + "  ");
				row.addView(t3);
				TextView t4 = new TextView(this);
				t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				// The label and TOF names are looked up in the DataSource once for each row.
				t4.setText(ds.getNameLabelBox(boxes.get(i).idLabel) + "  ");
				row.addView(t4);
				TextView t5 = new TextView(this);
				t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				t5.setText(ds.getNameTOFBox(boxes.get(i).idTOF) + "  ");
				row.addView(t5);
				TextView t6 = new TextView(this);
				t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				t6.setText(boxes.get(i).notes + "  ");
				row.addView(t6);

				// Row id = 200 + index of the box in Global.getBoxes.
				row.setId(200 + i);

				row.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Row id 202 gives index 2.
						int index = v.getId() - 200;
						Global.setIndexEditingBox(index, ctx, getApplication());
						Intent intent = new Intent(ctx, AddFreezerBoxActivity.class);
						startActivity(intent);
					}
				});

				row.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(final View v) {
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// The id is read when the user confirms, so the index
										// matches the current list.
										deleteBox(v.getId() - 200);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										break;
								}
							}
						};

						new AlertDialog.Builder(ctx).setMessage(R.string.delete_FB)
								.setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();
						// Returning true consumes the long press, so no click follows it.
						return true;
					}
				});

				table.addView(row, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1f));
			}
		}
	}

	private void deleteBox(int index) {
		try {
			List<FreezerBox> boxes = Global.getBoxes(this, getApplication());
			// The list entry is removed only after the database row is deleted, so the list and
			// the table stay in step.
			if (SQLiteDb.getInstance(this).deleteRowTable(boxes.get(index).id, SQLiteDb.TB_FREEZERS)) {
				boxes.remove(index);
				Toast.makeText(this, R.string.FB_deleted, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.FB_delete_error, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, this);
			Toast.makeText(this, R.string.FB_delete_error, Toast.LENGTH_SHORT).show();
		}
		// Rebuilt in every case so that row ids are assigned again from the shortened list.
		setTableRows();
	}

	//add box button
	public void onClickAddFreezerBox(View v) {
		// The add button stores -1, whereas a row click stores that row's index.
		Global.setIndexEditingBox(-1, this, getApplication());
		Intent intent = new Intent(this, AddFreezerBoxActivity.class);
		startActivity(intent);
	}

	//next button
	public void onClickNextBut(View v) {
		StocktakingDataCollection data = Global.getStockingData(this, getApplication());

		// The count of boxes entered is compared with the boxes the evidence holds for the partner.
		if (!Global.getDataSource(this).isSameNumberAddingBoxesAndDB(Global.getBoxes(this, getApplication()).size(), data.idPartner, this)) {
			// On a mismatch, yes still goes on to verifyUserCode and no leaves the user on this
			// screen.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							verifyUserCode();
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							break;
					}
				}
			};

			new AlertDialog.Builder(this).setMessage(R.string.other_boxs_number_continue)
					.setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();
		} else {
			verifyUserCode();
		}
	}

	/**
	 * Where a code is required, the user chosen in the spinner must enter his code; he is kept in
	 * idUserVerified of the record.
	 */
	private void verifyUserCode() {
		if (!isCodeRequired) {
			saveData();
			return;
		}

		Spinner spin = (Spinner) findViewById(R.id.UserCodesSpinner);
		final int position = spin.getSelectedItemPosition();
		// 0 is the prompt row, and -1 is returned when nothing is selected.
		if (position <= 0) {
			Toast.makeText(this, R.string.must_vote_user_code, Toast.LENGTH_LONG).show();
			return;
		}

		// Spinner row 2 maps to userCodes index 1.
		final UserCode userCode = userCodes.get(position - 1);
		final EditText editTextCode = new EditText(this);
		editTextCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// The comparison is exact and case-sensitive; after a wrong code nothing
						// is saved, and Next can be pressed again.
						if (editTextCode.getText().toString().equals(userCode.code)) {
							// Set before saveData so that the verifying user is saved with the
							// record.
							Global.getStockingData(ctx, getApplication()).idUserVerified = userCode.idUser;
							saveData();
						} else {
							Toast.makeText(ctx, R.string.check_code_info, Toast.LENGTH_LONG).show();
						}
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						break;
				}
			}
		};

		new AlertDialog.Builder(this).setTitle(R.string.check_code).setMessage(R.string.enter_check_code).setView(editTextCode)
				.setPositiveButton(R.string.check_and_save, dialogClickListener).setNegativeButton(R.string.cancel, dialogClickListener).show();
	}

	/**
	 * Saves the record. When an existing record was edited, the new one takes its place: copies of
	 * the edited record's boxes, with their photos, go to the new record and the edited one is
	 * cancelled.
	 */
	private void saveData() {
		try {
			DataSource ds = Global.getDataSource(this);

			if (ds.saveStocktakingData(Global.getStockingData(this, getApplication()), this, getApplication())) {
				// -1 means a new record was saved rather than an edit.
				int idEditingData = Global.getIdEditingData(this, getApplication());
				if (idEditingData != -1) {
					int idData = Global.getId_stocking_data(this, getApplication());
					SQLiteDb db = SQLiteDb.getInstance(this);
					PhotosStruct photosStruct = ds.loadPhotosStruct(this, Global.photofileName);

					// Each box of the edited record is inserted again under idData, and its photos
					// are copied to the id of the new row. The photo structure is written back
					// once, after the loop.
					for (FreezerBox box : ds.getFreezersBoxesStocktakingdata(idEditingData)) {
						long id = db.insertRowTable(box.idTOF, box.idLabel, box.inventoryNumber, box.plateNumber, box.sAPNumber, box.notes, idData, box.idFoundFreezer);
						photosStruct.copyItemsAndAdd(box.id, (int) id, photosStruct.getPhotos());
					}
					ds.savePhotosStruct(this, photosStruct, Global.photofileName);

					// The edited record is cancelled only after its boxes and photos have been
					// copied.
					ds.cancelStocktakingData(idEditingData, this);
					Global.setIdEditingData(-1, this, getApplication());
				}

				// Clearing the flag means a later back no longer asks to discard.
				Global.setCheckActivityNextClicked(false, this, getApplication());
				Toast.makeText(this, R.string.data_saved, Toast.LENGTH_SHORT).show();

				// CLEAR_TOP returns to the existing main menu and closes the entry screens above
				// it.
				Intent intent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(this, R.string.data_saving_error, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, this);
			Toast.makeText(this, R.string.data_saving_error, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPress();
			// Returning true stops the default back handling, which would finish the activity
			// without the checks.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	//cancel button
	public void onClickCancelBut(View v) {
		onBackPress();
	}

	/**
	 * The same as CheckDataActivity's back: after Next it asks whether to discard the record,
	 * otherwise an edit in progress is abandoned.
	 */
	private void onBackPress() {
		// Yes calls finish(true); no calls finish(false), which does nothing, so the screen stays.
		if (Global.isCheckActivityNextClicked(this, getApplication())) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							FreezerBoxesActivity.this.finish(true);
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							FreezerBoxesActivity.this.finish(false);
							break;
					}
				}
			};

			new AlertDialog.Builder(this).setMessage(R.string.discard_data)
					.setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();
		} else {
			// Abandoning an edit marks the new record as edited and the original as not edited,
			// then clears the editing id.
			if (Global.getIdEditingData(this, getApplication()) != -1) {
				Global.getDataSource(this).setEditedData(true, Global.getId_stocking_data(this, getApplication()), this);
				Global.getDataSource(this).setEditedData(false, Global.getIdEditingData(this, getApplication()), this);
				Global.setIdEditingData(-1, this, getApplication());
			}
			finish();
		}
	}

	/**
	 * Acts only when delete is true.
	 */
	private void finish(boolean delete) {
		if (delete) {
			Global.setCheckActivityNextClicked(false, this, getApplication());

			Global.getDataSource(this).setEditedData(true, Global.getId_stocking_data(this, getApplication()), this);
			// When Global.isEditingStornedData is true, the original keeps its mark and the
			// editing id stays set.
			if (Global.getIdEditingData(this, getApplication()) != -1 && !Global.isEditingStornedData(this, getApplication())) {
				Global.getDataSource(this).setEditedData(false, Global.getIdEditingData(this, getApplication()), this);
				Global.setIdEditingData(-1, this, getApplication());
			}

			// This calls the Activity's own finish without arguments, not this overload.
			this.finish();
		}
	}
}
