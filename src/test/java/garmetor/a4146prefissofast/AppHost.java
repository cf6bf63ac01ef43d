package garmetor.a4146prefissofast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.List;

import host.providers.CallLogProvider;
import host.providers.ContactsProvider;

/**
 * Plays the phone for the tests and the start command: registers the stand-in contacts and call
 * log providers, starts the manifest's launcher activity and follows the screens it opens.
 */
public final class AppHost {

    private AppHost() {
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers the stand-in providers under the phone's authorities. */
    public static void registerProviders() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
    }

    public static void grant(String... permissions) {
        shadowOf(application()).grantPermissions(permissions);
    }

    /** Answers the permission dialog that the screen opened, as the system does: grants what it asks and returns that. */
    public static List<String> grantAsked(Activity screen) {
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        String[] permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        grant(permissions);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        return Arrays.asList(permissions);
    }

    public static void addContact(String name, String number, int type) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, type);
        application().getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    public static void addCall(long date, int type, int duration, String number, String cachedName) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.CACHED_NAME, cachedName);
        application().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** Starts the activity that the manifest names as the launcher, as the phone's home screen does. */
    public static ActivityController<? extends Activity> launch() {
        Application app = application();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the launcher, then taps a bottom navigation item and starts the screen it opens. */
    public static <T extends Activity> T openFromHome(int navigationItemId, Class<T> screen) {
        Activity home = launch().get();
        home.findViewById(navigationItemId).performClick();
        return follow(home, screen);
    }

    /** Starts the screen that the given activity opened last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (T) start(intent).get();
    }

    /** Asserts that the activity's last started intent is ACTION_CALL with exactly this data. */
    public static void assertCalled(Activity from, String telUri) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals(telUri, intent.getDataString());
    }

    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
