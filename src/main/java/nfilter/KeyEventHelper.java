/*
 * Static pass-throughs to KeyEvent's meta-state modifier checks, which exist from API 11;
 * MetaKeyCompat calls them only on such devices.
 */
package nfilter;

import android.view.KeyEvent;

class KeyEventHelper {

    public static boolean hasModifiers(int metaState, int modifiers) {
        return KeyEvent.metaStateHasModifiers(metaState, modifiers);
    }
    
    public static boolean hasNoModifiers(int metaState) {
        return KeyEvent.metaStateHasNoModifiers(metaState);
    }
}
