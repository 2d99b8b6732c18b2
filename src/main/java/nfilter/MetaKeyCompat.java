/*
 * Answers whether a key event's meta state matches given modifiers, choosing once at class load
 * between the platform checks (API 11 and up) and a local emulation. The emulation folds left and
 * right Shift and Alt bits into their generic bits and keeps only bits in 0xf7. For each of Shift
 * and Alt, it then drops whichever of the generic or side-specific bits the caller did not ask
 * about, and compares the result with modifiers for equality.
 */
package nfilter;

import android.os.Build;
import android.view.KeyEvent;

public class MetaKeyCompat {
    interface MetaKeyImpl {
        public boolean hasModifiers(int metaState, int modifiers);

        public boolean hasNoModifiers(int metaState);
    }

    static class LegacyMetaKeyImpl implements MetaKeyImpl {

        private static int updateMetaState(int metaState, int modifiers, int mask, int leftMask,
                int rightMask) {
            // active is true when modifiers names the generic bit; bothDown is true when modifiers
            // names either side bit.
            boolean active = (modifiers & mask) != 0;
            boolean bothDown = (modifiers & (leftMask | rightMask)) != 0;
            if (active)
            {
                // Asking for a key's generic bit and one of its side bits together is rejected.
                if (bothDown)
                    throw new IllegalArgumentException("bad arguments");

                // Example: left Shift 0x40 normalizes to 0x41; asking for META_SHIFT_ON (0x01)
                // clears 0xC0 here, leaving 0x01, which equals modifiers.
                return metaState & ~(leftMask | rightMask);
            }
            if (bothDown)
                return metaState & ~mask;

            return metaState;
        }

        public int normalizeMetaState(int metaState)
        {
            if ((metaState & (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0)
                metaState |= KeyEvent.META_SHIFT_ON;
            if ((metaState & (KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) != 0)
                metaState |= KeyEvent.META_ALT_ON;

            // Keeps only bits inside 0xff, except 0x08.
            metaState &= 0xf7;
            return metaState;
        }

        @Override
        public boolean hasModifiers(int metaState, int modifiers)
        {
            metaState = normalizeMetaState(metaState) & 0xf7;

            metaState = updateMetaState(metaState, modifiers, KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON,
                    KeyEvent.META_SHIFT_RIGHT_ON);
            metaState = updateMetaState(metaState, modifiers, KeyEvent.META_ALT_ON, KeyEvent.META_ALT_LEFT_ON,
                    KeyEvent.META_ALT_RIGHT_ON);
            return metaState == modifiers;
        }
        
        @Override
        public boolean hasNoModifiers(int metaState) {
            return (normalizeMetaState(metaState) & 0xf7) == 0;
        }
    }

    static class HoneycombMetaKeyImpl implements MetaKeyImpl {
        @Override
        public boolean hasModifiers(int metaState, int modifiers) {
            return KeyEventHelper.hasModifiers(metaState, modifiers);
        }

        @Override
        public boolean hasNoModifiers(int metaState) {
            return KeyEventHelper.hasNoModifiers(metaState);
        }
    }

    /**
     * Chosen in the static block; both public static methods pass the event's meta state to it.
     */
    static MetaKeyImpl impl;

    static {
        if(Build.VERSION.SDK_INT >= 11) {
            impl = new HoneycombMetaKeyImpl();
        } else {
            impl = new LegacyMetaKeyImpl();
        }
    }

    public static boolean hasModifiers(KeyEvent keyEvent, int modifiers) {
        return impl.hasModifiers(keyEvent.getMetaState(), modifiers);
    }
    
    public static boolean hasNoModifiers(KeyEvent keyEvent) {
        return impl.hasNoModifiers(keyEvent.getMetaState());
    }
}
