package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.R;

import org.junit.Test;

import standin.StandInServer.Item;

public class SendDataTest extends UploadTestCase {

	@Test
	public void partnerUpdatesAndRecordsReachTheServerAndAreMarkedSent() throws Exception {
		SynchronizationActivity sync = logInAndSynchronize();
		// as EditDataActivity stores a changed telephone number
		SQLiteDb.getInstance(app).insertRowTable(102, null, null, null, null, null, null, "+420 317 000 111", null, null, 0, 0);
		SQLiteDb.getInstance(app).insertRowTable(101, "Stará změna", null, null, null, null, null, null, null, null, 0, 1); // canceled by a later edit
		int id = newRecord(101, "INV-7001");

		send(sync);

		// Only partner 102's update arrives, so the canceled row for 101 was skipped.
		assertEquals(1, server.partnerUpdates.size());
		Item update = server.partnerUpdates.get(0);
		assertEquals("102", update.get("idPartner"));
		assertEquals("+420 317 000 111", update.get("telephone"));
		assertEquals(1, server.collections.size());
		Item record = server.collections.get(0);
		// The server receives the record's local id as idSDCInPDA.
		assertEquals(String.valueOf(id), record.get("idSDCInPDA"));
		assertEquals("101", record.get("idPartner"));
		assertEquals("poznámka INV-7001", record.get("notes"));
		assertEquals(1, record.freezers.size());
		assertEquals("INV-7001", record.freezers.get(0).get("inventoryNumber"));
		assertEquals("100045999", record.freezers.get(0).get("SAPNumber"));
		assertEquals(1, intOf("SELECT synchronized FROM updated_partners WHERE id_partner = 102"));
		assertEquals(1, intOf("SELECT synchronized FROM stocktaking_data WHERE id_data = " + id));
		assertEquals(sync.getString(R.string.upload_complete), lastLine(sync));
	}

	@Test
	public void aRecordTheServerCannotTakeIsDiscardedOnlyOnYes() throws Exception {
		SynchronizationActivity sync = logInAndSynchronize();
		int id = newRecord(101, "INV-7002");
		// The report names this record by its idPDA and carries a nonzero errorCode, which makes
		// the app ask whether to discard the record.
		serverAnswers("A_UploadStocktakingDataCollections", "<reports><StocktakingDataCollectionUploadReport><idPDA>" + id
				+ "</idPDA><overwriteQuestion>false</overwriteQuestion><errorCode>-15555</errorCode><errorMessage>Uzavřeno</errorMessage>"
				+ "</StocktakingDataCollectionUploadReport></reports><errorCode>0</errorCode><returnValue>true</returnValue>");
		send(sync);
		assertEquals(sync.getString(R.string.sync_discard_data), dialogMessage());
		answer(NO);
		// NO keeps the record as it is, so the next send reports the same problem again.
		assertEquals(0, intOf("SELECT canceled FROM stocktaking_data WHERE id_data = " + id));

		send(sync);
		answer(YES);
		assertEquals(1, intOf("SELECT canceled FROM stocktaking_data WHERE id_data = " + id));
	}
}
