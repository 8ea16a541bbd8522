/*
 * Encrypts and decrypts whole files with a key derived from a passphrase by the PBEWithMD5AndDES
 * algorithm. The constructor turns the passphrase, a fixed salt and a fixed iteration count into
 * one key and prepares one encrypting cipher and one decrypting cipher. encrypt reads a path and
 * writes path + ".encrypted"; decrypt reads path + ".encrypted" and writes back to path; both
 * stream the bytes through encryptOrDecryptFile. main is a console entry point that reads a
 * merchant id, a mode and a file path.
 */
package com.obvenia.security;

import com.obvenia.utilities.Constants;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class EncryptFile {

	/**
	 * The constructor is private, so only this class can create it; the message and the cause pass
	 * to Exception.
	 */
	public static class EncryptionException extends Exception {

		private EncryptionException(String text, Exception chain) {

			super(text, chain);

		}

	}

	/**
	 * Because the salt and the iteration count are constants, the same passphrase always gives the
	 * same key, which lets a later run decrypt what an earlier run encrypted. Failures are logged
	 * and not thrown.
	 */
	public EncryptFile(String passPhrase) throws EncryptionException {
		this.key = null;
		try {

			KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), this.salt,
					this.iterationCount);

			this.key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);

			this.paramSpec = new PBEParameterSpec(this.salt, this.iterationCount);

			// assign algorithm
			this.encryptCipher = Cipher.getInstance(this.key.getAlgorithm());
			this.encryptCipher.init(Cipher.ENCRYPT_MODE, this.key, this.paramSpec);                            

			// Separate cipher objects let encrypt and decrypt calls be mixed on one instance
			// without re-initialising a shared cipher.
			this.decryptCipher = Cipher.getInstance(this.key.getAlgorithm());
			this.decryptCipher.init(Cipher.DECRYPT_MODE, this.key, this.paramSpec);

		} catch (Exception e) {
			Constants.logger.error("Security Class Error"+e);
		}

	}

	/**
	 * This method will be used to encrypt the file which has path provided as
	 * sourceFileAsString
	 * 
	 * @param sourceFileAsString
	 */  
	public boolean encrypt(String sourceFileAsString) {
		File sourceFile=null, destinationFile=null;
		try{
			// All double quotes are removed, so the quoted path "\"my file.txt\"" is opened as my
			// file.txt.
			if(sourceFileAsString.contains("\""))
				sourceFileAsString = sourceFileAsString.replaceAll("\"", "");

			sourceFile = new File(sourceFileAsString);
			// FileOutputStream truncates an existing file with this name.
			destinationFile = new File(sourceFileAsString + ".encrypted");
			encryptOrDecryptFile(this.encryptCipher, sourceFile, destinationFile);

			return true;
		}catch(Exception e){
			Constants.logger.error("Security Class Error"+e);
			return false;
		}
	}


	// decrypts <path>.encrypted back into <path>
	public boolean decrypt(String sourceFileAsString) {
		File sourceFile=null, destinationFile=null;
		String destFile = "";
		try{

			// Both branches end with all quotes removed: "\"a b.txt\"" reads a b.txt.encrypted and
			// writes a b.txt. The quotes added in the branch with spaces are stripped again by the
			// two checks below.
			if (sourceFileAsString.contains(" ")) {
				sourceFileAsString = sourceFileAsString + "\"";
				sourceFileAsString = sourceFileAsString.replaceAll("\"", "");
				destFile = sourceFileAsString + ".encrypted";
				destFile = "\""+ destFile+ "\"" ;
				sourceFileAsString = "\""+sourceFileAsString+"\"";
			}else {
				sourceFileAsString = sourceFileAsString.replaceAll("\"", "");
				destFile = sourceFileAsString + ".encrypted";
			}

			if(destFile.contains("\""))
				destFile = destFile.replaceAll("\"", "");


			if(sourceFileAsString.contains("\""))
				sourceFileAsString = sourceFileAsString.replaceAll("\"", "");

			// Source and destination are the reverse of encrypt, so the ".encrypted" file is read.
			sourceFile = new File(destFile);
			destinationFile = new File(sourceFileAsString);
			encryptOrDecryptFile(this.decryptCipher, sourceFile, destinationFile);
			return true;
		}catch (Exception e) {
			Constants.logger.error("Security Class Exception"+e);
			return false;
		}
	}


	/**
	 * Both encryption and decryption will be done here
	 * 
	 * @param cipher
	 * @param sourceFile
	 * @param destinationFile
	 * @throws Exception
	 */ 
	private void encryptOrDecryptFile(Cipher cipher, File sourceFile, File destinationFile) throws Exception {
		try{

			InputStream istrm = new FileInputStream(sourceFile);
			// The cipher transforms the data as it is read, so the loop below only copies bytes.
			istrm = new CipherInputStream(istrm, cipher);
			OutputStream ostrm = new FileOutputStream(destinationFile);
			ostrm = new BufferedOutputStream(ostrm);

			// Copies 64 KiB at a time; read returns -1 at the end of the stream, which ends the
			// loop.
			byte[] buffer = new byte[64 * 1024];
			int len = 0;
			while ((len = istrm.read(buffer)) >= 0) {
				ostrm.write(buffer, 0, len);
			}

			ostrm.flush();
			ostrm.close();
			istrm.close();

		}catch (Exception ee) {
			Constants.logger.error("Security Class Error:"+ee);
		}
	}

	//Main method
	public static void main(String[] args) {
		try{
			String sourceFileAsString=null;
			BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
			// The first input line is the merchant id, wrapped into the passphrase, so "42" gives
			// "secure42connection".
			String merchantID = input.readLine().trim();
			merchantID = "secure"+merchantID+"connection";

			String line = input.readLine();
			line=line.trim();
			// The second line chooses the mode: "1" encrypts, and any other value decrypts.
			if(line.equals("1")) {
				System.out.print("Enter file to be encrypted : ");
				sourceFileAsString = input.readLine().trim();
				File sourceFile = new File(sourceFileAsString);
				File destinationFile = new File(sourceFileAsString + ".encrypted");
				EncryptFile cryptoAgent = new EncryptFile(merchantID);
				cryptoAgent.encrypt(sourceFileAsString);
			}else {
				System.out.print("Enter file to be decrypted : ");
				sourceFileAsString = input.readLine().trim();
				File sourceFile = new File(sourceFileAsString + ".encrypted");
				File destinationFile = new File(sourceFileAsString);
				EncryptFile cryptoAgent = new EncryptFile(merchantID);
				cryptoAgent.decrypt(sourceFileAsString);

			}

		}
		catch (Exception e) {
			Constants.logger.info("Exception in security class"+e);
		}


	}

	/**
	 * The salt is a fixed value shared by the key spec and the parameter spec; encryption and
	 * decryption must use the same salt.
	 */
	private final byte[] salt = { (byte) 0x01, (byte) 0x02, (byte) 0x03,
			(byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08 };
	/**
	 * The iteration count goes into both the key derivation and the cipher parameters, so both
	 * sides must agree on it.
	 */
	private final int iterationCount = 19;
	private Cipher encryptCipher;
	private Cipher decryptCipher; 
	private AlgorithmParameterSpec paramSpec;   
	private SecretKey key = null;

}
