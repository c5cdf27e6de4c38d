/*
 * Drives the partner screens: after logging in and synchronizing, it picks partner CF2001 in
 * AddDataActivity, checks its details in CheckDataActivity, and edits it in EditDataActivity.
 * After each save, updates reads the updated_partners table back in insertion order and flattens
 * it into one string. A save with nothing changed shows an error toast and writes no row. A save
 * with changes writes a row that holds only the changed fields, and the check screen then shows
 * those fields in green. A second edit marks the first row canceled and adds a row that carries
 * both edits.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PartnerDataTest extends AppTestCase {

	@Test
	public void checkShowsThePartnerAndAnEditIsKeptAsAPendingUpdateInGreen() throws Exception {
		logInAndSynchronize();
		AddDataActivity add = AddDataTest.openAddData(this);
		AddDataTest.filter(add, "", "CF2001");
		AddDataTest.choose(add, 1);
		add.findViewById(R.id.nextButAddData).performClick();
		CheckDataActivity check = next(add, CheckDataActivity.class);
		assertEquals("Řeznictví Šťastný a syn(CF2001) ", text(check, R.id.textViewFirmCF));
		assertEquals("46345678 Křenová 44 Brno 60200 Miroslav Šťastný +420 545 215 330 stastny@reznictvi.cz",
				text(check, R.id.textViewICO) + " " + text(check, R.id.textViewStreet) + " " + text(check, R.id.textViewCity)
						+ " " + text(check, R.id.textViewPSC) + " " + text(check, R.id.textViewContactPerson) + " "
						+ text(check, R.id.textViewTelephone) + " " + text(check, R.id.textViewEmail));

		check.findViewById(R.id.editBut).performClick();
		EditDataActivity edit = next(check, EditDataActivity.class);
		assertEquals("v pondělí zavřeno", text(edit, R.id.editTextNotes));
		edit.findViewById(R.id.saveButt).performClick();
		// With no field changed, saving shows partner_edit_error, starts no screen and leaves the
		// table empty, so updates returns "".
		assertEquals(edit.getString(R.string.partner_edit_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(edit).getNextStartedActivity());
		assertEquals("", updates(edit));

		((EditText) edit.findViewById(R.id.editTextTel)).setText("+420 545 000 111");
		((EditText) edit.findViewById(R.id.editTextStreet)).setText("Křenová 46");
		edit.findViewById(R.id.saveButt).performClick();
		assertEquals(edit.getString(R.string.partner_modified), ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		// Columns follow the order in updates: partner 201, then street and telephone as typed,
		// with every untouched field stored as null, and synchronized 0, canceled 0.
		assertEquals("201 null Křenová 46 null +420 545 000 111 null null 0 0;", updates(edit));

		// The edit screen finishes and starts the check screen again, which now shows the stored
		// change over the downloaded partner data.
		check = next(edit, CheckDataActivity.class);
		int green = check.getColor(R.color.greendark);
		TextView telephone = (TextView) check.findViewById(R.id.textViewTelephone);
		assertEquals("+420 545 000 111", telephone.getText().toString());
		// Only changed fields are drawn in greendark; the unchanged city below must keep another
		// color.
		assertEquals(green, telephone.getCurrentTextColor());
		assertEquals("Křenová 46", text(check, R.id.textViewStreet));
		TextView city = (TextView) check.findViewById(R.id.textViewCity);
		assertEquals("Brno", city.getText().toString());
		assertNotEquals(green, city.getCurrentTextColor());

		// A second edit cancels the first pending update and keeps its changes along with the new one.
		check.findViewById(R.id.editBut).performClick();
		edit = next(check, EditDataActivity.class);
		// The edit form opens with the pending telephone, not the downloaded one, so the second
		// edit starts from the first.
		assertEquals("+420 545 000 111", text(edit, R.id.editTextTel));
		((EditText) edit.findViewById(R.id.editTextEmail)).setText("obchod@reznictvi.cz");
		edit.findViewById(R.id.saveButt).performClick();
		// The first row is now canceled (last column 1), and the new row repeats street and
		// telephone and adds the email.
		assertEquals("201 null Křenová 46 null +420 545 000 111 null null 0 1;"
				+ "201 null Křenová 46 null +420 545 000 111 obchod@reznictvi.cz null 0 0;", updates(edit));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** id_partner firm street city telephone email notes synchronized canceled of each updated_partners row. */
	private static String updates(Activity activity) {
		// Ordering by id_updated_partner keeps rows in insertion order, so the expected string is
		// stable.
		Cursor c = SQLiteDb.getInstance(activity).rawQueryDB("SELECT id_partner, firm, street, city, telephone, email, notes,"
				+ " synchronized, canceled FROM updated_partners ORDER BY id_updated_partner");
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++)
				rows.append(i == 0 ? "" : " ").append(c.getString(i));
			rows.append(";");
		}
		return rows.toString();
	}
}
