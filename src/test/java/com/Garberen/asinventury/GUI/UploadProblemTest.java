package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.Garberen.asinventury.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UploadProblemTest extends UploadTestCase {

	private List<String> stored(int idPartner) {
		List<String> inventoryNumbers = new ArrayList<>();
		// The list is read under its own lock, so no writer that takes the same lock can change it
		// during the loop.
		synchronized (server.collections) {
			for (standin.StandInServer.Item c : server.collections)
				if (c.getInt("idPartner") == idPartner)
					inventoryNumbers.add(c.freezers.get(0).get("inventoryNumber"));
		}
		return inventoryNumbers;
	}

	/** Partners 101 and 102 already have data on the server; a new partner's record goes first without a question. */
	@Test
	public void eachProblemAsksAddOrOverwriteAndTheChoiceIsSent() throws Exception {
		SynchronizationActivity sync = logInAndSynchronize();
		newRecord(101, "INV-1");
		newRecord(102, "INV-2");
		send(sync);
		int fresh = newRecord(202, "INV-3");
		int added = newRecord(101, "INV-4");
		int replacing = newRecord(102, "INV-5");

		send(sync);
		UploadProblemActivity problem = next(sync, UploadProblemActivity.class);
		TableLayout table = problem.findViewById(R.id.ViewProblemData);
		// One row for each conflicting record: 101's and 102's.
		assertEquals(2, table.getChildCount());
		assertEquals("Potraviny U Nádraží s.r.o.  ", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
		// The new partner's record is already marked synchronized while the two conflicting ones
		// wait.
		assertEquals(1, intOf("SELECT synchronized FROM stocktaking_data WHERE id_data = " + fresh));
		assertEquals(0, intOf("SELECT COUNT(*) FROM stocktaking_data WHERE synchronized = 1 AND id_data IN (" + added + "," + replacing + ")"));

		table.getChildAt(0).performClick();
		assertEquals(problem.getString(R.string.vote_problem_data), dialogMessage());
		answer(YES); // add
		byText(problem, R.string.next).performClick();
		// With row 1 still unanswered, next shows a toast instead of sending.
		assertEquals(problem.getString(R.string.vote_rewrite_adding), ShadowToast.getTextOfLatestToast());
		table.getChildAt(1).performClick();
		answer(NO); // overwrite
		assertEquals(problem.getString(R.string.yes), ((TextView) problem.findViewById(100)).getText().toString());
		assertEquals(problem.getString(R.string.yes), ((TextView) problem.findViewById(111)).getText().toString());
		byText(problem, R.string.next).performClick();
		// Runs the work posted to the main looper so the upload finishes before the server is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		// Adding kept INV-1 beside INV-4, while overwriting replaced INV-2 with INV-5.
		assertEquals(List.of("INV-1", "INV-4"), stored(101));
		assertEquals(List.of("INV-5"), stored(102));
		assertEquals(List.of("INV-3"), stored(202));
		assertEquals(3, intOf("SELECT COUNT(*) FROM stocktaking_data WHERE synchronized = 1 AND id_data IN ("
				+ fresh + "," + added + "," + replacing + ")"));
		assertEquals(sync.getString(R.string.upload_complete), lastLine(sync));
	}

	@Test
	public void theChoiceForTheTwentySixthProblemIsShownInItsRow() throws Exception {
		SynchronizationActivity sync = logInAndSynchronize();
		// The first record is sent alone, so each of the 26 later records for partner 101 becomes
		// a problem.
		newRecord(101, "INV-0");
		send(sync);
		for (int i = 1; i <= 26; i++)
			newRecord(101, "INV-" + i);
		send(sync);
		UploadProblemActivity problem = next(sync, UploadProblemActivity.class);
		TableLayout table = problem.findViewById(R.id.ViewProblemData);
		assertEquals(26, table.getChildCount());

		table.getChildAt(25).performClick();
		answer(YES); // add
		TableRow row = (TableRow) table.getChildAt(25);
		// After YES, column 1 of row 25 reads yes and column 2 reads no.
		assertEquals(problem.getString(R.string.yes), ((TextView) row.getChildAt(1)).getText().toString());
		assertEquals(problem.getString(R.string.no), ((TextView) row.getChildAt(2)).getText().toString());
	}
}
