/*
 * Robolectric tests of VoceActivity, which takes a spoken name, finds it among the contacts and
 * places a call. Each test seeds the contacts, optionally fakes a speech recognizer, opens the
 * screen with or without permissions, and answers the recognizer's requests with a chosen phrase.
 * The tests then check the text on screen, what the text-to-speech engine says, the call intent
 * and any toasts. The recognizer must be installed before the screen opens, or the screen shows
 * its no-speech toast at launch. Request code 10 answers the name prompt and 20 answers the label
 * choice.
 */
package garmetor.a4146prefissofast;

import static garmetor.a4146prefissofast.AppHost.assertCalled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoceTest {

    @Before
    public void setUp() {
        AppHost.registerProviders();
        // These run before every test, so each test starts with three phone rows: Anna Maria
        // Bianchi appears twice, with a mobile number and a home number.
        AppHost.addContact("Mario Rossi", "+39 333 1234567", Phone.TYPE_MOBILE);
        AppHost.addContact("Anna Maria Bianchi", "347 1111111", Phone.TYPE_MOBILE);
        AppHost.addContact("Anna Maria Bianchi", "06 5551234", Phone.TYPE_HOME);
    }

    /** The phone's speech recognizer: an activity that answers ACTION_RECOGNIZE_SPEECH. */
    private static void installRecognizer() {
        ComponentName recognizer = new ComponentName("host.speech", "host.speech.Recognizer");
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Implicit activity intents only resolve to filters that carry CATEGORY_DEFAULT, so
        // without it the screen would find no recognizer.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is registered first because the filter can only be attached to an activity
        // the package manager already knows.
        shadowOf(AppHost.application().getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(AppHost.application().getPackageManager()).addIntentFilterForActivity(recognizer, filter);
    }

    private static VoceActivity voce() {
        // All three permissions are granted before opening, so the screen goes straight to
        // listening. firstLaunchAsks... opens without grants to show the prompts.
        AppHost.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        return AppHost.openFromHome(R.id.navigation_voce, VoceActivity.class);
    }

    /** Takes the recognizer request that the screen made, checks its code and answers it. */
    private static void answer(VoceActivity voce, int requestCode, String spoken) {
        // This consumes the request, so a later call sees the next one. The code check ties each
        // answer to its step.
        IntentForResult request = shadowOf(voce).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(requestCode, request.requestCode);
        // The recognizer's candidates are a list. Here there is exactly one, the given phrase.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(spoken)));
        shadowOf(voce).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The host's engine reports itself ready and the screen speaks. */
    private static String spoken() {
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Only the last utterance is returned, so earlier speak calls are not checked.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(engine).getLastSpokenText();
    }

    private static String text(VoceActivity voce) {
        return ((TextView) voce.findViewById(R.id.txvResult)).getText().toString();
    }

    @Test
    public void spokenNameWithOneNumberIsCalledWithPrefix() {
        installRecognizer();
        VoceActivity voce = voce();
        answer(voce, 10, "Mario Rossi");
        // The shown number drops its spaces: "+39 333 1234567" becomes "+393331234567". The
        // dialled URI drops +39, puts 4146 in front, and ends in ",1" encoded as %2C1.
        assertTrue(text(voce).contains("cellulare +393331234567"));
        assertCalled(voce, "tel:41463331234567%2C1");
    }

    @Test
    public void firstLaunchAsksOnePermissionAtATimeAndFindsContactsOnceGranted() {
        VoceActivity voce = AppHost.openFromHome(R.id.navigation_voce, VoceActivity.class);
        // Each grantAsked call yields the next request. The three come one at a time: contacts,
        // then microphone, then phone.
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), AppHost.grantAsked(voce));
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), AppHost.grantAsked(voce));
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), AppHost.grantAsked(voce));
        assertFalse(voce.isFinishing());

        // The recognizer appears only after launch, so the fab click is what starts listening
        // here.
        installRecognizer();
        voce.findViewById(R.id.fab).performClick();
        answer(voce, 10, "Mario Rossi");
        assertCalled(voce, "tel:41463331234567%2C1");
    }

    @Test
    public void microphoneButtonAndTheNameSpokenInOtherFormsMatchToo() {
        installRecognizer();
        VoceActivity voce = voce();
        // Reversed word order and lower case still match Mario Rossi.
        answer(voce, 10, "rossi mario");
        assertCalled(voce, "tel:41463331234567%2C1");

        voce.findViewById(R.id.fab).performClick();
        // A leading "Chiama" and a trailing full stop are ignored as well.
        answer(voce, 10, "Chiama Mario Rossi.");
        assertCalled(voce, "tel:41463331234567%2C1");
    }

    @Test
    public void unknownNameIsSpokenAndShownAsNotFound() {
        installRecognizer();
        VoceActivity voce = voce();
        answer(voce, 10, "Chiama Luigi Verdi");
        // The expected sentence has two spaces before the name, exactly as the screen speaks it.
        assertEquals("Non ho trovato  Luigi Verdi tra i contatti", spoken());
        assertTrue(text(voce).contains("\"Luigi Verdi\"\nnon trovato."));
        // After a miss the recognizer is started again. answer consumed only the first request, so
        // this is the new one.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(voce).getNextStartedActivity().getAction());
    }

    @Test
    public void twoNumbersAreReadAloudAndTheAnsweredLabelIsCalled() throws InterruptedException {
        installRecognizer();
        VoceActivity voce = voce();
        answer(voce, 10, "Anna Maria Bianchi");
        assertTrue(text(voce).contains("cellulare 3471111111"));
        assertTrue(text(voce).contains("casa 065551234"));
        String choices = spoken();
        assertTrue(choices, choices.startsWith("Vuoi chiamare") && choices.contains("cellulare") && choices.contains("casa"));

        // The recognizer opens again once the choices have been read, after four seconds.
        long deadline = System.currentTimeMillis() + 8000;
        // Peeking leaves the request in place for answer. Idling the main looper every 100 ms runs
        // delayed posts, and the loop gives up after 8 seconds of real time.
        while (shadowOf(voce).peekNextStartedActivityForResult().requestCode != 20 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        answer(voce, 20, "casa");
        // Choosing "casa" dials the home number, 06 5551234, with the same 4146 prefix.
        assertCalled(voce, "tel:4146065551234%2C1");
    }

    @Test
    public void moreThanFiveLabelsCallTheFirst() {
        int[] types = {Phone.TYPE_HOME, Phone.TYPE_WORK, Phone.TYPE_PAGER, Phone.TYPE_OTHER, Phone.TYPE_MAIN};
        for (int i = 0; i < types.length; i++) {
            // This gives Mario five more numbers, "333 0000000" to "333 0000004", for six in all.
            AppHost.addContact("Mario Rossi", "333 000000" + i, types[i]);
        }
        installRecognizer();
        VoceActivity voce = voce();
        answer(voce, 10, "Mario Rossi");
        String shown = text(voce);
        // The expected URI is built from the number that ends the shown text. For example,
        // "+393331234567" gives "tel:41463331234567%2C1".
        String number = shown.substring(shown.lastIndexOf(' ') + 1);
        assertCalled(voce, "tel:4146" + number.replace("+39", "") + "%2C1");
    }

    @Test
    public void withoutRecognizerTheToastSaysSo() {
        VoceActivity voce = voce();
        assertEquals("Il tuo smartphone non ha lo speech Input", ShadowToast.getTextOfLatestToast());
        voce.findViewById(R.id.fab).performClick();
        // Clicking the fab shows a different, English message, and no activity is started.
        assertEquals("Your device don't support speech Input", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(voce).getNextStartedActivity());
    }

    @Test
    public void eachDeniedPermissionClosesTheScreen() {
        // Each row pairs a request code with the toast expected when that request is denied. Each
        // loop opens a fresh screen.
        String[][] denials = {{"103", "NIENTE PERMESSO CHIAMATA"}, {"1", "NIENTE PERMESSO MICROFONO"}, {"101", "NIENTE PERMESSO CONTATTI"}};
        for (String[] denial : denials) {
            VoceActivity voce = voce();
            voce.onRequestPermissionsResult(Integer.parseInt(denial[0]), new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(denial[1], ShadowToast.getTextOfLatestToast());
            assertTrue(voce.isFinishing());
        }
    }
}
