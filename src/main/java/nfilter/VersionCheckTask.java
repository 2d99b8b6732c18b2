/*
 * After a one-second pause, reads this app's versionCode and posts it, with os "A", to the
 * version-check URL from OtpStore. The reply is mapped into a Bundle of result, action and, when
 * present, downloadUrl, which is handed to callback. When the reply carries "time", the device
 * clock's offset from the server, in whole seconds, is stored in OtpStore. Network and JSON
 * failures become error bundles; a cancelled task returns "cancelled" and never calls back.
 */
package nfilter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import net.melvivio.android.notp.ina.IntroActivity;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckTask extends AsyncTask {

	private final String TAG = getClass().getName();
	
	public ResultCallback callback =  null;
	
	private Context context = null;

	public VersionCheckTask(IntroActivity introActivity) {
		context = introActivity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return checkVersion();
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
	 * Version checking
	 * @return Result string message on version checking.
	 */
	private String checkVersion() {

		Bundle bundle = new Bundle();

		List< BasicNameValuePair > nameValuePairs = new ArrayList<BasicNameValuePair>();

		// Short pause before contacting the server.
		try {
			// Any Throwable from the sleep, including an interrupt, is swallowed and the check
			// goes on.
			Thread.sleep(1000L);
		} catch (Throwable e) {
		}

		int versionCode = 0;
		// Version code and name.
		String versionName = "";
		try
		{
			// Loads the version info of the package from the manifest.
			PackageInfo packageInfo = null;
			packageInfo = this.context.getPackageManager()
					.getPackageInfo(
							context.getPackageName(), 
							0
							);
			
			// Loads for the version of code and name.
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
			// When an exception occurs, keeps default.
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, versionCode stays 0 and is sent as "0".
			e.printStackTrace();
		}
		
		
		nameValuePairs.add(new BasicNameValuePair("version", versionCode + ""));
		nameValuePairs.add(new BasicNameValuePair("os", "A"));

		
		try {
			SessionHttpClient httpClient = SessionHttpClient.getInstance(); // connect server

			OtpStore store = OtpStore.getInstance();
			String url = store.getCheckVersionUrl();
			JSONObject jsonObj = httpClient.post(
					url
					, nameValuePairs
					);

			if (isCancelled()){
				return "cancelled";
			}

			// A non-success reply that carries downloadUrl is still reported as "success" with the
			// server's resultCode, so the receiver spots an update prompt by the presence of
			// downloadUrl. Without that field, the server's result is passed on with action 0.
			if (!jsonObj.isNull("result")){
				if (jsonObj.get("result").equals("success")){
					bundle.putString("result", "success");
					bundle.putInt("action", jsonObj.getInt("resultCode"));
				}else{
					if (jsonObj.isNull("downloadUrl")){
						bundle.putString("result", jsonObj.getString("result"));
						bundle.putInt("action", 0);
					}else{
						bundle.putString("result", "success");
						bundle.putInt("action", jsonObj.getInt("resultCode"));
						bundle.putString("downloadUrl", jsonObj.getString("downloadUrl"));
					}
				}
				if (!jsonObj.isNull("time")){
					// Correction = (server ms − (local ms − raw offset of the default zone)) /
					// 1000. The raw offset leaves out daylight saving. Example: offset 32400000,
					// local 1000050000, server 967660000 gives 967650000, then a difference of
					// 10000, so 10 seconds. Integer division truncates toward zero, so −1500 gives
					// −1.
					long timeCorrection =  
							(
							Long.parseLong(jsonObj.getString("time"))  // 서버의 시간에서 
							- (
							System.currentTimeMillis()
							- DateFormat.getDateInstance().getTimeZone().getRawOffset() // minus the local raw UTC offset
							)
							)
							/ 1000 // 초 단위로 보정
							; // second 
					OtpStore.getInstance().setTimeCorrectionSeconds((int)timeCorrection);
				}
			}else{
				// A reply with no "result" is reported as "error" with action -1.
				bundle.putString("result", "error");
				bundle.putInt("action", -1);
			}
		} catch (IOException ex) {
			// The same mapping as the other tasks: -4099 for timeouts, -4097 for other I/O errors,
			// -4098 for malformed JSON below.
			bundle.putString("result", "error");
			if (ex instanceof ConnectTimeoutException 
					||  ex instanceof SocketTimeoutException )
			{
				bundle.putInt("action", -4099);
			}
			else
			{
				bundle.putInt("action", -4097);
			}
			Log.d(TAG, "", ex);
		} catch (JSONException ex) {
			bundle.putString("result", "error");
			bundle.putInt("action", -4098);
			ex.printStackTrace();
		}

		// A cancelled task never reaches the callback, even when the reply was already processed.
		if (isCancelled()){
			return "cancelled";
		}

		callback.onResult(bundle);
		return "success";
	}
}
