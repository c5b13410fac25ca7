package fr.ixneria.dmp.ui.activities;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    private final Host host = new Host();

    @Before
    public void startStandIns() {
        StandIns.start();
    }

    @After
    public void stopStandIns() {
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
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void theFirstLaunchMovesOnToTheOnboarding() {
        host.launch();

        assertTrue(host.pumpUntil(() -> host.top() instanceof OnboardingActivity, 15000));
    }
}
