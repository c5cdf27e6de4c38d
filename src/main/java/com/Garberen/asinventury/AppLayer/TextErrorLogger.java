/*
 * Appends the stack trace of each exception, with a timestamp, to one text file. It sends entries
 * not yet sent to WebService.SavePDAError in chunks of at most 1790 characters. DataSource stores
 * the line count already sent, so each call resumes where the last one stopped. When the file
 * grows past 3 MiB it is deleted and that count is reset to 0.
 */
package com.Garberen.asinventury.AppLayer;

import android.app.Application;
import android.content.Context;
import android.text.format.Time;

import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.WebService.WebService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class TextErrorLogger {
	/**
	 * Relative path shared by appendLog and sendErrorLogs; deleteBigLog repeats the same literal.
	 */
	static String file = "sdcard/log.file";

	DataSource dataSource;
	WebService ws;

	public TextErrorLogger(Context ctx) {
		dataSource = new DataSource(ctx);
		ws = new WebService();
	}

	public static void appendLog(Exception exception) {

		File logFile = new File(file);
		if (!logFile.exists()) {
			try {
				// A failure to create the file is printed and writing is still attempted below.
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// BufferedWriter for performance, true to set append to file flag
			BufferedWriter buf = new BufferedWriter(new FileWriter(logFile,
					true));
			Time now = new Time();
			StringWriter sw = new StringWriter();
			exception.printStackTrace(new PrintWriter(sw));
			String exceptionDetails = sw.toString();
			now.setToNow();
			// A trace ends with a line break, and the line separator plus newLine add two more, so
			// each entry is followed by two empty lines. sendErrorLogs uses those two empty lines
			// as its entry delimiter.
			buf.append(now.toString() + " " + exceptionDetails
					+ System.getProperty("line.separator"));
			buf.newLine();
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows getCause recursively and returns the innermost throwable, or the argument itself
	 * when it has no cause.
	 */
	public static Throwable getRootCause(Throwable throwable) {
		if (throwable.getCause() != null)
			return getRootCause(throwable.getCause());
		return throwable;
	}

	public void sendErrorLogs(AdminTable admin, Context ctx, Application app) {

		// try-with-resources closes the reader; any exception, including a send failure, is
		// printed and the rest of the log is left for a later call.
		try (FileReader file_to_read = new FileReader(file)) {

			BufferedReader ds = new BufferedReader(file_to_read);
			String line = "";

			StringBuilder str = new StringBuilder();
			// Lines whose index is below this stored count were sent before and are skipped.
			int from = dataSource.getErrorsCountSended(ctx);
			int count = 0;
			int sizeRefrimPart = 1790;
			int j = 0;
			while ((line = ds.readLine()) != null) {
				// j counts consecutive empty lines; the second one in a row (j equal to 2) marks
				// the end of an entry.
				if (line.equals(""))
					j++;
				else
					j = 0;
				if (from <= count) {
					// Lines are joined without separators, so the sent text has no line breaks.
					str.append(line);
					if (j > 1) {
						j = 0;
						String send = str.toString();
						// Example: a 4000-character entry is sent as three chunks of 1790, 1790
						// and 420 characters.
						List<String> splitString = splitEqually(send,
								sizeRefrimPart);
						int cou = 0;
						for (String string : splitString) {
							// The first chunk is tagged "Android"; later chunks add the line
							// index, e.g. "Android57".
							ws.SavePDAError(Global.getUser(ctx, app).userName,
									Global.getUser(ctx, app).password,
									admin.Guid, cou == 0 ? "Android"
											: "Android" + String.valueOf(count),
									string);
							cou++;
						}

						str = new StringBuilder();
						// Stores the index of the closing empty line; it is written after every
						// chunk is sent, so an entry whose send fails is retried on the next call.
						dataSource.setErrorsCountSended(count, ctx);
					}
				}
				count++;
			}
			deleteBigLog(ctx);

			ds.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static List<String> splitEqually(String text, int size) {
		// Give the list the right capacity to start with.
		List<String> ret = new ArrayList<String>((text.length() + size - 1)
				/ size);

		for (int start = 0; start < text.length(); start += size) {
			ret.add(text.substring(start, Math.min(text.length(), start + size)));
		}
		return ret;
	}

	private void deleteBigLog(Context ctx) {
		try {
			File f = new File("sdcard/log.file");
			// 3 * 1024 * 1024 = 3,145,728 bytes; the sent count is reset together with the
			// deletion, so sending starts again from the first line of a new file.
			if (f.length() > 3 * 1024 * 1024) {
				f.delete();
				dataSource.setErrorsCountSended(0, ctx);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
