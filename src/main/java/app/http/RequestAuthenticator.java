/*
 * Answers every route and response challenge with a null request, so no authenticated retry is
 * built.
 */
package app.http;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class RequestAuthenticator {
    // Never supplies credentials
    public static Request authenticate(Route route, Response response){
       return null;

    }
}
