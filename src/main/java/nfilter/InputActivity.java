/*
 * Screen where the user types a PIN twice to register it. onCreate binds the two fields, the
 * keypad controller and the OK and Cancel buttons, each to its own listener. validatePinInput
 * checks the entries in a fixed order and shows one error dialog for the first failure. Results
 * come in through onResult and are posted to ResultHandler, which closes the progress dialog and
 * shows the outcome. Back either hides the keypad's result view or asks whether to quit.
 */
package nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import net.melvivio.android.notp.ina.R;

public class InputActivity extends Activity implements ResultCallback {
	
	String pinCode;
	String pinCodeConfirm;
	EditText pinCodeField;
	EditText pinCodeConfirmField;
	String token;
	ImageButton okButton;
	private ImageButton cancelButton;
	NFilterController keypad = null;
	ProgressDialog progressDialog = null;
	/**
	 * Created along with the activity, so it handles messages on the thread that constructed it.
	 */
	private Handler handler = new ResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notp_pincode_register);
        
        token = getIntent().getStringExtra("TOKEN");
        pinCodeField = (EditText) findViewById(R.id.pinCode);
        pinCodeConfirmField = (EditText) findViewById(R.id.pinCode2);
		keypad = new NFilterController(this);
		pinCodeField.setOnTouchListener( new PinCodeTouchListener(this));
		pinCodeConfirmField.setOnTouchListener( new EditTouchListener(this));
		okButton = (ImageButton)findViewById(R.id.btnOk);
		okButton.setOnClickListener(new RegisterPinClickListener(this));
		cancelButton = (ImageButton)findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new RegisterQuitButtonListener(this));
		
		try
		{
			// Picks button images named after the device language, so English looks for
			// np_btnok_en; getIdentifier returns 0 when no such drawable exists, and the default
			// background then stays.
			String language = getResources().getConfiguration().locale.getLanguage();
			int goId = InputActivity.this.getResources().getIdentifier("np_btnok_" + language, "drawable",
					InputActivity.this.getPackageName());
			int cancelId = InputActivity.this.getResources().getIdentifier("np_btncancel_" + language, "drawable",
					InputActivity.this.getPackageName());
			
			if(goId != 0)
			{
				okButton.setBackgroundResource(goId);
			}
			
			if(cancelId != 0)
			{
				cancelButton.setBackgroundResource(cancelId);
			}
		}
		catch(Exception error)
		{
			// A failure here only loses the localized images; the rest of the screen is already
			// set up.
			error.printStackTrace();
		}
	}
	
	// Shows the first matching error dialog and returns false; returns true when the input is acceptable.
	static boolean validatePinInput(InputActivity activity) {
		String pin = activity.pinCodeField.getText().toString();
		String pinConfirm = activity.pinCodeConfirmField.getText().toString();
		Dialog dialog = null;
		// Checks run in this order and only the first failure is reported: empty PIN, empty
		// confirmation, mismatch, missing digit or letter, bad length. Emptiness is read from the
		// field text, while the later checks use the pinCode and pinCodeConfirm strings.
		if (StringUtil.isEmpty(pin)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(R.string.popmsg_err_pincode).setCancelable(false).setPositiveButton(R.string.btn_ok, new FocusPinFieldListener(activity));
			dialog = builder.create();
		} else if (StringUtil.isEmpty(pinConfirm)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(R.string.popmsg_err_pincode_re).setCancelable(false).setPositiveButton(R.string.btn_ok, new FocusPinConfirmFieldListener(activity));
			dialog = builder.create();
		} else if (!activity.pinCode.equals(activity.pinCodeConfirm)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(R.string.popmsg_err_pin_notequal_re).setCancelable(false).setPositiveButton(R.string.btn_ok, new ClearFieldsDialogListener(activity));
			dialog = builder.create();
		} else if (!activity.hasDigitAndLetter()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(R.string.popmsg_err_num_alpa).setCancelable(false).setPositiveButton(R.string.btn_ok, new LetterDigitClearListener(activity));
			dialog = builder.create();
		} else if (!activity.isValidLength()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(R.string.popmsg_err_pin_len).setCancelable(false).setPositiveButton(R.string.btn_ok, new ClearPinFieldsListener(activity));
			dialog = builder.create();
		}
		if (dialog == null) {
			return true;
		}
		dialog.show();
		return false;
	}
	
	final boolean hasDigitAndLetter() {
		boolean hasDigit = false;
		boolean hasLetter = false;
		CryptoUtil.getInstance();
		// Decodes the stored pinCode into raw bytes and scans them as ASCII, where 48-57 are
		// digits and 65-90 and 97-122 are letters. Each byte is zeroed once checked, so the
		// decoded PIN is not left in the array.
		byte[] pwd = CryptoUtil.decodeWithKey("1234567890", pinCode);
		for (int i = 0; i < pwd.length; i++) {
			int code = pwd[i] & 0xFF;
			if (48 <= code && code <= 57) {
				hasDigit = true;
			} else if (97 <= code && code <= 122) {
				hasLetter = true;
			} else if (65 <= code && code <= 90) {
				hasLetter = true;
			}
			pwd[i] = 0;
		}
		// Both kinds must appear: the bytes of abc123 pass, while those of 123456 do not.
		return hasDigit & hasLetter;
	}
	
	final boolean isValidLength() {
		CryptoUtil.getInstance();
		// Decodes the PIN only to measure it; the bytes are cleared before the length is read,
		// which zeroing does not change.
		byte[] pwd = CryptoUtil.decodeWithKey("1234567890", pinCode);
		boolean validLength = false;
		for (int i = 0; i < pwd.length; i++) {
			pwd[i] = 0;
		}
		// Accepts 6 to 12 bytes: a length of 5 or 13 fails, while 6 and 12 pass.
		validLength = 5 < pwd.length & pwd.length < 13;
		return validLength;
	}
	
	@Override
	public final void onResult(Bundle bundle) {
		// Wraps the bundle in a message instead of acting on it, so the dialog and button updates
		// run on the handler's thread.
		Message msg = handler.obtainMessage();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 * Spinner dialog that Back can cancel but a touch outside cannot.
	 */
	static ProgressDialog createProgressDialog(InputActivity activity, TimeSyncTask task) {
		ProgressDialog dialog = new ProgressDialog(activity);
		// Cancelling the dialog hands the task to RegisterSyncCancelListener.
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(activity.getString(R.string.msg_loading_dlg));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new RegisterSyncCancelListener(activity, task));
		return dialog;
	}
	
	/**
	 * Non-cancelable outcome dialog whose OK button goes to IntroStartListener.
	 */
	static void showResultDialog(InputActivity activity, int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(messageId)).setCancelable(false).setPositiveButton(R.string.btn_ok, new IntroStartListener(activity));
		builder.create().show();
	}
	
	/**
	 * Cancelable quit prompt in which OK goes to RegisterExitClickListener and Cancel goes to
	 * RegisterStayClickListener.
	 */
	final void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.msg_quit)).setCancelable(true).setPositiveButton(R.string.btn_ok, new RegisterExitClickListener(this)).setNegativeButton(R.string.btn_cancel, new RegisterStayClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	public void onBackPressed() {
		// A missing result view counts as hidden, so Back
		// first closes a shown result view and otherwise asks to quit.
		int vis = keypad.view == null ? View.GONE : keypad.view.getVisibility();
		if (vis == View.VISIBLE) {
			keypad.hideResultView();
		} else {
			showQuitDialog();
		}
	}
}
