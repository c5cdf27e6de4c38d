package com.Garberen.asinventury.GUI;

import android.widget.TextView;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;

/** What the upload tests share: records made as the app saves them, the send button, the screen. */
public abstract class UploadTestCase extends AppTestCase {

	/** A record for the partner with one box, saved as FreezerBoxesActivity and AddFreezerBoxActivity save them. */
	protected int newRecord(int idPartner, String inventoryNumber) {
		StocktakingDataCollection data = new StocktakingDataCollection();
		data.idPartner = idPartner;
		data.notes = "poznámka " + inventoryNumber;
		Global.getDataSource(app).saveStocktakingData(data, app, app);
		SQLiteDb.getInstance(app).insertRowTable(2, 1, inventoryNumber, "VT-9", "100045999", "bez závad", data.idSDCInPDA, null);
		return data.idSDCInPDA;
	}

	protected int intOf(String sql) {
		return Integer.parseInt(query(sql));
	}

	protected void send(SynchronizationActivity sync) throws InterruptedException {
		sync.findViewById(R.id.sendData).performClick();
		join(sync.upload);
	}

	/** The last line of the progress text on the synchronization screen. */
	protected static String lastLine(SynchronizationActivity sync) {
		String text = ((TextView) sync.findViewById(R.id.textProgress)).getText().toString();
		return text.substring(text.lastIndexOf('\n') + 1);
	}
}
