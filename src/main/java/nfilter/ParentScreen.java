package nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import net.melvivio.android.notp.ina.R;

/**
 * Account check screen, opened when no OTP secret is stored. The user ID and the card number are
 * typed on the system keyboard, the password on the in-view char keypad and the card PIN on the
 * in-view numeric keypad. OK exchanges keys (KeyGenerationTask), then authenticates (LoginTask) and
 * on success opens InputActivity with the token.
 */
public class ParentScreen extends Activity implements View.OnClickListener, ResultCallback, Handler.Callback {

	EditText userIdField;
	// password, on the char keypad
	EditText passwordField;
	EditText cardNumField;
	// card PIN, on the numeric keypad
	EditText cardPinField;
	// keypad values (Base64, see CryptoUtil.decodeWithKey) of the password and of the card PIN;
	// null while the field is empty
	String passwordValue = null;
	String cardPinValue = null;
	NFilterController controller;
	Button button;
	ScrollView scrollView;
	/**
	 * Built with the activity on the main thread, so task results posted here reach handleMessage
	 * on that thread.
	 */
	Handler handler = new Handler(this);
	private ProgressDialog progressDialog = null;
	/**
	 * The running task; handleMessage tells key exchange from login by its type.
	 */
	private AsyncTask task = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notp_account);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		userIdField = (EditText) findViewById(R.id.userId);
		passwordField = (EditText) findViewById(R.id.userPwd);
		cardNumField = (EditText) findViewById(R.id.cardNum);
		cardPinField = (EditText) findViewById(R.id.cardPin);
		button = (Button) findViewById(R.id.btnOk);
		controller = new NFilterController(this);

		userIdField.setOnTouchListener(new ActionDownTouchListener(this));
		cardNumField.setOnTouchListener(new FocusTouchListener(this));
		passwordField.setOnTouchListener(new PasswordTouchListener(this));
		passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
		cardPinField.setOnTouchListener(new CardPinTouchListener(this));
		cardPinField.setOnFocusChangeListener(new CardPinFocusListener(this));
		button.setOnClickListener(this);
	}

	// OK: key exchange first; handleMessage starts the login when it succeeds.
	@Override
	public void onClick(View view) {
		controller.hideResultView();
		// Re-enabled only on failure, so a second tap cannot start another exchange while one
		// runs.
		button.setEnabled(false);
		KeyGenerationTask keyTask = new KeyGenerationTask(this);
		keyTask.callback = this;
		task = keyTask;
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.msg_loading_dlg));
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancel goes to the key task; handleMessage swaps in a listener for the login task.
		progressDialog.setOnCancelListener(new TaskCancelListener(this, keyTask));
		progressDialog.show();
		keyTask.execute(new Void[0]);
	}

	// The tasks report from their own thread; the answer is handled on the main thread.
	@Override
	public final void onResult(Bundle bundle) {
		Message msg = handler.obtainMessage();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Any result other than "success", including none, ends the flow. A missing action falls
		// back to -4098 for the message.
		if (!"success".equals(data.getString("result"))) {
			progressDialog.dismiss();
			button.setEnabled(true);
			showErrorDialog(data.getInt("action", -4098));
		} else if (task instanceof KeyGenerationTask) {
			LoginTask loginTask = new LoginTask(this);
			loginTask.callback = this;
			task = loginTask;
			progressDialog.setOnCancelListener(new TaskCancelListener(this, loginTask));
			// Empty keypad fields go as empty strings, see decode.
			loginTask.execute(new String[] { userIdField.getText().toString(), decode(passwordValue),
					cardNumField.getText().toString(), decode(cardPinValue) });
		} else {
			progressDialog.dismiss();
			Intent intent = new Intent(this, InputActivity.class);
			intent.putExtra("TOKEN", data.getString("token"));
			startActivity(intent);
			// Finished so that leaving InputActivity does not come back here.
			finish();
		}
		return true;
	}

	// The plain text of a keypad value.
	private static String decode(String keypadValue) {
		// Null gives "". Otherwise the bytes become a String in the platform default charset.
		return keypadValue == null ? "" : new String(CryptoUtil.decodeWithKey("1234567890", keypadValue));
	}

	// OK on the error message brings the user back to the field the server refused.
	final void showErrorDialog(int action) {
		DialogInterface.OnClickListener listener;
		// Only actions 4, 1283 and 1284 get their own listener; any other code just closes the
		// dialog.
		switch (action) {
			case 4:
				listener = new FocusClickListener(this);
				break;
			case 1283:
				listener = new FocusRequestListener(this);
				break;
			case 1284:
				listener = new ClearPinClickListener(this);
				break;
			default:
				listener = new NoopDialogListener(this);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the dialog only closes through OK and the chosen listener always
		// runs.
		builder.setMessage(getString(ErrorStringMapper.getErrorMessageId(action))).setCancelable(false)
				.setPositiveButton(R.string.btn_ok, listener);
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the keypad if it is shown; otherwise it asks before quitting.
		if (controller.getVisibility() == View.VISIBLE) {
			controller.hideResultView();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.msg_quit)).setCancelable(true)
					.setPositiveButton(R.string.btn_ok, new ExitClickListener(this))
					.setNegativeButton(R.string.btn_cancel, new NoopDialogListener(this));
			builder.create().show();
		}
	}
}
