package com.obvenia.upgrader;

import java.io.IOException;

import de.schlichtherle.io.File;

/**
 * Extracts a zip or jar file into subFolder with TrueZIP, as POSUpgrade.extractAndCopy does.
 */
public class UnZip {

	/** Folder, relative to the working directory, that the next unZipFile extracts into. */
	public static String subFolder = "";

	public static void unZipFile(String pFileName) throws IOException {
		java.io.File folder = new java.io.File(subFolder);
		folder.mkdirs();
		boolean copied = new File(pFileName).archiveCopyAllTo(folder);
		File.umount();
		if (!copied) {
			throw new IOException("Could not extract " + pFileName + " into " + subFolder);
		}
	}
}
