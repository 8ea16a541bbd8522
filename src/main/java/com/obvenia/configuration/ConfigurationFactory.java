/*
 * Keeps one EncryptDecrypt instance behind a lazily built singleton and uses it for string round
 * trips. encryptText encrypts a string to bytes and then Base64-encodes them with JavaMail's
 * MimeUtility. decryptText reverses those steps in the opposite order. Both text methods log any
 * failure and return their input unchanged, so callers never see an exception. setSystemProperty
 * rewrites an existing, non-blank entry of Constants.posConnectionDetails with an encrypted value.
 */
package com.obvenia.configuration;

import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationFactory {
	
	private final static Logger _logger = LoggerFactory.getLogger(ConfigurationFactory.class);

	/**
	 * The holder class is only initialized when getInstance first reads its field, so the instance
	 * is built on demand, and JVM class initialization creates it once.
	 */
	private static final class LazyHolderConfigurationFactory {
		public static final ConfigurationFactory configurationFactory = new ConfigurationFactory();
		} // LazyHolderConfigurationFactory
	
	EncryptDecrypt encryptDecrypt;

	/**
	 * If building EncryptDecrypt throws, the error is only logged and the field stays null for the
	 * life of the singleton.
	 */
	private ConfigurationFactory() {
		
		try {
			setEncryptDecrypt(new EncryptDecrypt());
		} // try
		catch (EncryptDecrypt.EncryptionException ex) {
			getLogger().error("EncryptionException while initializing the EncryptDecrypter....", ex);
			}
		catch (Exception ex) {
			getLogger().error("Exception while initializing the EncryptDecrypter....", ex);
			}
		catch (Throwable ex) {
			getLogger().error("Runtime Exception while initializing the EncryptDecrypter....", ex);		}
		} // ConfigurationFactory

	public static ConfigurationFactory getInstance() {
		return LazyHolderConfigurationFactory.configurationFactory;
		} // getInstance
	
	public static Logger getLogger() {
		return _logger;
		} // getLogger
	
	public EncryptDecrypt getEncryptDecrypt() {
		return encryptDecrypt;
		} // getEncryptDecrypt

	public void setEncryptDecrypt(EncryptDecrypt pEncryptDecrypt) {
		encryptDecrypt = pEncryptDecrypt;
		} // setEncryptDecrypt

	//Encrypt and Decrypt methods
	public byte[] encryptToBytes(String text) throws EncryptDecrypt.EncryptionException {
	    return getEncryptDecrypt().encrypt(text);
	    } // encryptToBytes
	
	public String decryptFromBytes(byte[] text) throws EncryptDecrypt.EncryptionException {
	    return getEncryptDecrypt().decrypt(text);
	    } // decryptFromBytes
	
	//Encode and Decode methods
	public byte[] encodeFromBytes(byte[] aValue) throws MessagingException, IOException {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    // Bytes written to this stream reach baos Base64-encoded, and close() is required to flush
	    // the final group and its padding before baos is read.
	    OutputStream outputStream = MimeUtility.encode(baos, "base64");
	    outputStream.write(aValue);
	    outputStream.close();
	    return baos.toByteArray();
	    } // encodeFromBytes
	
	public byte[] decodeToBytes(byte[] aValue) throws MessagingException, IOException {
	    ByteArrayInputStream bios = new ByteArrayInputStream(aValue);
	    InputStream inputStream = MimeUtility.decode(bios, "base64");
	    // Base64 decoding yields at most three bytes for every four input bytes, so a buffer of
	    // the input length is big enough; for example, 12 input bytes decode to at most 9. The
	    // read count n then trims the result to its real size.
	    byte[] tmp = new byte[aValue.length];
	    int n = inputStream.read(tmp);
	    byte[] res = new byte[n];
	    System.arraycopy(tmp, 0, res, 0, n);
	    return res;
	    } // decodeToBytes

	public String decryptText(String value) {
		getLogger().trace("Start of encrypting a value...");
		String decryptedDecodedString;
		// Seeding the result with the input means every failure path returns the original text.
		decryptedDecodedString = value;
		try {
			// The string is turned into bytes with the platform default charset before Base64
			// decoding.
			decryptedDecodedString = decryptFromBytes(decodeToBytes(value.getBytes()));
		} // try
		catch (MessagingException ex) {
			getLogger().error("MessagingException while encrypting value...", ex);
			return decryptedDecodedString;
		} // catch
		catch (IOException ex) {
			getLogger().error("IOException while encrypting value...", ex);
			return decryptedDecodedString;
		} // catch
		catch (EncryptDecrypt.EncryptionException ex) {
			getLogger().error("EncryptionException while encrypting value...", ex);
			return decryptedDecodedString;
		} // catch
		finally {
			getLogger().trace("End of encrypting a value...");
		} // finally
		return decryptedDecodedString;
	} // decryptText
	
	public String encryptText(String value) {
		getLogger().trace("Start of encrypting a value...");
		String encodedEncriptedString;
		encodedEncriptedString = value;
		try {
			// The steps run as encrypt first and encode second, so decryptText must decode first
			// and decrypt second.
			encodedEncriptedString = new String(encodeFromBytes(encryptToBytes(value)));
		} // try
		catch (MessagingException ex) {
			getLogger().error("MessagingException while encrypting value...", ex);
			return encodedEncriptedString;
			} // catch
		catch (IOException ex) {
			getLogger().error("IOException while encrypting value...", ex);
			return encodedEncriptedString;
			} // catch
		catch (EncryptDecrypt.EncryptionException ex) {
			getLogger().error("EncryptionException while encrypting value...", ex);
			return encodedEncriptedString;
			} // catch
		finally {
			getLogger().trace("End of encrypting a value...");
			} // finally
		return encodedEncriptedString;
		} // encryptText
	
	public void setSystemProperty(String key, String value) {
		getLogger().trace("Getting the {} as...{}", key.getClass().getName(), key);
		String lStringToEncode = Constants.posConnectionDetails.getProperty(key);
		// Only keys that already hold a non-blank value are rewritten; absent or blank keys are
		// left untouched and never added.
		if (lStringToEncode != null && lStringToEncode.trim().length() > 0) {
			// A null value means the value already stored under the key is encrypted in place.
			if (value ==null)
				lStringToEncode = encryptText(lStringToEncode);
			else
				lStringToEncode = encryptText(value);
			Constants.posConnectionDetails.setProperty(key, lStringToEncode);
			}
		} // setSystemProperty
	
	/**
	 * Encrypts the property's current value under the same key.
	 */
	public void setSystemProperty(String key) {
		setSystemProperty(key, null);
		} // setSystemProperty
} // ConfigurationFactory
