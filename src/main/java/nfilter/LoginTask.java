/*
 * Sends login credentials to the auth URL from OtpStore on a worker thread. Each of the four input
 * strings is turned into bytes with the default charset, encrypted under the session key that
 * KeyGenerationTask stored in OtpStore, and Base64-encoded. The results are posted as form fields
 * along with the plain device model. The server's result, resultCode and token, or an error code
 * for a missing key, network failure or bad JSON, are put in a Bundle for callback. Key generation
 * must have succeeded first, and callback must be set before execution.
 */
package nfilter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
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

public final class LoginTask extends AsyncTask {
	private final String TAG = getClass().getName();
	
	public ResultCallback callback =  null;
	
	private Context context = null;
	
	public LoginTask(ParentScreen context) {
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// params needs at least four strings in the order user ID, password, card number, PIN;
		// fewer throws ArrayIndexOutOfBoundsException on the worker thread.
		return login((String[])params);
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
	 * Log-in processing runnable.
	 * @param strings [String userID, String userPassword, String cardNumber, String pinPassword]
	 * @return "cancelled" when the task was cancelled, otherwise an empty string.
	 */
	private String login(String... strings) {
		NSaferCipher cipher = NSaferCipher.getInstance();

		byte[] data = null;
		byte[] encrypted = null;
		Bundle bundle = new Bundle(); // bundle Data ..
		
		String userID = strings[0];
		String userPassword = strings[1];
		String cardNumber = strings[2];
		String pinPassword = strings[3];
		
		byte[] sessionKey = OtpStore.getInstance().sessionKey;
		// Without a session key nothing is sent, and the callback gets "error" with -4096, the
		// code KeyGenerationTask uses for a failed key pair.
		if( sessionKey == null ){
			bundle.putString("result", "error");
			bundle.putInt("action", -4096 );
		
			callback.onResult(bundle);
			return "";
		}
		
		List< BasicNameValuePair > nameValuePairs = new ArrayList< BasicNameValuePair >();
		
		// 사용자 아이디 
		data = userID.getBytes();
		// Each field is encrypted separately under the same session key, giving four independent
		// ciphertexts.
		encrypted = cipher.encrypt(sessionKey, data);
		String userIDb64 = cipher.nsafer.N_Base64Encode(encrypted);
		nameValuePairs.add(new BasicNameValuePair("userId", userIDb64));
		
		// 사용자 비밀번호.
		data = userPassword.getBytes();
		encrypted = cipher.encrypt(sessionKey, data);
		String userPasswordb64 = cipher.nsafer.N_Base64Encode(encrypted);
		nameValuePairs.add(new BasicNameValuePair("userPwd", userPasswordb64));
		
		// 카드 비밀번호. (USIM)
		data = cardNumber.getBytes();
		encrypted = cipher.encrypt(sessionKey, data);
		String cardNumberb64 = cipher.nsafer.N_Base64Encode(encrypted);
		nameValuePairs.add(new BasicNameValuePair("cardNum", cardNumberb64));
				
		// PIN.
		data = pinPassword.getBytes();
		encrypted = cipher.encrypt(sessionKey, data);
		String pinPasswordb64 = cipher.nsafer.N_Base64Encode(encrypted);
		nameValuePairs.add(new BasicNameValuePair("cardPin", pinPasswordb64));
		
		// 단말의 모델명.
		String deviceModel = Build.MODEL;
		// The model name is the only field sent unencrypted.
		nameValuePairs.add(new BasicNameValuePair("deviceModel", deviceModel));

		
		try {
			SessionHttpClient httpClient = SessionHttpClient.getInstance(); // connect server
			JSONObject jsonObj = httpClient.post(
					OtpStore.getInstance().getAuthUrl(), nameValuePairs); 

			if (isCancelled()){
				return "cancelled";
			}
			
			// With no "result" the bundle stays empty but the callback still fires. A missing
			// "resultCode" or "token" throws, and the catch overwrites "result" with "error" and
			// sets -4098.
			if (!jsonObj.isNull("result"))
			{
				bundle.putString("result", jsonObj.getString("result"));
				bundle.putInt("action", jsonObj.getInt("resultCode"));
				bundle.putString("token", jsonObj.getString("token"));
			}
			
		} catch (IOException ex) {
			bundle.putString("result", "error");
			// Timeouts give -4099; any other I/O error gives -4097.
			if (ex instanceof ConnectTimeoutException 
				||  ex instanceof SocketTimeoutException ){
				bundle.putInt("action", -4099);
			}else {
				bundle.putInt("action", -4097);
			}
			Log.d(TAG, "", ex);
		} catch (JSONException ex) {
			bundle.putString("result", "error");
			bundle.putInt("action", -4098);
			ex.printStackTrace();
		}
		
		// A cancelled task returns without calling back, even after the reply was read.
		if (isCancelled()){
			return "cancelled";
		}
		
		callback.onResult(bundle);
		return "";
	}
}
