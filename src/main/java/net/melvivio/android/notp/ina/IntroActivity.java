/*
 * Startup screen that runs a version check in the background while a cancellable spinner shows.
 * The task's result bundle is forwarded as a message to a handler. Static helpers show an error
 * prompt and an update prompt, whose buttons go to listener objects. Another helper starts an APK
 * download that reuses the same spinner and result path. Any activity result finishes this screen.
 */
package net.melvivio.android.notp.ina;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nfilter.OtpStore;
import nfilter.ApkDownloadTask;
import nfilter.CancelTaskListener;
import nfilter.IntroActionListener;
import nfilter.IntroFinishListener;
import nfilter.IntroHandler;
import nfilter.ResultCallback;
import nfilter.SessionHttpClient;
import nfilter.VersionCheckTask;

public class IntroActivity extends Activity implements ResultCallback {
	private final String className = IntroActivity.class.getName();
	private ProgressDialog progressDialog = null;
	/**
	 * Created during construction on the main thread, so messages sent from onResult are handled
	 * there.
	 */
	private Handler handler = new IntroHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.notp_intro);							//intro화면 셋팅
		// The store's context is set and old session cookies are dropped before the version check,
		// so its request starts a fresh session.
		OtpStore.setContext(getApplicationContext());
		SessionHttpClient.getInstance().cookies.clear();
		
		VersionCheckTask task = new VersionCheckTask(this);
		task.callback = this;
		task.execute(new Void[0]);
		// The dialog is built after execute, so the task may already be running when the spinner
		// appears. Cancelling the dialog hands this task to CancelTaskListener.
		progressDialog = createProgressDialog(task, R.string.msg_loading_dlg);
		progressDialog.show();
	}
	
	@Override
	public final void onResult(Bundle bundle) {
		progressDialog.dismiss();
		// onResult can be called from a task's worker thread, so the bundle travels as message
		// data to be processed on the handler's thread.
		Message msg = handler.obtainMessage();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	public static void showErrorDialog(IntroActivity host, int resId ) {		
	   	AlertDialog.Builder builder = new AlertDialog.Builder(host);
    	builder.setMessage(host.getString(resId))
    	       .setCancelable(false)
    	       .setPositiveButton(R.string.btn_ok, new IntroFinishListener(host));
       	AlertDialog alert = builder.create();
       	alert.show();
	}
	
	public static void showUpdateDialog(IntroActivity host, String apk) {
	   	AlertDialog.Builder builder = new AlertDialog.Builder(host);
    	builder.setMessage(host.getString(R.string.popmsg_update))
    	       .setCancelable(false)        
    	       .setPositiveButton(R.string.btn_ok, new IntroActionListener(host, apk))
    	       .setNegativeButton(R.string.btn_cancel, new IntroFinishListener(host));
       	AlertDialog alert = builder.create();
       	alert.show();
	}
	
	/**
	 * Replaces progressDialog with a new spinner for the download; the task reports back through
	 * this activity's onResult.
	 */
	public static void startUpdate(IntroActivity target, String url) {
		ApkDownloadTask task = new ApkDownloadTask();
		task.callback = target; 
		task.execute(new String[]{url});
		target.progressDialog = target.createProgressDialog(task, R.string.msg_loading_update);
		target.progressDialog.show();
	}
	
	private ProgressDialog createProgressDialog(AsyncTask task, int resId) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(getString(resId));
		CancelTaskListener cancelListener = new CancelTaskListener(this, task);
		// The back key cancels the dialog and its task, but touches outside it do not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);		
		return dialog;	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes on any returning activity result, whatever the request or result code.
		finish();
	}
	
}
