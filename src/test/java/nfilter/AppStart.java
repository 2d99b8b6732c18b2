/*
 * Walks the app through Robolectric as a console walkthrough. A stack of live activities is kept.
 * settle moves the main looper in step with the wall clock, opens every started activity and
 * closes every finishing one. print writes the top screen only when its text changes. act applies
 * each step to the top activity, and view resolves id names to views, including views inside the
 * current tab.
 */
package nfilter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import net.melvivio.android.notp.ina.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: runs the app under Robolectric from IntroActivity (or from
 * -Dactivity=CLASS, with -Dextras=name=value,name:int=1,name:bool=true,name:long=1 as the Intent's
 * extras), follows every activity it starts and prints each screen it reaches: its visible texts
 * (an empty field's hint in brackets), its image buttons as [id], and any dialog's message.
 * -Dsteps="step;step;..." then acts on them: wait (background work ends, the next screen shows),
 * click:ID, touch:ID (opens a secure keypad), type:ID=TEXT (a plain field), keys:TEXT (the shown
 * keypad's keys), done (its OK / done key), ok / cancel (the shown dialog's buttons), tab:N (the
 * main screen's tab N), back. It is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * The newest activity is on top: open pushes it and settle removes whichever activity is
	 * finishing.
	 */
	private final Deque<Activity> activities = new ArrayDeque<Activity>();
	/**
	 * Text of the last printed screen: print compares against it to skip repeats, and settle
	 * compares against it to notice a new screen.
	 */
	private String lastScreen = "";
	/** the real time up to which the main looper's clock has run */
	private long clock = System.currentTimeMillis();

	@Test
	public void start() throws Exception {
		// The class is loaded by name, so any activity in the app can start the run.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				Class.forName(System.getProperty("activity", IntroActivity.class.getName())));
		// An empty -Dextras splits into one empty entry, which putExtra skips because it has no
		// '='.
		for (String extra : System.getProperty("extras", "").split(",")) {
			putExtra(intent, extra);
		}
		open(intent);
		// One second of settling lets the first screen and its startup work show before any step
		// runs.
		settle(1000);
		for (String step : System.getProperty("steps", "").split(";")) {
			// Blank steps are skipped, and once no activity is left, every remaining step is
			// skipped too.
			if (!step.trim().isEmpty() && !activities.isEmpty()) {
				System.out.println("> " + step.trim());
				act(step.trim());
				// A wait may run for up to 31000 ms, but because that is over 1000 ms it stops as
				// soon as the screen changes; other steps settle for a fixed 500 ms.
				settle(step.trim().equals("wait") ? 31000 : 500);
			}
		}
	}

	/**
	 * Parses one name[:type]=value entry; for example count:int=3 puts the int 3 under count,
	 * while name=x or an unknown type puts the string. Only the first '=' splits, so the value may
	 * contain more '='.
	 */
	private static void putExtra(Intent intent, String extra) {
		int eq = extra.indexOf('=');
		if (eq < 0) {
			return;
		}
		String[] name = extra.substring(0, eq).trim().split(":");
		String value = extra.substring(eq + 1);
		String type = name.length > 1 ? name[1] : "";
		if (type.equals("int")) {
			intent.putExtra(name[0], Integer.parseInt(value));
		} else if (type.equals("bool")) {
			intent.putExtra(name[0], Boolean.parseBoolean(value));
		} else if (type.equals("long")) {
			intent.putExtra(name[0], Long.parseLong(value));
		} else {
			intent.putExtra(name[0], value);
		}
	}

	private void act(String step) {
		Activity activity = activities.peek();
		// The argument is everything after the first ':', so click:btnOk gives btnOk; a step
		// without ':' gets an empty argument.
		String arg = step.indexOf(':') < 0 ? "" : step.substring(step.indexOf(':') + 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (step.startsWith("click:")) {
			view(activity, arg).performClick();
		} else if (step.startsWith("touch:")) {
			View field = view(activity, arg);
			field.requestFocus();
			// A down followed by an up reaches the field's touch listeners; focus is requested
			// first so its focus listeners run as well.
			field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		} else if (step.startsWith("type:")) {
			((EditText) view(activity, arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
		} else if (step.startsWith("keys:")) {
			// Digits go to the numeric keypad unless the char keypad is showing; on a shown char
			// keypad, keys:1234 types them as characters.
			if (arg.matches("[0-9]+") && !charKeypadShown(activity)) {
				KeypadInput.typeDigits(activity, arg);
			} else {
				KeypadInput.typeChars(activity, arg);
			}
		} else if (step.equals("done")) {
			KeypadInput.done(activity);
		} else if ((step.equals("ok") || step.equals("cancel")) && dialog instanceof AlertDialog && dialog.isShowing()) {
			((AlertDialog) dialog).getButton(step.equals("ok") ? DialogInterface.BUTTON_POSITIVE
					: DialogInterface.BUTTON_NEGATIVE).performClick();
		} else if (step.startsWith("tab:")) {
			((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(Integer.parseInt(arg));
		} else if (step.equals("back")) {
			activity.onBackPressed();
		} else if (!step.equals("wait")) {
			System.out.println("  (no such step or nothing to act on)");
		}
	}

	private static boolean charKeypadShown(Activity activity) {
		// The char keypad is found by its id name; the null check covers screens that lack it.
		View keypad = activity.findViewById(activity.getResources().getIdentifier("nf_char_view", "id", activity.getPackageName()));
		return keypad != null && keypad.isShown();
	}

	/**
	 * Resolves an id name on the top activity, then inside the current tab's content; an unknown
	 * name throws, so a mistyped step stops the run.
	 */
	private static View view(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = activity.findViewById(id);
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
		if (view == null && tabs != null) {
			view = tabs.getCurrentView().findViewById(id);
		}
		if (view == null) {
			throw new IllegalArgumentException("no view " + name + " on " + activity.getClass().getSimpleName());
		}
		return view;
	}

	/**
	 * Runs the main looper, its clock moving with real time, and background work for up to waitMs
	 * (a wait: one OTP step and a second), following started and finished activities.
	 */
	private void settle(long waitMs) throws Exception {
		long end = System.currentTimeMillis() + waitMs;
		String before = lastScreen;
		while (!activities.isEmpty()) {
			long now = System.currentTimeMillis();
			// The looper's clock is moved by the real time passed since the last pass, so delayed
			// posts fire once their real delay has passed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
			clock = now;
			// A started activity is opened first and the loop restarts, so a chain of starts is
			// followed to its end.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				open(next);
				continue;
			}
			Activity finished = null;
			// Keeps the last finishing activity in iteration order, which is the one nearest the
			// bottom of the stack; each pass removes one.
			for (Activity activity : activities) {
				finished = activity.isFinishing() ? activity : finished;
			}
			if (finished != null) {
				activities.remove(finished);
				close(finished);
				continue;
			}
			print();
			// Returns at the deadline or, for waits over 1000 ms, as soon as the printed screen
			// differs from the one at entry.
			if (System.currentTimeMillis() > end || (waitMs > 1000 && !lastScreen.equals(before))) {
				return;
			}
			// Sleeping 100 ms lets background threads work in real time between looper passes.
			Thread.sleep(100);
		}
	}

	private void open(Intent intent) throws ClassNotFoundException {
		// An intent with no component leaves the app; the top activity receives RESULT_CANCELED so
		// its flow can go on.
		if (intent.getComponent() == null) {
			System.out.println("== started outside the app: " + intent.getAction() + " " + intent.getType() + " "
					+ intent.getData() + " (answered RESULT_CANCELED)");
			shadowOf(activities.peek()).receiveResult(intent, Activity.RESULT_CANCELED, null);
			return;
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, and the new activity becomes the top of the
		// stack.
		activities.push(Robolectric.buildActivity(type, intent).setup().get());
		print();
	}

	private void close(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " finished, result " + shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		Bundle extras = result == null ? null : result.getExtras();
		// Extras print in sorted key order, so the output is the same from run to run.
		for (String key : extras == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<String>(extras.keySet())) {
			System.out.println("  " + key + " = " + extras.get(key));
		}
		if (activities.isEmpty()) {
			System.out.println("== the app has no screen left");
		}
	}

	private void print() {
		Activity activity = activities.peek();
		StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		texts(activity.getWindow().getDecorView(), screen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			screen.append("  -- dialog\n");
			texts(dialog.getWindow().getDecorView(), screen);
		}
		// settle calls print every 100 ms, so printing only changed screens keeps the output
		// short.
		if (!screen.toString().equals(lastScreen)) {
			lastScreen = screen.toString();
			System.out.print(lastScreen);
		}
	}

	private static void texts(View view, StringBuilder out) {
		// An invisible view hides its whole subtree, including any dialog content inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TabHost && ((TabHost) view).getCurrentView() != null) {
			texts(((TabHost) view).getCurrentView(), out);
		}
		// Text takes precedence over the hint, and a TextView with neither prints nothing; image
		// buttons print their id name unless it starts with nf_key_, which leaves the keypad's
		// keys out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		} else if (view instanceof TextView && ((TextView) view).getHint() != null) {
			out.append("  (").append(((TextView) view).getHint()).append(")\n");
		} else if (view instanceof ImageButton && view.getId() > 0
				&& !view.getResources().getResourceEntryName(view.getId()).startsWith("nf_key_")) {
			out.append("  [").append(view.getResources().getResourceEntryName(view.getId())).append("]\n");
		} else if (view instanceof WebView) {
			out.append("  web: ").append(((WebView) view).getUrl()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
