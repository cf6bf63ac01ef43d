/*
 * Drives the Cronologia screen over a call log of six calls and a phonebook of one entry, checking
 * order, names, kinds, row colours and icons, the tap and long-press actions, the permission flow
 * and the options menu. setUp fixes the call dates and sets the default time zone to UTC, so the
 * formatted date text does not depend on the machine.
 */
package garmetor.a4146prefissofast;

import static garmetor.a4146prefissofast.AppHost.assertCalled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The fixed screen size matters because ListView.getChildAt returns only rows that have been laid
 * out, and the tests read the first three.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CronoTest {

    /** 14 November 2023, 22:13:20 UTC. */
    private static final long DATE = 1700000000000L;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        AppHost.registerProviders();
        AppHost.addContact("Anna Bianchi", "+39 333 7654321", Phone.TYPE_MOBILE);
        // Calls are inserted out of date order, one to five minutes before DATE, so the expected
        // list shows the screen sorting them newest first.
        AppHost.addCall(DATE - 180000, Calls.INCOMING_TYPE, 0, "3470000000", null);
        AppHost.addCall(DATE, Calls.INCOMING_TYPE, 42, "+39 333 1234567", "Mario Rossi");
        AppHost.addCall(DATE - 60000, Calls.REJECTED_TYPE, 0, "3341461111", "Carlo Verdi");
        AppHost.addCall(DATE - 240000, Calls.MISSED_TYPE, 0, "3472222222", "");
        // This outgoing call carries 4146 in front and ,1 after, and its cached name is empty, yet
        // it is expected under Anna Bianchi, whose phonebook number is +39 333 7654321.
        AppHost.addCall(DATE - 120000, Calls.OUTGOING_TYPE, 10, "41463337654321,1", "");
        AppHost.addCall(DATE - 300000, Calls.OUTGOING_TYPE, 5, "3479999999", null);
    }

    private static CronoActivity crono() {
        return AppHost.openFromHome(R.id.navigation_notifications, CronoActivity.class);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DataModel call = (DataModel) list.getItemAtPosition(i);
            rows.add(call.getName() + " | " + call.getNumber() + " | " + call.getCallType());
        }
        return rows;
    }

    @Test
    public void listsTheCallLogNewestFirstWithNamesAndKinds() {
        AppHost.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        ListView list = crono().findViewById(R.id.list);
        // Calls without a cached name get one by kind: null on an incoming call gives SCONOSCUTO
        // and null on an outgoing call NON IN RUBRICA, while the missed call's empty name stays
        // empty; the rejected call is listed as PERSA like the missed one.
        assertEquals(Arrays.asList(
                "Mario Rossi | +39 333 1234567 | RICEVUTA",
                "Carlo Verdi | 3341461111 | PERSA",
                "Anna Bianchi | 41463337654321,1 | EFFETTUATA",
                "SCONOSCUTO | 3470000000 | RICEVUTA",
                " | 3472222222 | PERSA",
                "NON IN RUBRICA | 3479999999 | EFFETTUATA"), rows(list));
        // The date text drops the seconds of DATE and adds the 42-second duration.
        assertEquals("14-nov-2023 22:13 Durata: 42 sec.", ((DataModel) list.getItemAtPosition(0)).getDateAndDuration());
    }

    @Test
    public void rowsShowTheKindsColourAndIconAndCallBackWithPrefix() {
        AppHost.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        CronoActivity crono = crono();
        ListView list = crono.findViewById(R.id.list);
        // Row 0 is the incoming call, row 1 the rejected one and row 2 the outgoing one, so each
        // of the three kinds has its colour and icon checked once.
        assertRow(list.getChildAt(0), "#4db818", R.drawable.phone_in_48);
        assertRow(list.getChildAt(1), "#FF0000", R.drawable.phone_lost_48);
        assertRow(list.getChildAt(2), "#1873b8", R.drawable.phone_out_48);

        View mario = list.getChildAt(0);
        assertEquals("Mario Rossi", ((TextView) mario.findViewById(R.id.name)).getText().toString());
        assertEquals("14-nov-2023 22:13 Durata: 42 sec.", ((TextView) mario.findViewById(R.id.version_number)).getText().toString());
        list.performItemClick(mario, 0, 0);
        assertEquals("Mario Rossi Tel: +39 333 1234567\nTieni premuto per chiamare.", ShadowToast.getTextOfLatestToast());

        mario.findViewById(R.id.item_info).performClick();
        assertEquals("La chiamata è stata: RICEVUTA", ShadowToast.getTextOfLatestToast());

        list.getOnItemLongClickListener().onItemLongClick(list, mario, 0, 0);
        // Calling back removes the spaces and +39 from Mario's logged number before adding 4146
        // and ,1, and Carlo's bare number gets the same prefix and suffix.
        assertCalled(crono, "tel:41463331234567%2C1");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        assertCalled(crono, "tel:41463341461111%2C1");
    }

    private static void assertRow(View row, String colour, int icon) {
        assertEquals(Color.parseColor(colour), ((TextView) row.findViewById(R.id.version_heading)).getCurrentTextColor());
        // The icon is identified by the resource id its drawable was created from, read through
        // the drawable's shadow.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.item_info)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void firstLaunchAsksOnePermissionAtATimeAndLoadsTheCallLogOnceGranted() {
        CronoActivity crono = crono();
        ListView list = crono.findViewById(R.id.list);
        assertEquals(0, list.getCount());
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), AppHost.grantAsked(crono));
        assertEquals(Arrays.asList(Manifest.permission.READ_CALL_LOG), AppHost.grantAsked(crono));
        // This toast text begins with a space.
        assertEquals(" PERMESSO CRONOLOGIA OTTENUTO", ShadowToast.getTextOfLatestToast());
        // The log is loaded through work queued on the main thread, so the looper is idled before
        // the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getCount());
        assertEquals("Mario Rossi", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), AppHost.grantAsked(crono));
        assertFalse(crono.isFinishing());
    }

    @Test
    public void optionsMenuHasItsItemAndDenialsCloseTheScreen() {
        AppHost.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        CronoActivity crono = crono();
        Toolbar actionBar = crono.findViewById(androidx.appcompat.R.id.action_bar);
        assertTrue(actionBar.getMenu().performIdentifierAction(R.id.action_settings, 0));

        // Each pair is a request code and the toast its denial shows; the permission name p is
        // arbitrary, so only the code and the result decide the toast.
        String[][] denials = {{"102", "NIENTE PERMESSO CRONOLOGIA"}, {"103", "NIENTE PERMESSO CHIAMATA"},
                {"101", "NIENTE PERMESSO CONTATTI RICARICA LA PAGINA"}};
        for (String[] denial : denials) {
            // A new screen is opened for each code, since each denial finishes the screen it was
            // given to.
            CronoActivity screen = crono();
            screen.onRequestPermissionsResult(Integer.parseInt(denial[0]), new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(denial[1], ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
    }
}
