package app.mobile.core.network.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application interceptor of one call. The callers fill its lists with request headers and
 * response interceptors; the lists differ only in name, so each element is applied by its type:
 * every RequestHeader to the request, then every ResponseInterceptor to the response, in list order.
 */
public class ApiRequest implements Interceptor {

    public final List<Object> headers = new ArrayList<>();
    public final List<Object> interceptors = new ArrayList<>();
    public final List<Object> sessionHeaders = new ArrayList<>();
    public final List<Object> tokenHeaders = new ArrayList<>();
    public final List<Object> networkInterceptors = new ArrayList<>();

    public interface RequestHeader {
        /**
         * Returns the request to send, or null to keep the previous one.
         */
        @Nullable
        Request intercept(@NonNull Request request);
    }

    public interface ResponseInterceptor {
        @NonNull
        Response intercept(@NonNull Response response);
    }

    private List<Object> all() {
        List<Object> all = new ArrayList<>(headers);
        all.addAll(interceptors);
        all.addAll(sessionHeaders);
        all.addAll(tokenHeaders);
        all.addAll(networkInterceptors);
        return all;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        for (Object element : all()) {
            if (element instanceof RequestHeader) {
                Request changed = ((RequestHeader) element).intercept(request);
                if (changed != null) {
                    request = changed;
                }
            }
        }
        Response response = chain.proceed(request);
        for (Object element : all()) {
            if (element instanceof ResponseInterceptor) {
                response = ((ResponseInterceptor) element).intercept(response);
            }
        }
        return response;
    }
}
