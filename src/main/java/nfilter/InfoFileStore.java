/*
 * Persists one boolean as the text true or false in the app-private file nFilterInfo; writeFlag
 * writes it and readFlag reads it back.
 */
package nfilter;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class InfoFileStore {
    
    private Context context = null;
    
    public InfoFileStore(Context context){
        this.context = context;
    }
    
    /**
     * Throws if the file is missing. Any content other than true, ignoring case, parses as false.
     */
    public final boolean readFlag() throws IOException {
        FileInputStream fis = this.context.openFileInput("nFilterInfo");
        byte[] readBuffer = new byte[fis.available()];
        while (fis.read(readBuffer) != -1) {}
        fis.close();
        
        return Boolean.parseBoolean(new String(readBuffer));
    }

    public final void writeFlag(boolean flag) {
        byte[] buffer = String.valueOf(flag).getBytes();
        // A failure is only logged through DebugLog, so the caller cannot tell that the write
        // failed.
        try (FileOutputStream fos = this.context.openFileOutput(
                "nFilterInfo", Context.MODE_PRIVATE)) {
            fos.write(buffer);
        } catch (Exception e) {
            DebugLog.log(
                "NFilterDataBase setFileValue()", "저장 오류>>>>" + e);
        }
    }
}
