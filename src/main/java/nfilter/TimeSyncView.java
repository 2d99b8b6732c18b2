/*
 * Wires a time-sync screen. The constructor finds the result, message and sync-button views and
 * attaches SyncClickListener, and onResult turns the task's outcome into display text. That text
 * travels as a Bundle in a Message to TimeSyncHandler, so the handler updates the views rather
 * than onResult itself. LoadingDialogProvider supplies the cancellable spinner dialog shown while
 * the task runs.
 */
package nfilter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import net.melvivio.android.notp.ina.R;

public class TimeSyncView implements ResultCallback {
    private String className = TimeSyncView.class.getName();
	
	TextView resultView = null;
	TextView messageView = null;
	private ImageButton syncButton = null;
	DialogFragment dialog = null;
	Context context = null;
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that builds this
	 * view, which is where the view updates then run.
	 */
	private Handler handler = new TimeSyncHandler(this);
	
	public final class LoadingDialogProvider extends DialogFragment {
    	AsyncTask task = null;
    	public LoadingDialogProvider(TimeSyncTask aTask) {
    		this.task = aTask;
    	}
    	@Override
    	public final Dialog onCreateDialog(Bundle savedInstanceState) {
    		ProgressDialog ret = new ProgressDialog(getActivity());
    		ret.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		ret.setMessage(this.getResources().getString(R.string.msg_loading_dlg));
    		// Back can cancel the dialog but a touch outside cannot; a cancel is passed to
    		// LoadingCancelListener.
    		ret.setCancelable(true);
    		ret.setCanceledOnTouchOutside(false);
    		ret.setOnCancelListener(new LoadingCancelListener(this));
    		return (Dialog)ret;
    	}
    }
    public TimeSyncView(Context context, View rootView, FragmentManager fragMgr){
    	this.context = context;
    	this.resultView = (TextView) rootView.findViewById(R.id.resultView);
    	this.messageView = (TextView) rootView.findViewById(R.id.messageView);
    	this.syncButton = (ImageButton) rootView.findViewById(R.id.btnSync);
    	this.syncButton.setOnClickListener(new SyncClickListener(this,fragMgr));
    }
    
	@Override
	public final void onResult(Bundle aBundle) {
		String result = aBundle.getString("result");
		// Only the exact string success counts as success; any other value is shown as Fail!.
		if ( result.equals("success")){
			aBundle.putString("result", "Success!");
			aBundle.putString("message", context.getString(R.string.msg_ok_timesync));
		} else {
			aBundle.putString("result", "Fail!");
			aBundle.putString("message", context.getString(R.string.msg_error_timesync));
		}
		
		// The same bundle, now holding display text, is posted here. TimeSyncHandler only acts on
		// it when its action is 0 or missing.
		Message msg = this.handler.obtainMessage();
		msg.setData(aBundle);
		this.handler.sendMessage(msg);
	}
}
