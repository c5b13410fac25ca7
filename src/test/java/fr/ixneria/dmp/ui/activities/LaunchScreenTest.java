/*
 * Starts the app through Host under Robolectric, with StandIns started before and stopped after
 * each test. Three LaunchScreen paths are checked: the first screen and its window flags, a
 * failure reported by the security library that ends in a popup and an empty activity stack, and a
 * first launch that moves on to onboarding.
 */
package fr.ixneria.dmp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.ixneria.dmp.DmpApplication;
import fr.ixneria.dmp.R;
import standin.host.Host;
import standin.host.StandIns;
import standin.security.SecurityStandIn;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    private final Host host = new Host();

    @Before
    public void startStandIns() {
        StandIns.start();
    }

    @After
    public void stopStandIns() {
        // host.close() runs before StandIns.stop(), the reverse of start-up order.
        host.close();
        StandIns.stop();
    }

    @Test
    public void theLauncherStartsTheLaunchScreenInTheAppsApplication() {
        Activity activity = host.launch();

        assertTrue(host.application() instanceof DmpApplication);
        assertTrue(activity instanceof LaunchScreen);
        assertTrue(activity.findViewById(R.id.launchscreen_title).isShown());
        // Screenshots stay blocked on every screen.
        int flags = activity.getWindow().getAttributes().flags;
        // The mask keeps only the FLAG_SECURE bit, so other window flags don't affect the check.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void aReportedSecurityFailureShowsThePopupAndClosesTheApp() {
        // Set before host.launch() so the launch sees the failure.
        SecurityStandIn.failLibraryInit();
        host.launch();
        String failure = host.application().getString(R.string.security_check_failure);

        assertTrue(host.pumpUntil(() -> host.describe().contains(failure), 10000));
        host.tap(host.application().getString(R.string.popup_ok));
        // No top activity after OK means the app has closed.
        assertNull(host.top());
    }

    @Test
    public void theFirstLaunchMovesOnToTheOnboarding() {
        host.launch();

        // Onboarding is expected on a first launch, so the default state from StandIns has no
        // earlier session.
        assertTrue(host.pumpUntil(() -> host.top() instanceof OnboardingActivity, 15000));
    }
}
