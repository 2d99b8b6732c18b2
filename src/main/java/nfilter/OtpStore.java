/*
 * Keeps process-wide OTP state in a SharedPreferences file named sp_notp plus in-memory key
 * fields, reached through one lazily built instance. setContext must run before the first
 * getInstance, because the constructor reads the static context to open the preferences.
 * saveSecret writes the stored secret and a check hash, and decryptSecret reads both back, so the
 * two must derive the hash the same way. The hash is SHA-256 over the bytes decoded from the
 * caller's key string, followed by the device's Android ID. A matching hash resets the stored PIN
 * fail count and a mismatch increments it.
 */
package nfilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Class to store global variables.
 */
public final class OtpStore
{
	private final String className = getClass().getName();
	
	/**
	 * Guards the preference reads and writes for the time correction and PIN fail count, so that
	 * callers in this class cannot interleave the fail count's read-then-write increment.
	 */
	private static Object lock = new Object();
	private static OtpStore instance = null;
	private static Context appContext = null;
	
	private final String authUrl = "http://otp-server.example:8445/notp/auth/AuthAC.hn";
	private final String handshakeUrl = "http://otp-server.example:8445/notp/comm/Handshake.hn";
	private final String timeSyncUrl = "http://otp-server.example:8445/notp/comm/TimeSync.hn";
	private final String checkVersionUrl = "http://otp-server.example:8445/notp/comm/CheckVersion.hn";
		
	public final SharedPreferences prefs;
	
	// in memory only
	public String serverPublicKey = "";
	public byte[] cipherKey = null;
	public byte[] sessionKey = null;	
	public byte[] randomData = null;
	
	// private constructor
	private OtpStore()
	{
		// Throws if setContext has not been called yet, since appContext is still null here.
		prefs = appContext.getSharedPreferences("sp_notp", Context.MODE_PRIVATE);
	}
	
	public static OtpStore getInstance()
	{
		if (instance == null)
			instance = new OtpStore();
		return instance;
	}
	
	public final byte[] decryptSecret(String obfuscator)
	{
		// With no key string, the stored value only goes through N_Base64Decode with no hash
		// check, and an empty stored value yields null.
		if (obfuscator == null)
		{
			String secretB64 = prefs.getString("otp_secret", "");
			if (!secretB64.equals(""))
			{
				return NSaferCipher.getInstance().nsafer.N_Base64Decode(secretB64);
			}
			return null;
		}
		byte[] xor = CryptoUtil.getInstance().decodeWithKey(
        	"1234567890", obfuscator
        );
		
		byte[] decryptedSecret = null;
		
		String secretB64 = prefs.getString("otp_secret", "");
		String secretSha256B64 = prefs.getString("otp_secret_hash", "");
		
		String androidID;
    	try
    	{
    		androidID = Settings.Secure.getString(
    			OtpStore.appContext.getContentResolver(), 
    			android.provider.Settings.Secure.ANDROID_ID
    		);
    		// A missing or empty Android ID is replaced by the text NULL, just as in saveSecret,
    		// so the two hashes still compare equal.
    		androidID = ((androidID == null) || androidID.equals("") ? "NULL" : androidID);
    		    		
			MessageDigest md = MessageDigest.getInstance("SHA256");
			md.update(xor);
			md.update(androidID.getBytes());
	        byte[] digest = md.digest();
	        
	        // A hash mismatch counts as a failed PIN and returns null without attempting
	        // decryption.
	        if (!secretSha256B64.equals(NSaferCipher.getInstance().nsafer.N_Base64Encode(digest)))
			{
				// failed to decrypt
	        	updatePinFailCount(false);
				return null;
			}        
	        decryptedSecret = NSaferCipher.getInstance()
	        	.decrypt(xor, NSaferCipher.getInstance().nsafer.N_Base64Decode(secretB64));
	        
	        // Reached only after the decrypt call returns, so the fail count goes back to zero.
	        updatePinFailCount(true);				        	
    	}		
    	catch (NoSuchAlgorithmException e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		// overwrite xor
    		for (int i = 0; i < xor.length; i++)
        		xor[i] = (byte) 0;
    	}
		// Null if the digest algorithm was unavailable, because the catch leaves decryptedSecret
		// unset.
		return decryptedSecret;
	}
	
	public final void saveSecret(String obfuscator, String base64Secret)
	{
		// Both arguments null clears the secret and its hash, and each commit is retried until it
		// reports success.
		if (base64Secret == null && obfuscator == null)
		{
			while (!prefs.edit().putString("otp_secret", "").commit());
			while (!prefs.edit().putString("otp_secret_hash", "").commit());
			return;
		}
		// A null secret with a key string given changes nothing.
		if (base64Secret == null)
		{
			return;
		}
		// Without a key string, only otp_secret is written, and any earlier hash is left in place.
		if (obfuscator == null)
		{
			// store the given secret as is
			while (!prefs.edit()
				.putString("otp_secret", base64Secret)
				.commit());
		}
		else
		{
			// re-encrypt 
			// 1. decrypt using session key
			// 2. store decrypted otp secret with pin only encryption
			// otp secret = xor obfuscator / 1234567890
	    	byte[] xor = CryptoUtil.getInstance().decodeWithKey(
	        	"1234567890", obfuscator
	        );
	
	    	// sessionKey must already hold the key the incoming value was encrypted with, and this
	    	// class never assigns it.
	    	byte[] temp = NSaferCipher.getInstance()
		    	.decrypt(sessionKey, NSaferCipher.getInstance().nsafer.N_Base64Decode(base64Secret))
		    ;
		    	
		    byte[] encrypted = NSaferCipher.getInstance()
		    	.encrypt(xor, temp);
		    
			
		    String encryptedB64 = NSaferCipher.getInstance().nsafer.N_Base64Encode(encrypted);		    
			while (!prefs.edit()
				.putString("otp_secret", encryptedB64)
				.commit());
					
			String androidID;		
	        
	        try		
	        {		
	    		androidID = Settings.Secure.getString(		
	    			OtpStore.appContext.getContentResolver(), 		
	    			android.provider.Settings.Secure.ANDROID_ID		
	    		);		
	    		androidID = ((androidID == null) || androidID.equals("") ? "NULL" : androidID);
	    					
				MessageDigest md = MessageDigest.getInstance("SHA256");		
				md.update(xor);		
				md.update(androidID.getBytes());		
		        byte[] digest = md.digest();		
		        // This is the same digest that decryptSecret checks, so a later call with the same
		        // key string on this device passes the check.
		        String secretSha256B64 = NSaferCipher.getInstance().nsafer.N_Base64Encode(digest);		
														    		
				while (!prefs.edit()		
					.putString("otp_secret_hash", secretSha256B64)		
					.commit());
	    	}		
	    	catch (NoSuchAlgorithmException e)		
	    	{		
	    		e.printStackTrace();		
	    	}
	    	
	    	// overwrite xor
	    	for (int i = 0; i < xor.length; i++)
	        	xor[i] = (byte) 0;
		}
	}
	
	/**
	 * Returns the value stored under timeCorrectionMinutes, or 0 if none has been set.
	 */
	public final int getTimeCorrectionSeconds()
	{
		synchronized (lock)
		{
			return prefs.getInt("timeCorrectionMinutes", 0);
		}
	}
	
	public final void setTimeCorrectionSeconds(int value)
	{
		synchronized (lock)
		{
			// Each set also stamps otp_update_date with the current time in milliseconds since the
			// epoch.
			prefs.edit().putInt("timeCorrectionMinutes", value).commit();
			long d = System.currentTimeMillis();
			prefs.edit().putLong("otp_update_date", d).commit();
		}
	}
	
	public final void updatePinFailCount(boolean reset)
	{
		synchronized (lock)
		{
			if (reset)
			{
				prefs.edit().putInt("otp_pin_fail_count", 0).commit();
			}
			else
			{
				// For example, a stored count of 2 becomes 3, and an absent count starts from 0
				// and becomes 1.
				final int c = prefs.getInt("otp_pin_fail_count", 0) + 1;
				prefs.edit().putInt("otp_pin_fail_count", c).commit();
			}
		}
	}
	
	/**
	 * Returns the same address literal as the instance field, without needing an instance or a
	 * context.
	 */
	public static String getHandshakeUrl()
	{		
		return "http://otp-server.example:8445/notp/comm/Handshake.hn";
	}
	
	public static String getAuthUrl()
	{
		return "http://otp-server.example:8445/notp/auth/AuthAC.hn";
	}
	
	public static String getTimeSyncUrl()
	{
		return "http://otp-server.example:8445/notp/comm/TimeSync.hn";
	}
	
	public static String getCheckVersionUrl()
	{
		return "http://otp-server.example:8445/notp/comm/CheckVersion.hn";
	}
	
	public static void setContext(Context context)
	{
		appContext = context;
	}
}
