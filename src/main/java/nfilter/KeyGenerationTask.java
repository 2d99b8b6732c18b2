/*
 * Runs a key agreement on a worker thread. It generates a key pair through the shared NSaferCipher
 * instance and posts the Base64 public key to the handshake URL taken from OtpStore. On a
 * "success" reply it decodes the server's public key and derives a session key from it and the
 * second element of the pair. Both keys are stored in the OtpStore singleton, where LoginTask
 * later reads the session key. The outcome reaches callback as a Bundle with "result" and
 * "action", so callback must be set before the task runs.
 */
package nfilter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask which generates key-pair, exchanges keys, and derives a session
 * key.
 */
public final class KeyGenerationTask extends AsyncTask {
	
	private final String TAG = getClass().getName();
	
	/**
	 * Must be assigned before execution; generateKeys calls it with no null check.
	 */
	public ResultCallback callback = null;
	
	private Context context = null;
	
	public KeyGenerationTask(ParentScreen context) {
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The returned string goes to onPostExecute, which only forwards it to the base class.
		return generateKeys();
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String)result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[])values);
	}
	
	/**
	 * Generates keys and derives session key.
	 * 
	 * @return 'success', 'cancelled', or null when no key pair could be generated.
	 */
	private String generateKeys() {

		// Generate keys.
		byte[][] keypairs = null;
		Bundle bundle = new Bundle(); // bundle Data ..
		
		NSaferCipher cipher = NSaferCipher.getInstance();
		
		// The same two numeric arguments are passed again to N_DeriveKey below.
		keypairs = cipher.nsafer.N_GenerateKeypair(5,
				2);
		
		// Either half missing counts as a failed generation. The status code is printed only when
		// cipher.logLevel is at most 40000.
		if (keypairs[0] == null || keypairs[1] == null) {
			String errorMsg = "fail to N_GenerateKeypair" + " - " + "Status code: "
					+ cipher.nsafer.N_GetStatusCode();
			if (40000 >= cipher.logLevel)
				System.out.println(errorMsg);
			keypairs = null;
		}

		// On failure the callback fires at once with "error" and action -4096, and the server is
		// never contacted.
		if (keypairs == null) {
			bundle.putString("result", "error");
			bundle.putInt("action", -4096 );
		
			callback.onResult(bundle);
			return null;
		}
		// Send public key
		List< BasicNameValuePair > nameValuePairs = new ArrayList< BasicNameValuePair >();
		
		JSONObject jsonObj = null;
		
		byte[] publicKey = keypairs[0];
		String publicKeyb64 = cipher.nsafer.N_Base64Encode(publicKey);
		nameValuePairs.add(new BasicNameValuePair("publickey", publicKeyb64));
		
		jsonObj = new JSONObject();
		try {
			byte[] rawData = keypairs[0];
			String content = cipher.nsafer.N_Base64Encode(rawData);
			jsonObj.put("publickey", content);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		try {
			// 중요 함.
			// 서버에 통신을 수행한다. 
			SessionHttpClient httpClient = SessionHttpClient.getInstance(); // connect server
			jsonObj = httpClient.post(
					OtpStore.getInstance().getHandshakeUrl(), nameValuePairs);

			// A task cancelled during the network call returns before touching OtpStore or the
			// callback.
			if (isCancelled()){
				return "cancelled";
			}		
			// 정상이면...
			if (!jsonObj.isNull("result") && jsonObj.get("result").equals("success")){
				// Derive session key
				OtpStore.getInstance().serverPublicKey = jsonObj.getString("publickey");

				// The server key is kept in Base64 form in OtpStore; PasswordFocusListener later
				// hands its bytes to the keypad controller.
				byte[] serverKey = cipher.nsafer.N_Base64Decode(OtpStore.getInstance().serverPublicKey);
				byte[] sessionKey = cipher.nsafer.N_DeriveKey(5, 2, serverKey,
						keypairs[1]);
				// A failed derivation is only logged; null is still stored as the session key,
				// which makes LoginTask answer with -4096.
				if (sessionKey == null) {
					String errorMsg = "fail to N_DeriveKey" + " - "
							+ "Status code: "
							+ cipher.nsafer.N_GetStatusCode();
					if (40000 >= cipher.logLevel)
						System.out.println(errorMsg);
					sessionKey = null;
				}

				OtpStore.getInstance().sessionKey = sessionKey;
			}
			// Any reply, success or not, is copied here. A missing "result" or "resultCode" throws
			// JSONException and ends as action -4098.
			bundle.putString("result", jsonObj.getString("result"));
			bundle.putInt("action", jsonObj.getInt("resultCode"));
		} catch (IOException ex) {
			bundle.putString("result", "error");
			// Connect and socket timeouts map to -4099 and any other I/O failure to -4097, so the
			// receiver can tell them apart.
			if (ex instanceof ConnectTimeoutException ||  ex instanceof SocketTimeoutException )
				bundle.putInt("action", -4099);
			else
				bundle.putInt("action", -4097);
			Log.d(TAG, "", ex);
		} catch (JSONException ex) {
			bundle.putString("result", "error");
			bundle.putInt("action", -4098);
			ex.printStackTrace();
		}
		
		// Checked again because cancellation may arrive while the reply is parsed; a cancelled
		// task never calls back.
		if (isCancelled()){
			return "cancelled";
		}
		
		callback.onResult(bundle);
		return "success";
	}
	
}
