/*
 * Tests the freezer-box form reached from a synchronized partner. The first test covers the
 * required label and type choices, the check that SAP and plate numbers fit together, the
 * confirmation dialog that check raises, and the rows stored in freezers. The second fills a field
 * from an external barcode scanner's result, once the scanner app is registered with the package
 * manager. The helpers openBoxes, newBox, fill and synchronizedMain come from BoxesTestCase.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddFreezerBoxTest extends BoxesTestCase {

	@Test
	public void typeAndLabelAreRequiredAndBadNumbersAreSavedOnlyWhenConfirmed() throws Exception {
		FreezerBoxesActivity boxes = openBoxes(synchronizedMain(), "stastny");
		AddFreezerBoxActivity box = newBox(boxes);
		// Boxes are stored under the current stocking data id, which is why every freezers query
		// below filters on it.
		String idData = "" + Global.getId_stocking_data(boxes, app);

		// The last two arguments are the label and type spinner rows. Row 0 means nothing chosen,
		// so (0, 2) fails on the label and (1, 0) fails on the type.
		fill(box, "INV-1", "10004587", "VT-31", 0, 2);
		byText(box, R.string.save).performClick();
		assertEquals(box.getString(R.string.must_vote_label), ShadowToast.getTextOfLatestToast());
		fill(box, "INV-1", "10004587", "VT-31", 1, 0);
		byText(box, R.string.save).performClick();
		assertEquals(box.getString(R.string.must_vote_type), ShadowToast.getTextOfLatestToast());

		// a SAP number starting with 4 needs a plate number of 5, 6, 8 or 12 characters
		fill(box, "INV-1", "40004587", "VT-3104", 1, 2);
		byText(box, R.string.save).performClick();
		assertEquals(box.getString(R.string.bad_numbers_format), dialogMessage());
		// NO cancels the save, so no freezer row exists yet.
		answer(NO);
		assertEquals("0", query("SELECT COUNT(*) FROM freezers WHERE id_data = ?", idData));
		fill(box, "INV-1", "40004587", "VT-31", 1, 2);
		byText(box, R.string.save).performClick();
		assertEquals(box.getString(R.string.FB_added), ShadowToast.getTextOfLatestToast());
		// The stored ids show that label row 1 became id_label 1 and type row 2 became id_tof 2.
		assertEquals("2|1|INV-1|VT-31|40004587", query("SELECT id_tof, id_label, inventory_num, plate_num, sap_num FROM freezers WHERE id_data = ?", idData));

		// confirmed, a bad number is saved as it is
		box = newBox(next(box, FreezerBoxesActivity.class));
		// "1234" fails the number check and the plate number is left empty, so saving needs the
		// YES below.
		fill(box, "INV-2", "1234", "", 2, 3);
		byText(box, R.string.save).performClick();
		answer(YES);
		assertEquals(box.getString(R.string.FB_added), ShadowToast.getTextOfLatestToast());
		assertEquals("1234", query("SELECT sap_num FROM freezers WHERE id_data = ? AND inventory_num = 'INV-2'", idData));
		// The global list now holds both boxes: the valid one and the confirmed one.
		assertEquals(2, Global.getBoxes(box, app).size());
	}

	@Test
	public void aNumberScannedByTheScannerAppGoesIntoTheChosenField() throws Exception {
		AddFreezerBoxActivity box = newBox(openBoxes(synchronizedMain(), "stastny"));
		box.findViewById(R.id.scanCode).performClick();
		// Without a scanner app that answers the SCAN intent, the button only shows a toast.
		assertEquals(box.getString(R.string.barcode_not_instaled), ShadowToast.getTextOfLatestToast());

		// the scanner app is installed; the test plays its part
		ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
		IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The scanner needs both an activity and a matching intent filter before the package
		// manager will resolve the SCAN intent to it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, filter);

		box.findViewById(R.id.scanCode).performClick();
		assertEquals(box.getString(R.string.scan_vote_item), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // the SAP number
		// YES confirms the chosen field, and only then is the scan intent sent.
		answer(YES);

		ShadowActivity.IntentForResult scan = shadowOf(box).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		assertEquals("com.google.zxing.client.android", scan.intent.getPackage());
		// The result comes back with IntentIntegrator's request code, which is how the activity
		// recognises it as a scan.
		assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
		// This returns a result the way the scanner app would, with the scanned text in
		// SCAN_RESULT.
		shadowOf(box).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "100045873").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
		assertEquals("100045873", ((EditText) box.findViewById(R.id.editText2)).getText().toString());
		// Only the chosen field, the SAP number in editText2, receives the text; editText1 stays
		// empty.
		assertEquals("", ((EditText) box.findViewById(R.id.editText1)).getText().toString());
	}
}
