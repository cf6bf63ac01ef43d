/*
 * Queries the device call log for every column of every row, newest call first by DATE, and
 * returns the open cursor, which the caller must close.
 */
package garmetor.a4146prefissofast;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

class CallLogHelper {
    public static Cursor getAllCallLogs(ContentResolver cr){
        // reading all data in descending order according to DATE
        String strOrder = CallLog.Calls.DATE + " DESC";
        Uri callUri = Uri.parse("content://call_log/calls");
        Cursor curCallLog = cr.query(callUri, null, null, null, strOrder);
        return curCallLog;
    }
}
