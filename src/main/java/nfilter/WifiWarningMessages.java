/*
 * Builds the Korean warning dialog texts (title, message, ok and cancel labels), but only when
 * Wi-Fi is connected or connecting.
 */
package nfilter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

public final class WifiWarningMessages {

    public static HashMap buildWifiWarning(Context context){
        
        HashMap warning = null;
        
        ConnectivityManager connectivityManager
            = (ConnectivityManager)context.getSystemService(
                Context.CONNECTIVITY_SERVICE );
            NetworkInfo wifiNetwork = 
                connectivityManager.getNetworkInfo (ConnectivityManager.TYPE_WIFI);
            boolean wifiState = wifiNetwork.isConnectedOrConnecting ();
            if(wifiState == true){
                warning = new HashMap();
                warning.put("title", "알 림");
                warning.put("message", "무선 인터넷(WiFi)에서 입력시 보안 위협에 노출될 수 있습니다. 계속 사용하시겠습니까?");
                warning.put("ok", "예");
                warning.put("cancel", "아니오");
            }
        // Null when Wi-Fi is neither connected nor connecting, so callers must treat null as
        // meaning no warning is needed.
        return warning;
    }
    
}
