/*
 * Builds the display text for a partner from firm, street and city; when cF is non-empty it
 * inserts the literal LABEL_CF text and cF, e.g. "F (LABEL_CF: 12), S, C".
 */
package com.Garberen.asinventury.AppLayer;

import java.text.MessageFormat;

public class Partner extends com.Garberen.asinventury.WebService.Partner {

	@Override
	public String toString() {

		if (cF == null || cF.equals("")) {
			return MessageFormat.format("{0} , {1}, {2}", firm, street, city);
		} else {
			return MessageFormat.format("{0} ({1}: {2}), {3}, {4}", firm,
					"LABEL_CF", cF, street, city);
		}
	}

}
