/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a key and IV built
 * from fixed ASCII strings in the constructor. Each instance sets up one encrypting and one
 * decrypting Cipher, which its synchronized methods reuse. The static helpers pair encryption with
 * ConfigurationFactory's byte-to-string encoding. The String overload of decrypt undoes that
 * encoding first, so output from encrypString can be passed back to decrypString. Some failures
 * surface as EncryptionException; the string-based paths log them and signal them through their
 * return value.
 */
package com.obvenia.utilities;

import com.obvenia.pos.configuration.ConfigurationFactory;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptDecrypt {
	   //Encryption & DeEncryption
	   private String characterEncoding = "UTF-8";
	   private Cipher encryptCipher;
	   private Cipher decryptCipher;
	   

	   /**
	    * Checked wrapper for failures in setup, encryption or decryption. Its constructor is
	    * package-private, so only code in this package creates it.
	    */
	   public static class EncryptionException extends Exception{
	      EncryptionException(String text, Exception chain){
	         super(text, chain);
	      }
	   }

	   public EncryptDecrypt() throws EncryptionException{
	      assert(characterEncoding != null);
	      try{
	         byte[] keyBytes = "KEYBYTES".getBytes("ASCII");
	         byte [] IVBytes = "IV_BYTES".getBytes("ASCII");
	         SecretKey key1 = new SecretKeySpec(keyBytes, "DES");
	         // Flipping bit 0 of the first byte changes only a DES parity bit, which the cipher
	         // ignores. key2 therefore acts as the same key as key1, and decryption reverses
	         // encryption.
	         keyBytes[0] = (byte) (keyBytes[0] ^ 0x01);
	         SecretKey key2 = new SecretKeySpec(keyBytes, "DES");
	         	         
	         IvParameterSpec iv = new IvParameterSpec(IVBytes);
	         // The SunJCE provider is named explicitly, so getInstance throws if that provider is
	         // absent. The catch below then wraps the error in EncryptionException.
	         encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding","SunJCE");
	         encryptCipher.init(Cipher.ENCRYPT_MODE, key1, iv);
	         decryptCipher =Cipher.getInstance("DES/CBC/PKCS5Padding","SunJCE");
	         decryptCipher.init(Cipher.DECRYPT_MODE,key2,iv);
	      }
	      catch(Exception e){
	         // Wrap the caught exception so that the caller can handle it.
	         throw new EncryptionException(
	            "Problem constucting " + getClass().getName(), e);
	      }
	   }

	   /**
	    * doFinal leaves the cipher ready to run again with the same key and IV, which lets one
	    * instance serve repeated calls. synchronized stops two threads from using the shared
	    * Cipher at once. The text is encoded as UTF-8 before encryption.
	    */
	   public synchronized byte [] encrypt(String dataString)
	                throws EncryptionException{
	      assert(dataString != null);
	      try{
	         byte[] dataStringBytes = dataString.getBytes(characterEncoding);
	         byte[] encryptedDataStringBytes =
	            encryptCipher.doFinal(dataStringBytes);
	         return(encryptedDataStringBytes);
	      }
	      catch(Exception e){
	         throw new EncryptionException("Problem encrypting string", e);
	      }
	   }

	   /**
	    * Expects raw ciphertext bytes as encrypt returns them; a wrong length or bad padding
	    * becomes an EncryptionException.
	    */
	   public synchronized String decrypt(byte [] encryptedDataStringBytes)
	                 throws EncryptionException{
	      assert(encryptedDataStringBytes != null);
	      try{
	         byte[] dataStringBytes =
	            decryptCipher.doFinal(encryptedDataStringBytes);
	         String dataString = new String(dataStringBytes, characterEncoding);
	         return(dataString);
	      }
	      catch(Exception e){
	         throw new EncryptionException("Problem decrypting string", e);
	      }
	   }
	   /**
	    * Takes ciphertext in the string form produced by ConfigurationFactory.encodeFromBytes and
	    * decodes it first. It throws nothing: on any failure it logs the error and returns the
	    * argument unchanged.
	    */
	   public synchronized String decrypt(String encryptedDataStringBytes){
	      assert(encryptedDataStringBytes != null);
	      try{
	    	  byte[]  dataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(encryptedDataStringBytes);
	         dataStringBytes  = decryptCipher.doFinal(dataStringBytes);
	         encryptedDataStringBytes = new String(dataStringBytes, characterEncoding);
	      }
	      catch(Exception e){
	    	  Constants.logger.error("Problem decrypting string", e);
	      }
	      return(encryptedDataStringBytes);
	   }

	   /**
		 * This method encrypts the String and returns the encrypted string.
		 * @param plainText String to encrypt.
		 * @return returns encrypted String.
		 */
		public static String encrypString(String plainText)
		{
			// Stays null if cipher setup, encryption or encoding fails; the error is logged rather
			// than thrown.
			String encryptedPassword = null;
			
		      EncryptDecrypt dataStringEncryptAgent;
			try {
				// Builds a fresh instance, and with it a fresh Cipher pair, on every call.
				dataStringEncryptAgent = new EncryptDecrypt();
			

		      String dataString = plainText;

		      byte [] enodedBytes = dataStringEncryptAgent.encrypt(dataString);
		      encryptedPassword = ConfigurationFactory.getInstance().encodeFromBytes(enodedBytes);
			} catch (Exception ex) {
				Constants.logger.error("error while encrypting String !!!!!", ex);
			}

			return encryptedPassword;
		}
		
		/**
		 * This method decrypts the String and returns the String.
		 * @param encryptedText String to decrypt.
		 * @return returns decrypted String.
		 */
		public static String decrypString(String encryptedText){

			// Null is returned only when building the helper fails. A failed decryption inside
			// decrypt(String) returns the input text instead.
			String recoveredDataString = null;

			try{
		      EncryptDecrypt dataStringEncryptAgent = new EncryptDecrypt();
		      recoveredDataString =	dataStringEncryptAgent.decrypt(encryptedText);
			}
			catch(Exception ex){
				Constants.logger.error("error while decrypting String !!!!!", ex);
			}

			return recoveredDataString;


		}
		

	   /**
	    * Round-trips the first command-line argument, or a default when none is given. It encrypts
	    * and encodes the string and prints it, then decodes and decrypts it through
	    * decrypt(String) and prints the result.
	    */
	   public static void main(String [] args){
	      try{
	  	      EncryptDecrypt dataStringEncryptAgent = new EncryptDecrypt();

	         String dataString = args.length == 0 ? "root" : args[0];
	         
	         byte [] enodedBytes = dataStringEncryptAgent.encrypt(dataString);
	         dataString = ConfigurationFactory.getInstance().encodeFromBytes(enodedBytes);
	         
	         System.out.println("Encripted data string ..........["+ dataString+"]");
	         
	         String recoveredDataString =
	            dataStringEncryptAgent.decrypt(dataString);

	         System.out.println("Recovered data string ..........["+
	            recoveredDataString+"]");

	      }
	      catch (Exception e){
	         e.printStackTrace(System.out);
	      }
	   }
}
