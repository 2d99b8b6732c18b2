/*
 * Robolectric tests for PIN login and the static helpers that MainScreenTest reuses. register
 * builds PinCodeActivity, types PIN on its char keypad, and stores SECRET under the activity's
 * pinValue. The secret is stored as the server sends it: encrypted with a fixed session key and
 * base64-encoded. login types PIN again and presses OK, returning the main-screen intent. The
 * tests cover a right PIN after a wrong one, wrong PINs counted up to the fifth that deletes the
 * secret, the empty PIN, and the back and cancel quit questions; each starts from a reset
 * OtpStore.
 */
package nfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import net.melvivio.android.notp.ina.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * PIN login (PinCodeActivity): the PIN typed on the in-view char keypad unlocks the stored OTP
 * secret; wrong PINs are counted and the fifth deletes the secret.
 */
@RunWith(RobolectricTestRunner.class)
public class PinLoginTest {
	/** the stub server's user01 */
	static final String SECRET = "12345678901234567890";
	/**
	 * The PIN mixes letters and digits, so typing it needs the char keypad's key-set switching.
	 */
	static final String PIN = "abc123";

	@Before
	public void setUp() throws Exception {
		resetSession();
	}

	/** OtpStore outlives a test (one sandbox): each test gets one on its own application. */
	static void resetSession() throws Exception {
		// Clearing the private static "instance" field makes the next getInstance build a new
		// store.
		Field instance = OtpStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The context is set after the reset so the new store uses this test's application.
		OtpStore.setContext(RuntimeEnvironment.getApplication());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the PIN field, which opens the char keypad, and types on its keys. */
	static void typePin(PinCodeActivity activity, String pin) {
		// A touch-down on the PIN field opens the keypad; the idle lets it show before the keys
		// are looked up.
		activity.pinCode.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle();
		KeypadInput.typeChars(activity, pin);
	}

	static void click(PinCodeActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static String clickDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click, and the idle after it runs what the button does.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		idle();
		return message;
	}

	/**
	 * Stores the secret as registration does: under the keypad's value of the PIN, as the server
	 * sends it (encrypted with the session key).
	 */
	static PinCodeActivity register() {
		PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
		typePin(activity, PIN);
		OtpStore store = OtpStore.getInstance();
		NSaferCipher cipher = NSaferCipher.getInstance();
		// The fixed 32-byte session key is put on the store, and the same key encrypts the secret
		// passed to saveSecret below.
		store.sessionKey = "0123456789abcdef0123456789abcdef".getBytes();
		// The secret is stored under pinValue, the keypad's value for the typed PIN, not under the
		// PIN string itself.
		store.saveSecret(activity.pinValue, cipher.nsafer.N_Base64Encode(cipher.encrypt(store.sessionKey, SECRET.getBytes())));
		return activity;
	}

	/** Registers and logs in: the intent of the main screen. */
	static Intent login() {
		PinCodeActivity activity = register();
		typePin(activity, PIN);
		click(activity, R.id.btnOk);
		// This is the NextActivity intent that MainScreenTest builds its activity from.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rightPinOpensMainScreenWithSecretInSession() {
		PinCodeActivity activity = register();
		typePin(activity, "abc124");
		click(activity, R.id.btnOk);
		// The first wrong PIN reports an error count of 1 in the message.
		assertEquals(activity.getString(R.string.popmsg_err_pin_notequal) + "\nError Count: 1", clickDialog(DialogInterface.BUTTON_POSITIVE));

		typePin(activity, PIN);
		// All six characters of the PIN are shown masked.
		assertEquals("******", activity.pinCode.getText().toString());
		click(activity, R.id.btnOk);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// A right PIN resets the fail count to 0; the default of -1 would show a missing count.
		assertEquals(0, OtpStore.getInstance().prefs.getInt("otp_pin_fail_count", -1));
		// After login KeyProvider holds the decrypted secret bytes.
		assertArrayEquals(SECRET.getBytes(), KeyProvider.getKey());
	}

	@Test
	public void wrongPinsAreCountedAndTheFifthDeletesTheSecret() {
		PinCodeActivity activity = register();
		for (int count = 1; count <= 4; count++) {
			typePin(activity, "abc124");
			click(activity, R.id.btnOk);
			assertEquals(activity.getString(R.string.popmsg_err_pin_notequal) + "\nError Count: " + count,
					clickDialog(DialogInterface.BUTTON_POSITIVE));
			// The field is cleared after each wrong PIN.
			assertEquals("", activity.pinCode.getText().toString());
		}
		typePin(activity, "abc124");
		click(activity, R.id.btnOk);
		// The fifth wrong PIN shows msg_otp_init, and the activity finishes only after that dialog
		// is confirmed.
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.msg_otp_init), clickDialog(DialogInterface.BUTTON_POSITIVE));

		// The stored secret is left as an empty string, and no next screen is started.
		assertEquals("", OtpStore.getInstance().prefs.getString("otp_secret", null));
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void emptyPinIsRefusedAndBackOrCancelAsksToQuit() {
		PinCodeActivity activity = register();
		// The field is emptied directly, so OK gets an empty PIN.
		activity.pinCode.setText("");
		click(activity, R.id.btnOk);
		assertEquals(activity.getString(R.string.popmsg_err_pincode), clickDialog(DialogInterface.BUTTON_POSITIVE));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Back first closes the open keypad, then asks to quit
		typePin(activity, "1");
		// Clearing the latest dialog lets the null check below prove that the first back press
		// opened no dialog.
		ShadowAlertDialog.reset();
		activity.onBackPressed();
		assertEquals(View.GONE, activity.keyboard.view.getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.onBackPressed();
		// The negative button keeps the activity running.
		assertEquals(activity.getString(R.string.msg_quit), clickDialog(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());

		// Cancel asks the same quit question; the positive button finishes the activity and ends
		// the process.
		click(activity, R.id.btnCancel);
		assertEquals(activity.getString(R.string.msg_quit), clickDialog(DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
