/*
 * Static helpers that build strings from parts, read typed values and check keys in Gson JSON
 * objects, run Kotlin non-null checks on results, and add session interceptors to a list the
 * caller supplies. The methods keep no state of their own. Any StringBuilder or StringBuffer they
 * touch is either created inside the call or passed in and changed in place. Several methods both
 * append to a passed builder and return its contents, so reusing one builder across calls keeps
 * adding text.
 */
package app.network.helpers;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import app.mobile.core.network.request.ApiRequest;
import app.network.result.ApiClientFactory;

import com.google.gson.JsonObject;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import fr.ixneria.dmp.session.network.interceptor.HeaderInterceptor;
import fr.ixneria.dmp.session.network.interceptor.SessionTimerInterceptor;
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class RequestHelpers {

    /**
     * Each part is appended in argument order with no extra separators, so ("w", 3, "x", 4, "")
     * yields "w3x4".
     */
    public static StringBuilder buildLabel(String prefix, int value1, String separator, int value2, String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value1);
        builder.append(separator);
        builder.append(value2);
        builder.append(text);
        return builder;
    }

    public static String concatIntAndString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatStrings(String left, String right) {
        return left + right;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * The text in builder, including anything it held before the call, is copied into buffer
     * before text is added, so text goes only to the buffer and never to the builder.
     */
    public static void appendAndMirror(StringBuilder builder, String prefix, String value, StringBuffer buffer, String text) {
        builder.append(prefix);
        builder.append(value);
        buffer.append(builder.toString());
        buffer.append(text);
    }

    /**
     * The result is the difference of the first two arguments, scaled, plus offset: (10, 4, 0.5,
     * 1) gives 6 * 0.5 + 1 = 4.
     */
    public static float lerp(float start, float end, float fraction, float offset) {
        return (start - end) * fraction + offset;
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static void appendThreeParts(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    /**
     * The returned string is the builder's whole contents, not only the two appended parts.
     */
    public static String appendIntAndText(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendFragment(StringBuilder builder, Fragment fragment, String text) {
        builder.append(fragment);
        builder.append(text);
        return builder.toString();
    }

    public static String appendFailureCause(StringBuilder builder, RequestFailedCause cause, String text) {
        builder.append(cause);
        builder.append(text);
        return builder.toString();
    }

    public static String appendClassName(Class clazz, StringBuilder builder, String text) {
        builder.append(clazz.getName());
        builder.append(text);
        return builder.toString();
    }

    /**
     * The same simple name is written on both sides of the separator, so String.class with "/" and
     * "!" appends "String/String!".
     */
    public static String appendSimpleNames(Class clazz, StringBuilder builder, String separator, String text) {
        builder.append(clazz.getSimpleName());
        builder.append(separator);
        builder.append(clazz.getSimpleName());
        builder.append(text);
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder buildFiveParts(String part1, String part2, String part3, String part4, String part5) {
        StringBuilder builder = new StringBuilder();
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        builder.append(part4);
        builder.append(part5);
        return builder;
    }

    /**
     * Only first reaches the buffer; second goes into a new builder that is returned, and the
     * buffer never receives it.
     */
    public static StringBuilder appendToBuffer(StringBuffer buffer, String first, String second) {
        buffer.append(first);
        StringBuilder builder = new StringBuilder();
        builder.append(second);
        return builder;
    }

    /**
     * The first three parts go to the buffer in order, while fourth starts a new builder that is
     * returned for the caller to continue.
     */
    public static StringBuilder appendAllToBuffer(StringBuffer buffer, String first, String second, String third, String fourth) {
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        StringBuilder builder = new StringBuilder();
        builder.append(fourth);
        return builder;
    }

    /**
     * Arrays.copyOf keeps the first count arguments and pads with nulls if count exceeds the array
     * length, so a pattern with more placeholders than copied values receives "null". A negative
     * count throws before formatting.
     */
    public static String formatChecked(Object[] args, int count, String pattern, String errorMessage) {
        String result = String.format(pattern, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(result, errorMessage);
        return result;
    }

    /**
     * The template is only the message for the null check on the view. The last argument is passed
     * to HtmlCompat.fromHtml as its flags.
     */
    public static void setFormattedText(TextView view, String template, String value, int offset) {
        Intrinsics.checkNotNullExpressionValue(view, template);
        view.setText(HtmlCompat.fromHtml(value, offset));
    }

    /**
     * A missing key makes get return null, which fails on the getAsLong call. A value that is not
     * a number fails in the Gson conversion.
     */
    public static Long readLong(JsonObject store, String key) {
        return store.get(key).getAsLong();
    }

    public static Boolean readBoolean(JsonObject store, String key) {
        return store.get(key).getAsBoolean();
    }

    /**
     * The factory builds a client object for this request, and an implementation of the service
     * type is created from it. The Kotlin check throws with errorMessage if that implementation is
     * null.
     */
    public static <T> T resolveChecked(ApiClientFactory factory, ApiRequest request, Class<T> service, String errorMessage) {
        T client = factory.createRetrofit(request).create(service);
        Intrinsics.checkNotNullExpressionValue(client, errorMessage);
        return client;
    }

    /**
     * The owner's class loader is set before the lookup, because containsKey unparcels the bundle
     * and custom Parcelable classes would otherwise fail to load.
     */
    public static boolean bundleHasKey(Class owner, Bundle bundle, String key) {
        bundle.setClassLoader(owner.getClassLoader());
        return bundle.containsKey(key);
    }

    /**
     * The three strings are joined before the lookup, so ("a", "b", "c") checks the single member
     * "abc".
     */
    public static boolean hasConcatenatedKey(String key, String first, String second, JsonObject store) {
        return store.has(key + first + second);
    }

    public static boolean hasKeyPair(String prefix, String suffix, JsonObject store) {
        return store.has(prefix + suffix);
    }

    public static StringBuilder newBuilderFromChar(char value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderFrom(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder buildIntLabel(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildPair(String left, String right) {
        return new StringBuilder().append(left).append(right);
    }

    public static StringBuilder buildTriple(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Each call adds a new interceptor, so calling it twice leaves duplicates. The order of these
     * add calls sets the order of the list.
     */
    public static void addHeaderInterceptor(String token, List target) {
        target.add(new HeaderInterceptor(token));
    }

    public static void addSessionTimerInterceptor(List target) {
        target.add(new SessionTimerInterceptor());
    }

    public static void addSessionTokenInterceptor(List target) {
        target.add(new SessionTokenInterceptor());
    }

    /**
     * The builder stays changed after logging, and the fragment's toString text is logged at debug
     * level under the given tag.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String loggingTag) {
        builder.append(fragment);
        Log.d(loggingTag, builder.toString());
    }

    public static void appendClassNameTo(Class clazz, StringBuilder builder, String text) {
        builder.append(clazz.getName());
        builder.append(text);
    }

    /**
     * The parser's description of its current position is appended first, which makes this
     * suitable for building parse error messages.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String text) {
        builder.append(parser.getPositionDescription());
        builder.append(text);
        return builder.toString();
    }

}
