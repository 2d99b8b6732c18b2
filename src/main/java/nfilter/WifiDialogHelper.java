/*
 * Shows two kinds of AlertDialog whose strings come from a HashMap keyed by name. showDialog uses
 * the title, message, ok and cancel entries. showLayoutDialog inflates a layout resource, finds a
 * toggle in it by resource name and checks it from the flag read through InfoFileStore. Each
 * button and toggle listener receives this helper, so it shares the helper's fields such as
 * wifiEnabled.
 */
package nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import java.util.HashMap;

public final class WifiDialogHelper {

	Context context = null;
	Activity activity = null;
	private String packageName = null;
	private View layoutView = null;
	/**
	 * Stays false if reading the stored flag throws, so the toggle then shows unchecked.
	 */
	boolean wifiEnabled = false;
	
	public WifiDialogHelper(Activity activity, String packageName)
	{
		this.context = activity;
		this.activity = activity;
		this.packageName = packageName;
	}

	public final void showDialog(HashMap params)
	{
		String title = (String) params.get("title");
		String OK = (String) params.get("ok");
		String cancel = (String) params.get("cancel");
		String msg = (String) params.get("message");

	    new AlertDialog.Builder(context)
	    .setIcon(android.R.drawable.ic_dialog_info)
	    .setTitle(title)
	    .setMessage(msg)
	    .setPositiveButton(OK, new DialogNoOpListener(this))
	    .setNegativeButton(cancel, new FinishClickListener(this))
	    .show();
	}
	
	public final void showLayoutDialog(HashMap params)
	{
		// Each id must be a decimal string; a missing key or a non-numeric value makes parseInt
		// throw NumberFormatException. viewID is parsed only for that check and then discarded.
		int layoutID = Integer.parseInt((String) params.get("layoutID"));
		Integer.parseInt((String) params.get("viewID"));
		String title = (String) params.get("title");
		String OK = (String) params.get("ok");
		String cancel = (String) params.get("cancel");
		params.get("message");

	    LayoutInflater inflater = this.activity.getLayoutInflater();
	    // Must be set before setupToggle, which searches this view for the toggle.
	    this.layoutView = inflater.inflate(layoutID, null);
	    setupToggle();
	    
	    new AlertDialog.Builder(context)
	    .setIcon(android.R.drawable.ic_dialog_info)
	    .setTitle(title)
	    .setPositiveButton(OK, new WifiSettingConfirmListener(this))
	    .setNegativeButton(cancel, new DialogNoOpListener(this))
	    .setView(layoutView)
	    .show();
	}
	
	private void setupToggle()
	{
		try {
			InfoFileStore infoFileStore = new InfoFileStore(context);
			wifiEnabled = infoFileStore.readFlag();
		} catch (Exception e) {
			DebugLog.log("wifipermition()", "\ud30c\uc77c \uc77d\uae30 \uc624\ub958" + e);
		}
		
		// The id is resolved by name in packageName's resources at runtime; if no such id exists,
		// getIdentifier gives 0, findViewById returns null and setChecked throws
		// NullPointerException.
		ToggleButton toggleButton = (ToggleButton)layoutView.findViewById(activity.getResources().getIdentifier("nf_alert_toggle", "id", packageName));
		toggleButton.setChecked(wifiEnabled);
		toggleButton.setOnClickListener(new ToggleClickListener(this));
	}
}
