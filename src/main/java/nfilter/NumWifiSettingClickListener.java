/*
 * Shows the same Wi-Fi setting dialog for ActivityHost. initTopView creates the listener with the
 * nfilter_dialog_layout and nf_dialog_root ids, and each click passes those ids to
 * WifiDialogHelper with fixed title and button texts.
 */
package nfilter;

import android.view.View;

import java.util.HashMap;

final class NumWifiSettingClickListener implements View.OnClickListener {
    final ActivityHost owner;
    private final int layoutId;
    private final int viewId;

    NumWifiSettingClickListener(ActivityHost activity, int layoutId, int viewId) {
        this.owner = activity;
        this.layoutId = layoutId;
        this.viewId = viewId;
    }

    /**
     * A new helper and map are built on each click, so nothing carries over between dialogs.
     */
    public final void onClick(View v) {
        WifiDialogHelper dialogHelper = new WifiDialogHelper(this.owner, this.owner.packageName);
        HashMap<String, String> params = new HashMap();
        params.put("layoutID", String.valueOf(this.layoutId));
        params.put("viewID", String.valueOf(this.viewId));
        params.put("title", "가상키보드 WiFi 사용 설정");
        params.put("ok", "확인");
        params.put("cancel", "취소");
        dialogHelper.showLayoutDialog(params);
    }
}
