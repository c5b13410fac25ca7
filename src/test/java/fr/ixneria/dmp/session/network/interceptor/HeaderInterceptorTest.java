/*
 * Calls HeaderInterceptor.intercept directly on a bare request in each of its three modes and
 * reads back the headers it adds. The session token comes from the static Session, so each test
 * sets it first. The @After hook clears it so one test's token doesn't leak into the next.
 */
package fr.ixneria.dmp.session.network.interceptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.security.SeedHolder;

import fr.ixneria.dmp.session.Session;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The headers each mode adds: the app token alone, the app token and the session token, or none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeaderInterceptorTest {

    private final Request request = new Request.Builder().url("https://localhost/rest/x").build();

    @After
    public void clearSession() {
        Session.setTokenSession(null);
    }

    @Test
    public void tokenHeaderSendsASignedAppTokenOnly() throws Exception {
        Session.setTokenSession("session-1");
        // The first constructor argument is the app version, expected back in the token's sub
        // claim as "ANDROID_2.4.1".
        Request sent = new HeaderInterceptor("2.4.1", HeaderInterceptor.TOKEN_HEADER).intercept(request);

        assertNull(sent.header("tokensession"));
        // tokenApp is a header.payload.signature string. The signature is recomputed here as
        // HMAC-SHA256 over the first two parts joined by a dot, keyed with SeedHolder.seed, and
        // compared with the Base64url-decoded third part.
        String[] parts = sent.header("tokenApp").split("\\.");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SeedHolder.seed, "HmacSHA256"));
        byte[] signature = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(signature, Base64.getUrlDecoder().decode(parts[2]));
        // The payload is Base64url-decoded JSON, checked by substring for its iss and sub claims.
        String claims = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        assertEquals(true, claims.contains("\"iss\":\"MPAMobile\"") && claims.contains("\"sub\":\"ANDROID_2.4.1\""));
    }

    @Test
    public void fullHeaderSendsBothTokensAndNeedsASession() {
        Session.setTokenSession("session-1");
        Request sent = new HeaderInterceptor("", HeaderInterceptor.FULL_HEADER).intercept(request);
        // FULL_HEADER copies the static session token as is and adds a three-part tokenApp.
        assertEquals("session-1", sent.header("tokensession"));
        assertEquals(3, sent.header("tokenApp").split("\\.").length);

        Session.setTokenSession(null);
        // With no session token in FULL_HEADER mode, intercept returns null instead of a request.
        assertNull(new HeaderInterceptor("", HeaderInterceptor.FULL_HEADER).intercept(request));
    }

    @Test
    public void noneSendsNoHeader() {
        Session.setTokenSession("session-1");
        Request sent = new HeaderInterceptor("", HeaderInterceptor.NONE).intercept(request);
        // The bare request had no headers, so zero means NONE added none, even with a session
        // token set.
        assertEquals(0, sent.headers().size());
    }
}
