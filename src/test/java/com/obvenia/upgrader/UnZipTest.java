/*
 * Checks that UnZip.unZipFile extracts each entry of an archive at its relative path under the
 * folder that the static UnZip.subFolder names. It also checks that an IOException is thrown when
 * the archive file does not exist.
 */
package com.obvenia.upgrader;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class UnZipTest {

    @Test
    public void unZipFileExtractsTheTreeIntoANewSubFolder() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File jar = new File(dir, "POSGUI_UPDATE.jar");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("posupdate/posupdate.sql"));
        out.write("select 1;".getBytes(StandardCharsets.US_ASCII));
        // Closing writes the zip's central directory, so the jar is complete before it is read.
        out.close();

        // subFolder is static state shared by both tests, so each test sets it before calling
        // unZipFile.
        UnZip.subFolder = dir.getPath() + "/update/temp/";
        UnZip.unZipFile(jar.getPath());

        assertEquals("select 1;", new String(Files.readAllBytes(new File(dir, "update/temp/posupdate/posupdate.sql").toPath()), StandardCharsets.US_ASCII));
    }

    @Test(expected = IOException.class)
    public void unZipFileOfMissingArchiveThrows() throws Exception {
        UnZip.subFolder = Files.createTempDirectory("unzip").toString() + "/";
        UnZip.unZipFile(UnZip.subFolder + "missing.zip");
    }
}
