/*
 * Click handler that opens WifiDialogHelper's layout dialog for NFilterSerialActivity. It passes
 * the layout and view ids, plus Korean title and button labels, as a string map.
 */
package nfilter;

import android.view.View;

import java.util.HashMap;

// NFilterSerialActivity 의 일부 구성 Class
final class WifiSettingClickListener implements View.OnClickListener {
	final NFilterSerialActivity activity;
	private final int layoutId;
	private final int viewId;
	
	WifiSettingClickListener(NFilterSerialActivity nFilterNumActivity, int layoutId, int viewId) {
		this.activity = nFilterNumActivity;
		this.layoutId = layoutId;
		this.viewId = viewId;
	}


	@Override
	public final void onClick(View v) {
		WifiDialogHelper dialogHelper = new WifiDialogHelper(this.activity, this.activity.packageName);
		HashMap isChecker = new HashMap();
		// The ids are stored as decimal strings, so 42 becomes "42", and the map holds only String
		// values.
		isChecker.put("layoutID", this.layoutId + "");
		isChecker.put("viewID", this.viewId + "");
		isChecker.put("title", "가상키보드 WiFi 사용 설정");
		isChecker.put("ok", "확인");
		isChecker.put("cancel", "취소");
		dialogHelper.showLayoutDialog(isChecker);
	}
}
