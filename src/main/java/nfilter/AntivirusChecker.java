/*
 * Checks whether a specific antivirus service is running and can start it on request. The check
 * scans the system's running-service list for either of two exact service class names. When
 * nothing matches, the start path resolves the start action to an installed service, starts it by
 * explicit class name and shows a toast. detectAntivirus optionally starts the service, then
 * checks again; the Context is the Activity passed to the constructor.
 */
package nfilter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import java.util.List;

public final class AntivirusChecker
{

    Context context = null;
    String[] suPaths = { "/sbin/su",
                         "/system/bin/su",
                         "/system/sbin/su",
                         "/system/xbin/su",
                         "/data/data/com.noshufou.android.su" };
    boolean[] suFound = new boolean[suPaths.length];
    private int lastMatch = -1;
    private int pendingIndex = -1;
    private int attempts = 0;

    private static String defaultText = "";
    
    public Runnable checkTask;
    public AntivirusChecker(Activity activity)
    {
        checkTask = new RootCheckTask(this);
        context = activity;
    }
    
    // 백신이 동작중인지 여부 설정, 백신 재실행 설정
    public final boolean isAntivirusRunning()
    {

        // Only up to 1000 running services are returned, so a match beyond that is not seen.
        ActivityManager activitymanager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List services = activitymanager.getRunningServices(1000);

        boolean runningFlag = false;
        for (int i = 0; i < services.size(); i++)
        {
           String serviceName = ((ActivityManager.RunningServiceInfo)services.get(i)).service.getClassName();
           // The first exact class-name match ends the scan.
           if (serviceName.equals("com.android.droid.x.service.DroidXAntivirus") || serviceName.equals("com.droid.x.service.DroidXAntivirus")) {
        	   runningFlag = true;
        	   break;
            }
           
        }
        
        return runningFlag;
    }
	
	public final void startAntivirus() {
		
		boolean runningFlag = isAntivirusRunning();
		if (!runningFlag) {
			Intent serviceintent = new Intent("com.droid.x.service.start");
			serviceintent.putExtra("action", 2);
			// 서비스 Intent 는 명시적이어야 하므로 설치된 백신 서비스를 찾아 지정한다.
			ResolveInfo service = context.getPackageManager().resolveService(serviceintent, 0);
			// If no installed service handles the action, the method returns without starting
			// anything or showing the toast.
			if (service == null) {
				return;
			}
			serviceintent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
			context.startService(serviceintent);
		
			Toast.makeText(context, "Start Droid-X Antivirus.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * start 가 true 이면 백신이 동작중이 아닐 때 실행한다. 백신 동작 여부를 돌려준다.
	 */
	public final boolean detectAntivirus(boolean start) {
		if (start) {
			startAntivirus();
		}
		// startService is asynchronous, so right after a start this check can still report false.
		return isAntivirusRunning();
	}

}
