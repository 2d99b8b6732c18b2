/*
 * Drives registration end to end under Robolectric against the stub OTP server process. The
 * account screen submits the credentials, and a passing check starts InputActivity. A confirmed
 * PIN stores the secret, so the next IntroActivity moves on to PinCodeActivity. Secrets are typed
 * through KeypadInput after a tap opens each keypad, while plain fields are set directly. Before
 * every test the server is started and a null secret is saved, and SessionHttpClient is one shared
 * instance whose cookies the cookie test clears.
 */
package nfilter;

import static nfilter.IntroActivityTest.awaitDialog;
import static nfilter.IntroActivityTest.awaitStarted;
import static nfilter.IntroActivityTest.clickOk;
import static nfilter.IntroActivityTest.message;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import net.melvivio.android.notp.ina.IntroActivity;
import net.melvivio.android.notp.ina.R;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Registration: the account check (ParentScreen) against the server replacement's user, then the
 * new PIN (InputActivity), each secret typed on the real in-view keypads.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Before
	public void serverUpNoSecret() {
		// With no props this returns at once if the server already runs with none, so tests share
		// one process.
		StubServer.start();
		OtpStore.setContext(RuntimeEnvironment.getApplication());
		// Saving a null secret before each test keeps an earlier test's registration from carrying
		// over into routing or decryption.
		OtpStore.getInstance().saveSecret(null, null);
	}

	@Test
	public void registersPinAndNextStartAsksForIt() {
		ParentScreen account = Robolectric.buildActivity(ParentScreen.class).setup().get();
		submitAccount(account, "pass01");
		Intent next = awaitStarted(account);
		assertEquals(InputActivity.class.getName(), next.getComponent().getClassName());

		// The started intent is passed on unchanged, so InputActivity gets whatever extras the
		// account screen put in it.
		InputActivity register = Robolectric.buildActivity(InputActivity.class, next).setup().get();
		enterPins(register, "abc123", "abc123");
		register.findViewById(R.id.btnOk).performClick();
		AlertDialog done = awaitDialog();
		assertEquals(register.getString(R.string.popmsg_ok_regist), message(done));
		// Decrypting the stored secret with the PIN value must give back the expected bytes, which
		// shows the secret was saved under this PIN.
		assertArrayEquals("12345678901234567890".getBytes(), OtpStore.getInstance().decryptSecret(register.pinCode));

		clickOk(done);
		Intent restart = shadowOf(register).getNextStartedActivity();
		assertEquals(IntroActivity.class.getName(), restart.getComponent().getClassName());
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, restart).setup().get();
		// With a secret now stored, a fresh IntroActivity is expected to open PIN entry.
		assertEquals(PinCodeActivity.class.getName(), awaitStarted(intro).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		ParentScreen account = Robolectric.buildActivity(ParentScreen.class).setup().get();
		submitAccount(account, "pass02");
		AlertDialog error = awaitDialog();
		assertEquals(account.getString(R.string.ERROR_FAIL_AUTH_PASSWD), message(error));
		// After the failure OK must be enabled again and nothing started, so the user can retry.
		assertTrue(account.findViewById(R.id.btnOk).isEnabled());
		assertEquals(null, shadowOf(account).getNextStartedActivity());
	}

	/** SessionHttpClient keeps each cookie a server sets, under its name, and sends them all back. */
	@Test
	public void sessionSendsBackEveryCookie() throws Exception {
		// Port 0 lets the OS pick a free port, read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		List<String> cookies = new ArrayList<String>();
		server.createContext("/", exchange -> {
			// The first request carries no cookie yet, so index 1, the second request, is the one
			// checked.
			cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/");
			// Two cookies with different names, so a client that kept only one fails the check.
			exchange.getResponseHeaders().add("Set-Cookie", "route=r1; Path=/");
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		SessionHttpClient.getInstance().post(url, new ArrayList<NameValuePair>());
		SessionHttpClient.getInstance().post(url, new ArrayList<NameValuePair>());
		server.stop(0);
		// Cleared before the assert so the shared client carries no cookies into later tests even
		// when the check fails.
		SessionHttpClient.getInstance().cookies.clear();
		// The header itself is the failure message, showing what was actually sent.
		assertTrue(cookies.get(1), cookies.get(1).contains("JSESSIONID=s1") && cookies.get(1).contains("route=r1"));
	}

	/** validatePinInput shows one message, the first rule broken, in its order. */
	@Test
	public void pinRulesInOrder() {
		InputActivity register = Robolectric.buildActivity(InputActivity.class,
				new Intent().putExtra("TOKEN", "unused")).setup().get();
		// Each case passes every earlier check and breaks exactly one later rule: empty PIN,
		// missing confirmation, mismatch, letters only, 5 characters.
		assertRejected(register, "", "", R.string.popmsg_err_pincode);
		assertRejected(register, "abc123", "", R.string.popmsg_err_pincode_re);
		assertRejected(register, "abc123", "abc124", R.string.popmsg_err_pin_notequal_re);
		assertRejected(register, "abcdef", "abcdef", R.string.popmsg_err_num_alpa);
		assertRejected(register, "abc12", "abc12", R.string.popmsg_err_pin_len);

		// The in-view keypad stops at 10 characters: the upper bound gets the keypad's value directly.
		setPins(register, "abcdefg123456");
		assertFalse(InputActivity.validatePinInput(register));
		assertEquals(register.getString(R.string.popmsg_err_pin_len), message((AlertDialog) ShadowDialog.getLatestDialog()));
		// 12 characters pass where 13 failed, so the upper bound sits at 12.
		setPins(register, "abcdef123456");
		assertTrue(InputActivity.validatePinInput(register));
	}

	private static void setPins(InputActivity register, String pin) {
		// Both PIN fields get one encrypted Base64 value so they compare equal, and the visible
		// fields get the plain text.
		register.pinCode = register.pinCodeConfirm = CryptoUtil.encodeBase64(new NotpKeyManager().nsafer.N_Encrypt(
				5, CryptoUtil.md5("1234567890".getBytes()), pin.getBytes()));
		register.pinCodeField.setText(pin);
		register.pinCodeConfirmField.setText(pin);
	}

	private static void assertRejected(InputActivity register, String pin, String confirm, int messageId) {
		enterPins(register, pin, confirm);
		register.findViewById(R.id.btnOk).performClick();
		// Read without waiting, since validation shows its message during the click.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(register.getString(messageId), message(dialog));
		clickOk(dialog);
	}

	/** User ID and card number on the system keyboard, password and card PIN on the in-view keypads; then OK. */
	private static void submitAccount(ParentScreen account, String password) {
		((EditText) account.findViewById(R.id.userId)).setText("user01");
		// Password and card PIN sit on keypads, so each needs a tap before typing, and the card
		// PIN takes digits only.
		touch(account, R.id.userPwd);
		KeypadInput.typeChars(account, password);
		((EditText) account.findViewById(R.id.cardNum)).setText("1234567890");
		touch(account, R.id.cardPin);
		KeypadInput.typeDigits(account, "1234");
		account.findViewById(R.id.btnOk).performClick();
	}

	private static void enterPins(InputActivity register, String pin, String confirm) {
		touch(register, R.id.pinCode);
		KeypadInput.typeChars(register, pin);
		touch(register, R.id.pinCode2);
		KeypadInput.typeChars(register, confirm);
	}

	/** A tap on the field, which opens its keypad. */
	private static void touch(Activity activity, int id) {
		View field = activity.findViewById(id);
		long now = SystemClock.uptimeMillis();
		// A DOWN then UP at the same time and point makes a tap.
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		// Running the queued main-thread work lets the keypad open before any typing starts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
