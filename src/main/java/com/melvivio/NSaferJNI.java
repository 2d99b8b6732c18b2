/*
 * Declares native entry points for base64, key-pair generation, signing, key derivation,
 * encryption and decryption, plus seeded random, permutation and padding helpers. All of them are
 * served by one native library, loaded when the class initialises.
 */
package com.melvivio;

public class NSaferJNI
{
	static
	{
		// If the library cannot load, the process exits with status 1 instead of leaving the
		// native methods unbound.
		try {
			System.loadLibrary("NSaferJNI");
		} catch (Exception | UnsatisfiedLinkError e) {
			System.err.println("error while loading library");
			System.err.println("\t:" + e.toString());
			System.exit(1);
		}		
	}
	public native int N_GetStatusCode();
	
	
	public native byte[] N_Base64Decode(String toBeDecoded);
	public native String N_Base64Encode(byte[] raw);
			
	public native byte[][] N_GenerateKeypair(int nAlgorithm, int nParam);
	public native byte[] N_Sign(int nAlgorithm, byte[] priv, byte[] message);
	
	public native byte[] N_DeriveKey(int nAlgorithm, int nCount, byte[] pass, byte[] salt);	
	public native byte[] N_Encrypt(int nAlgorithm, byte[] key, byte[] message);
	public native byte[] N_Decrypt(int nAlgorithm, byte[] key, byte[] cipherText);
	
	
	public native byte[] N_GenRandFromSeed(byte[] seed, int size);
	public native byte[] N_GenPermutation(byte[] seed, int range);    
	public native byte[] N_GenPadString(byte[] charSet, int recordLength, int bufLen);
	public native byte[] N_GenKeyGapString(byte[] pad, int terminatorIndex, int length);
	
	
	
}
