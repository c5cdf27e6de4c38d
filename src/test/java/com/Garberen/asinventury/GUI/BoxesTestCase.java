package com.Garberen.asinventury.GUI;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.Garberen.asinventury.R;

import org.robolectric.Robolectric;

/** Reaches a record's freezer boxes as the user does and reads its screens and database. */
public abstract class BoxesTestCase extends AppTestCase {

	/** Logs in, synchronizes and goes back to the main menu. */
	protected MainActivity synchronizedMain() throws InterruptedException {
		logInAndSynchronize();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Main menu → AddData: a partner found by a name word (or, with null, subwarehouse 21) → CheckData → FreezerBoxes. */
	protected FreezerBoxesActivity openBoxes(MainActivity main, String partnerWord) {
		main.findViewById(R.id.addDataBut).performClick();
		AddDataActivity add = next(main, AddDataActivity.class);
		if (partnerWord == null)
			add.findViewById(R.id.radioButton2).performClick();
		else {
			((EditText) add.findViewById(R.id.editTextFirm)).setText(partnerWord);
			add.findViewById(R.id.filterButAddData).performClick();
		}
		Spinner spin = add.findViewById(R.id.spinner1);
		for (int k = 1; k < spin.getCount(); k++)
			if (partnerWord != null || spin.getItemAtPosition(k).toString().startsWith("21, "))
				spin.setSelection(k);
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.nextButAddData).performClick();
		if (partnerWord == null)
			return next(add, FreezerBoxesActivity.class);
		CheckDataActivity check = next(add, CheckDataActivity.class);
		check.findViewById(R.id.okBut).performClick();
		return next(check, FreezerBoxesActivity.class);
	}

	/** The add button of the boxes screen: the form for a new box. */
	protected AddFreezerBoxActivity newBox(FreezerBoxesActivity boxes) {
		boxes.findViewById(R.id.button1).performClick();
		return next(boxes, AddFreezerBoxActivity.class);
	}

	/** Fills the box form, label and type by their position in the lists (0: none). */
	protected void fill(AddFreezerBoxActivity box, String inv, String sap, String plate, int label, int type) {
		((EditText) box.findViewById(R.id.editText1)).setText(inv);
		((EditText) box.findViewById(R.id.editText2)).setText(sap);
		((EditText) box.findViewById(R.id.editText3)).setText(plate);
		((Spinner) box.findViewById(R.id.spinner1)).setSelection(label);
		((TextView) box.findViewById(R.id.autoCompleteTextViewType)).setText(type == 0 ? "" : box.typeValues[type]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of a row of the boxes table, joined. */
	protected static String row(Activity activity, int index) {
		TableRow row = (TableRow) ((TableLayout) activity.findViewById(R.id.TableFreezers)).getChildAt(index);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++)
			text.append(((TextView) row.getChildAt(i)).getText());
		return text.toString();
	}
}
