/*
 * Drives the FAQ web view of a FAQFragment. It hides the fragment's loading indicator once a page
 * finishes or fails, and sends every link the user follows to an external app. Requests for the
 * configured host are served through an OkHttp client built by HttpClientFactory, while other
 * hosts get the default WebView handling. The fragment is shared by all callbacks and also
 * supplies the header name used to read the content type.
 */
package app.ui.args;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.navigation.BinaryConstants;
import app.network.HttpClientFactory;

import fr.ixneria.dmp.commons.utils.ContentTypeParser;
import fr.ixneria.dmp.ui.fragments.settings.FAQFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FaqWebViewClient extends WebViewClient {
    public final FAQFragment fragment;

    public FaqWebViewClient(FAQFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FAQFragment.setLoadingVisible(fragment, false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FAQFragment.setLoadingVisible(fragment, false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app handles this link; stay on the current page
        }
        // Returning true in every case keeps the web view from loading the link itself, even when
        // no app opened it.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            URL url = new URL(request.getUrl().toString());
            byte[] baseUrlBytes = BinaryConstants.baseUrlBytes;

            // The stored bytes are decoded as UTF-8 and parsed as a URL only so that its host can
            // be compared.
            final URL urlWithSsl = new URL(new String(baseUrlBytes, Charsets.UTF_8));

            // Only requests to the configured host are loaded through the app's HTTP client
            if (!Intrinsics.areEqual(url.getHost(), urlWithSsl.getHost())) {
                return super.shouldInterceptRequest(view, request);
            }

            final OkHttpClient client = HttpClientFactory.createHttpClient();

            final Request newRequest = new Request.Builder()
                    .url(url)
                    .build();

            Response response = client.newCall(newRequest).execute();
            String type = response.header(fragment.HEADER_CONTENT_TYPE);

            ResponseBody body = response.body();

            if (type != null && body != null) {
                InputStream stream = body.byteStream();

                String mime = ContentTypeParser.Companion.getMimeType(type);
                String encoding = ContentTypeParser.Companion.getCharset(type);

                // The web view reads the body stream, so the body is left open here; it is closed
                // only when no response is built.
                return new WebResourceResponse(mime, encoding, stream);
            }

            if (body != null) {
                body.close();
            }
        } catch (IOException e) {
            // NOOP
        }

        // Reached on an IOException, a malformed URL included, or when the content type or body is
        // absent: an empty response is returned instead of falling back to default loading.
        return new WebResourceResponse(null, null, null);
    }
}
