package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the part of an Android device that runs the app: it launches the launcher activity
 * from the manifest, starts the activities the app asks for and closes the ones it finishes (the
 * activity manager's work, which Robolectric leaves to its caller), lets time pass on the main
 * thread, and reads the screen back as text. Used by the app's start command (AppHost) and by the
 * tests.
 */
public final class Host {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> log = new ArrayList<>();
    private CharSequence lastToast;
    // The activity that started each one, and with which intent: its result goes back there.
    private final Map<ActivityController<? extends Activity>, Object[]> callers = new HashMap<>();
    // The document picker's or the gallery's request waiting for pick().
    private Object[] pendingPick;
    // The address each web view was last asked to load, and the page it shows.
    private final Map<WebView, String> loading = new WeakHashMap<>();
    private final Map<WebView, String> pages = new WeakHashMap<>();

    public Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity.
     */
    public Activity launch() {
        // A new process starts without the view-model factory that lifecycle keeps in a static
        // field, which would still hold an earlier run's application.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        Application app = application();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("The manifest declares no launcher activity");
        }
        Robolectric.setupContentProvider(DocumentsStandIn.class, DocumentsStandIn.AUTHORITY);
        // The device's camera app, found by the app's resolveActivity().
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "device.camera";
        camera.activityInfo.name = "device.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        start(intent);
        settle();
        return top();
    }

    /**
     * The activity on top, or null once the app has closed.
     */
    public Activity top() {
        ActivityController<? extends Activity> controller = stack.peek();
        return controller == null ? null : controller.get();
    }

    /**
     * Lets the given time pass: the main thread runs what falls due, background work runs on its
     * own threads meanwhile.
     */
    public void pump(long millis) {
        long step = 20;
        for (long elapsed = 0; elapsed < millis; elapsed += step) {
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
    }

    /**
     * Pumps until [condition] holds or [timeoutMillis] has passed; true when it holds.
     */
    public boolean pumpUntil(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        for (long elapsed = 0; elapsed < timeoutMillis; elapsed += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            pump(100);
        }
        return condition.getAsBoolean();
    }

    /**
     * Destroys the app's activities, top first, as the system does when its task ends, so that
     * nothing of them runs on the main thread afterwards.
     */
    public void close() {
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
    }

    /**
     * Answers the document picker (ACTION_OPEN_DOCUMENT) or the gallery (ACTION_PICK) the app opened
     * with [file], as the user picking it does; false when none is open.
     */
    public boolean pick(java.io.File file) {
        if (pendingPick == null || !file.isFile()) {
            return false;
        }
        Object[] request = pendingPick;
        pendingPick = null;
        android.net.Uri uri = DocumentsStandIn.uriOf(file);
        // The provider's content, read without a file descriptor (which the JVM keeps closed here).
        shadowOf(application().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (java.io.FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf((Activity) request[0]).receiveResult((Intent) request[1], Activity.RESULT_OK, new Intent().setData(uri));

        settle();
        return true;
    }

    public void back() {
        Activity activity = top();
        if (activity != null) {
            activity.onBackPressed();
            settle();
        }
    }

    /**
     * Clicks the view whose id name or text is [target], in the dialogs first, then on the screen.
     */
    public boolean tap(String target) {
        View view = find(target, false);
        if (view == null) {
            return tapLink(target);
        }
        if (disabled(view)) {
            return false;
        }
        View row = view;
        while (!view.isClickable() && !(view instanceof AdapterView) && view.getParent() instanceof View) {
            row = view;
            view = (View) view.getParent();
        }
        if (view instanceof AdapterView && row != view) {
            // A row of a list (a popup's suggestions, say) is picked through its list.
            AdapterView<?> list = (AdapterView<?>) view;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            settle();
            return true;
        }
        view.performClick();
        settle();
        return true;
    }

    /**
     * The windows that popups show (an autocomplete field's suggestions, say), newest last.
     */
    private static List<View> popups() {
        List<View> popups = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            List<View> views = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(global, "getInstance"), "mViews");
            for (View view : views) {
                if (view.getClass().getName().startsWith("android.widget.PopupWindow") && view.isShown()) {
                    popups.add(view);
                }
            }
        } catch (ClassNotFoundException e) {
            // No window manager to ask: no popup.
        }
        return popups;
    }

    /**
     * Whether the view whose id name or text is [target] is there but disabled (itself or a parent),
     * so that a touch does nothing.
     */
    public boolean disabled(String target) {
        View view = find(target, false);
        return view != null && disabled(view);
    }

    private static boolean disabled(View view) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (!((View) at).isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Types [text] into the field whose id name is [target] (or into the field inside that view).
     */
    public boolean type(String target, String text) {
        View view = find(target, true);
        EditText field = view == null ? null : firstEditText(view);
        if (field == null) {
            return false;
        }
        field.requestFocus();
        field.setText(text);
        settle();
        return true;
    }

    /**
     * What the screen shows, as text: the activity and its navigation destination, every visible
     * text, field, button and switch, and the dialogs on top.
     */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        if (activity == null) {
            return "The app is closed.\n";
        }
        out.append("Screen: ").append(activity.getClass().getSimpleName());
        NavDestination destination = destination();
        if (destination != null) {
            out.append(" > ").append(destination.getLabel() != null ? destination.getLabel() : destinationName());
        }
        out.append('\n');
        describe(activity.getWindow().getDecorView(), out, "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                out.append("Dialog:\n");
                describe(dialog.getWindow().getDecorView(), out, "  ");
            }
        }
        for (View popup : popups()) {
            out.append("Popup:\n");
            describe(popup, out, "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            out.append("Toast: ").append(toast).append('\n');
            lastToast = toast;
        }
        return out.toString();
    }

    // The activity manager's part: start what the app asked for, close what it finished. What the
    // main thread has due (a dialog button's message, say) runs first.
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (top() != null) {
            loadPages(top().getWindow().getDecorView());
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(application()).getNextStartedActivity()) != null) {
                Activity caller = top();
                if (start(next)) {
                    callers.put(stack.peek(), new Object[] {caller, next});
                    changed = true;
                }
            }
            boolean topFinished = false;
            List<Object[]> results = new ArrayList<>();
            for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> controller = it.next();
                if (controller.get().isFinishing()) {
                    topFinished |= controller == stack.peek();
                    Object[] caller = callers.remove(controller);
                    ShadowActivity finished = shadowOf(controller.get());
                    if (caller != null && caller[0] != null) {
                        results.add(new Object[] {caller[0], caller[1], finished.getResultCode(), finished.getResultIntent()});
                    }
                    controller.pause().stop().destroy();
                    it.remove();
                    changed = true;
                }
            }
            // The result of an activity goes back to the one that started it, if it is still there.
            for (Object[] result : results) {
                Activity caller = (Activity) result[0];
                if (!caller.isFinishing() && !caller.isDestroyed()) {
                    shadowOf(caller).receiveResult((Intent) result[1], (Integer) result[2], (Intent) result[3]);
                }
            }
            if (topFinished && !stack.isEmpty()) {
                stack.peek().restart().resume();
            }
        }
    }

    /**
     * The user allows what the app asks for: the system's answer goes back to the activity that
     * asked, as the framework delivers it (which ends that activity's pending request).
     */
    private void answerPermissionRequest(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(application()).grantPermissions(names);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    /**
     * The device's camera app: it takes one plain solid picture, a JPEG written to the address the
     * app gives in EXTRA_OUTPUT, and returns OK.
     */
    private void takePicture(Intent request) {
        android.net.Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int result = Activity.RESULT_CANCELED;
        try (java.io.OutputStream out = application().getContentResolver().openOutputStream(output)) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(70, 130, 180));
            result = picture.compress(Bitmap.CompressFormat.JPEG, 90, out) ? Activity.RESULT_OK : result;
            log.add("The camera took a picture");
        } catch (java.io.IOException | RuntimeException e) {
            log.add("The camera could not write " + output + ": " + e);
        }
        shadowOf(top()).receiveResult(request, result, null);
    }

    private boolean start(Intent intent) {
        Application app = application();
        ComponentName component = intent.getComponent();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            // The system's permission dialog.
            answerPermissionRequest(intent);
            return false;
        }
        if (component == null && (Intent.ACTION_OPEN_DOCUMENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction()))) {
            // The device's document picker or gallery: the file comes with pick().
            pendingPick = new Object[] {top(), intent};
            log.add((Intent.ACTION_PICK.equals(intent.getAction()) ? "The gallery" : "The document picker") + " is open: pick a file");
            return false;
        }
        if (component == null && MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            takePicture(intent);
            return false;
        }
        if (component == null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getDataString() != null
                && intent.getDataString().matches("https?:.*")) {
            log.add("The browser opens " + intent.getDataString() + " (" + intent + ")");
            return false;
        }
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null
                    || !app.getPackageName().equals(info.activityInfo.packageName)) {

                log.add("No activity on this device handles " + intent);
                return false;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            log.add("No activity class " + component.getClassName());
            return false;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            close();
        } else if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(activityClass, new Intent(intent).setComponent(component)).setup());
        return true;
    }

    /**
     * Messages of the host itself (intents nothing handles), drained on read.
     */
    public List<String> drainLog() {
        List<String> copy = new ArrayList<>(log);
        log.clear();
        return copy;
    }

    /**
     * The navigation destination shown by the top activity's nav host, or null.
     */
    public NavDestination destination() {
        Activity activity = top();
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) {
                return ((NavHostFragment) fragment).getNavController().getCurrentDestination();
            }
        }
        return null;
    }

    /**
     * The resource name of that destination's id, or null.
     */
    public String destinationName() {
        NavDestination current = destination();
        return current == null ? null : idName(top().getResources(), current.getId());
    }

    private void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view.getResources(), view.getId());
        String tag = id == null ? "" : " #" + id;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            // A field without an id is typed into through its layout's id.
            for (android.view.ViewParent parent = view.getParent(); id == null && parent instanceof View; parent = parent.getParent()) {
                id = idName(view.getResources(), ((View) parent).getId());
                tag = id == null ? "" : " #" + id;
            }
            out.append(indent).append("[field").append(tag).append("] \"").append(field.getText()).append('"');
            if (field.getHint() != null) {
                out.append(" (").append(field.getHint()).append(')');
            }
            out.append('\n');
        } else if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            out.append(indent).append(button.isChecked() ? "[x]" : "[ ]").append(tag).append(' ')
                    .append(button.getText()).append(button.isEnabled() ? "" : " (disabled)").append('\n');
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                boolean button = view.isClickable() || view instanceof android.widget.Button;
                out.append(indent).append(button ? "<" : "").append(text.getText()).append(button ? ">" : "")
                        .append(tag).append(view.isEnabled() ? "" : " (disabled)").append('\n');
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                && view.getContentDescription() == null && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() <= 0) {
            // A picture the app loaded (a photo, say), not one of its own icons.
            Bitmap picture = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            out.append(indent).append("(picture ").append(picture.getWidth()).append('x').append(picture.getHeight()).append(')').append(tag).append('\n');
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append(indent).append("(image: ").append(view.getContentDescription()).append(')').append(tag).append('\n');
        } else if (view instanceof WebView) {
            out.append(indent).append("(web page: ").append(page((WebView) view)).append(')').append(tag).append('\n');
        }
        if (view instanceof ViewPager) {
            // The page of the current item, where the pager's scroll ends (a device's frames finish it).
            ViewPager pager = (ViewPager) view;
            int pageWidth = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() - pager.getPaddingLeft() == pager.getCurrentItem() * pageWidth) {
                    describe(page, out, indent);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, indent);
            }
        }
    }

    // A page loaded as data or by its address shows its text, without its markup and styles; one
    // still loading its address.
    private String page(WebView view) {
        ShadowWebView.LoadData data = shadowOf(view).getLastLoadData();
        String html = data == null ? pages.get(view) : "base64".equals(data.encoding)
                ? new String(android.util.Base64.decode(data.data, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8) : data.data;
        if (html == null) {
            return view.getUrl();
        }
        return html.replaceAll("(?s)<style.*?</style>", "").replaceAll("(?is)<a\\s[^>]*>(.*?)</a>", "[link: $1]")
                .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
    }

    /**
     * Loads each web view's new address as the device's WebView does: the request goes through the
     * view's client (shouldInterceptRequest, off the main thread), then the page shows and the client
     * hears onPageFinished.
     */
    private void loadPages(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (url != null && client != null && !url.equals(loading.put(web, url))) {
                Handler main = new Handler(Looper.getMainLooper());
                new Thread(() -> {
                    String html;
                    try {
                        WebResourceResponse response = client.shouldInterceptRequest(web, request(url, true));
                        html = response == null || response.getData() == null ? "" : new String(response.getData().readAllBytes(),
                                response.getEncoding() == null ? "UTF-8" : response.getEncoding());
                    } catch (java.io.IOException e) {
                        html = "";
                    }
                    String page = html;
                    main.post(() -> {
                        pages.put(web, page);
                        client.onPageFinished(web, url);
                    });
                }).start();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    // A tap on a link of a page shown: the view's client decides (the app may open it outside),
    // or the view loads it.
    private boolean tapLink(String target) {
        for (Map.Entry<WebView, String> page : pages.entrySet()) {
            Matcher link = Pattern.compile("(?is)<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>").matcher(page.getValue());
            while (page.getKey().isShown() && link.find()) {
                if (target.equalsIgnoreCase(link.group(2).replaceAll("<[^>]+>", "").trim())) {
                    WebView web = page.getKey();
                    if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(link.group(1), false))) {
                        web.loadUrl(link.group(1));
                    }
                    settle();
                    return true;
                }
            }
        }
        return false;
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        android.net.Uri uri = android.net.Uri.parse(url);
        return new WebResourceRequest() {
            public android.net.Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return !mainFrame; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private View find(String target, boolean idOnly) {
        List<View> roots = new ArrayList<>(popups());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        Activity activity = top();
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        for (View root : roots) {
            View found = find(root, target, idOnly);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String target, boolean idOnly) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (target.equals(idName(view.getResources(), view.getId()))) {
            return view;
        }
        if (!idOnly && view instanceof TextView && !(view instanceof EditText)
                && target.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target, idOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(Resources resources, int id) {
        if (id == View.NO_ID || resources == null) {
            return null;
        }
        try {
            return resources.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
