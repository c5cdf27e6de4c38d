package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.Button;
import android.widget.TextView;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SynchronizationTest extends AppTestCase {

	@Test
	public void synchronizationStoresTheMasterDataAndASecondOneAppliesTheChanges() throws Exception {
		SynchronizationActivity sync = logInAndSynchronize();
		// The first run's single package goes through the receive_insert phase; progress builds
		// the whole expected text.
		assertEquals(progress(sync, R.string.receive_insert), text(sync));
		assertEquals(sync.getString(R.string.do_sync), ((Button) sync.findViewById(R.id.syncData)).getText().toString());
		assertEquals("[1|Sklad Praha - Hostivař|0, 2|Sklad Brno - Slatina|1]",
				rows("SELECT id_warehouse, firm, code_required FROM warehouse ORDER BY id_warehouse"));
		assertEquals("[11|Servisní sklad Praha|1, 21|Mrazírna Brno|2]",
				rows("SELECT id_sw, name, id_warehouse FROM subwarehouses ORDER BY id_sw"));
		assertEquals("[Řeznictví Šťastný a syn|REZNICTVI STASTNY A SYN BRNO 46345678|Křenová 44|v pondělí zavřeno|2]",
				rows("SELECT firm, search_string, street, notes, id_warehouse FROM partners WHERE id_partner = 201"));
		// Partner 102 has no own_region value, so the column reads as null.
		assertEquals("[101|1, 102|null, 201|0, 202|1]", rows("SELECT id_partner, own_region FROM partners ORDER BY id_partner"));
		assertEquals("[1|Truhla 200 l|85|80|60|1|1, 2|Prosklená vitrína 400 l|190|65|70|2|2, 3|Impulsní truhla 120 l|82|60|55|1|3]",
				rows("SELECT id_tof, name, height, length, width, id_aftof, order_num FROM type_of_freezers ORDER BY id_tof"));
		assertEquals("[1|Polárka|1|1, 2|Zmrzlinář|1|2]", rows("SELECT id_label, label_name, id_lg, id_afl FROM labels ORDER BY id_label"));
		// Freezer 5004 has partner 0 and subwarehouse 21, while the others have a partner and
		// subwarehouse 0.
		assertEquals("[5001|1|1|101|0|INV-5001|VT-2231|100045871, 5002|3|2|102|0|INV-5002|VT-2232|100045872,"
				+ " 5003|2|1|201|0|INV-5003|VT-3104|100045873, 5004|1|2|0|21|INV-5004|VT-3105|100045874]",
				rows("SELECT id_freezer, id_tof, id_label, id_partner, id_sw, inventory_num, plate_num, sap_num FROM dowloaded_freezers ORDER BY id_freezer"));
		assertEquals("[1|2|novak|4512, 2|2|dvorakova|7730]", rows("SELECT id_user, id_warehouse, username, code FROM user_codes ORDER BY id_user"));

		editData("partner|102|", "#");
		editData("freezer|5002|", "#");
		editData("usercode|2|", "#");
		editData("warehouse|2|Sklad Brno - Slatina|1", "warehouse|2|Sklad Brno - Slatina|0");
		editData("Řeznictví Šťastný a syn", "Řeznictví Šťastný a dcera");
		editData("label|2|Zmrzlinář|1|2", "label|2|Zmrzlinář|1|2\nlabel|3|Mrazík|2|3");
		sync.findViewById(R.id.syncData).performClick();
		join(sync.synchronization);
		// The second run's package goes through the receive_delete phase instead.
		assertEquals(progress(sync, R.string.receive_delete), text(sync));
		// search_string follows the renamed firm: "Řeznictví Šťastný a dcera" in Brno with ICO
		// 46345678 becomes "REZNICTVI STASTNY A DCERA BRNO 46345678".
		assertEquals("[101|POTRAVINY U NADRAZI S.R.O. KOLIN 25678901, 201|REZNICTVI STASTNY A DCERA BRNO 46345678,"
				+ " 202|CUKRARNA KOLIBRIK ZNOJMO 29876543]", rows("SELECT id_partner, search_string FROM partners ORDER BY id_partner"));
		assertEquals("[5001, 5003, 5004]", rows("SELECT id_freezer FROM dowloaded_freezers ORDER BY id_freezer"));
		assertEquals("[1|novak]", rows("SELECT id_user, username FROM user_codes"));
		// Warehouse 2's code_required changed from 1 to 0, so both warehouses now read 0.
		assertEquals("[1|0, 2|0]", rows("SELECT id_warehouse, code_required FROM warehouse ORDER BY id_warehouse"));
		assertEquals("[1|Polárka, 2|Zmrzlinář, 3|Mrazík]", rows("SELECT id_label, label_name FROM labels ORDER BY id_label"));
	}

	@Test
	public void aPasswordChangedOnTheServerEndsInBadLogin() throws Exception {
		MainActivity main = next(logIn(USER, PASSWORD), MainActivity.class);
		main.findViewById(R.id.syncBut).performClick();
		SynchronizationActivity sync = next(main, SynchronizationActivity.class);
		editData("user|novak|Sklad2024", "user|novak|Jine2025");
		sync.findViewById(R.id.syncData).performClick();
		join(sync.synchronization);
		// The progress text is just a line separator followed by bad_login.
		assertEquals(System.getProperty("line.separator") + sync.getString(R.string.bad_login), text(sync));
		// The sync button is enabled again after the failure.
		assertTrue(sync.findViewById(R.id.syncData).isEnabled());
		assertEquals("[]", rows("SELECT id_warehouse FROM warehouse"));
	}

	@Test
	public void aPackageTheServerDoesNotConfirmIsNotKept() throws Exception {
		// Set before the first run, so the confirmation step gets returnValue false.
		serverAnswers("A_ConfirmDataSendingSuccessfulReceiving",
				"<synchronizationCompleted>true</synchronizationCompleted><errorCode>0</errorCode><returnValue>false</returnValue>");
		SynchronizationActivity sync = logInAndSynchronize();
		// An unconfirmed package ends the progress text with sync_failed, and none of its data is
		// stored.
		assertTrue(text(sync).endsWith(sync.getString(R.string.sync_failed)));
		assertEquals("[]", rows("SELECT id_warehouse FROM warehouse"));
	}

	/** The progress text of a whole synchronization whose one data package starts with the given phase. */
	private static String progress(SynchronizationActivity sync, int phase) {
		String nl = System.getProperty("line.separator");
		// The expected text is a separator, then Prepare_data_for_new_sync with ".", then
		// sync_new, then the phase with ".", then sync_succes, each on its own line.
		return nl + sync.getString(R.string.Prepare_data_for_new_sync) + "." + nl + sync.getString(R.string.sync_new) + nl
				+ sync.getString(phase) + "." + nl + sync.getString(R.string.sync_succes);
	}

	private static String text(SynchronizationActivity sync) {
		return ((TextView) sync.findViewById(R.id.textProgress)).getText().toString();
	}

	/** The rows of a query, each as its columns joined by '|'. */
	private String rows(String query) {
		List<String> rows = new ArrayList<>();
		Cursor c = SQLiteDb.getInstance(app).rawQueryDB(query);
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++)
				row.append(i == 0 ? "" : "|").append(c.getString(i));
			rows.add(row.toString());
		}
		c.close();
		return rows.toString();
	}
}
