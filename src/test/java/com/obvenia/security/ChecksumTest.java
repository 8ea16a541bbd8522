/*
 * Writes "abc" to a temporary file and runs Checksum.create on its path. getCheckSum for the same
 * path must then return the expected 32-digit lower-case hex digest.
 */
package com.obvenia.security;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ChecksumTest {

    @Test
    public void createGivesMd5HexOfTheFile() throws Exception {
        File file = File.createTempFile("update", ".zip");
        file.deleteOnExit();
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));

        Checksum cs = new Checksum();
        cs.create(file.getPath());

        assertEquals("900150983cd24fb0d6963f7d28e17f72", cs.getCheckSum(file.getPath()));
    }
}
