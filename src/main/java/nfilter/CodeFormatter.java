/*
 * Computes HMAC-SHA1 over the counter bytes with the key and reduces the hash to a zero-padded
 * six-digit code.
 */
package nfilter;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * RFC 6238 TOTP 코드 (HMAC-SHA1, 6자리).
 */
final class CodeFormatter {
	static String format(byte[] counter, byte[] key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			byte[] hash = mac.doFinal(counter);
			// dynamic truncation (RFC 4226 5.3)
			int offset = hash[hash.length - 1] & 0x0f;
			// The top bit is masked off so the 31-bit value stays non-negative before the modulo;
			// for example, 1234567890 % 1000000 gives "567890".
			int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
					| ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
			return String.format("%06d", binary % 1000000);
		} catch (GeneralSecurityException e) {
			// A missing HmacSHA1 algorithm or an invalid key is rethrown as an unchecked
			// exception.
			throw new IllegalStateException(e);
		}
	}
}
