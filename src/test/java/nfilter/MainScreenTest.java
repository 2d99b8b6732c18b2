/*
 * Robolectric tests for the screen reached after the PIN: each test resets OtpStore, logs in
 * through PinLoginTest.login and builds NextActivity from the intent it returns. The OTP tab is
 * compared with a TOTP computed here, the time-sync tab with StubServer running and stopped, the
 * help tab with its page and the tab indicator images, and the quit button with the process kill.
 * The OTP display advances through idleFor on the main looper. The server sync answers from
 * another thread, so its result is awaited with real sleeps.
 */
package nfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.melvivio.android.notp.ina.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

/**
 * The main screen after the PIN (NextActivity, TabsFragment): the OTP, time sync and help tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Kept so the OTP test can pause, stop and destroy the activity and check that the display
	 * stops.
	 */
	private ActivityController<NextActivity> controller;
	private NextActivity activity;
	/** server time correction (seconds) that puts the corrected time in the middle of a step */
	private int correction;

	@Before
	public void setUp() throws Exception {
		PinLoginTest.resetSession();
		// One hour plus 15 minus the seconds already into the current 30-second step puts the
		// corrected time 15 seconds into a step. For example, at 7 s into a step the correction is
		// 3608, and 3608 % 30 = 8 gives 7 + 8 = 15. A one-second tick then cannot cross a step
		// boundary.
		correction = 3600 + 15 - (int) (System.currentTimeMillis() / 1000 % 30);
		// The correction goes into the freshly reset store before the activity exists, so the
		// first code shown already uses it.
		OtpStore.getInstance().setTimeCorrectionSeconds(correction);
		// setup runs the activity to resumed with the main-screen intent that a real PIN login
		// produced.
		controller = Robolectric.buildActivity(NextActivity.class, PinLoginTest.login()).setup();
		activity = controller.get();
	}

	/** RFC 6238 TOTP (HMAC-SHA1, 30 s, 6 digits), written out here apart from the app's. */
	static String totp(byte[] key, long seconds) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key, "HmacSHA1"));
		// The counter is the 30-second step number written as 8 big-endian bytes, ByteBuffer's
		// default order; for example 59 s gives counter 1.
		byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(seconds / 30).array());
		// The low nibble of the last of the 20 HMAC-SHA1 bytes picks an offset from 0 to 15, so
		// the 4-byte read stays inside the hash.
		int offset = hash[19] & 0xf;
		// Masking off the sign bit keeps the modulo below non-negative.
		int binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff;
		// %06d keeps leading zeros; for example 42 becomes "000042".
		return String.format("%06d", binary % 1000000);
	}

	private String shownCode(View otp) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			// This relies on label_1 to label_6 having consecutive ids, one digit per label.
			code.append(((TextView) otp.findViewById(R.id.label_1 + i)).getText());
		}
		return code.toString();
	}

	private int shownPads(View otp) {
		int shown = 0;
		for (int i = 0; i < 10; i++) {
			// Like the labels, pad_0 to pad_9 are reached by consecutive ids; only visible pads
			// are counted.
			shown += otp.findViewById(R.id.pad_0 + i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	private void tick() {
		// idleFor advances the looper's clock by one second and runs the screen's per-second
		// update that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private TabHost tabHost() {
		return (TabHost) activity.findViewById(android.R.id.tabhost);
	}

	/** Selects a tab (Robolectric's TabHost stand-in has no tab buttons) and returns its content. */
	private View showTab(int index) {
		tabHost().setCurrentTab(index);
		PinLoginTest.idle();
		return tabHost().getCurrentView();
	}

	private void sync(View timeSync, String result, int message) throws InterruptedException {
		timeSync.findViewById(R.id.btnSync).performClick();
		TextView messageView = (TextView) timeSync.findViewById(R.id.messageView);
		String expected = activity.getString(message);
		// The sync answers from another thread, so the message is polled up to 500 times at 20 ms,
		// about 10 seconds.
		for (int i = 0; i < 500 && !expected.equals(messageView.getText().toString()); i++) {
			Thread.sleep(20);
			PinLoginTest.idle();
		}
		assertEquals(expected, messageView.getText().toString());
		assertEquals(result, ((TextView) timeSync.findViewById(R.id.resultView)).getText().toString());
		// The "loading" fragment must be gone once the result is shown.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
	}

	private int imageOf(String tag) {
		ShadowTabSpec tab = Shadow.extract(shadowOf(tabHost()).getSpecByTag(tag));
		// The indicator's background resource shows whether a tab is drawn selected (down) or not
		// (up).
		return shadowOf(tab.getIndicatorAsView().getBackground()).getCreatedFromResId();
	}

	@Test
	public void otpTabShowsTotpOfTheSecretAtTheCorrectedTimeEverySecond() throws Exception {
		byte[] secret = PinLoginTest.SECRET.getBytes();
		View otp = showTab(0);
		long before = System.currentTimeMillis() / 1000 + correction;
		tick();
		// With the corrected time 15 s into its step, 15 s remain and (15 + 2) / 3 = 5 pads. The
		// reads before and after the tick bound the count because the tick may land on either side
		// of a second.
		long now = System.currentTimeMillis() / 1000 + correction;
		assertEquals(totp(secret, now), shownCode(otp));
		// each pad is a tenth of the step that is left
		assertTrue(shownPads(otp) <= (30 - before % 30 + 2) / 3 && shownPads(otp) >= (30 - now % 30 + 2) / 3);

		// a new correction shows on the next second
		OtpStore.getInstance().setTimeCorrectionSeconds(correction + 30);
		// Adding 30 s moves exactly one step, so the code must match the next step's TOTP.
		tick();
		assertEquals(totp(secret, now + 30), shownCode(otp));

		// leaving the screen stops it
		controller.pause().stop().destroy();
		// After destroy, this +60 correction must not reach the display: two ticks later the code
		// is still that of now + 30.
		OtpStore.getInstance().setTimeCorrectionSeconds(correction + 60);
		tick();
		tick();
		assertEquals(totp(secret, now + 30), shownCode(otp));
	}

	@Test
	public void syncButtonReportsTheServerResultAndStoresTheOffset() throws Exception {
		View timeSync = showTab(1);
		StubServer.start();
		sync(timeSync, "Success!", R.string.msg_ok_timesync);
		// A successful sync is expected to store the default zone's raw offset in seconds, within
		// 2 s.
		int offset = TimeZone.getDefault().getRawOffset() / 1000;
		assertTrue(Math.abs(OtpStore.getInstance().getTimeCorrectionSeconds() - offset) <= 2);

		StubServer.stop();
		sync(timeSync, "Fail!", R.string.msg_error_timesync);
		// a failed sync keeps the stored offset
		assertTrue(Math.abs(OtpStore.getInstance().getTimeCorrectionSeconds() - offset) <= 2);
	}

	@Test
	public void helpTabLoadsThePageAndTabsSwapTheirImages() {
		// At start the OTP tab is selected, so only its image is the down one.
		assertEquals(R.drawable.np_otp_tab_down, imageOf("OTP"));
		assertEquals(R.drawable.np_timesync_tab_up, imageOf("TimeSync"));
		assertEquals(R.drawable.np_help_tab_up, imageOf("HELP"));

		WebView page = (WebView) showTab(2).findViewById(R.id.infoViewer);
		// The help tab's WebView loads index.html from the app's assets.
		assertEquals("file:///android_asset/html/index.html", shadowOf(page).getLastLoadedUrl());
		assertEquals(R.drawable.np_otp_tab_up, imageOf("OTP"));
		assertEquals(R.drawable.np_timesync_tab_up, imageOf("TimeSync"));
		assertEquals(R.drawable.np_help_tab_down, imageOf("HELP"));

		// Selecting the time-sync tab swaps its image to down and returns the help tab to up.
		showTab(1);
		assertEquals(R.drawable.np_timesync_tab_down, imageOf("TimeSync"));
		assertEquals(R.drawable.np_help_tab_up, imageOf("HELP"));
	}

	@Test
	public void quitButtonAsksBeforeEndingTheProcess() {
		View quit = showTab(0).findViewById(R.id.btnQuit);
		quit.performClick();
		PinLoginTest.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.msg_quit), shadowOf(dialog).getMessage().toString());
		// The negative button closes the question with no "alert" fragment left and the process
		// still alive.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		PinLoginTest.idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("alert"));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		quit.performClick();
		PinLoginTest.idle();
		// The positive button of a second question ends the process.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PinLoginTest.idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
