package com.Garberen.asinventury.DataLayer;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Builds the partner search: the filter text is split into words and every word must occur in
 * the search column, each through its own bound LIKE placeholder.
 */
public class SqlQueryGenerator {

	/**
	 * Removes the spaces left at the end of the text (e.g. by the keyboard's suggestions).
	 */
	public static String deleteSpacesAtEndOfString(String text) {
		while (text.endsWith(" ")) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}

	/**
	 * One bound value per word, "%WORD%", upper-cased and without diacritics, as
	 * partners.search_string is stored. An empty text gives no words.
	 */
	public static String[] convertSearchStringIntoArray(String searchString) {
		String str = searchString.toUpperCase(Locale.getDefault());
		str = Normalizer.normalize(str, Normalizer.Form.NFD);
		str = str.replaceAll("[^\\p{ASCII}]", "").trim();

		if (str.equals(""))
			return new String[0];

		String[] words = str.split("\\s+");
		for (int i = 0; i < words.length; i++) {
			words[i] = "%" + words[i] + "%";
		}
		return words;
	}

	/**
	 * SELECT columns FROM table WHERE column LIKE ? AND column LIKE ? ... with wordCount
	 * placeholders; without words there is no WHERE.
	 */
	public static String generateQueryForPartnerSearch(String table, String columns, String column, int wordCount) {
		StringBuilder query = new StringBuilder("SELECT " + columns + " FROM " + table);
		for (int i = 0; i < wordCount; i++) {
			query.append((i == 0) ? " WHERE " : " AND ");
			query.append(column + " LIKE ?");
		}
		return query.toString();
	}
}
