package com.obvenia.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PinPadUtilsTest {

    @Test
    public void packetsCarryTheXorLrcAndType71ReplyYieldsKsnAndPinBlock() throws Exception {
        assertArrayEquals(new byte[] { 0x02, 'Z', '8', 0x03, 0x61 }, PinPadUtils.buildZ8IdlePromptPacketData(""));

        byte[] body = "71.036FFFF9876543210E000010123456789ABCDEF\u0003".getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(PinPadUtils.ACK);
        reply.write(PinPadUtils.STX);
        reply.write(body);
        reply.write(PinPadUtils.calculateLRC(body));

        PinPadResponseBean bean = PinPadUtils.receivePinPadDetails(new ByteArrayInputStream(reply.toByteArray()), true);

        assertTrue(bean.isReceivedACK());
        assertTrue(bean.isReceiveDataSuccess());
        assertEquals(bean.getPinPadDataLRC(), PinPadUtils.calculateLRC(bean.getPinPadDataSansLRC()));
        String block = PinPadUtils.extractPinBlockDetailsForType71Response(PinPadUtils.packetDataAsString(bean.getPinPadData()));
        assertEquals("710", block.substring(0, 3));
        assertEquals("0123456789ABCDEF", PinPadUtils.extractPinDetailsFromPinBlock(block));
        assertEquals("FFFF9876543210E00001", PinPadUtils.extractKeySerialNumberFromPinBlock(block));
    }
}
