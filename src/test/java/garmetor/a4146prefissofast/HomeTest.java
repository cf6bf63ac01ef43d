/*
 * Checks the home keypad screen and the speed-dial screen it opens: typing and clearing digits,
 * the call with the 4146 prefix and its toggles, speed-dial slots saved on one screen and dialled
 * by long-pressing a key on the other, the call-permission flow and the consent status after
 * launch. Every test starts from the launcher, and calls are checked as the ACTION_CALL intents
 * the screen started.
 */
package garmetor.a4146prefissofast;

import static garmetor.a4146prefissofast.AppHost.assertCalled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Toast for a slot that was never saved; a slot saved empty gives a shorter one.
     */
    private static final String NO_NUMBER = "Al momento nessun numero presente, vai in speed dial e inserisci un numero";

    @Before
    public void setUp() {
        AppHost.registerProviders();
    }

    private static MainActivity home() {
        return (MainActivity) AppHost.launch().get();
    }

    private static void press(MainActivity home, int... ids) {
        for (int id : ids) {
            home.findViewById(id).performClick();
        }
    }

    private static SpeedDialActivity speedDial(MainActivity home) {
        // Speed dial is started from home's next started intent, so home stays the activity whose
        // later intents the tests read.
        press(home, R.id.buttonSpeedDial);
        return AppHost.follow(home, SpeedDialActivity.class);
    }

    private static String field(MainActivity home) {
        return ((TextView) home.findViewById(R.id.tv_number)).getText().toString();
    }

    @Test
    public void keypadAppendsAndClearRemovesOneOrAll() {
        MainActivity home = home();
        press(home, R.id.b_1, R.id.b_2, R.id.b_3, R.id.b_4, R.id.b_5, R.id.b_6, R.id.b_7, R.id.b_8,
                R.id.b_9, R.id.b_0, R.id.b_star, R.id.b_sharp);
        // A long press on 0 appends + after the twelve taps.
        home.findViewById(R.id.b_0).performLongClick();
        assertEquals("1234567890*#+", field(home));

        // Each tap on clear removes one character from the end, here + and then #.
        press(home, R.id.b_clear, R.id.b_clear);
        assertEquals("1234567890*", field(home));

        home.findViewById(R.id.b_clear).performLongClick();
        assertEquals("", field(home));
        press(home, R.id.b_clear);
        assertEquals("", field(home));
    }

    @Test
    public void callDialsThePrefixedNumber() {
        MainActivity home = home();
        press(home, R.id.b_3, R.id.b_3, R.id.b_3, R.id.b_1, R.id.b_2, R.id.b_3, R.id.b_4, R.id.b_5, R.id.b_6, R.id.b_7);
        press(home, R.id.b_call);
        // The 4146 prefix starts on, so the typed 3331234567 is dialled as 41463331234567 followed
        // by ,1, with the comma encoded as %2C.
        assertCalled(home, "tel:41463331234567%2C1");
    }

    @Test
    public void togglesSwitchTheirPartsInTheCodesOrder() {
        MainActivity home = home();
        press(home, R.id.b_3, R.id.b_3, R.id.b_3);

        press(home, R.id.tb_31);
        assertEquals("Chiamata anonima ATTIVA", ShadowToast.getTextOfLatestToast());
        press(home, R.id.tb_456);
        assertEquals("Identifica operatore ATTIVO", ShadowToast.getTextOfLatestToast());
        press(home, R.id.b_call);
        // With both toggles on, the URI decodes to #31#4146456333,1: #31# goes before the prefix
        // and 456 between the prefix and the number.
        assertCalled(home, "tel:%2331%234146456333%2C1");

        press(home, R.id.tb_4146);
        assertEquals("Prefisso 4146 DISATTIVATO", ShadowToast.getTextOfLatestToast());
        press(home, R.id.tb_31);
        assertEquals("Chiamata anonima DISATTIVATA", ShadowToast.getTextOfLatestToast());
        press(home, R.id.tb_456);
        assertEquals("Identifica operatore DISATTIVATO", ShadowToast.getTextOfLatestToast());
        press(home, R.id.b_call);
        // With all three toggles off only the typed number is dialled, and the ,1 suffix goes as
        // well.
        assertCalled(home, "tel:333");

        press(home, R.id.tb_4146);
        assertEquals("Prefisso 4146 ATTIVO", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callWithNothingTypedAsksForTheNumber() {
        AppHost.grant(Manifest.permission.CALL_PHONE);
        MainActivity home = home();
        press(home, R.id.b_call);
        assertEquals("Digita il numero", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returning null shows that no call intent was started.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The same toast comes with the prefix toggled off.
        press(home, R.id.tb_4146, R.id.b_call);
        assertEquals("Digita il numero", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void speedDialSlotIsSavedShownAgainAndCalledFromHome() {
        AppHost.grant(Manifest.permission.CALL_PHONE);
        MainActivity home = home();
        EditText slot = speedDial(home).findViewById(R.id.editText_bt3);
        // The number is typed into slot 3, and the save button is taken as the second child of the
        // slot's parent view.
        slot.setText("3331234567");
        ((ViewGroup) slot.getParent()).getChildAt(1).performClick();
        assertEquals("Speed Dial su tasto 3 memorizzato con successo", ShadowToast.getTextOfLatestToast());

        EditText shownAgain = speedDial(home).findViewById(R.id.editText_bt3);
        assertEquals("3331234567", shownAgain.getText().toString());

        // Home reads the slot saved on the other screen, and the long press on key 3 dials it with
        // prefix and suffix.
        home.findViewById(R.id.b_3).performLongClick();
        assertCalled(home, "tel:41463331234567%2C1");
    }

    @Test
    public void speedDialSlotNeverSavedOrSavedEmptyGivesItsToast() {
        AppHost.grant(Manifest.permission.CALL_PHONE);
        MainActivity home = home();
        home.findViewById(R.id.b_5).performLongClick();
        assertEquals(NO_NUMBER, ShadowToast.getTextOfLatestToast());

        // The slot's save handler is called directly with a null view while its field is empty,
        // which stores slot 5 as empty.
        speedDial(home).WriteBtn_5(null);
        home.findViewById(R.id.b_5).performLongClick();
        assertEquals("Vai in speed dial e inserisci un numero", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void speedDialWithoutCallPermissionClosesHome() {
        MainActivity home = home();
        SpeedDialActivity speedDial = speedDial(home);
        ((EditText) speedDial.findViewById(R.id.editText_bt9)).setText("3331234567");
        // CALL_PHONE is never granted in this test, so the long press on key 9 gives the denial
        // toast and home closes.
        speedDial.WriteBtn_9(null);

        home.findViewById(R.id.b_9).performLongClick();
        assertEquals("NIENTE PERMESSO CHIAMATA", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void speedDialInfoItemShowsHowTo() {
        SpeedDialActivity speedDial = speedDial(home());
        shadowOf(speedDial).clickMenuItem(R.id.info_speed);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Dopo che hai inserito il numero"));
    }

    @Test
    public void callPermissionIsAskedAndADenialClosesHome() {
        MainActivity home = home();
        // Launching home alone requests CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        AppHost.grant(Manifest.permission.CALL_PHONE);
        // Results are passed by hand with request code 1: the grant keeps home open and the denial
        // finishes it.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("PERMESSO CHIAMATA OTTENUTO", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("NIENTE PERMESSO CHIAMATA", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void consentFormIsShownOnceAtStart() {
        // Only the launch is needed; the consent status is read afterwards through the
        // application.
        home();
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(AppHost.application());
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.getConsentStatus());
    }
}
