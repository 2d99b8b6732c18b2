/*
 * Click handler that copies a ToggleButton's checked state into WifiDialogHelper's wifiEnabled
 * flag and writes the same value back to the button.
 */
package nfilter;

import android.view.View;
import android.widget.ToggleButton;

// WifiDialogHelper 의 일부 구성 Class
final class ToggleClickListener implements View.OnClickListener {
	final WifiDialogHelper host;

	ToggleClickListener(WifiDialogHelper host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		this.host.wifiEnabled = ((ToggleButton) view).isChecked();
		((ToggleButton) view).setChecked(this.host.wifiEnabled);
	}
}
