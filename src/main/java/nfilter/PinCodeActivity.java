/*
 * Screen for entering a PIN through the secure keypad instead of the system keyboard. Touching the
 * PIN field opens the NFilterController keypad, and its callback fills the field with asterisks
 * and stores the encrypted entry in pinValue. The static checkPinCode decrypts the stored secret
 * from OtpStore with pinValue and, on success, replaces the shared session random data and session
 * key; on failure it shows a dialog instead. Back closes the keypad if it is showing and otherwise
 * asks whether to quit. The OK and Cancel images are swapped for language-specific drawables when
 * those exist.
 */
package nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.security.SecureRandom;

import net.melvivio.android.notp.ina.R;

public class PinCodeActivity extends Activity
{
	// View
	EditText pinCode;

	private ImageButton okButton;
	private ImageButton cancelButton;

	// Keypad Controler
	NFilterController keyboard;

	private final String className = getClass().getName();
	/**
	 * Encrypted keypad output, written by PinDisplayListener on every keypad change. checkPinCode
	 * decrypts with this value, not with the field text, which only holds asterisks.
	 */
	String pinValue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notp_pincode);

		pinCode = (EditText) findViewById(R.id.pinCode);

		okButton = (ImageButton) findViewById(R.id.btnOk);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);

		keyboard = new NFilterController(this);

		pinCode.setOnTouchListener(new PinTouchListener(this));

		okButton.setOnClickListener(new NavigateClickListener(this));
		cancelButton.setOnClickListener(new ConfirmClickListener(this));

		try
		{
			String language = getResources().getConfiguration().locale.getLanguage();
			// getIdentifier returns 0 when no drawable exists for the device language, so the
			// checks below keep the layout's default images.
			int resIdOk = getResources().getIdentifier("np_btnok_" + language, "drawable", getPackageName());
			int resIdCancel = getResources().getIdentifier("np_btncancel_" + language, "drawable", getPackageName());

			if (resIdOk != 0)
				okButton.setBackgroundResource(resIdOk);
			if (resIdCancel != 0)
				cancelButton.setBackgroundResource(resIdCancel);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Checks the entered PIN and, on success, derives a new session key from it
	static boolean checkPinCode(PinCodeActivity activity)
	{
		// An empty field means no key was entered, so it shows an error and returns false without
		// consulting OtpStore.
		if (StringUtil.isEmpty(activity.pinCode.getText().toString()))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(R.string.popmsg_err_pincode).setCancelable(false)
					.setPositiveButton(R.string.btn_ok, new FocusDialogListener(activity));
			builder.create().show();
			return false;
		}
		// A null result from decryptSecret is treated as a wrong PIN.
		byte[] secret = OtpStore.getInstance().decryptSecret(activity.pinValue);
		if (secret == null)
		{
			int failCount;
			Dialog dialog;
			// From five stored failures on, the message becomes the initialisation notice handled
			// by ResetDialogListener; below five, the count is appended, e.g. "Error Count: 2".
			if ((failCount = OtpStore.getInstance().prefs.getInt("otp_pin_fail_count", 0)) >= 5)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(activity.getString(R.string.msg_otp_init)).setCancelable(false)
						.setPositiveButton(R.string.btn_ok, new ResetDialogListener(activity));
				dialog = builder.create();
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(new StringBuilder(String.valueOf(activity.getString(R.string.popmsg_err_pin_notequal)))
						.append("\nError Count: ").append(failCount).toString()).setCancelable(false)
						.setPositiveButton(R.string.btn_ok, new ClearDialogListener(activity));
				dialog = builder.create();
			}
			dialog.show();
			return false;
		}
		// Sixteen fresh seed bytes become the session random data, which is then encrypted with
		// the decrypted secret to form the session key; both are kept on the OtpStore singleton.
		SecureRandom random = new SecureRandom(String.valueOf(System.nanoTime()).getBytes());
		OtpStore.getInstance().randomData = random.generateSeed(16);
		OtpStore.getInstance().sessionKey = NSaferCipher.getInstance().encrypt(OtpStore.getInstance().randomData, secret);
		// wipe the plain secret bytes
		for (int i = 0; i < secret.length; i++)
		{
			secret[i] = 0;
		}
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// keyboard.view is null before the keypad has been shown; that case counts as hidden, so
		// Back goes to the quit dialog.
		int visibility = keyboard.view == null ? View.GONE : keyboard.view.getVisibility();
		if (visibility == View.VISIBLE)
		{
			keyboard.hideResultView();
		}
		else
		{
			showQuitDialog();
		}
	}

    final void showQuitDialog() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        AlertDialog.Builder msg = localBuilder.setMessage(getString(R.string.msg_quit));
        msg.setCancelable(true);
        msg.setPositiveButton(R.string.btn_ok, new KillProcessDialogListener(this));
        msg.setNegativeButton(R.string.btn_cancel, new DismissDialogListener(this));
        msg.create().show();
    }

}
