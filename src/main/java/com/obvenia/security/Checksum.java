package com.obvenia.security;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

/**
 * MD5 checksums of files, as lower-case hex, to compare a downloaded update with the checksum the
 * server sent. create reads the file; getCheckSum returns what create found for that path, or null
 * if create has not run for it.
 */
public class Checksum {

	private final Map<String, String> checkSums = new HashMap<String, String>();

	public void create(String path) throws IOException, NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				md5.update(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		checkSums.put(path, HexFormat.of().formatHex(md5.digest()));
	}

	public String getCheckSum(String path) {
		return checkSums.get(path);
	}
}
