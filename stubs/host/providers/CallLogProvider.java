// Stand-in for the phone's call-log provider (stubs/, see README), registered under the authority
// call_log: the calls of content://call_log/calls.
package host.providers;

import android.provider.CallLog.Calls;

public class CallLogProvider extends TableProvider {

    public CallLogProvider() {
        super("calls", Calls.DATE + " INTEGER, " + Calls.TYPE + " INTEGER, " + Calls.DURATION + " INTEGER, "
                + Calls.NUMBER + " TEXT, " + Calls.CACHED_NAME + " TEXT");
    }
}
