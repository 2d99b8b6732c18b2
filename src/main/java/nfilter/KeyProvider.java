package nfilter;

/**
 * OTP 키 제공: PIN 확인 때 세션 시드로 암호화해 둔 비밀키와 서버 보정 시각.
 */
final class KeyProvider {
	/**
	 * @return the OTP secret, decrypted with the session seed
	 */
	static byte[] getKey() {
		OtpStore store = OtpStore.getInstance();
		// Each call decrypts the stored secret again with the session key; nothing is cached.
		return NSaferCipher.getInstance().decrypt(store.randomData, store.sessionKey);
	}

	/**
	 * @return now in seconds plus the server time correction (seconds)
	 */
	long getTime() {
		// The stored correction is added unscaled, so it must be kept in seconds.
		return System.currentTimeMillis() / 1000 + OtpStore.getInstance().getTimeCorrectionSeconds();
	}
}
