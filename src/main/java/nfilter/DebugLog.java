/*
 * Writes Android info logs under the tag nFilter, but only while the static enabled flag is true.
 */
package nfilter;

import android.util.Log;

public final class DebugLog {
    public static boolean enabled = false;

    public static void log(String method, String body) {
        if(enabled) {
            Log.i("nFilter", "[" + method + "] " + body);
        }
    }
}
