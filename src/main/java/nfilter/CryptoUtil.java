/*
 * Static helpers for Base64 encoding, MD5 hashing and a keyed decode that Base64-decodes a string
 * and then decrypts it one byte at a time through NotpKeyManager's nsafer object. decodeDefault
 * passes a fixed key to decodeWithKey. getInstance lazily builds one shared instance under a class
 * lock.
 */
package nfilter;

import java.security.MessageDigest;

public final class CryptoUtil {
	
	private static CryptoUtil instance = null;

	public static synchronized CryptoUtil getInstance() {
		if (instance == null) {
			CryptoUtil securityUtil = new CryptoUtil();
			instance = securityUtil;
			return securityUtil;
		}
		return instance;
	}
	
	public static String encodeBase64(byte[] bundle) {
	    NotpKeyManager nKeyManipulator = new NotpKeyManager();
        return nKeyManipulator.nsafer.N_Base64Encode(bundle);
	}

	/**
	 * Returns null instead of a digest if MD5 cannot be obtained or hashing throws.
	 */
	public static byte[] md5(byte[] bundle) {
	    try {
	        MessageDigest md5 = MessageDigest.getInstance("MD5");
	        md5.reset();
	        return md5.digest(bundle);
	    } catch (Exception e) {
	    }
	    return null;
	}
	
	public static byte[] decodeDefault(String bundle) {
		return decodeWithKey("1234567890", bundle);
	}
	
	/**
	 * The output has the same length as the Base64-decoded input. Each byte is passed alone to
	 * N_Decrypt, with 5 as the first argument and the MD5 of the key, so a 3-byte decode makes
	 * three single-byte calls.
	 */
	public static byte[] decodeWithKey(String key, String bundle) {
		final NotpKeyManager keyManager = new NotpKeyManager();
		byte[] decoded = keyManager.nsafer.N_Base64Decode(bundle);
        byte[] buffer = new byte[decoded.length];
        int length = decoded.length;
        for (int bx = 0; bx < length; bx++) {
            byte[] temp = { decoded[bx] };
            byte[] dbufferkey = md5(key.getBytes());
            byte[] tempdecoded = keyManager.nsafer.N_Decrypt(5, dbufferkey, temp);
            buffer[bx] = tempdecoded[0];
            temp[0] = 0;
        }

        return buffer;
	}
}
