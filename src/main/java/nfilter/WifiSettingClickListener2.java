package nfilter;

import android.view.View;

import java.util.HashMap;

final class WifiSettingClickListener2 implements View.OnClickListener {
    final ActivityHost owner;
    private final int layoutId;
    private final int viewId;

    WifiSettingClickListener2(ActivityHost paramActivityHost, int paramInt1, int paramInt2) {
        this.owner = paramActivityHost;
        this.layoutId = paramInt1;
        this.viewId = paramInt2;
    }

    public final void onClick(View v) {
        WifiDialogHelper dialogHelper = new WifiDialogHelper(this.owner, this.owner.hostContext);
        HashMap<String, String> args2 = new HashMap();
        args2.put("layoutID", new StringBuilder(String.valueOf(this.layoutId)).toString());
        args2.put("viewID", new StringBuilder(String.valueOf(this.viewId)).toString());
        args2.put("title", "가상키보드 WiFi 사용 설정");
        args2.put("ok", "확인");
        args2.put("cancel", "취소");
        dialogHelper.showLayoutDialog(args2);
    }
}
