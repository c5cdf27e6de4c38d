/*
 * Tests the add-data screen after a login and a full synchronization. They cover the partner and
 * subwarehouse filters, the spinner's contents, what Next saves to stocktaking_data and which
 * screen follows, and the question asked when a partner already has unsent data. The static
 * helpers drive the screen only through its views and are package-visible for other tests.
 * openAddData starts from AppTestCase.main, so it needs a prior logInAndSynchronize.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddDataTest extends AppTestCase {

	/**
	 * The spinner text expected for one synchronized partner: firm, CF code, town, street and
	 * phone, joined by ", ".
	 */
	static final String KOLIBRIK = "Cukrárna Kolibřík, CF2002, Znojmo, Masarykova 18, +420 515 224 880";

	@Test
	public void findsPartnersByNameWordsAndCfAndSubwarehouses() throws Exception {
		logInAndSynchronize();
		AddDataActivity add = openAddData(this);
		// With nothing chosen, Next only shows a toast and starts no activity.
		add.findViewById(R.id.nextButAddData).performClick();
		assertEquals(add.getString(R.string.selectPartnerOrSubwarehouse), ShadowToast.getTextOfLatestToast());

		// This shows that matching ignores letter case, diacritics, word order and extra spaces:
		// "kolibrik  CUKRARNA " finds the partner whose name has the accented words in the other
		// order.
		filter(add, "kolibrik  CUKRARNA ", "");
		// Row 0 is always the prompt, so results start at row 1.
		assertEquals(Arrays.asList(add.getString(R.string.select_partner), KOLIBRIK), items(add));

		filter(add, "", "CF1001");
		assertEquals(Arrays.asList(add.getString(R.string.select_partner),
				"Potraviny U Nádraží s.r.o., CF1001, Kolín, Nádražní 12, +420 321 722 110, mala@unadrazi.cz"), items(add));
		choose(add, 1);
		add.findViewById(R.id.nextButAddData).performClick();
		next(add, CheckDataActivity.class);
		// The chosen partner's id, 101, is what Next stores in the global stocking data.
		assertEquals(101, Global.getStockingData(add, app).idPartner);

		// a pending partner edit is no search result of its own
		SQLiteDb.getInstance(app).insertRowTable(102, null, null, null, null, null, null, "+420 317 000 111", null, null, 0, 0);
		filter(add, "0", "");
		assertEquals(Arrays.asList(add.getString(R.string.select_partner),
				"Potraviny U Nádraží s.r.o., CF1001, Kolín, Nádražní 12, +420 321 722 110, mala@unadrazi.cz"), items(add));

		// The radio button switches the spinner to subwarehouses, which has its own prompt in row
		// 0.
		add.findViewById(R.id.radioButton2).performClick();
		assertEquals(Arrays.asList(add.getString(R.string.select_subwarehouse), "11, Servisní sklad Praha, Sklad Praha - Hostivař",
				"21, Mrazírna Brno, Sklad Brno - Slatina"), items(add));
		// Row 2 is the second subwarehouse, id 21, which appears as id_sw in the check below.
		choose(add, 2);
		add.findViewById(R.id.nextButAddData).performClick();
		next(add, FreezerBoxesActivity.class);
		Cursor saved = SQLiteDb.getInstance(add).rawQueryDB("SELECT id_sw, synchronized, canceled FROM stocktaking_data");
		assertTrue(saved.moveToFirst());
		// The expected "21 0 0" means the record was saved for subwarehouse 21, not yet
		// synchronized and not canceled. The columns are joined into one string so that a failure
		// shows all three.
		assertEquals("21 0 0", saved.getInt(0) + " " + saved.getInt(1) + " " + saved.getInt(2));
	}

	@Test
	public void partnerWithUnsentDataIsMarkedAndAskedBeforeDiscarding() throws Exception {
		logInAndSynchronize();
		// This leaves a saved, unsent record for the matched partner, which the later checks find
		// as partner 202.
		checkAndSave(this, "kolibrik");

		AddDataActivity add = openAddData(this);
		filter(add, "kolibrik", "");
		// The "HOTOVO" prefix, followed by two spaces, marks a partner that already has unsent
		// data.
		assertEquals("HOTOVO  " + KOLIBRIK, items(add).get(1));
		choose(add, 1);
		add.findViewById(R.id.nextButAddData).performClick();
		assertEquals(add.getString(R.string.same_partner_data), dialogMessage());
		// NO keeps the user on this screen and leaves the earlier record as it was, with canceled
		// = 0.
		answer(NO);
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals(0, canceled(add, 202));

		add.findViewById(R.id.nextButAddData).performClick();
		// YES marks the earlier record canceled = 1 and continues to the check screen.
		answer(YES);
		next(add, CheckDataActivity.class);
		assertEquals(1, canceled(add, 202));
	}

	/** From the main menu: add data, the partner found by the name words, its check screen, then Next. */
	static CheckDataActivity checkAndSave(AppTestCase test, String words) {
		AddDataActivity add = openAddData(test);
		filter(add, words, "");
		// Row 1 is the first result after the prompt, so the given words must put the intended
		// partner first.
		choose(add, 1);
		add.findViewById(R.id.nextButAddData).performClick();
		CheckDataActivity check = test.next(add, CheckDataActivity.class);
		check.findViewById(R.id.okBut).performClick();
		// This only asserts that FreezerBoxesActivity was requested. It is not started, so callers
		// can start it themselves with next.
		assertEquals(FreezerBoxesActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		return check;
	}

	static AddDataActivity openAddData(AppTestCase test) {
		// This reads test.main, which is null unless logInAndSynchronize has already run.
		test.main.findViewById(R.id.addDataBut).performClick();
		return test.next(test.main, AddDataActivity.class);
	}

	static void filter(AddDataActivity add, String firm, String cf) {
		((EditText) add.findViewById(R.id.editTextFirm)).setText(firm);
		((EditText) add.findViewById(R.id.editTextCF)).setText(cf);
		// Both fields are always overwritten, so an empty string clears a filter left from an
		// earlier call.
		add.findViewById(R.id.filterButAddData).performClick();
	}

	static void choose(AddDataActivity add, int row) {
		Spinner spinner = (Spinner) add.findViewById(R.id.spinner1);
		spinner.setSelection(row);
		// The selection listener is called directly, so the activity has the choice before the
		// next click.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), row, row);
	}

	static List<String> items(AddDataActivity add) {
		Spinner spinner = (Spinner) add.findViewById(R.id.spinner1);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
			items.add((String) spinner.getAdapter().getItem(i));
		return items;
	}

	private static int canceled(AddDataActivity add, int partner) {
		Cursor c = SQLiteDb.getInstance(add).rawQueryDB("SELECT canceled FROM stocktaking_data WHERE id_partner = ?",
				new String[] { String.valueOf(partner) });
		// Exactly one stocktaking_data row per partner is required, so a duplicate fails here
		// instead of reading an arbitrary row.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		return c.getInt(0);
	}
}
