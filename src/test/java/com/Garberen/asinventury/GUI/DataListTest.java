/*
 * Tests the saved-data list and the details screen against records written straight through the
 * data source, not through the forms. records() logs in, synchronizes and saves three records,
 * keeping their ids in the fields; one record gets a box and one is marked as sent. The list test
 * checks which rows show with and without the checkbox, storning by a long press and opening
 * details. The details test checks the shown flags and boxes and when an edit is allowed.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;
import com.Garberen.asinventury.WebService.StocktakingDataCollectionUploadReport;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollectionUploadReport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DataListTest extends AppTestCase {

	/**
	 * Record ids returned by save(), set only once records() has run.
	 */
	int kolibrik, mrazirna, sent;

	/** Three records as the app saves them: partner 202 with a box, subwarehouse 21, partner 101 already sent. */
	private void records() throws Exception {
		logInAndSynchronize();
		// Partner 202 with no subwarehouse; the box inserted below is linked to this record's id.
		kolibrik = save(202, 0);
		SQLiteDb.getInstance(main).insertRowTable(2, 1, "INV-7001", "VT-7001", "100070001", "bez závad", kolibrik, null);
		// Partner -1 with subwarehouse 21, so the list and details show the subwarehouse in place
		// of a partner.
		mrazirna = save(-1, 21);
		sent = save(101, 0);
		// An upload report whose idPDA is this record's id makes SetDataSynchronized mark it as
		// sent, as the "ano" in its sent column later shows.
		StocktakingDataCollectionUploadReport report = new StocktakingDataCollectionUploadReport();
		report.idPDA = sent;
		VectorStocktakingDataCollectionUploadReport reports = new VectorStocktakingDataCollectionUploadReport();
		reports.add(report);
		Global.getDataSource(main).SetDataSynchronized(reports, main);
	}

	/**
	 * saveStocktakingData must succeed and fill idSDCInPDA, which becomes the record's id.
	 */
	private int save(int partner, int subwarehouse) {
		StocktakingDataCollection data = new StocktakingDataCollection();
		data.idPartner = partner;
		data.idSW = subwarehouse;
		assertTrue(Global.getDataSource(main).saveStocktakingData(data, main, app));
		return data.idSDCInPDA;
	}

	@Test
	public void listFiltersUnsentStornosByLongPressAndOpensDetails() throws Exception {
		records();
		main.findViewById(R.id.viewDataBut).performClick();
		DataViewActivity list = next(main, DataViewActivity.class);
		TableLayout table = (TableLayout) list.findViewById(R.id.ViewDataTable);
		// The two visible records come after two other rows, so the first sits at index 2; the
		// sent record stays hidden until the checkbox is ticked.
		assertEquals(4, table.getChildCount());
		assertEquals("CF2002, Cukrárna Kolibřík, Znojmo  |1  |ne  |ne  ", row(table, 2));
		assertEquals("21, Mrazírna Brno, Sklad Brno - Slatina  ", row(table, 3).substring(0, row(table, 3).indexOf('|')));

		list.findViewById(R.id.checkBox1).performClick();
		assertEquals(5, table.getChildCount());
		assertEquals("CF1001, Potraviny U Nádraží s.r.o., Kolín  |0  |ano  |ne  ", row(table, 4));

		// The first long press is refused, so nothing is storned and no screen opens; the second
		// one is confirmed.
		table.getChildAt(2).performLongClick();
		assertEquals(list.getString(R.string.delete_data), dialogMessage());
		answer(NO);
		assertNull(shadowOf(list).getNextStartedActivity());
		table.getChildAt(2).performLongClick();
		answer(YES);
		assertEquals(list.getString(R.string.data_deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(1, canceled(list, kolibrik));

		// After storning, the list starts itself again. The storned record then shows only with
		// the checkbox, with "ano" in its last column, and a long press on it is not handled and
		// opens no dialog.
		list = next(list, DataViewActivity.class);
		table = (TableLayout) list.findViewById(R.id.ViewDataTable);
		assertEquals(3, table.getChildCount());
		list.findViewById(R.id.checkBox1).performClick();
		assertEquals("CF2002, Cukrárna Kolibřík, Znojmo  |1  |ne  |ano  ", row(table, 2));
		ShadowDialog.reset();
		assertFalse(table.getChildAt(2).performLongClick());
		assertNull(ShadowDialog.getLatestDialog());

		// With the checkbox ticked the subwarehouse record is at index 3; a click on it starts
		// details with its id under "id_data".
		table.getChildAt(3).performClick();
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(DataInformationActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(mrazirna, details.getIntExtra("id_data", 0));
	}

	@Test
	public void detailsShowPartnerOrSubwarehouseFlagsAndBoxesAndRefuseEditOfSentData() throws Exception {
		records();
		DataInformationActivity info = details(kolibrik);
		assertEquals("Cukrárna Kolibřík|Znojmo, Masarykova 18, 29876543|ne|ne", text(info, R.id.textView2) + "|"
				+ text(info, R.id.textView4) + "|" + text(info, R.id.textView6) + "|" + text(info, R.id.textView9));
		TableLayout boxes = (TableLayout) info.findViewById(R.id.TableFreezersInfo);
		assertEquals(1, boxes.getChildCount());
		assertEquals("INV-7001  |100070001  |VT-7001  |Polárka  |Prosklená vitrína 400 l  |bez závad  ", row(boxes, 0));
		// Editing an unsent record opens the check screen, loads the record as the current
		// stocking data and marks it as edited.
		info.findViewById(R.id.editButton).performClick();
		next(info, CheckDataActivity.class);
		assertEquals(202, Global.getStockingData(info, app).idPartner);
		assertTrue(Global.getDataSource(info).isEditedData(kolibrik, info));

		info = details(sent);
		assertEquals("Potraviny U Nádraží s.r.o.|ano|ne", text(info, R.id.textView2) + "|" + text(info, R.id.textView6) + "|"
				+ text(info, R.id.textView9));
		info.findViewById(R.id.editButton).performClick();
		assertEquals(info.getString(R.string.edit_sended_data_not_enabled), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());
		assertFalse(Global.getDataSource(info).isEditedData(sent, info));

		// Once storned, the record cannot be edited while the partner has newer data: the copy the edit above saved.
		Global.getDataSource(info).cancelStocktakingData(kolibrik, info);
		info = details(kolibrik);
		assertEquals("ano", text(info, R.id.textView9));
		info.findViewById(R.id.editButton).performClick();
		assertEquals(info.getString(R.string.parner_has_newest_data), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());

		// A subwarehouse record's edit skips the check screen and goes straight to its boxes.
		info = details(mrazirna);
		assertEquals("21, Mrazírna Brno, Sklad Brno - Slatina", text(info, R.id.textView2));
		info.findViewById(R.id.editButton).performClick();
		next(info, FreezerBoxesActivity.class);
		assertEquals(21, Global.getStockingData(info, app).idSW);
	}

	/**
	 * Starts details the way the list's click does, with the record id in the intent.
	 */
	private DataInformationActivity details(int idData) {
		Intent intent = new Intent(main, DataInformationActivity.class).putExtra("id_data", idData);
		return Robolectric.buildActivity(DataInformationActivity.class, intent).setup().get();
	}

	/** The texts of a table row's cells, joined with |; in the data list without the date. */
	private static String row(TableLayout table, int index) {
		ViewGroup row = (ViewGroup) table.getChildAt(index);
		StringBuilder cells = new StringBuilder();
		// Cell 1 of the data list holds the date and is skipped, so list rows read name|box
		// count|sent|storned; cells of other tables are all kept.
		for (int i = 0; i < row.getChildCount(); i++)
			if (i != 1 || table.getId() != R.id.ViewDataTable)
				cells.append(i == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
		return cells.toString();
	}

	private static int canceled(Activity activity, int idData) {
		Cursor c = Global.getDataSource(activity).getStockData(idData);
		assertTrue(c.moveToFirst());
		// Column 5 of the record's row is read as its storned flag, which is 1 after a confirmed
		// long press.
		return c.getInt(5);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
