/*
 * Pauses the session keep-alive and disconnect timers while a request is in flight, and restarts
 * them when its response arrives. The stop order on requests is the reverse of the start order on
 * responses.
 */
package fr.ixneria.dmp.session.network.interceptor;

import androidx.annotation.NonNull;

import fr.ixneria.dmp.session.SessionTimerSingleton;
import fr.ixneria.dmp.session.network.SessionRepository;

import okhttp3.Request;
import okhttp3.Response;

import app.mobile.core.network.request.ApiRequest;

public final class SessionTimerInterceptor implements ApiRequest.RequestHeader, ApiRequest.ResponseInterceptor {

    @NonNull
    @Override
    public Request intercept(@NonNull Request request) {
        SessionRepository.INSTANCE.stopKeepAliveTimer();
        SessionTimerSingleton.INSTANCE.stopDisconnectTimer();
        return request.newBuilder().build();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Response response) {
        SessionTimerSingleton.INSTANCE.startDisconnectTimer();
        SessionRepository.INSTANCE.startKeepAliveTimer();
        return response;
    }

}
