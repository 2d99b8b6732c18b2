package nfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The native crypto library (stubs/native/NSaferJNI.c) as the app's own classes use it. Robolectric
 * runner: the library can be loaded by one class loader only, the sandbox's.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCryptoTest {

	/** LoginTask's session key and OtpStore's short PIN key (hashed by MD5 first). */
	@Test
	public void cipherRoundTrips() {
		NSaferCipher cipher = NSaferCipher.getInstance();
		byte[] sessionKey = "0123456789abcdef0123456789abcdef".getBytes();
		byte[] userId = "user01".getBytes();
		byte[] encrypted = cipher.encrypt(sessionKey, userId);
		// The ciphertext is as long as the plaintext, so no padding is added to the 6-byte id.
		assertEquals(userId.length, encrypted.length);
		assertFalse(Arrays.equals(userId, encrypted));
		assertArrayEquals(userId, cipher.decrypt(sessionKey, encrypted));

		byte[] pin = "1234".getBytes();
		byte[] secret = "12345678901234567890".getBytes();
		byte[] stored = cipher.encrypt(pin, secret);
		// A 4-byte PIN is hashed with MD5 first, so encrypting with the PIN or with its hash gives
		// the same bytes.
		assertArrayEquals(cipher.encrypt(CryptoUtil.md5(pin), secret), stored);
		assertArrayEquals(secret, cipher.decrypt(pin, stored));
		// A wrong PIN still decrypts to some bytes without an error; they just differ from the
		// secret.
		assertFalse(Arrays.equals(secret, cipher.decrypt("1235".getBytes(), stored)));
	}

	/** Two ends that swap public keys derive one key, and their key gap chains agree call by call. */
	@Test
	public void keyManagersAgree() {
		NotpKeyManager a = new NotpKeyManager();
		NotpKeyManager b = new NotpKeyManager();
		byte[][] aKeys = a.generateKeypair();
		byte[][] bKeys = b.generateKeypair();
		// Index 0 is the public key and 1 the private key, matching deriveKey(peer public, own
		// private).
		assertFalse(Arrays.equals(aKeys[0], bKeys[0]));
		a.deriveKey(bKeys[0], aKeys[1]);
		b.deriveKey(aKeys[0], bKeys[1]);
		assertArrayEquals(a.key, b.key);

		// Both sides have to advance their gap chains in step, so several successive calls are
		// compared.
		for (int call = 0; call < 3; call++) {
			// SerialNumKeypad: 2 gaps among 12 keys
			assertArrayEquals(a.generateKeyGapString(1, 11), b.generateKeyGapString(1, 11));
		}

		// a peer key that is no key derives nothing and leaves no old key behind
		a.deriveKey("not a key".getBytes(), aKeys[1]);
		assertNull(a.derivedKey);
		assertNull(a.key);
	}

	/**
	 * ServerKeyChecker answers a peer's public key: the peer derives the same key and reads what the
	 * checker encrypts for it.
	 */
	@Test
	public void serverKeyCheckerAnswersPeer() {
		NotpKeyManager peer = new NotpKeyManager();
		byte[][] peerKeys = peer.generateKeypair();
		ServerKeyChecker checker = new ServerKeyChecker(null);
		// The peer key is set directly here instead of being received.
		checker.peerKey = peerKeys[0];
		checker.respondToPeer();
		peer.deriveKey(checker.sharedKeys[0], peerKeys[1]);
		assertArrayEquals(peer.derivedKey, checker.crypto.derivedKey);

		byte[] data = "user01".getBytes();
		byte[] sent = peer.nsafer.N_Base64Decode(checker.encryptToBase64(data));
		// The mode passed here has to match the one encryptToBase64 uses, or the data would not
		// round-trip.
		assertArrayEquals(data, peer.nsafer.N_Decrypt(5, peer.derivedKey, sent));
	}
}
