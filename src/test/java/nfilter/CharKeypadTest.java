/*
 * Robolectric tests of the char keypad, both as CharKeypadActivity configured by Intent extras and
 * in-view through NFilterController. Each test builds a fresh activity, types through KeypadInput
 * and checks the shown text, the result Intent, key images by the drawable resource they came
 * from, and the dialogs and services that startup options bring up. The helpers read the edit
 * field, press delete and decode a returned value with the key the app's own decoding uses.
 */
package nfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import net.melvivio.android.notp.ina.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CharKeypadTest {

	/**
	 * Extras come in name, value pairs, so the argument count must be even; for example
	 * start("len", "12") puts len=12.
	 */
	private static CharKeypadActivity start(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharKeypadActivity.class);
		// Every start uses the Korean locale, which the fetch-failure dialog title check relies
		// on.
		intent.putExtra("locale", "ko");
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(CharKeypadActivity.class, intent).setup().get();
	}

	private static String shown(Activity activity) {
		return ((EditText) activity.findViewById(R.id.nf_char_editText)).getText().toString();
	}

	private static void delete(Activity activity) {
		activity.findViewById(R.id.nf_fun_key_delete).performClick();
		// Idling the main looper runs any work the delete click posted before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reverses the keypad's Base64 encoding with the same key, giving back the typed plain text.
	 */
	private static String decoded(String value) {
		return new String(CryptoUtil.decodeWithKey("1234567890", value));
	}

	@Test
	public void okReturnsTypedText() {
		// A len of 12 leaves room for all six characters; txt and name are expected back unchanged
		// in the result.
		CharKeypadActivity activity = start("len", "12", "title", "비밀번호", "desc", "입력하세요",
				"txt", "memo", "name", "pw");
		KeypadInput.typeChars(activity, "aB3! x");
		// With no masking extra, only the last character shows, as with masking 1: six characters
		// give five stars and the x.
		assertEquals("*****x", shown(activity));

		KeypadInput.done(activity);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("aB3! x", decoded(result.getStringExtra("plaintxt")));
		assertEquals(6, result.getIntExtra("plaintxtlength", 0));
		// dummydata has one character for each typed character, and plainNormalTxt is absent
		// without plainNormalData.
		assertEquals(6, result.getStringExtra("dummydata").length());
		assertFalse(result.getStringExtra("encdata").isEmpty());
		assertEquals("memo", result.getStringExtra("txt"));
		assertEquals("pw", result.getStringExtra("name"));
		assertNull(result.getStringExtra("plainNormalTxt"));
	}

	@Test
	public void plainNormalDataAddsPlainNormalTxt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharKeypadActivity.class);
		intent.putExtra("locale", "ko");
		// Compared with the first test, plainData returns plaintxt as plain text instead of
		// encoded, and plainNormalData adds plainNormalTxt.
		intent.putExtra("plainNormalData", true);
		intent.putExtra("plainData", true);
		// Debug logging is switched on only around this activity's run, so the loop below scans
		// the log lines this typing produced.
		DebugLog.enabled = true;
		CharKeypadActivity activity = Robolectric.buildActivity(CharKeypadActivity.class, intent).setup().get();
		KeypadInput.typeChars(activity, "pw1");
		KeypadInput.done(activity);
		DebugLog.enabled = false;

		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("pw1", result.getStringExtra("plaintxt"));
		assertEquals("pw1", result.getStringExtra("plainNormalTxt"));
		// the debug log holds neither the typed text nor its encoded form
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("nFilter")) {
			assertFalse(item.msg, item.msg.contains("pw1") || item.msg.contains(activity.encodedKeys));
		}
	}

	/** customlogo: a list shorter than five entries sets what it has and keeps the default buttons. */
	@Test
	public void shortLogoListSetsWhatItHas() {
		// The logo list has three entries: the bottom line still shows, and the OK button keeps
		// its default drawable.
		CharKeypadActivity activity = start("customlogo", "logo,12,#FF0000");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nf_char_logo_bottom_line).getVisibility());
		assertEquals(R.drawable.nf_btn_ok, shadowOf(((ImageButton) activity.findViewById(R.id.nf_char_ok)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void maskingModesOnScreen() {
		// Masking 0 shows plain text, 1 stars all but the last character, and 2 stars every
		// character.
		CharKeypadActivity plain = start("masking", "0");
		KeypadInput.typeChars(plain, "abc");
		assertEquals("abc", shown(plain));

		CharKeypadActivity last = start("masking", "1");
		KeypadInput.typeChars(last, "abc");
		assertEquals("**c", shown(last));
		// After a delete the remaining characters stay starred; the one before the removed
		// character is not revealed.
		delete(last);
		assertEquals("**", shown(last));

		CharKeypadActivity all = start("masking", "2");
		KeypadInput.typeChars(all, "abc");
		assertEquals("***", shown(all));
	}

	@Test
	public void maxLengthAndDelete() {
		CharKeypadActivity activity = start("len", "3", "masking", "0");
		// With len 3 the fourth character is dropped; after one delete the keypad accepts exactly
		// one more, giving abz.
		KeypadInput.typeChars(activity, "abcd");
		assertEquals("abc", shown(activity));

		delete(activity);
		assertEquals("ab", shown(activity));
		KeypadInput.typeChars(activity, "z");
		KeypadInput.done(activity);
		assertEquals("abz", decoded(shadowOf(activity).getResultIntent().getStringExtra("plaintxt")));
	}

	@Test
	public void deleteRepeatsWhileHeld() {
		CharKeypadActivity activity = start("masking", "0");
		KeypadInput.typeChars(activity, "abcdef");
		View delete = activity.findViewById(R.id.nf_fun_key_delete);

		// A long press deletes one character at once and two more within the next 200 ms; after
		// ACTION_UP, another 500 ms deletes nothing.
		delete.performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("abcde", shown(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("abc", shown(activity));

		long now = SystemClock.uptimeMillis();
		delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("abc", shown(activity));
	}

	@Test
	public void shiftSymbolAndChangeKeysSwitchKeySets() {
		CharKeypadActivity activity = start();
		ImageButton shift = activity.findViewById(R.id.nf_fun_key_shift);
		ImageButton q = activity.findViewById(R.id.nf_key_11);
		// The keys are ImageButtons without text, so their state is read from the drawable
		// resource each image was created from.
		assertEquals(R.drawable.nf_lq, shadowOf(q.getDrawable()).getCreatedFromResId());

		// Shift swaps the letter images and the shift key's own image; special switches to the
		// symbol set, and change returns to lower-case letters with shift reset.
		shift.performClick();
		assertEquals(R.drawable.nf_uq, shadowOf(q.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.nf_btn_key_fun_shif_upper, shadowOf(shift.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.nf_fun_key_special).performClick();
		assertEquals(R.drawable.nf_s10, shadowOf(q.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.nf_fun_key_change).performClick();
		assertEquals(R.drawable.nf_lq, shadowOf(q.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.nf_btn_key_fun_shif, shadowOf(shift.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pressedKeyShowsTooltipUntilReleased() {
		CharKeypadActivity activity = start();
		CharKeypad keypad = (CharKeypad) activity.controller;
		View key = activity.findViewById(R.id.nf_key_11);
		long now = SystemClock.uptimeMillis();
		// The tooltip shows the pressed key's image while the finger is down and hides on
		// ACTION_UP.
		key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, keypad.tooltipView.getVisibility());
		assertEquals(R.drawable.nf_lq, shadowOf(keypad.tooltipView.getBitmap()).getCreatedFromResId());

		key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.GONE, keypad.tooltipView.getVisibility());
	}

	@Test
	public void cancelReturnsCanceled() {
		CharKeypadActivity activity = start();
		KeypadInput.typeChars(activity, "ab");
		// Cancel finishes with RESULT_CANCELED even when text has been typed.
		activity.findViewById(R.id.nf_char_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void xmlurlKeyFromServer() {
		// StubServer answers the key request, so no failure dialog appears and typing followed by
		// OK returns RESULT_OK.
		StubServer.start();
		CharKeypadActivity activity = start("xmlurl", "http://otp-server.example:8445/notp/nfilter/key.xml");
		assertNull(ShadowDialog.getLatestDialog());
		KeypadInput.typeChars(activity, "k1");
		KeypadInput.done(activity);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void xmlurlFetchFailureShowsDialogAndFinishes() {
		// Nothing is expected to listen on port 1 of localhost, so the fetch fails, the error
		// dialog shows, and its OK finishes the activity.
		CharKeypadActivity activity = start("xmlurl", "http://127.0.0.1:1/key.xml");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("서버연결실패", shadowOf(dialog).getTitle().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets any finish posted by the dialog's click run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void droidXStartsAntivirusOnlyWhenNotRunning() {
		// The antivirus service is registered with an intent filter, so a start request resolves
		// to it.
		ComponentName antivirus = new ComponentName("com.droid.x", "com.droid.x.service.DroidXAntivirus");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(antivirus);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(antivirus,
				new IntentFilter("com.droid.x.service.start"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharKeypadActivity.class);
		intent.putExtra("locale", "ko");
		intent.putExtra("DroidX", true);
		Robolectric.buildActivity(CharKeypadActivity.class, intent).setup();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(antivirus, started.getComponent());
		// The first launch, with no services running, starts it with action 2.
		assertEquals(2, started.getIntExtra("action", 0));

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = antivirus;
		ActivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
		// Once the service is listed as running, a second launch starts nothing.
		shadowOf(manager).setServices(Collections.singletonList(running));
		Robolectric.buildActivity(CharKeypadActivity.class, intent).setup();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void wifiWarningFollowsStoredSetting() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Wi-Fi is reported as connected, so the warning is due when the activity starts.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharKeypadActivity.class);
		intent.putExtra("locale", "ko");
		intent.putExtra("wifiEnabled", true);
		intent.putExtra("isWifi", true);
		CharKeypadActivity activity = Robolectric.buildActivity(CharKeypadActivity.class, intent).setup().get();
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(warning).getMessage().toString().contains("WiFi"));
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// The setting dialog's toggle starts checked; unchecking it and confirming stores the off
		// state.
		activity.findViewById(R.id.nf_char_network_setting).performClick();
		AlertDialog setting = (AlertDialog) ShadowDialog.getLatestDialog();
		ToggleButton toggle = setting.findViewById(R.id.nf_alert_toggle);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		setting.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The next launch opens no new dialog: the latest one is still the setting dialog, so the
		// stored off state suppresses the warning.
		Robolectric.buildActivity(CharKeypadActivity.class, intent).setup();
		assertSame(setting, ShadowDialog.getLatestDialog());
	}

	@Test
	public void inViewKeypadSendsMaskEventsAndDoneHidesIt() {
		// A plain activity hosting nf_char_view tests the in-view controller without
		// CharKeypadActivity.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.nf_char_view);
		NFilterController controller = new NFilterController(activity);
		List<MaskEvent> events = new ArrayList<MaskEvent>();
		controller.setCallback(events::add);
		assertEquals(View.GONE, controller.getVisibility());

		// startAction makes the keypad visible, after it started out gone.
		controller.startAction(6868156910171058480L);
		assertEquals(View.VISIBLE, controller.getVisibility());
		KeypadInput.typeChars(activity, "Pin7");

		// Each key press sends a MaskEvent; the last one carries the length and encoded text of
		// all four characters.
		MaskEvent last = events.get(events.size() - 1);
		assertEquals(4, last.length);
		assertEquals("Pin7", decoded(last.encryptedText));
		int sent = events.size();
		// done hides the keypad without sending another event.
		KeypadInput.done(activity);
		assertEquals(View.GONE, controller.getVisibility());
		assertEquals(sent, events.size());
	}
}
