/*
 * Serves the terms page inside a WebView owned by CGUFragment. For a request whose host matches
 * the host of the stored terms URL, the page is fetched with the app's own HTTP client. The body
 * is returned as a stream, with the MIME type and charset parsed from its Content-Type header.
 * Requests to other hosts go through normal WebView loading. Clicked links are handed to other
 * apps through a VIEW intent. Finishing a page or failing to load one hides the fragment's loading
 * view; a failure also hides the validate layout.
 */
package app.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.BinaryConstants;
import app.navigation.ResourceIds;
import app.network.HttpClientFactory;
import fr.ixneria.dmp.commons.utils.ContentTypeParser;
import fr.ixneria.dmp.ui.fragments.CGUFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CguWebViewClient extends WebViewClient {
    public final CGUFragment owner;

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            URL resourceUrl = new URL(request.getUrl().toString());
            // This reference URL is built from the bytes in BinaryConstants.urlCGU, and only its
            // host is used.
            URL urlToCheck = new URL(new String(BinaryConstants.urlCGU, StandardCharsets.UTF_8));
            // only requests to the terms page host are fetched through the app's HTTP client
            if (!Intrinsics.areEqual(resourceUrl.getHost(), urlToCheck.getHost())) {
                return super.shouldInterceptRequest(view, request);
            }
            // execute() blocks until the response arrives; WebView calls this method off the UI
            // thread, which is why the error path below posts back to the view.
            Response response = HttpClientFactory.createHttpClient().newCall(new Request.Builder().url(resourceUrl).build()).execute();
            // The header name to read comes from a field on the fragment.
            String contentType = response.header(this.owner.headerContentType);
            ResponseBody body = response.body();
            if (contentType != null && body != null) {
                // The response is left open here because WebView reads the body stream after this
                // method returns.
                InputStream stream = body.byteStream();
                String mimeType = ContentTypeParser.Companion.getMimeType(contentType);
                String charset = ContentTypeParser.Companion.getCharset(contentType);
                return new WebResourceResponse(mimeType, charset, stream);
            }
            // This point is reached when the Content-Type header or the body is missing; the empty
            // response below is then returned.
            response.close();
        } catch (IOException e) {
            // falls through to an empty response; a main frame failure also takes the error path
            if (request.isForMainFrame()) {
                // The error handler touches views, so it is posted to the UI thread. Only
                // main-frame failures report it, so a failed sub-resource does not hide the page's
                // controls.
                view.post(() -> onReceivedError(view, WebViewClient.ERROR_CONNECT, e.getMessage(), request.getUrl().toString()));
            }
        }
        // An empty response, rather than super, stops WebView from trying to load the same
        // resource itself.
        return new WebResourceResponse(null, null, null);
    }

    public CguWebViewClient(CGUFragment cGUFragment) {
        this.owner = cGUFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Every URL navigation is sent outside the WebView; returning true below keeps the
            // WebView from loading it as well.
            this.owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no installed app handles this link; stay on the current page
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.owner.setLoadingViewVisible(false);
        // requireView throws IllegalStateException if the fragment has no view when the error
        // arrives.
        ConstraintLayout constraintLayout = (ConstraintLayout) this.owner.requireView().findViewById(ResourceIds.validateComponent);
        constraintLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The loading view is hidden here as well, so it also goes away after a page that loaded
        // successfully.
        this.owner.setLoadingViewVisible(false);
    }
}
