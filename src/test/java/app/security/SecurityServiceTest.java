/*
 * Tests SecuredSession, Session's DMP creation date and SecureSharedPref over a BWService running
 * on SecurityStandIn, which each test installs in a fresh temporary folder. readyState reports the
 * outcome: FALSE after a normal start, TRUE after a security failure. startSecurity hands the
 * service to SecuredSession before SecureSharedPref, then drains the main looper so work posted
 * during setup has run before any assertion.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import fr.ixneria.dmp.security.SecureSharedPref;
import fr.ixneria.dmp.session.SecuredSession;
import fr.ixneria.dmp.session.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.security.SecurityStandIn;

/**
 * The secure session, the secure preferences and the security checks, over the security library
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test gets a new root folder, so keys and stored data from an earlier test are gone
        // unless a test reinstalls on the same folder.
        SecurityStandIn.install(folder.getRoot().toPath());
        // InitState is static; without this reset, a value left by an earlier test could satisfy
        // the assertions.
        InitState.readyState.setValue(null);
        InitState.isSecurityCheckFinished = false;
    }

    /** Builds the security service as LaunchScreen.setupSecurity does. */
    private BWService startSecurity(SharedPreferences preferences) throws Exception {
        BWService service = new BWService(context);
        SecuredSession.INSTANCE.setSecurityService(service);
        SecureSharedPref.setupInstance(service, preferences);
        // Runs the work the start posted to the main thread, such as setting readyState.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void securedSessionReadsBackAValueAndRefusesATamperedOne() throws Exception {
        startSecurity(context.getSharedPreferences("secure", Context.MODE_PRIVATE));
        SecuredSession.INSTANCE.set(SecuredSession.Info.LOGIN, "patient-1");
        SecuredSession.INSTANCE.set(SecuredSession.Info.NIR, "1850775123456");
        assertEquals("patient-1", SecuredSession.INSTANCE.get(SecuredSession.Info.LOGIN));

        // Reaches the private map of stored byte pairs in order to alter one value directly.
        Field field = SecuredSession.class.getDeclaredField("internalDict");
        field.setAccessible(true);
        BytePair pair = ((Map<SecuredSession.Info, BytePair>) field.get(SecuredSession.INSTANCE)).get(SecuredSession.Info.NIR);
        // Changes the first byte so it always differs: 'A' becomes 'B', and anything else becomes
        // 'A'. get must then return null instead of a value.
        pair.first[0] = (byte) (pair.first[0] == 'A' ? 'B' : 'A');
        assertNull(SecuredSession.INSTANCE.get(SecuredSession.Info.NIR));
    }

    @Test
    public void sessionSignsAndVerifiesTheDmpCreationDate() throws Exception {
        startSecurity(context.getSharedPreferences("secure", Context.MODE_PRIVATE));
        Session.setDmpCreationDate("2020-01-31");
        // The stored field must not hold the plain date, yet the getter must return "2020-01-31".
        assertNotEquals("2020-01-31", Session.dmpCreationDate);
        assertEquals("2020-01-31", Session.getDmpCreationDate());
    }

    @Test
    public void securePreferenceSurvivesARestartOfTheApp() throws Exception {
        SharedPreferences preferences = context.getSharedPreferences("secure", Context.MODE_PRIVATE);
        startSecurity(preferences);
        assertEquals(Boolean.FALSE, InitState.readyState.getValue());
        SecureSharedPref.getInstance().save("key_check_bw", "temoin");
        // The raw preference under the same key is not the plain text "temoin".
        assertNotEquals("temoin", preferences.getString("key_check_bw", ""));

        // Reinstalling on the same folder and starting again with the same preferences acts as a
        // new app start; the saved value must read back.
        SecurityStandIn.install(folder.getRoot().toPath());
        startSecurity(preferences);
        assertEquals("temoin", SecureSharedPref.getInstance().get("key_check_bw", ""));
    }

    @Test
    public void panicReportsASecurityFailureAndLosesTheSafe() throws Exception {
        SharedPreferences preferences = context.getSharedPreferences("secure", Context.MODE_PRIVATE);
        startSecurity(preferences);
        SecureSharedPref.getInstance().save("key_check_bw", "temoin");

        SecurityStandIn.panic();
        shadowOf(Looper.getMainLooper()).idle();
        // After panic, readyState turns TRUE and the value saved before reads back as the ""
        // default.
        assertEquals(Boolean.TRUE, InitState.readyState.getValue());
        assertEquals("", SecureSharedPref.getInstance().get("key_check_bw", ""));
    }

    @Test
    public void failedLibraryInitReportsASecurityFailure() throws Exception {
        SecurityStandIn.failLibraryInit();
        BWService service = startSecurity(context.getSharedPreferences("secure", Context.MODE_PRIVATE));
        // With the library init failing, the service is not initialised and readyState still
        // reports a failure.
        assertFalse(service.bwInitialized);
        assertEquals(Boolean.TRUE, InitState.readyState.getValue());
    }

    @Test
    public void expiredSafeKeyFinishesTheSecurityCheck() throws Exception {
        startSecurity(context.getSharedPreferences("secure", Context.MODE_PRIVATE));
        SecurityStandIn.expireKeys();
        // Keys are expired, then readyState is reset so only the restart's outcome is observed.
        InitState.readyState.setValue(null);

        SecurityStandIn.install(folder.getRoot().toPath());
        startSecurity(context.getSharedPreferences("secure", Context.MODE_PRIVATE));
        // The restart finishes the security check but leaves readyState null.
        assertTrue(InitState.isSecurityCheckFinished);
        assertNull(InitState.readyState.getValue());
    }
}
