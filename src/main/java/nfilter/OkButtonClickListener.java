/*
 * Handles the confirm button by packing the host's collected input into its result intent and
 * finishing with RESULT_OK, but only once at least one character has been entered. An optional
 * antivirus check runs first. The encoded text is then sent as stored or decoded, depending on
 * isPlainData, along with the encrypted data, length, dummy data, optional name and txt.
 */
package nfilter;

import android.app.Activity;
import android.view.View;

final class OkButtonClickListener implements View.OnClickListener {
    final ActivityHost owner;

    OkButtonClickListener(ActivityHost activity) {
        this.owner = activity;
    }

    public final void onClick(View v) {
        DebugLog.log("NFilterNum nfTop._ok_btn", "onClick(View v) >>>>>>>>>>>>>>>>>>");
        DebugLog.log("NFilterNum nfTop._ok_btn", "plainTextLength :: " + this.owner.plainTextLength);
        // The antivirus check runs before the length test, so it happens even on a press that
        // otherwise does nothing.
        if (this.owner.antivirusCheck) {
            new AntivirusChecker(this.owner).detectAntivirus(false);
        }
        // With zero entered characters the click is ignored and the activity stays open.
        if (this.owner.plainTextLength != 0) {
            this.owner.keypad.releaseKeyImages();
            // The isPlainData branch below replaces this plaintxt value, so the caller receives
            // whichever form that branch picks.
            this.owner.resultIntent.putExtra("plaintxt", this.owner.plainEncText);
            if (this.owner.plainTextBuffer != null) {
                // Added only when plainTextBuffer exists; decodeDefault turns the stored encoded
                // text back into raw bytes for a plain string.
                this.owner.resultIntent.putExtra("plainNormalTxt", new String(CryptoUtil.getInstance().decodeDefault(this.owner.plainEncText)));
            }
            DebugLog.log("NFilterNum nfTop._ok_btn", "isPlainData :: " + this.owner.isPlainData);
            if (this.owner.isPlainData) {
                DebugLog.log("NFilterNum nfTop._ok_btn", "isPlainData(true) plainEncText :: ");
                this.owner.resultIntent.putExtra("plaintxt", new String(CryptoUtil.getInstance().decodeDefault(this.owner.plainEncText)));
            } else {
                DebugLog.log("NFilterNum nfTop._ok_btn", "isPlainData(false) plainEncText :: ");
                this.owner.resultIntent.putExtra("plaintxt", this.owner.plainEncText);
            }
            this.owner.resultIntent.putExtra("encdata", this.owner.encData);
            DebugLog.log("NFilterNum nfTop._ok_btn", "encData :: " + this.owner.encData);
            this.owner.resultIntent.putExtra("plaintxtlength", this.owner.plainTextLength);
            this.owner.resultIntent.putExtra("dummydata", this.owner.dummyData);
            if (this.owner.nameData != null) {
                this.owner.resultIntent.putExtra("name", new String(this.owner.nameData));
            }
            this.owner.resultIntent.putExtra("txt", this.owner.txt);
            // setResult comes before finish so the result is the one delivered to the caller.
            this.owner.setResult(Activity.RESULT_OK, this.owner.resultIntent);
            DebugLog.log(" ", " ");
            DebugLog.log(" ", " ");
            DebugLog.log(" ", " ");
            DebugLog.log("NFilterNum nfTop._ok_btn", "=================intent===============");
            DebugLog.log("NFilterNum nfTop._ok_btn", "encdata :: " + this.owner.resultIntent.getStringExtra("encdata"));
            DebugLog.log("NFilterNum nfTop._ok_btn", "plainEncText :: ");
            DebugLog.log("NFilterNum nfTop._ok_btn", "plaintxtlength :: " + this.owner.resultIntent.getIntExtra("plaintxtlength", 0));
            DebugLog.log(" ", " ");
            DebugLog.log(" ", " ");
            DebugLog.log(" ", " ");
            this.owner.finish();
        }
    }
}
