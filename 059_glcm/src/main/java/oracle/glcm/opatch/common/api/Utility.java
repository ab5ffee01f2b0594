/*
 * Computes file digests as upper-case hex strings, using SHA-256 through getCheckSum and SHA-1
 * through getSha1sum. A batch method applies SHA-256 across a map of entries.
 */
package oracle.glcm.opatch.common.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Logger;

public class Utility {
	private static final Logger logger = Logger.getLogger("Utility");

	/**
	 * Builds a new map with the same keys, where each value is the SHA-256 checksum of the file at
	 * that entry's path. An empty map returns an empty map. If any file throws IOException, the
	 * method stops and the partly built map is never returned.
	 */
	public static Map<String, String> createChecksumHash(Map<String, String> map)
			throws IOException {
		Map<String, String> result = new HashMap<String, String>();
		Iterator<Entry<String, String>> it = map.entrySet().iterator();

		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			String key = entry.getKey();
			File file = new File(entry.getValue());
			String checksum = getCheckSum(file);

			result.put(entry.getKey(), checksum);
			logger.info("Checksum calculated: File path:" + key
					+ " , checksum value:" + checksum);
		}

		return result;
	}

	public static String getCheckSum(File file) throws IOException {
		return digestFile(file, "SHA-256");
	}

	/**
	 * Writes each byte as two upper-case hex digits, high nibble first. Masking before the shift
	 * strips the sign extension: byte -1 becomes int 0xFFFFFFFF, and & 0xF0 then >> 4 gives 15,
	 * which is 'F', so the byte prints as "FF". A 32-byte SHA-256 digest gives 64 characters.
	 */
	private static String getHex(byte[] raw) {
		final String HEXES = "0123456789ABCDEF";
		if (raw == null) {
			return null;
		}
		final StringBuilder hex = new StringBuilder(2 * raw.length);
		for (int i = 0; i < raw.length; i++) {
			byte b = raw[i];
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(
					HEXES.charAt((b & 0x0F)));
		}
		return hex.toString();
	}

	public static String getSha1sum(File file) throws IOException {
		return digestFile(file, "SHA-1");
	}

	private static String digestFile(final File file, String algo)
			throws IOException {
		// Resolves the path to its canonical form before opening it, so the file that gets read is
		// the one that path resolves to.
		final File canonicalFile = file.getCanonicalFile();

		final InputStream in = new FileInputStream(canonicalFile);
		int len = 0;
		MessageDigest md = null;
		byte[] buffer = new byte[4096];

		// An unsupported algorithm name is rethrown as an unchecked RuntimeException with the
		// original stack trace, and the already opened stream is closed first.
		try {
			md = MessageDigest.getInstance(algo);
		} catch (NoSuchAlgorithmException e) {
			logger.severe("Utility getCheckSum() failed: " + e.getMessage());
			RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			in.close();
			throw re;
		}
		// The loop ends only when read returns -1. A zero-length read just passes nothing to
		// update.
		while ((len = in.read(buffer)) >= 0) {
			md.update(buffer, 0, len);
		}

		byte[] b = md.digest();
		in.close();

		return getHex(b);
	}
}
