/*
 * Opens the Wi-Fi setting dialog for CharKeypadActivity. Each click builds a WifiDialogHelper for
 * the activity's package and passes it the dialog layout id and root view id as strings, with
 * fixed Korean title and button texts.
 */
package nfilter;

import android.view.View;

import java.util.HashMap;

// CharKeypadActivity 의 일부 구성 Class
final class NetworkSettingClickListener implements View.OnClickListener {
	final CharKeypadActivity activity;
	private final int layoutId;
	private final int viewId;

	NetworkSettingClickListener(CharKeypadActivity activity, int layoutId, int viewId) {
		this.activity = activity;
		this.layoutId = layoutId;
		this.viewId = viewId;
	}

	@Override
	public final void onClick(View v) {
		WifiDialogHelper dialogHelper = new WifiDialogHelper(this.activity, this.activity.packageName);
		HashMap dialogParams = new HashMap();
		// Ids go in as decimal strings because the map holds text values.
		dialogParams.put("layoutID", this.layoutId + "");
		dialogParams.put("viewID", this.viewId + "");
		dialogParams.put("title", "가상키보드 WiFi 사용 설정");
		dialogParams.put("ok", "확인");
		dialogParams.put("cancel", "취소");
		dialogHelper.showLayoutDialog(dialogParams);
	}
}
