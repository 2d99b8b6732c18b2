/*
 * Robolectric tests that start the numeric keypad activity and the serial keypad activity with
 * intent extras, type through KeypadInput, and check the edit fields and the result intent.
 * KeypadInput finds each key by the digit image it shows, because the key layout is shuffled. The
 * in-view test inflates the keypad layouts into a plain Activity instead, drives them through
 * NFilterController and records MaskEvents. The helpers give a "ko" locale and string extras in
 * name/value pairs, drain the main looper after clicks, decode returned text with
 * CryptoUtil.decodeDefault, and read each key's image to compare layouts.
 */
package nfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.melvivio.android.notp.ina.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The numeric keypad activity (ActivityHost), the serial keypad activity (NFilterSerialActivity)
 * and the in-view numeric and serial keypads, typed on their shuffled keys.
 */
@RunWith(RobolectricTestRunner.class)
public class NumKeypadTest {

	/**
	 * Extras must come in name/value pairs; each odd position is the value for the name before it.
	 */
	private static <T extends Activity> T start(Class<T> activity, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
		// Every keypad started here gets the "ko" locale; tests that need none, or need boolean
		// extras, build the intent themselves.
		intent.putExtra("locale", "ko");
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup runs the activity through create, start and resume, so its keys are laid out and
		// shown before typing.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	private static String decoded(String value) {
		// Returned text is encoded; decoding gives the typed digits back as a String in the
		// platform default charset.
		return new String(CryptoUtil.decodeDefault(value));
	}

	/** The digit images of the keys, in key order (0 for a hidden gap key). */
	private static List<Integer> keyImages(Activity a, String keyPrefix, int keys) {
		List<Integer> images = new ArrayList<>();
		for (int i = 1; i <= keys; i++) {
			ImageButton key = a.findViewById(a.getResources().getIdentifier(keyPrefix + i, "id", a.getPackageName()));
			// A hidden gap key is recorded as 0 and any other key as its drawable resource id, so
			// two lists differ when the layout changes.
			images.add(key.getVisibility() == View.VISIBLE ? shadowOf(key.getDrawable()).getCreatedFromResId() : 0);
		}
		return images;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// The idle runs what the click posted so the fields and result are updated before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serialKeypadReturnsTypedDigits() {
		// The debug log is on only while typing and pressing OK, so the keypad logs there and the
		// log can be scanned below.
		DebugLog.enabled = true;
		NFilterSerialActivity activity = start(NFilterSerialActivity.class, "len", "6", "name", "serial", "txt", "t");
		KeypadInput.typeDigits(activity, "1234");
		// With the default masking, earlier digits show as "*" and only the newest one, 4, is
		// shown.
		assertEquals("***4", text(activity, R.id.nf_serial_num_editText));

		click(activity, R.id.nf_serial_num_ok);
		DebugLog.enabled = false;
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		// The serial keypad returns plaintxt encoded, so it is decoded here; the numeric keypad
		// with plainData returns it as typed.
		assertEquals("1234", decoded(result.getStringExtra("plaintxt")));
		assertEquals(4, result.getIntExtra("plaintxtlength", 0));
		// dummydata is as long as the input, 4 characters for 4 digits.
		assertEquals(4, result.getStringExtra("dummydata").length());
		assertFalse(result.getStringExtra("encdata").isEmpty());
		assertEquals("serial", result.getStringExtra("name"));
		assertEquals("t", result.getStringExtra("txt"));
		// plainNormalTxt is absent because plainNormalData was not requested.
		assertNull(result.getStringExtra("plainNormalTxt"));
		// the debug log does not hold the encoded digits
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("nFilter")) {
			// The log message is also the assertion message, so a failure names the log line that
			// held the encoded digits.
			assertFalse(item.msg, item.msg.contains(result.getStringExtra("plaintxt")));
		}
	}

	/** Without a locale, and with customlogo lists shorter than five entries, the keypads start. */
	@Test
	public void startWithoutLocaleAndWithShortLogoLists() {
		// The second entry of "logo,12" becomes the logo's top margin of 12.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NFilterSerialActivity.class)
				.putExtra("customlogo", "logo,12");
		NFilterSerialActivity serial = Robolectric.buildActivity(NFilterSerialActivity.class, intent).setup().get();
		assertEquals(12, ((LinearLayout.LayoutParams) serial.findViewById(R.id.nf_serial_num_logo).getLayoutParams()).topMargin);

		// Five entries with the last two empty must still start the keypad, and the bottom line is
		// shown.
		ActivityHost num = start(ActivityHost.class, "customlogo", "logo,12,#000000,,");
		assertEquals(View.VISIBLE, num.findViewById(R.id.nf_num_logo_bottom_line).getVisibility());
	}

	@Test
	public void numKeypadReturnsTypedDigits() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHost.class)
				.putExtra("locale", "ko").putExtra("plainData", true).putExtra("plainNormalData", true);
		ActivityHost activity = Robolectric.buildActivity(ActivityHost.class, intent).setup().get();
		KeypadInput.typeDigits(activity, "98765");
		assertEquals("****5", text(activity, R.id.nf_num_editText));

		click(activity, R.id.nf_num_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("98765", result.getStringExtra("plaintxt"));
		assertEquals("98765", result.getStringExtra("plainNormalTxt"));
		assertEquals(5, result.getIntExtra("plaintxtlength", 0));
	}

	/** The in-view numeric and serial keypads that NFilterController opens in a screen. */
	@Test
	public void inViewKeypadsSendMaskEventsUntilDone() {
		// The event type given to startAction comes back unchanged in each MaskEvent; index 0
		// pairs with the numeric view and index 1 with the serial view.
		long[] codes = { -2516352365369848050L, -2515736638855147762L };
		int[] layouts = { R.layout.nf_num_view, R.layout.nf_num_serial_view };
		int[] doneKeys = { R.id.nf_fun_key_np_done, R.id.nf_fun_key_serial_done };
		for (int i = 0; i < codes.length; i++) {
			// A plain Activity holds the inflated keypad layout that NFilterController works on.
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			activity.setContentView(layouts[i]);
			List<MaskEvent> events = new ArrayList<>();
			NFilterController controller = new NFilterController(activity);
			controller.setCallback(events::add);
			controller.startAction(codes[i]);
			assertEquals(View.VISIBLE, controller.getVisibility());

			KeypadInput.typeDigits(activity, "2580");
			// The last event carries the whole input so far: 4 digits, encoded as "2580".
			MaskEvent last = events.get(events.size() - 1);
			assertEquals(4, last.length);
			assertEquals("2580", decoded(last.encryptedText));
			assertEquals(codes[i], last.eventType);

			// Pressing done must hide the keypad without sending another event.
			int sent = events.size();
			click(activity, doneKeys[i]);
			assertEquals(View.GONE, controller.getVisibility());
			assertEquals(sent, events.size());
		}
	}

	/** idCardNum: 13 digits at most, the first 6 in one field and the other 7 in the second. */
	@Test
	public void idCardNumSplitsSixAndSeven() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NFilterSerialActivity.class)
				.putExtra("locale", "ko").putExtra("masking", "0").putExtra("idCardNum", true);
		NFilterSerialActivity activity = Robolectric.buildActivity(NFilterSerialActivity.class, intent).setup().get();
		KeypadInput.typeDigits(activity, "1234");
		// The first field takes up to six digits before the second receives any.
		assertEquals("1234", text(activity, R.id.nf_serial_num_editText));
		assertEquals("", text(activity, R.id.nf_serial_num_editText_02));

		// 14 digits are typed in all; 6 go to the first field, 7 to the second, and the final 4 is
		// dropped at the 13-digit cap.
		KeypadInput.typeDigits(activity, "5678901234");
		assertEquals("123456", text(activity, R.id.nf_serial_num_editText));
		assertEquals("7890123", text(activity, R.id.nf_serial_num_editText_02));
		click(activity, R.id.nf_serial_num_ok);
		assertEquals(13, shadowOf(activity).getResultIntent().getIntExtra("plaintxtlength", 0));
	}

	/** serialNumberEditView "box&1&2&3&4": one field per digit. */
	@Test
	public void serialDigitsGoOneFieldEach() {
		NFilterSerialActivity activity = start(NFilterSerialActivity.class, "len", "4",
				"serialNumberEditView", "nf_serial_num_edit_box&1&2&3&4");
		KeypadInput.typeDigits(activity, "357");
		assertEquals(View.GONE, activity.findViewById(R.id.nf_serial_num_editText).getVisibility());
		// Masking works per box: earlier boxes show "*" and the newest shows its digit 7.
		assertEquals("*", text(activity, R.id.nf_serial_num_edit_box_0));
		assertEquals("*", text(activity, R.id.nf_serial_num_edit_box_1));
		assertEquals("7", text(activity, R.id.nf_serial_num_edit_box_2));
		assertEquals("", text(activity, R.id.nf_serial_num_edit_box_3));
	}

	/** masking 0 shows the digits, 2 hides them all, 1 shows the last one until a delete. */
	@Test
	public void maskingModes() {
		// masking "0" shows every digit, "2" hides every digit, and no masking extra shows only
		// the last one.
		NFilterSerialActivity plain = start(NFilterSerialActivity.class, "masking", "0");
		KeypadInput.typeDigits(plain, "123");
		assertEquals("123", text(plain, R.id.nf_serial_num_editText));

		ActivityHost hidden = start(ActivityHost.class, "masking", "2");
		KeypadInput.typeDigits(hidden, "123");
		assertEquals("***", text(hidden, R.id.nf_num_editText));

		NFilterSerialActivity last = start(NFilterSerialActivity.class);
		KeypadInput.typeDigits(last, "123");
		assertEquals("**3", text(last, R.id.nf_serial_num_editText));
		// After a delete the remaining digits are all masked: "**", not "*2".
		click(last, R.id.nf_fun_serial_delete);
		assertEquals("**", text(last, R.id.nf_serial_num_editText));
	}

	/** len caps the input; delete takes the last digit, held down it keeps deleting. */
	@Test
	public void maxLengthAndDelete() {
		ActivityHost activity = start(ActivityHost.class, "len", "3", "masking", "0");
		// len "3" caps the input, so the fourth digit 7 is ignored.
		KeypadInput.typeDigits(activity, "4567");
		assertEquals("456", text(activity, R.id.nf_num_editText));

		click(activity, R.id.nf_np_fun_key_delete);
		assertEquals("45", text(activity, R.id.nf_num_editText));
		KeypadInput.typeDigits(activity, "9");
		assertEquals("459", text(activity, R.id.nf_num_editText));

		View delete = activity.findViewById(R.id.nf_np_fun_key_delete);
		// A long press starts repeated deletion; one second of looper time is enough to clear all
		// three digits.
		delete.performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", text(activity, R.id.nf_num_editText));
		long now = SystemClock.uptimeMillis();
		// Lifting the finger stops the repeat: the 1 typed afterwards survives another second of
		// looper time.
		delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		KeypadInput.typeDigits(activity, "1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1", text(activity, R.id.nf_num_editText));

		click(activity, R.id.nf_num_ok);
		// Even with masking "0", plaintxt is returned encoded.
		assertEquals("1", decoded(shadowOf(activity).getResultIntent().getStringExtra("plaintxt")));
	}

	/** Replace lays the keys out anew and clears the input; the serial keypad keeps two gaps. */
	@Test
	public void replaceReshufflesAndClears() {
		ActivityHost num = start(ActivityHost.class, "masking", "0");
		KeypadInput.typeDigits(num, "12");
		List<Integer> before = keyImages(num, "nf_key_np", 10);
		// Replace clears the field and deals the digit images onto the keys anew, so the image
		// list changes.
		click(num, R.id.nf_np_fun_key_replace);
		assertEquals("", text(num, R.id.nf_num_editText));
		assertNotEquals(before, keyImages(num, "nf_key_np", 10));
		KeypadInput.typeDigits(num, "34");
		assertEquals("34", text(num, R.id.nf_num_editText));

		NFilterSerialActivity serial = start(NFilterSerialActivity.class, "masking", "0");
		KeypadInput.typeDigits(serial, "56");
		before = keyImages(serial, "nf_key_serial", 12);
		click(serial, R.id.nf_fun_serial_replace);
		assertEquals("", text(serial, R.id.nf_serial_num_editText));
		List<Integer> after = keyImages(serial, "nf_key_serial", 12);
		assertNotEquals(before, after);
		// After the reshuffle exactly two of the twelve serial keys are hidden gaps.
		assertEquals(2, after.stream().filter(image -> image == 0).count());
		KeypadInput.typeDigits(serial, "7890");
		assertEquals("7890", text(serial, R.id.nf_serial_num_editText));
	}

	@Test
	public void cancelReturnsCanceled() {
		NFilterSerialActivity serial = start(NFilterSerialActivity.class);
		KeypadInput.typeDigits(serial, "12");
		// Cancel after typing returns RESULT_CANCELED and finishes the activity, without returning
		// the typed digits.
		click(serial, R.id.nf_serial_num_cancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(serial).getResultCode());
		assertTrue(serial.isFinishing());

		ActivityHost num = start(ActivityHost.class);
		KeypadInput.typeDigits(num, "12");
		click(num, R.id.nf_num_cancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(num).getResultCode());
		assertTrue(num.isFinishing());
	}

	/** wifiEnabled shows the Wi-Fi setting icon; it opens the setting dialog with its toggle. */
	@Test
	public void wifiSettingOpensToggleDialog() {
		// wifiEnabled is a boolean extra, so the intent is built here rather than with start.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NFilterSerialActivity.class)
				.putExtra("locale", "ko").putExtra("wifiEnabled", true);
		NFilterSerialActivity serial = Robolectric.buildActivity(NFilterSerialActivity.class, intent).setup().get();
		click(serial, R.id.nf_num_network_setting);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog.findViewById(R.id.nf_alert_toggle));

		// The same intent, with its extras, is retargeted to the numeric keypad activity.
		ActivityHost num = Robolectric.buildActivity(ActivityHost.class, intent.setClass(serial, ActivityHost.class)).setup().get();
		click(num, R.id.nf_num_network_setting);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.nf_alert_toggle));
	}
}
