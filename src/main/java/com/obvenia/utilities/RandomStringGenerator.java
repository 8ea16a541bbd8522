package com.obvenia.utilities;

import java.security.SecureRandom;

/**
 * Makes random strings of letters and digits, such as the content ids of e-mail receipt images.
 */
public class RandomStringGenerator {

	private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	public static String generateRandomString(int length) {
		StringBuilder randomString = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			randomString.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
		}
		return randomString.toString();
	}
}
