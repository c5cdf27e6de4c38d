/*
 * Checks that errors written by TextErrorLogger are uploaded by synchronization. One error is
 * logged before the first synchronization and one after it, and the server's received list must
 * show each exactly once. The log folder is created before each test and removed after it.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;

import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The log file is the relative sdcard/Download/log.file, here under the project root. */
public class ErrorLogTest extends AppTestCase {

	@Before
	public void createLogFolder() throws IOException {
		Files.createDirectories(Paths.get("sdcard/Download"));
	}

	@After
	public void deleteLogFolder() throws IOException {
		try (Stream<Path> files = Files.walk(Paths.get("sdcard"))) {
			// Reverse order puts each path after everything under it, so files are deleted before
			// their folders and each folder is empty when its turn comes.
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	/** Each logged error reaches SavePDAError with the next synchronization, and only once. */
	@Test
	public void loggedErrorsAreSentOnceBySynchronizations() throws Exception {
		TextErrorLogger.appendLog(new Exception("Tiskarna nepripojena"), app);
		SynchronizationActivity sync = logInAndSynchronize();
		// The first synchronization must upload the error logged before the log-in.
		assertEquals(1, sent("Tiskarna nepripojena"));

		TextErrorLogger.appendLog(new Exception("Skener nenalezen"), app);
		sync.findViewById(R.id.syncData).performClick();
		join(sync.synchronization);
		// Still 1: the second synchronization sends only the newly logged error.
		assertEquals(1, sent("Tiskarna nepripojena"));
		assertEquals(1, sent("Skener nenalezen"));
	}

	private int sent(String text) {
		List<String> texts = new ArrayList<>(server.pdaErrors);
		// Entries are matched by contains, not equality, and the server's list is copied before it
		// is streamed.
		return (int) texts.stream().filter(t -> t.contains(text)).count();
	}
}
