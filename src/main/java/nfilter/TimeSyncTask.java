/*
 * Background task that posts an empty request to the time-sync URL and stores the difference
 * between server time and local time in seconds. It then reports the result and time to its
 * callback from the worker thread.
 */
package nfilter;

import android.os.AsyncTask;
import android.os.Bundle;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class TimeSyncTask extends AsyncTask {
	private String tag =  TimeSyncTask.class.getName();
	public ResultCallback callback = null;

	@Override
	protected Object doInBackground(Object... params) {
		String ret = syncTime();
		return ret;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String)result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[])values);
	}

	private String syncTime() {
		Bundle dataMap =  new Bundle();
		try {		
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			JSONObject json = SessionHttpClient.getInstance().post(OtpStore.getInstance().getTimeSyncUrl(), (ArrayList) nameValuePairs);

			if(this.isCancelled()) return "cancelled";
			dataMap.putString("result", json.getString("result"));
			// The server time arrives as a string and is parsed to a long. Any failure, including
			// a missing field or a non-numeric value, sets the result to error with time 0.
			dataMap.putLong("time", Long.parseLong(json.getString("time")));
		} catch(Exception e) {
			dataMap.putString("result", "error");
			dataMap.putLong("time", 0);
		}
		
		// A failed request has no server time, so the stored correction stays.
		if (!dataMap.getString("result").equals("error")) try {
			// Local millis minus the default zone's raw offset is subtracted from server time, and
			// the difference is truncated to whole seconds. With a zero offset, server
			// 1,000,060,500 and local 1,000,000,000 give 60.
			long l = System.currentTimeMillis();
			long offset = DateFormat.getDateInstance().getTimeZone().getRawOffset();
			l = l - offset;
			int s = (int) ((dataMap.getLong("time") - l)/1000);
			OtpStore.getInstance().setTimeCorrectionSeconds(s);
		} catch (Exception e){
			dataMap.putString("result", "error");
		}
		
		// A cancelled task skips the callback; otherwise callback must be set before execute.
		if(this.isCancelled()) return "cancelled";
		this.callback.onResult(dataMap);	
		return "";
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
