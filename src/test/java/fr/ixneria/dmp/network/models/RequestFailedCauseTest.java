package fr.ixneria.dmp.network.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The HTTP status of a failed call decides what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestFailedCauseTest {

    @Test
    public void errorStatusesMapToTheirCauses() {
        assertEquals(RequestFailedCause.INVALIDJWTTOKEN, RequestFailedCause.from(401));
        assertEquals(RequestFailedCause.DMPPATIENTSESSIONEXPIRED, RequestFailedCause.from(403));
        assertEquals(RequestFailedCause.OTHERERROR, RequestFailedCause.from(500));
        // A 2xx answer without the expected body is a failure too.
        assertEquals(RequestFailedCause.OTHERERROR, RequestFailedCause.from(200));
        // The launch screen recognises the invalid app token by its ordinal.
        assertEquals(3, RequestFailedCause.INVALIDJWTTOKEN.ordinal());
    }
}
