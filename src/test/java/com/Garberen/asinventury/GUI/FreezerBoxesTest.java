/*
 * Walks a record's boxes screen from start to finish. The first test adds, edits and deletes
 * boxes, then finishes the record through the user choice and the check-code dialog, and checks
 * the saved rows. The second covers a subwarehouse record, where finishing first asks about the
 * box count, and a warehouse whose partners need no user code.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FreezerBoxesTest extends BoxesTestCase {

	@Test
	public void boxesAreAddedEditedDeletedAndTheRecordFinishedWithAUserCode() throws Exception {
		FreezerBoxesActivity boxes = openBoxes(synchronizedMain(), "stastny");
		Spinner users = boxes.findViewById(R.id.UserCodesSpinner);
		assertEquals(View.VISIBLE, users.getVisibility());
		assertEquals("novak", users.getItemAtPosition(2));

		// add
		AddFreezerBoxActivity box = newBox(boxes);
		// Label 1 and type 2 show as Polárka and Prosklená vitrína 400 l; the SAP number has 8
		// digits, so saving asks nothing, unlike the 9-digit case in FoundFreezerTest.
		fill(box, "INV-1", "10004587", "VT-31", 1, 2);
		byText(box, R.string.save).performClick();
		assertEquals(box.getString(R.string.FB_added), ShadowToast.getTextOfLatestToast());
		boxes = next(box, FreezerBoxesActivity.class);
		// Cells are joined without a separator; the trailing blank is the empty damage
		// description.
		assertEquals("INV-1  10004587  VT-31  Polárka  Prosklená vitrína 400 l    ", row(boxes, 0));

		// edit: a click on the row opens the form filled with the box
		boxes.findViewById(200).performClick();
		box = next(boxes, AddFreezerBoxActivity.class);
		assertEquals("VT-31", ((EditText) box.findViewById(R.id.editText3)).getText().toString());
		fill(box, "INV-5003", "10004587", "VT-3104", 2, 1);
		byText(box, R.string.save).performClick();
		assertEquals(box.getString(R.string.FB_modified), ShadowToast.getTextOfLatestToast());
		boxes = next(box, FreezerBoxesActivity.class);
		assertEquals("INV-5003  10004587  VT-3104  Zmrzlinář  Truhla 200 l    ", row(boxes, 0));

		// a second box, deleted by a long press
		box = newBox(boxes);
		fill(box, "INV-9", "10000009", "", 1, 1);
		byText(box, R.string.save).performClick();
		boxes = next(box, FreezerBoxesActivity.class);
		int idData = Global.getId_stocking_data(boxes, app);
		assertEquals("2", query("SELECT COUNT(*) FROM freezers WHERE id_data = ?", "" + idData));
		// The first box's row has view id 200 and the second's 201.
		boxes.findViewById(201).performLongClick();
		assertEquals(boxes.getString(R.string.delete_FB), dialogMessage());
		answer(YES);
		assertEquals(boxes.getString(R.string.FB_deleted), ShadowToast.getTextOfLatestToast());
		// One row is left after the deletion, so this table has no header rows.
		assertEquals(1, ((TableLayout) boxes.findViewById(R.id.TableFreezers)).getChildCount());

		// finish: a user must be chosen and give his code
		boxes.findViewById(R.id.nextButFreezerBox).performClick();
		assertEquals(boxes.getString(R.string.must_vote_user_code), ShadowToast.getTextOfLatestToast());
		((Spinner) boxes.findViewById(R.id.UserCodesSpinner)).setSelection(2);
		boxes.findViewById(R.id.nextButFreezerBox).performClick();
		assertEquals(boxes.getString(R.string.enter_check_code), dialogMessage());
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("7730");
		answer(YES);
		assertEquals(boxes.getString(R.string.check_code_info), ShadowToast.getTextOfLatestToast());
		boxes.findViewById(R.id.nextButFreezerBox).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("4512");
		answer(YES);
		assertEquals(boxes.getString(R.string.data_saved), ShadowToast.getTextOfLatestToast());
		MainActivity main = next(boxes, MainActivity.class);
		// The user at spinner position 2 is stored as id_user_verified 1; synchronized, canceled
		// and unsaved are all 0.
		assertEquals("201|0|0|1|0", query("SELECT id_partner, synchronized, canceled, id_user_verified, unsaved FROM stocktaking_data WHERE id_data = ?", "" + idData));
		// id_tof and id_label hold the positions given to the last fill: type 1 and label 2.
		assertEquals("1|2|INV-5003|VT-3104|10004587", query("SELECT id_tof, id_label, inventory_num, plate_num, sap_num FROM freezers WHERE id_data = ?", "" + idData));

		// the next record of the warehouse preselects the user last verified
		boxes = openBoxes(main, "kolibrik");
		// The next partner's boxes screen preselects the user whose code was last accepted.
		assertEquals("novak", ((Spinner) boxes.findViewById(R.id.UserCodesSpinner)).getSelectedItem());
	}

	@Test
	public void aSubwarehouseRecordAsksAboutTheBoxCountAndAWarehouseWithoutCodesNeedsNone() throws Exception {
		FreezerBoxesActivity boxes = openBoxes(synchronizedMain(), null);
		AddFreezerBoxActivity box = newBox(boxes);
		fill(box, "INV-5004", "10004587", "VT-3105", 2, 1);
		byText(box, R.string.save).performClick();
		boxes = next(box, FreezerBoxesActivity.class);
		((Spinner) boxes.findViewById(R.id.UserCodesSpinner)).setSelection(1);
		boxes.findViewById(R.id.nextButFreezerBox).performClick();
		assertEquals(boxes.getString(R.string.other_boxs_number_continue), dialogMessage());
		// No closes the count question and leaves the record open; yes leads on to the code
		// dialog, where 7730 is accepted for the user at position 1.
		answer(NO);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		boxes.findViewById(R.id.nextButFreezerBox).performClick();
		answer(YES);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("7730");
		answer(YES);
		int idData = Global.getId_stocking_data(boxes, app);
		// That user is stored as id_user_verified 2, and the box is joined to the subwarehouse
		// record.
		assertEquals("21|2|INV-5004", query("SELECT d.id_sw, d.id_user_verified, f.inventory_num FROM stocktaking_data d JOIN freezers f ON f.id_data = d.id_data WHERE d.id_data = ?", "" + idData));

		// warehouse 1 requires no code: no users to choose, the record is saved after the count question
		boxes = openBoxes(next(boxes, MainActivity.class), "nadrazi");
		// Warehouse 1 needs no code, so the spinner is hidden and the box-less record is saved
		// right after the count question, with id_user_verified 0.
		assertEquals(View.GONE, boxes.findViewById(R.id.UserCodesSpinner).getVisibility());
		boxes.findViewById(R.id.nextButFreezerBox).performClick();
		answer(YES);
		assertEquals(boxes.getString(R.string.data_saved), ShadowToast.getTextOfLatestToast());
		assertEquals("101|0|0", query("SELECT id_partner, id_user_verified, unsaved FROM stocktaking_data WHERE id_data = ?", "" + Global.getId_stocking_data(boxes, app)));
	}
}
