package com.obvenia.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Packet helpers for the serial PIN pad. A packet is STX, the text, ETX and an LRC byte, the LRC
 * being the XOR of every byte after STX up to and including ETX; single ACK, NAK and EOT bytes
 * acknowledge, refuse and end an exchange. The pad answers a PIN request with a type 71 packet,
 * "71." + function key + two-digit length + key serial number + 16-digit encrypted PIN block.
 */
public class PinPadUtils {

	private static final Logger _logger = LoggerFactory.getLogger(PinPadUtils.class);

	public static final byte STX = 0x02;
	public static final byte ETX = 0x03;
	public static final byte EOT = 0x04;
	public static final byte ACK = 0x06;
	public static final byte NAK = 0x15;
	public static final byte FS = 0x1C;

	/** Working key field of a Z62 request when the pad encrypts with DUKPT. */
	private static final String DUKPT_WORKING_KEY = "DUKPT ENCRYPTION";
	private static final int PIN_BLOCK_LENGTH = 16;
	/** How long to wait for the pad to acknowledge a request, and for the customer's PIN. */
	private static final long REPLY_TIMEOUT_MILLIS = 5000;
	private static final long PIN_ENTRY_TIMEOUT_MILLIS = 60000;
	private static final long POLL_MILLIS = 50;

	/** Whether the pad accepts an empty PIN. */
	public enum NullFlag {
		Y, N
	}

	/** Card type of a packet 70 request: credit or debit. */
	public enum PCK70_CardType {
		C, D
	}

	/**
	 * XOR of all the bytes, as an unsigned value.
	 */
	public static int calculateLRC(byte[] data) {
		int lrc = 0;
		for (byte b : data) {
			lrc ^= b;
		}
		return lrc & 0xFF;
	}

	/**
	 * STX + text + ETX + LRC. For "Z8" the packet is 02 5A 38 03 61.
	 */
	private static byte[] buildPacket(String text) {
		byte[] body = (text + (char) ETX).getBytes(StandardCharsets.ISO_8859_1);
		byte[] packet = new byte[body.length + 2];
		packet[0] = STX;
		System.arraycopy(body, 0, packet, 1, body.length);
		packet[packet.length - 1] = (byte) calculateLRC(body);
		return packet;
	}

	/**
	 * Z62, accept and encrypt a PIN: account, DUKPT working key, PIN length limits, null-PIN flag
	 * and the three prompts.
	 */
	public static byte[] buildZ62PacketData(String accountNo, int minPin, int maxPin, NullFlag nullFlag,
			String message1, String message2, String processingMessage) {
		return buildPacket("Z62." + accountNo + (char) FS + DUKPT_WORKING_KEY + String.format("%02d%02d", minPin, maxPin)
				+ nullFlag + message1 + (char) FS + message2 + (char) FS + processingMessage);
	}

	/**
	 * Packet 70, request PIN entry for the account, card type and amount ("69.90").
	 */
	public static byte[] build70PacketData(String accountNo, PCK70_CardType cardType, String amount) {
		return buildPacket("70." + accountNo + (char) FS + cardType + amount);
	}

	/**
	 * Z8, show the idle prompt.
	 */
	public static byte[] buildZ8IdlePromptPacketData(String message) {
		return buildPacket("Z8" + message);
	}

	public static void sendACK(OutputStream out) throws IOException {
		out.write(ACK);
		out.flush();
	}

	public static void sendNAK(OutputStream out) throws IOException {
		out.write(NAK);
		out.flush();
	}

	public static void sendEOT(OutputStream out) throws IOException {
		out.write(EOT);
		out.flush();
	}

	public static void handleCloseStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				_logger.error(e.getMessage(), e);
			}
		}
	}

	public static void handleCloseStream(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				_logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Reads the pad's answer: an ACK (ends the read unless waitForData), a NAK, an EOT, or a packet
	 * from STX to the LRC after ETX. The packet is kept whole, without STX and LRC for the LRC
	 * check, and with its LRC apart. Nothing complete within the time (longer when waiting for the
	 * customer's PIN) marks a timeout; a read failure marks an error.
	 */
	public static PinPadResponseBean receivePinPadDetails(InputStream in, boolean waitForData) {
		PinPadResponseBean bean = new PinPadResponseBean();
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		long deadline = System.currentTimeMillis() + (waitForData ? PIN_ENTRY_TIMEOUT_MILLIS : REPLY_TIMEOUT_MILLIS);
		boolean lrcNext = false;
		try {
			while (true) {
				if (in.available() == 0) {
					if (System.currentTimeMillis() > deadline) {
						bean.setOperationTimeout(true);
						break;
					}
					Thread.sleep(POLL_MILLIS);
					continue;
				}
				int b = in.read();
				if (lrcNext) {
					byte[] data = packet.toByteArray();
					packet.write(b);
					bean.setPinPadData(packet.toByteArray());
					bean.setPinPadDataSansLRC(Arrays.copyOfRange(data, 1, data.length));
					bean.setPinPadDataLRC(b);
					bean.setReceiveDataSuccess(true);
					break;
				} else if (packet.size() > 0) {
					packet.write(b);
					lrcNext = (b == ETX);
				} else if (b == STX) {
					packet.write(b);
				} else if (b == ACK) {
					bean.setReceivedACK(true);
					if (!waitForData) {
						break;
					}
				} else if (b == NAK) {
					bean.setReceivedNAK(true);
					break;
				} else if (b == EOT) {
					bean.setReceivedEndOfTransaction(true);
					break;
				}
			}
		} catch (IOException e) {
			_logger.error("Error while reading from the pin pad", e);
			bean.setEncounteredError(true);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			bean.setEncounteredError(true);
		}
		return bean;
	}

	public static String packetDataAsString(byte[] data) {
		return data == null ? null : new String(data, StandardCharsets.ISO_8859_1);
	}

	/**
	 * The text of a type 71 packet between STX and ETX without its "." separator, e.g.
	 * "7103612345678901234567890ABCDEF0123456789" ("71", key 0, length 36, KSN, PIN block).
	 */
	public static String extractPinBlockDetailsForType71Response(String response) {
		int start = response.indexOf(STX) + 1;
		int end = response.indexOf(ETX, start);
		return response.substring(start, end < 0 ? response.length() : end).replaceFirst("\\.", "");
	}

	/** The encrypted PIN block: the last 16 characters. */
	public static String extractPinDetailsFromPinBlock(String pinBlock) {
		return pinBlock.substring(pinBlock.length() - PIN_BLOCK_LENGTH);
	}

	/** The key serial number: after "71", the function key and the length, before the PIN block. */
	public static String extractKeySerialNumberFromPinBlock(String pinBlock) {
		return pinBlock.substring(5, pinBlock.length() - PIN_BLOCK_LENGTH);
	}

	/** The key serial number as the ExtData element of a debit request. */
	public static String buildKeySerialNumberExtendedData(String keySerialNumber) {
		return "<KeySerialNumber>" + keySerialNumber + "</KeySerialNumber>";
	}
}
