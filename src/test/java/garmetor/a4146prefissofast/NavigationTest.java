/*
 * Walks from the launcher through all four bottom-navigation screens and back to home, then into
 * speed dial, checking that each screen shows its key views and has its own navigation item
 * checked.
 */
package garmetor.a4146prefissofast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        AppHost.registerProviders();
    }

    @Test
    public void launcherStartsHomeAndEveryScreenOpensWithItsViews() {
        // The cast fails unless the launcher activity is MainActivity.
        MainActivity home = (MainActivity) AppHost.launch().get();
        assertViews(home, R.id.tv_number, R.id.tb_4146, R.id.b_0, R.id.b_call, R.id.adView);
        assertSelected(home, R.id.navigation_home);

        home.findViewById(R.id.navigation_dashboard).performClick();
        ContattiActivity contatti = AppHost.follow(home, ContattiActivity.class);
        assertViews(contatti, R.id.ListView1);
        assertSelected(contatti, R.id.navigation_dashboard);

        contatti.findViewById(R.id.navigation_notifications).performClick();
        CronoActivity crono = AppHost.follow(contatti, CronoActivity.class);
        assertViews(crono, R.id.list);
        assertSelected(crono, R.id.navigation_notifications);

        crono.findViewById(R.id.navigation_voce).performClick();
        VoceActivity voce = AppHost.follow(crono, VoceActivity.class);
        assertViews(voce, R.id.txvResult, R.id.fab, R.id.adViewVoice);
        assertSelected(voce, R.id.navigation_voce);

        voce.findViewById(R.id.navigation_home).performClick();
        // Tapping home from Voce starts a new MainActivity rather than returning to the first one.
        assertSelected(AppHost.follow(voce, MainActivity.class), R.id.navigation_home);

        // The first home is used again: the first follow consumed its dashboard intent, so the
        // next intent it started is speed dial.
        home.findViewById(R.id.buttonSpeedDial).performClick();
        SpeedDialActivity speedDial = AppHost.follow(home, SpeedDialActivity.class);
        assertViews(speedDial, R.id.editText_bt1, R.id.editText_bt9);
    }

    private static void assertViews(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            // The resource entry name is the failure message, naming the missing view, and isShown
            // also fails when the view or any ancestor is hidden.
            assertNotNull(activity.getResources().getResourceEntryName(id), view);
            assertTrue(view.isShown());
        }
    }

    private static void assertSelected(Activity activity, int itemId) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Passes because each screen checks its own item in onStart.
        assertTrue(navigation.getMenu().findItem(itemId).isChecked());
    }
}
