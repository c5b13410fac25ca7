/*
 * Runs the two launch calls, the information popup and the mobile version check, to completion on
 * the IO dispatcher against BackendStandIn. The backend is started once for the class. Each
 * reply's type is asserted with its own text as the failure message, and the version reply must
 * carry UpdateMode.INFO.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dmp.core.result.model.UpdateMode;
import app.dmp.network.repository.MobileVersionCoroutineKt;
import app.dmp.network.repository.PopupInfoCoroutineKt;
import app.network.result.PopupInfoResponse;
import app.network.result.VersionResponse;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.BackendStandIn;

/**
 * The two calls of the launch, through the app's network layer to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LaunchCallsTest {

    @BeforeClass
    public static void startBackend() {
        BackendStandIn.start();
    }

    @Test
    public void popupInfoAndMobileVersionReachTheBackend() throws Exception {
        Object popup = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> PopupInfoCoroutineKt.popupInfo(continuation));
        assertTrue(String.valueOf(popup), popup instanceof PopupInfoResponse);

        // The version call is given the number 1 as its argument.
        Object version = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> MobileVersionCoroutineKt.mobileVersion(1L, continuation));
        assertTrue(String.valueOf(version), version instanceof VersionResponse);
        assertEquals(UpdateMode.INFO, ((VersionResponse) version).version.getUpdateMode());
    }
}
