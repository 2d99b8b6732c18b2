/*
 * Background task that downloads the file at a given URL to a fixed external-storage path and
 * publishes percent progress. It then hands a bundle with "result", an "action" code and, on
 * success, the saved path under "install" to its callback. The callback runs on the worker thread
 * inside doInBackground. It is skipped if the task was cancelled.
 */
package nfilter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public final class ApkDownloadTask extends AsyncTask {
	private final String tag  = this.getClass().getName();
	public ResultCallback callback = null;

	@Override
	protected final Object doInBackground(Object... params) {
		// Only the first string in params is used, as the URL.
		return this.downloadApk((String[])params);
	}

	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String)result);
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[])values);
	}

	private String downloadApk(String...params){
		Bundle dataMap =  new Bundle();
		String apk = params[0];
		String filename ="/sdcard/download/NOTP.APK";
		int count = 0;
		
		try {
			URL url = new URL(apk);  
			URLConnection conection = url.openConnection();  
			conection.connect();  
			int lenghtOfFile = conection.getContentLength();  
			File file = new File(filename);
			// A missing parent directory is created; a plain file at that path is deleted and
			// replaced by a directory.
			if(!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			} else  if (!file.getParentFile().isDirectory()){
				file.getParentFile().delete();
				file.getParentFile().mkdirs();
			}
			try (InputStream input = new BufferedInputStream(url.openStream());
					OutputStream output = new FileOutputStream(file)) {
				byte data[] = new byte[1024];
				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;

					// Percent of the declared content length; 51200 of 102400 bytes gives 50.
					publishProgress(new Integer[]{(int) (total * 100 / lenghtOfFile)});

					output.write(data, 0, count);
				}

				output.flush();
			}
	
			dataMap.putString("result", "success");
			dataMap.putInt("action", -8196);
			dataMap.putString("install", file.getAbsolutePath());
			
		} catch(IOException e) {
			
			dataMap.putString("result", "error");
			
			// Connect and read timeouts get a different action code from other I/O failures.
			if(e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException)  {
				dataMap.putInt("action", -4099);
			} else {
				dataMap.putInt("action", -4097);
			}
			Log.d(tag, "", e);
		}

		// Unless cancelled, callback must be set before execute, since it is called directly here.
		if(this.isCancelled()) return "cancelled";
		this.callback.onResult(dataMap);	
	
		return "success";
	} 

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
