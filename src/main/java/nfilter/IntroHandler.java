/*
 * Routes messages for the intro screen by the Bundle's "action" int. Actions 0 and 0x201 open the
 * PIN screen when OtpStore yields a decrypted secret, else ParentScreen. 0x200 shows an update
 * dialog when a download URL is present, and -8196 opens the package installer for a file path.
 * Any other code shows an error dialog with a mapped message.
 */
package nfilter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import net.melvivio.android.notp.ina.IntroActivity;

/**
 * IntroHandler class
 *
 * IntroActivity 핸들러 클래스
 *
 */
public final class IntroHandler extends Handler {
    final IntroActivity activity;

    public IntroHandler( IntroActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        Bundle data = msg.getData();

        switch(data.getInt("action"))
        {
            case 0:
            case 0x201:
                // finish runs after startActivity in both branches, so the intro screen leaves the
                // back stack and Back does not return to it.
                if( OtpStore.getInstance().decryptSecret(null) != null )
                {
                    Intent pinCodeActivity = new Intent(activity, PinCodeActivity.class);
                    activity.startActivity(pinCodeActivity);
                    activity.finish();
                } else
                {
                    Intent parentActivity = new Intent(activity, ParentScreen.class);
                    activity.startActivity(parentActivity);
                    activity.finish();
                }
                break;
            case 0x200:
                Object url = data.get("downloadUrl");
                if(url != null) {
                    IntroActivity.showUpdateDialog(activity, url.toString());
                    break;
                }
                // without a download URL, falls through to the install check
            case -8196:
                Object install = data.get("install");
                if(install != null)
                {
                    Uri apkURI = Uri.fromFile(new File((String)install));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
                    // Request code 0 sends the installer's result back to the intro activity.
                    activity.startActivityForResult(intent, 0);
                }
                break;
            default:
                // Any action value not matched above, including negative ones other than -8196, is
                // treated as an error code.
                IntroActivity.showErrorDialog(activity, ErrorStringMapper.getErrorMessageId(data.getInt("action")));
        }

    }
}
