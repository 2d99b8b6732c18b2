/*
 * Confirm-button handler for NFilterSerialActivity. When at least one serial character was
 * entered, it releases the key images, fills the activity's result intent with the entry data and
 * finishes with RESULT_OK. Depending on plainData, the plaintxt extra ends up as either the
 * decoded text or the still-encoded keys. Apart from the droidX check, nothing happens when
 * serialLength is zero.
 */
package nfilter;

import android.app.Activity;
import android.view.View;

// NFilterSerialActivity 의 일부 구성 Class
final class ResultOkListener implements View.OnClickListener {
	final NFilterSerialActivity activity;

	ResultOkListener(NFilterSerialActivity aThis) {
		this.activity = aThis;
	}

	@Override
	public final void onClick(View nTop) {
		DebugLog.log("NFilterSerialNum nfTop._ok_btn", "onClick(View v) >>>>>>>>>>>>>>>>>>");
		DebugLog.log("NFilterSerialNum nfTop._ok_btn", "plainTextLength :: " + this.activity.serialLength);
		// This check runs before the length test and apart from it, so it also runs on an empty
		// entry.
		if (this.activity.droidX) {
			new AntivirusChecker(this.activity).detectAntivirus(false);
		}
		if (this.activity.serialLength != 0) {
			this.activity.controller.releaseKeyImages();
			// This first plaintxt value is always overwritten by one of the two branches below.
			this.activity.intent.putExtra("plaintxt", this.activity.encodedKeys);		// plain 데이터
			if(this.activity.plainNormalText != null){
				// plainNormalTxt is added only when plainNormalText is set, and holds encodedKeys
				// decoded with the default key.
				this.activity.intent.putExtra("plainNormalTxt", new String( CryptoUtil.getInstance().decodeDefault(this.activity.encodedKeys)));	// plain 데이터 base64 decode 및 복호화
			}

			DebugLog.log("NFilterSerialNum nfTop._ok_btn", "isPlainData :: " + this.activity.plainData);
			// When plainData is true, plaintxt becomes the decoded string; otherwise it keeps the
			// encoded keys.
			if(this.activity.plainData == true){	// true : plain 데이터 암호화 되지 않은 상태
				DebugLog.log("NFilterSerialNum nfTop._ok_btn", "isPlainData(true) plainEncText :: ");
				this.activity.intent.putExtra("plaintxt", new String( CryptoUtil.getInstance().decodeDefault(this.activity.encodedKeys)));	// plain 데이터 base64 decode 및 복호화

			}else{	// false : plain 데이터 암호화 된 상태
				DebugLog.log("NFilterSerialNum nfTop._ok_btn", "isPlainData(false) plainEncText :: ");
				this.activity.intent.putExtra("plaintxt", this.activity.encodedKeys);		// 암호화된 plain 데이터
			}

			this.activity.intent.putExtra("encdata",this.activity.encData); // 암호화된 데이터
			DebugLog.log("NFilterSerialNum nfTop._ok_btn", "encData :: " + this.activity.encData);
			// serialLength is known to be non-zero at this point.
			this.activity.intent.putExtra("plaintxtlength", this.activity.serialLength);
			this.activity.intent.putExtra("dummydata", this.activity.dummyData);		// dummy
			if(this.activity.fieldName != null){
				this.activity.intent.putExtra("name", new String(this.activity.fieldName));
			}
			this.activity.intent.putExtra("txt", this.activity.txt);
			// The result is set before finish so the caller receives this intent.
			this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
			DebugLog.log(" ", " ");
			DebugLog.log(" ", " ");
			DebugLog.log(" ", " ");
			DebugLog.log("NFilterSerialNum nfTop._ok_btn", "=================intent===============");
			DebugLog.log("NFilterSerialNum nfTop._ok_btn", "encdata :: " + this.activity.intent.getStringExtra("encdata"));
			DebugLog.log("NFilterSerialNum nfTop._ok_btn", "plainEncText :: ");
			DebugLog.log("NFilterSerialNum nfTop._ok_btn", "plaintxtlength :: " + this.activity.intent.getIntExtra("plaintxtlength",0));
			DebugLog.log(" ", " ");
			DebugLog.log(" ", " ");
			DebugLog.log(" ", " ");
			this.activity.finish();
		}
	}
}
