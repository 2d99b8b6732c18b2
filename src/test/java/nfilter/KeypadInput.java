package nfilter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

/**
 * Types on the secure keypads shown in an activity by pressing their real key buttons.
 */
final class KeypadInput {

	private KeypadInput() {
	}

	/** The char keypad's symbol set in key order: symbol key i shows nf_s<i>. */
	private static final String SYMBOLS = "!@#$%^&*()-=+{}[]\\:;\"'<>,./?|~`_$#@!";

	/**
	 * Presses, for each character, the shown char key (nf_key_1..36) whose image is that
	 * character's (nf_n<digit>, nf_l<letter>, nf_u<letter>, nf_s<index>), switching the key set with
	 * the change, shift and symbol keys when it is not shown; a space presses the space key.
	 */
	static void typeChars(Activity a, String text) {
		for (char c : text.toCharArray()) {
			View key = c == ' ' ? view(a, "nf_fun_key_space") : charKey(a, c);
			// The mode keys are tried in this order until the character's key shows. If none of
			// the four presses shows it, typing fails.
			String[] modeKeys = { "nf_fun_key_change", "nf_fun_key_shift", "nf_fun_key_change", "nf_fun_key_special" };
			for (int i = 0; key == null && i < modeKeys.length; i++) {
				press(view(a, modeKeys[i]));
				key = charKey(a, c);
			}
			if (key == null) {
				throw new AssertionError("no shown key for " + c);
			}
			press(key);
		}
	}

	/** Presses the shown keypad's OK or done key. */
	static void done(Activity a) {
		for (String name : new String[] { "nf_char_ok", "nf_num_ok", "nf_serial_num_ok",
				"nf_fun_key_done", "nf_fun_key_np_done", "nf_fun_key_serial_done" }) {
			View key = view(a, name);
			// A layout can hold done keys for several keypads, so only a visible one is pressed.
			if (key != null && key.isShown()) {
				press(key);
				return;
			}
		}
		throw new AssertionError("no shown done key");
	}

	private static View charKey(Activity a, char c) {
		for (int i = 0; i < SYMBOLS.length(); i++) {
			// Each index of a repeated symbol is tried in turn, since only one of its images may
			// be on the shown set.
			View key = SYMBOLS.charAt(i) == c ? shownKey(a, "nf_key_", 36, "nf_s" + i) : null;
			if (key != null) {
				return key;
			}
		}
		String image = Character.isDigit(c) ? "nf_n" + c
				: Character.isUpperCase(c) ? "nf_u" + Character.toLowerCase(c) : "nf_l" + c;
		return shownKey(a, "nf_key_", 36, image);
	}

	private static View view(Activity a, String name) {
		return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	private static void press(View key) {
		key.performClick();
		// Idles after every click so a reshuffle or key-set switch finishes before the next key is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses, for each digit, the shown numeric (nf_key_np1..10) or serial (nf_key_serial1..12)
	 * key whose image is that digit's (nf_np<d> / nf_serial_num<d>); the keys are shuffled.
	 */
	static void typeDigits(Activity a, String digits) {
		for (char digit : digits.toCharArray()) {
			View key = shownKey(a, "nf_key_np", 10, "nf_np" + digit);
			if (key == null) {
				key = shownKey(a, "nf_key_serial", 12, "nf_serial_num" + digit);
			}
			if (key == null) {
				throw new AssertionError("no shown key for " + digit);
			}
			press(key);
		}
	}

	private static View shownKey(Activity a, String keyPrefix, int keys, String image) {
		// Keys are matched by the drawable they were created from, not by their position, because
		// the keypads shuffle their keys.
		int imageId = a.getResources().getIdentifier(image, "drawable", a.getPackageName());
		for (int i = 1; i <= keys; i++) {
			View key = a.findViewById(a.getResources().getIdentifier(keyPrefix + i, "id", a.getPackageName()));
			// An id that is not in the layout gives null and is skipped. So is a key without an
			// image.
			Drawable shown = key == null ? null : ((android.widget.ImageButton) key).getDrawable();
			if (shown != null && key.isShown() && shadowOf(shown).getCreatedFromResId() == imageId) {
				return key;
			}
		}
		return null;
	}
}
