/*
 * Drives the Contatti screen from the launcher's bottom navigation against a phonebook of four
 * entries, checking the listed rows, search filtering, the tap, long-press and info-icon actions,
 * and the permission flow. Rows are read as DataModelContacts items from the adapter, so the
 * assertions compare name and number text rather than drawn views.
 */
package garmetor.a4146prefissofast;

import static garmetor.a4146prefissofast.AppHost.assertCalled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContattiTest {

    @Before
    public void setUp() {
        AppHost.registerProviders();
        AppHost.addContact("Mario Rossi", "+39 333 1234567", Phone.TYPE_MOBILE);
        // Anna Bianchi gets two numbers that differ only by a dash and a space, and the list test
        // expects a single row, 065551234, so the screen merges them once those characters are
        // stripped.
        AppHost.addContact("Anna Bianchi", "06-555 1234", Phone.TYPE_HOME);
        AppHost.addContact("Anna Bianchi", "065551234", Phone.TYPE_WORK);
        AppHost.addContact("Carlo Verdi", "347 9876543", Phone.TYPE_MOBILE);
    }

    private static ContattiActivity contatti() {
        // Granting both permissions before launch keeps the screen from opening its permission
        // dialog, so the list is loaded at once.
        AppHost.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        return AppHost.openFromHome(R.id.navigation_dashboard, ContattiActivity.class);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Counting through the adapter rather than the child views includes rows that are not laid
        // out, and it follows the filtered count after a search.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DataModelContacts contact = (DataModelContacts) list.getItemAtPosition(i);
            rows.add(contact.getName() + " " + contact.getNumber());
        }
        return rows;
    }

    /** The list filters on a worker thread and publishes on the main one. */
    private static void search(ContattiActivity contatti, String text, int expectedRows) {
        // The query is set without being submitted; the loop then idles the main looper every 10
        // ms until the adapter holds expectedRows or five seconds pass, and after that the
        // caller's assertions report any mismatch.
        searchField(contatti.getWindow().getDecorView()).setQuery(text, false);
        ListView list = contatti.findViewById(R.id.ListView1);
        long deadline = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (list.getAdapter().getCount() != expectedRows && sleptBefore(deadline));
    }

    /**
     * Returns false once the deadline has passed, which ends the wait; an interrupt fails the
     * test.
     */
    private static boolean sleptBefore(long deadline) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return System.currentTimeMillis() < deadline;
    }

    /**
     * Walks the decor view depth first and returns the first SearchView it meets, or null when the
     * tree holds none.
     */
    private static SearchView searchField(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsOneRowPerNumberInNameOrder() {
        ListView list = contatti().findViewById(R.id.ListView1);
        // Rows come in name order, and the numbers lose their spaces: +39 333 1234567 becomes
        // +393331234567.
        assertEquals(Arrays.asList("Anna Bianchi 065551234", "Carlo Verdi 3479876543", "Mario Rossi +393331234567"), rows(list));
    }

    @Test
    public void searchFieldNarrowsByNameAndClearingBringsAllBack() {
        ContattiActivity contatti = contatti();
        ListView list = contatti.findViewById(R.id.ListView1);
        search(contatti, "Ro", 1);
        assertEquals(Arrays.asList("Mario Rossi +393331234567"), rows(list));
        search(contatti, "", 3);
        assertEquals(3, rows(list).size());
    }

    @Test
    public void tapShowsTheNumberLongPressCallsWithPrefixAndInfoIconTellsIt() {
        ContattiActivity contatti = contatti();
        ListView list = contatti.findViewById(R.id.ListView1);
        // Position 2 is Mario Rossi, the last of the three rows in name order.
        View mario = list.getChildAt(2);

        list.performItemClick(mario, 2, 2);
        assertEquals("Mario Rossi Tel: +393331234567\nTieni premuto per chiamare", ShadowToast.getTextOfLatestToast());

        list.getOnItemLongClickListener().onItemLongClick(list, mario, 2, 2);
        // The long press dials the stored +393331234567 with +39 dropped, 4146 in front and ,1
        // after, and the comma is percent-encoded as %2C in the URI.
        assertCalled(contatti, "tel:41463331234567%2C1");

        mario.findViewById(R.id.item_info_contatti).performClick();
        assertEquals("Mario Rossi: +393331234567", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLaunchAsksOnePermissionAtATimeAndListsContactsOnceGranted() {
        ContattiActivity contatti = AppHost.openFromHome(R.id.navigation_dashboard, ContattiActivity.class);
        ListView list = contatti.findViewById(R.id.ListView1);
        // Only READ_CONTACTS is asked first; the list fills after the grant once queued
        // main-thread work runs, and only then is CALL_PHONE asked.
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), AppHost.grantAsked(contatti));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getCount());
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), AppHost.grantAsked(contatti));
        assertFalse(contatti.isFinishing());
    }

    @Test
    public void permissionResultsShowTheirToastAndDenialsClose() {
        ContattiActivity contatti = contatti();
        // Request code 101 goes with the contacts toasts and 1 with the call toasts.
        contatti.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("PERMESSO CONTATTI OTTENUTO", ShadowToast.getTextOfLatestToast());
        contatti.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("PERMESSO CHIAMATA OTTENUTO", ShadowToast.getTextOfLatestToast());

        contatti.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("NIENTE PERMESSO CONTATTI", ShadowToast.getTextOfLatestToast());
        assertTrue(contatti.isFinishing());

        ContattiActivity again = contatti();
        // An empty results array counts as a denial too.
        again.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[0]);
        assertEquals("NIENTE PERMESSO CHIAMATA", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }
}
