/*
 * Unpacks update/posupdate.zip into the update directory, with every archive suffix recognized,
 * and always unmounts the archives afterwards, even when the copy fails.
 */
package com;

import de.schlichtherle.io.ArchiveDetector;
import de.schlichtherle.io.File;

import java.io.IOException;

public class Main {

    public static void main(String[] arg) throws IOException {

        File.setDefaultArchiveDetector(ArchiveDetector.ALL);
        try {
            de.schlichtherle.io.File updateFile = new de.schlichtherle.io.File("update/posupdate.zip");
            java.io.File destFile = new java.io.File("update");
            updateFile.archiveCopyAllTo(destFile);
        } catch (Throwable t) {
            throw t;
        } finally {
            File.umount();
        }
      

    }
   
}
