/*
 * Robolectric tests that launch IntroActivity and check what it opens after the version check: the
 * account screen, the PIN screen, the update download or an error dialog. Each test picks the
 * outcome with StubServer (started, started with a property string, or stopped) and a saved or
 * cleared secret, then builds the activity through setup. The activity's tasks answer from other
 * threads, so the static helpers poll the main looper. awaitStarted and awaitDialog wait up to 30
 * seconds for a started activity or a showing message dialog, and clickOk presses the positive
 * button and drains the looper.
 */
package nfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import net.melvivio.android.notp.ina.IntroActivity;
import net.melvivio.android.notp.ina.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * IntroActivity against the server replacement: version check, then the account screen, the PIN
 * screen, the update or an error message.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Before
	public void noStoredSecret() {
		// The context is set before getInstance so the store below works on this test's
		// application.
		OtpStore.setContext(RuntimeEnvironment.getApplication());
		// A null secret is saved so a secret saved by an earlier test does not send IntroActivity
		// to the PIN screen.
		OtpStore.getInstance().saveSecret(null, null);
	}

	@Test
	public void startWithoutSecretOpensAccountScreen() {
		StubServer.start();
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// IntroActivity both starts the account screen and finishes itself.
		assertEquals(ParentScreen.class.getName(), awaitStarted(intro).getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void storedSecretOpensPinScreen() {
		StubServer.start();
		// Only the secret's presence is varied here; it routes to the PIN screen instead of the
		// account screen.
		OtpStore.getInstance().saveSecret(null, "MTKlGAZ3Fxn1QOGcFcD3Esf1MCO=");
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		assertEquals(PinCodeActivity.class.getName(), awaitStarted(intro).getComponent().getClassName());
	}

	@Test
	public void newerVersionDownloadsAndAsksToInstall() throws Exception {
		// The property string makes the server report latest version 2, which this test expects to
		// start the update path.
		StubServer.start("otp.latestVersion=2");
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		AlertDialog update = awaitDialog();
		assertEquals(intro.getString(R.string.popmsg_update), message(update));
		clickOk(update);

		Intent install = awaitStarted(intro);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file at the install intent's data path must equal the served NOTP.APK byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/NOTP.APK").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// Answering the install request with RESULT_CANCELED must make the activity finish.
		shadowOf(intro).receiveResult(install, Activity.RESULT_CANCELED, null);
		assertTrue(intro.isFinishing());
	}

	@Test
	public void serverDownShowsUnreachableMessage() {
		// With the server stopped the version check fails, and the dialog must show
		// ERROR_IOEXCEPTION.
		StubServer.stop();
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		AlertDialog error = awaitDialog();
		assertEquals(intro.getString(R.string.ERROR_IOEXCEPTION), message(error));
		clickOk(error);
		assertTrue(intro.isFinishing());
	}

	/** Runs the main looper until done holds; the tasks answer from their own threads. */
	static void idleUntil(BooleanSupplier done) {
		// The 30-second wall-clock deadline makes a missing result fail the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 30000;
		// The first idle runs work that is already posted, so a condition met at once costs no
		// sleep.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The 20 ms sleep lets background threads post their results; the next idle then
				// runs them on the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interruption is rethrown unchecked because idleUntil declares no checked
				// exceptions.
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static Intent awaitStarted(Activity activity) {
		// Peeking waits without consuming; the get below consumes the intent so a later call sees
		// the next one.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The newest message dialog (not a progress dialog) once it shows. */
	static AlertDialog awaitDialog() {
		idleUntil(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// ProgressDialog extends AlertDialog, so it is excluded explicitly or a showing
			// progress dialog would be returned.
			return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void clickOk(AlertDialog dialog) {
		// The idle after the click runs the dismissal and whatever the button's listener posted.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String message(AlertDialog dialog) {
		// getMessage returns a CharSequence; String.valueOf turns a missing message into "null",
		// which fails the comparison rather than throwing.
		return String.valueOf(((ShadowAlertDialog) shadowOf(dialog)).getMessage());
	}
}
