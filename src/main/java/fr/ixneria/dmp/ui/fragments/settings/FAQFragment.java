/*
 * Displays the FAQ in a WebView. Once the activity exists, the view's settings are configured and
 * the loading indicator is shown. A FaqWebViewClient bound to this fragment is then installed
 * before the page is loaded from a URL built from a byte constant. setLoadingVisible exposes the
 * loading toggle statically for callers that hold the fragment. When the view is destroyed, the
 * WebView cache is cleared and then the cached view lookups are dropped.
 */
package fr.ixneria.dmp.ui.fragments.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.navigation.BinaryConstants;
import app.navigation.ResourceIds;
import app.ui.args.FaqWebViewClient;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.util.HashMap;

/**
 * Fragment représantant l'écran de FAQ
 */
public final class FAQFragment extends BaseFragment {

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // JavaScript and DOM storage are enabled, and pages open zoomed out to fit their width.
        // Pinch zoom is allowed without on-screen zoom buttons, and vertical scrolling shows a
        // scrollbar.
        WebView webView = (WebView) _$_findCachedViewById(ResourceIds.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "webView.settings");
        settings.setJavaScriptEnabled(true);
        WebView webView2 = (WebView) _$_findCachedViewById(ResourceIds.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView2, "webView");
        WebSettings settings2 = webView2.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings2, "webView.settings");
        settings2.setLoadWithOverviewMode(true);
        WebView webView3 = (WebView) _$_findCachedViewById(ResourceIds.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView3, "webView");
        WebSettings settings3 = webView3.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings3, "webView.settings");
        settings3.setDomStorageEnabled(true);
        WebView webView4 = (WebView) _$_findCachedViewById(ResourceIds.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView4, "webView");
        webView4.setScrollBarStyle(33554432);
        WebView webView5 = (WebView) _$_findCachedViewById(ResourceIds.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView5, "webView");
        WebSettings settings4 = webView5.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings4, "webView.settings");
        settings4.setBuiltInZoomControls(true);
        WebView webView6 = (WebView) _$_findCachedViewById(ResourceIds.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView6, "webView");
        WebSettings settings5 = webView6.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings5, "webView.settings");
        settings5.setDisplayZoomControls(false);
        WebView webView7 = (WebView) _$_findCachedViewById(ResourceIds.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView7, "webView");
        webView7.setVerticalScrollBarEnabled(true);
        // The loading view is shown before the client is attached and the URL loaded, so it is
        // already visible when loading starts; hiding it needs a later setLoadingVisible(false)
        // call.
        setLoadingViewVisible(true);
        WebView webView8 = (WebView) _$_findCachedViewById(ResourceIds.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView8, "webView");
        webView8.setWebViewClient(new FaqWebViewClient(this));
        WebView webView9 = (WebView) _$_findCachedViewById(ResourceIds.webView);
        BinaryConstants constants = BinaryConstants.instance;
        // The URL bytes are decoded as UTF-8 each time the activity is created.
        webView9.loadUrl(new String(BinaryConstants.FAQ_URL, Charsets.UTF_8));
    }

    /**
     * Permet de gérer la visibilité de la vue de chargement.
     * @param isVisible détérmine la visibilité
     */
    public static final void setLoadingVisible(FAQFragment fragment, boolean isVisible) {
        fragment.setLoadingViewVisible(isVisible);
    }

    @Override
    public void onDestroyView() {
        // The WebView cache, disk files included, is cleared after super but before the view cache
        // is emptied, so the lookup can still return the cached WebView.
        super.onDestroyView();
        ((WebView) _$_findCachedViewById(ResourceIds.webView)).clearCache(true);
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Caches views by id, returns null before the view exists, and looks up again any id whose
     * earlier lookup found nothing.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }

    public HashMap cachedViews;
    public final String HEADER_CONTENT_TYPE = "Content-Type";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_faq, viewGroup, false);
    }
}
