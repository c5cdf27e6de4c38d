/*
 * Tests looking up a box in the evidence from the new-box form, browsing the hits one at a time
 * and taking one into the form. The chosen box is then saved and edited through the boxes screen,
 * and the database must keep its link to the evidence throughout. shown() reads the five fields of
 * the hit on screen, in the same inventory|SAP|plate|label|type order as the expected evidence
 * strings.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FoundFreezerTest extends BoxesTestCase {

	private static String shown(FoundFreezerActivity found) {
		StringBuilder text = new StringBuilder();
		for (int id : new int[] { R.id.textView2, R.id.textView4, R.id.textView6, R.id.textView8, R.id.textView10 })
			text.append(text.length() == 0 ? "" : "|").append(((TextView) found.findViewById(id)).getText());
		return text.toString();
	}

	@Test
	public void boxesFoundInTheEvidenceAreBrowsedAndTheChosenOneFillsTheForm() throws Exception {
		FreezerBoxesActivity boxes = openBoxes(synchronizedMain(), "stastny");
		AddFreezerBoxActivity box = newBox(boxes);
		fill(box, "X-1", "", "", 0, 0);
		box.findViewById(R.id.findFBInEvidence).performClick();
		// An inventory number with no box in the evidence only gives a toast.
		assertEquals(box.getString(R.string.Box_not_found), ShadowToast.getTextOfLatestToast());

		// each field is matched whole, without case and leading zeros
		fill(box, "inv-5001", "0100045872", "VT-3104", 0, 0);
		box.findViewById(R.id.findFBInEvidence).performClick();
		FoundFreezerActivity found = next(box, FoundFreezerActivity.class);
		// Each search field hits a different box: inv-5001 the first despite its case, 0100045872
		// the second despite its leading zero, and VT-3104 the third by its plate. The order of
		// the hits is not fixed, hence containsAll below.
		List<String> evidence = Arrays.asList("INV-5001|100045871|VT-2231|Polárka|Truhla 200 l",
				"INV-5002|100045872|VT-2232|Zmrzlinář|Impulsní truhla 120 l",
				"INV-5003|100045873|VT-3104|Polárka|Prosklená vitrína 400 l");
		String[] seen = new String[3];
		seen[0] = shown(found);
		// Prev is disabled on the first hit and next on the last; one step back from the third hit
		// enables both.
		assertFalse(found.findViewById(R.id.prev).isEnabled());
		found.findViewById(R.id.next).performClick();
		seen[1] = shown(found);
		found.findViewById(R.id.next).performClick();
		seen[2] = shown(found);
		assertFalse(found.findViewById(R.id.next).isEnabled());
		assertTrue(Arrays.asList(seen).containsAll(evidence));
		found.findViewById(R.id.prev).performClick();
		assertEquals(seen[1], shown(found));
		assertTrue(found.findViewById(R.id.prev).isEnabled() && found.findViewById(R.id.next).isEnabled());

		// Choosing the middle hit fills every field of the form with it, the label through the
		// spinner's selected item.
		found.findViewById(R.id.votebut).performClick();
		box = next(found, AddFreezerBoxActivity.class);
		String[] taken = seen[1].split("\\|");
		assertEquals(taken[0], ((EditText) box.findViewById(R.id.editText1)).getText().toString());
		assertEquals(taken[1], ((EditText) box.findViewById(R.id.editText2)).getText().toString());
		assertEquals(taken[2], ((EditText) box.findViewById(R.id.editText3)).getText().toString());
		assertEquals(taken[3], ((Spinner) box.findViewById(R.id.spinner1)).getSelectedItem());
		assertEquals(taken[4], ((TextView) box.findViewById(R.id.autoCompleteTextViewType)).getText().toString());

		byText(box, R.string.save).performClick();
		answer(YES); // the evidence's SAP numbers have 9 digits
		assertEquals(box.getString(R.string.FB_added), ShadowToast.getTextOfLatestToast());
		String idData = "" + Global.getId_stocking_data(box, app);
		// The evidence id stored on the box is the inventory number without its prefix, so
		// INV-5002 gives 5002.
		String loadedFrom = taken[0].replace("INV-", "");
		assertEquals(taken[0] + "|" + loadedFrom, query("SELECT inventory_num, id_loaded_freezer FROM freezers WHERE id_data = ?", idData));

		// an edit of the taken box keeps its link to the evidence
		boxes = next(box, FreezerBoxesActivity.class);
		// 200 is the view id of the first row in the boxes table.
		boxes.findViewById(200).performClick();
		box = next(boxes, AddFreezerBoxActivity.class);
		((EditText) box.findViewById(R.id.editText6)).setText("dvířka nedovírají");
		byText(box, R.string.save).performClick();
		answer(YES);
		assertEquals(box.getString(R.string.FB_modified), ShadowToast.getTextOfLatestToast());
		assertEquals("dvířka nedovírají|" + loadedFrom, query("SELECT damage_description, id_loaded_freezer FROM freezers WHERE id_data = ?", idData));
	}
}
