/*
 * Asks the activity to recreate its options menu.
 */
package nfilter;

import android.app.Activity;

class OptionsMenuHelper {
	static void invalidateMenu(Activity activity) {
		activity.invalidateOptionsMenu();
	}
}
