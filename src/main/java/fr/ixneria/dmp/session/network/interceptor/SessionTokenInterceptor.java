/*
 * Copies a session token sent in a response header into Session, where HeaderInterceptor reads it
 * for the headers of later requests.
 */
package fr.ixneria.dmp.session.network.interceptor;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.mobile.core.network.request.ApiRequest;

import fr.ixneria.dmp.session.Session;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Response;

public final class SessionTokenInterceptor implements ApiRequest.ResponseInterceptor {

    public static final String TOKEN_HEADER_NAME = "SESSION_TOKEN";

    public static final Companion Companion = new Companion(null);
    @Keep
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Response response) {
        // OkHttp returns the last value when the header repeats, and null when it is absent. A
        // missing or empty value leaves the stored token unchanged, so it is never cleared here.
        final String sessionTokenSent = response.header(TOKEN_HEADER_NAME);
        if (sessionTokenSent != null && sessionTokenSent.length() > 0) {
            Session.INSTANCE.setTokenSession(sessionTokenSent);
        }
        return response;
    }

}
