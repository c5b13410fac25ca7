/*
 * Adds authentication headers to outgoing requests according to a header mode chosen at
 * construction. One mode adds only an app token, the session modes add the Session token together
 * with an app token, and NONE passes the request through rebuilt as is. The app token is a JWT
 * with issuer, a subject built from the version and an issued-at time, signed HS256 with the seed
 * taken from SeedHolder. In the session modes, intercept returns null when Session has no token.
 */
package fr.ixneria.dmp.session.network.interceptor;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mobile.core.network.request.ApiRequest;
import app.security.SeedHolder;
import app.token.core.SignedToken;

import fr.ixneria.dmp.security.JwtBuilderUtils;
import fr.ixneria.dmp.session.Session;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Request;

public final class HeaderInterceptor implements ApiRequest.RequestHeader {
    public static final String ISSUER_NAME = "MPAMobile";
    public static final String FULL_HEADER = "FULL_HEADER";
    public static final String TOKEN_HEADER = "TOKEN_HEADER";
    public static final String TOKEN_JSESSION_HEADER = "TOKEN_JSESSION_HEADER";
    public static final String NONE = "NONE";

    public static final Companion Companion = new Companion(null);
    @Keep
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The array reference is captured in each constructor, so reassigning SeedHolder.seed later is
     * not seen by an existing instance.
     */
    @NonNull
    public final byte[] seed;

    /**
     * The one-argument constructor keeps FULL_HEADER, and any unrecognised mode string falls to
     * the default branch, which behaves the same way.
     */
    public String typeHeader = FULL_HEADER;
    public String version;

    public HeaderInterceptor(@NonNull String version) {
        seed = SeedHolder.seed;
        this.version = version;
    }

    public HeaderInterceptor(@NonNull String version, @NonNull String typeHeader) {
        this.seed = SeedHolder.seed;
        this.typeHeader = typeHeader;
        this.version = version;
    }

    /**
     * addHeader appends, so a header of the same name already on the request is kept alongside the
     * new one.
     */
    @Nullable
    private Request handleRequest(@NonNull Request request) {
        final String tokenSession = Session.INSTANCE.getTokenSession();
        if (tokenSession != null) {
            return request.newBuilder()
                    .addHeader("tokensession", tokenSession)
                    .addHeader("tokenApp", createToken(this.version))
                    .build();
        }
        return null;
    }

    /**
     * For version "2.1" the subject is "ANDROID_2.1". Any exception or error while building or
     * signing yields "", and that empty string is still sent as tokenApp.
     */
    private String createToken(String version) {
        try {
            final JwtBuilderUtils.JwtBuilder jwtBuilder = JwtBuilderUtils.Companion.init();
            jwtBuilder.claims.put("iss", ISSUER_NAME);
            final String subject = "ANDROID_" + version;
            if (subject == null) {
                jwtBuilder.claims.remove("sub");
            } else {
                jwtBuilder.claims.put("sub", subject);
            }
            // A new time is set on every call, so each request carries a freshly signed token.
            jwtBuilder.claims.put("iat", new Date());
            return jwtBuilder.build(new SignedToken("HS256", "HmacSHA256", seed));
        } catch (Throwable e) {
            // an empty token is sent when signing fails
        }
        return "";
    }

    @Nullable
    @Override
    public Request intercept(@NonNull Request request) {
        // A switch on a String throws NullPointerException if typeHeader has been set to null.
        switch (typeHeader) {
            case TOKEN_HEADER:
                return request.newBuilder()
                        .addHeader("tokenApp", createToken(version))
                        .build();
            case TOKEN_JSESSION_HEADER: // The following behavior is the same as FULL_HEADER
            case FULL_HEADER:
                return handleRequest(request);
            case NONE:
                return request.newBuilder().build();
            default:
                return handleRequest(request);
        }
    }
}
