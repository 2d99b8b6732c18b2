/*
 * Completes character keypad entry: when OK is pressed with at least one character typed, it packs
 * the entered data into the activity's own result intent, sets RESULT_OK and finishes the
 * activity.
 */
package nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OkButtonListener implements View.OnClickListener {
    final CharKeypadActivity activity;

    OkButtonListener(CharKeypadActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		DebugLog.log("NFilterChar nfTop._ok_btn", "onClick(View v) >>>>>>>>>>>>>>>>>>");
		DebugLog.log("NFilterChar nfTop._ok_btn", "plainTextLength :: " + activity.inputLength);
		// The antivirus check runs on every press with droidX set, even when nothing has been
		// typed.
		if (activity.droidX) {
			AntivirusChecker helper = new AntivirusChecker(activity);
			helper.detectAntivirus(false);
		}
		// With zero input length nothing is returned and the activity stays open.
		if (activity.inputLength > 0) {
			if (activity.plainNormalText != null) {
				// plainNormalTxt is decoded from encodedKeys, not from plainNormalText;
				// plainNormalText only decides whether the extra is added.
				activity.intent.putExtra("plainNormalTxt", new String(CryptoUtil.getInstance().decodeDefault(activity.encodedKeys)));
			}
			DebugLog.log("NFilterChar nfTop._ok_btn", "isPlainData :: " + activity.plainData);
			// Receivers must read plaintxt differently depending on plainData: it holds a decoded
			// String when plainData is true and encodedKeys as it stands when it is false.
			if (activity.plainData) {
				DebugLog.log("NFilterChar nfTop._ok_btn", "isPlainData(true) plainEncText :: ");
				activity.intent.putExtra("plaintxt", new String(CryptoUtil.getInstance().decodeDefault(activity.encodedKeys)));
			} else {
				DebugLog.log("NFilterChar nfTop._ok_btn", "isPlainData(false) plainEncText :: ");
				activity.intent.putExtra("plaintxt", activity.encodedKeys);
			}
			activity.intent.putExtra("encdata", activity.encData);
			DebugLog.log("NFilterChar nfTop._ok_btn", "encData :: " + activity.encData);
			activity.intent.putExtra("plaintxtlength", activity.inputLength);
			activity.intent.putExtra("dummydata", activity.dummyData);
			activity.intent.putExtra("txt", activity.txt);
			DebugLog.log("NFilterChar nfTop._ok_btn", "txt :: " + activity.txt);

			// The name extra is included only when the activity has a field name.
			if (activity.fieldName != null) {
				activity.intent.putExtra("name", new String(activity.fieldName));
			}
			// The result is set before finish so the calling activity receives it.
			activity.setResult(Activity.RESULT_OK, activity.intent);
			DebugLog.log(" ", " ");
			DebugLog.log(" ", " ");
			DebugLog.log(" ", " ");
			DebugLog.log("NFilterChar nfTop._ok_btn", "=================intent===============");
			DebugLog.log("NFilterChar nfTop._ok_btn", "encdata :: " + activity.intent.getStringExtra("encdata"));
			DebugLog.log("NFilterChar nfTop._ok_btn", "plainEncText :: ");
			DebugLog.log("NFilterChar nfTop._ok_btn", "plaintxtlength :: " + activity.intent.getIntExtra("plaintxtlength", 0));
			DebugLog.log(" ", " ");
			DebugLog.log(" ", " ");
			DebugLog.log(" ", " ");
			activity.finish();
		}
	}
}
