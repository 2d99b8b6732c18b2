package nfilter;

import com.melvivio.NSaferJNI;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 로컬에서 암호화 복호화를 수행하는 모듈.
 *
 */
public final class NSaferCipher
{
	/**
	 * 응답 타임아웃 (ms).
	 */
	public int timeoutMs = 20000;

	/**
	 * 로그 레벨.
	 */
	public int logLevel = 20000;

	/**
	 * nsafer.
	 */
	public NSaferJNI nsafer = null;

	/**
	 * 인스턴스.
	 */
	private static NSaferCipher instance = null;

	/**
	 * private 생성자.
	 */
	private NSaferCipher()
	{
		this.nsafer = new NSaferJNI();
	}

	/**
	 * 인스턴스 획득.
	 *
	 * 인스턴스가 null이면 새로 생성.
	 *
	 * @return 인스턴스.
	 */
	public static NSaferCipher getInstance()
	{
		if (instance == null)
		{
			instance = new NSaferCipher();
		}

		return instance;
	}

	/**
	 * 암호화.
	 *
	 * @param key
	 *            키.
	 * @param plainText
	 *            원문.
	 * @return 암호문.
	 */
	public final byte[] encrypt(byte[] key, byte[] plainText)
	{
		byte[] encData = null;

		// Keys shorter than 16 bytes are replaced by their 16-byte MD5 digest; longer keys pass
		// unchanged. A 5-byte key becomes 16 bytes.
		if (key.length < 16)
		{
			try
			{
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(key);
				key = md.digest();
			}
			catch (NoSuchAlgorithmException e)
			{
				// If MD5 is unavailable, the short key is used as is.
				e.printStackTrace();
			}
		}

		// Algorithm id 5 must match the one used in decrypt.
		encData = this.nsafer.N_Encrypt(5, key, plainText);

		return encData;
	}

	/**
	 * 복호화.
	 *
	 * @param key
	 *            키.
	 * @param cipherText
	 *            암호문.
	 * @return 복호문.
	 */
	public final byte[] decrypt(byte[] key, byte[] cipherText)
	{
		byte[] plainText = null;
		// Same key derivation as encrypt, so the same short key yields the same derived key on
		// both sides.
		if (key.length < 16)
		{
			try
			{
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(key);
				key = md.digest();
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			}
		}

		plainText = this.nsafer.N_Decrypt(5, key, cipherText);

		return plainText;
	}

}
