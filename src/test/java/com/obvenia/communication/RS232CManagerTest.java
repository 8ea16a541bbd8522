/*
 * Maps COM7 onto a temporary file through the javax.comm.ports property, asks RS232CManager to
 * display "HI", and then reads the file. The expected bytes are STX, the body "Z2.HI", ETX and the
 * LRC that calculateLRC gives for that body with ETX.
 */
package com.obvenia.communication;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RS232CManagerTest {

    @Test
    public void displayStringIsFramedOntoThePinPadPort() throws Exception {
        File port = File.createTempFile("pinpad", ".port");
        port.deleteOnExit();
        System.setProperty("javax.comm.ports", "COM7=" + port);
        RS232CManager manager = new RS232CManager();
        manager.setComPortName("COM7");

        manager.requestDisplayString("HI");

        byte lrc = manager.calculateLRC("Z2.HI".getBytes(), (byte) 0x03);
        assertArrayEquals(new byte[] { 0x02, 'Z', '2', '.', 'H', 'I', 0x03, lrc }, Files.readAllBytes(port.toPath()));
    }
}
