package app.network.helpers;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import d.a.a.a.y0.e.g0;
import d.a.a.a.y0.e.x0.b;
import d.a.a.a.y0.m.i1.h;
import kotlin.jvm.internal.Intrinsics;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import fr.ixneria.dmp.session.network.interceptor.HeaderInterceptor;
import fr.ixneria.dmp.session.network.interceptor.SessionTimerInterceptor;
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import n.a.a.a.g.s_2;

import o.d.b.p2.j;
import o.d.b.p2.k1;

import org.xmlpull.v1.XmlPullParser;

import q.h.c.g;
import q.h.c.m;

import w.b.a.a.b.u4;

public class RequestHelpers {

    /**
     * Adds exactly one element to target per call. The returned value is always currentType +
     * typeMod, whatever was added. The four methods below follow the same rule with a different
     * adapter call.
     */
    public static int addItemO(g source, int index, w.b.a.a.a.f adapter, List target, int currentType, int typeMod) {
        target.add(adapter.o(source.g.get(index).d()));
        return currentType + typeMod;
    }

    public static int addItemP(g source, int index, w.b.a.a.a.f adapter, List target, int currentType, int typeMod) {
        target.add(adapter.p(source.g.get(index).d()));
        return currentType + typeMod;
    }

    public static int addItemY(g source, int index, w.b.a.a.a.f adapter, List target, int currentType, int typeMod) {
        target.add(adapter.y(source.g.get(index).d()));
        return currentType + typeMod;
    }

    public static int addItemF0(g source, int index, w.b.a.a.a.f adapter, List target, int currentType, int typeMod) {
        target.add(adapter.f0(source.g.get(index).d()));
        return currentType + typeMod;
    }

    public static int addItemW0(g source, int index, w.b.a.a.a.f adapter, List target, int currentType, int typeMod) {
        target.add(adapter.W0(source.g.get(index).d()));
        return currentType + typeMod;
    }

    /**
     * Example: ("p", 3, "/", 7, "x") gives "p3/7x". A null string part appears as "null".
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

    /**
     * A null uri is rendered as "null", not skipped.
     */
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

    public static void appendWrapped(String key, List target) {
        target.add(new u4(key));
    }

    public static int appendWrappedAndSum(String key, List target, int first, int second) {
        target.add(new u4(key));
        return first + second;
    }

    /**
     * The buffer receives the builder's whole content, including anything it held before this
     * call, and then text. Text is never added to the builder.
     */
    public static void appendAndMirror(StringBuilder builder, String prefix, String value, StringBuffer buffer, String text) {
        builder.append(prefix);
        builder.append(value);
        buffer.append(builder.toString());
        buffer.append(text);
    }

    /**
     * Example: start 10, end 4, fraction 0.5, offset 1 gives 4. A fraction of 0 returns offset,
     * not start.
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
     * The simple name is written twice around separator, so String.class, "/", "!" gives
     * "String/String!".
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

    public static StringBuilder buildWithValue(String prefix, h value, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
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
     * Only first goes into buffer. Second starts a new builder that is returned, so the caller
     * must add it to the buffer itself.
     */
    public static StringBuilder appendToBuffer(StringBuffer buffer, String first, String second) {
        buffer.append(first);
        StringBuilder builder = new StringBuilder();
        builder.append(second);
        return builder;
    }

    /**
     * Same split: the first three parts go to buffer, and fourth goes only to the returned
     * builder.
     */
    public static StringBuilder appendAllToBuffer(StringBuffer buffer, String first, String second, String third, String fourth) {
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        StringBuilder builder = new StringBuilder();
        builder.append(fourth);
        return builder;
    }

    public static String formatChecked(Object[] args, int count, String pattern, String errorMessage) {
        // Only the first count arguments reach the format. A count above args.length pads with
        // nulls, and a negative count throws NegativeArraySizeException. Formatting uses the
        // default locale.
        String result = String.format(pattern, Arrays.copyOf(args, count));
        Intrinsics.a((Object) result, errorMessage);
        return result;
    }

    /**
     * The returned object is a new instance, not value, which is only added to extras.
     */
    public static k1 addPairAndCreate(List keys, j entry, ArrayList extras, k1 value) {
        keys.add(entry);
        extras.add(value);
        return new k1();
    }

    public static void setFormattedText(TextView view, String template, String value, int offset) {
        Intrinsics.a(view, template);
        view.setText(s_2.a(value, offset));
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }

    public static g0 mergeConfigs(g0 base, g0 override) {
        g0.c builder = g0.a(base);
        builder.a(override);
        return builder.i();
    }

    public static Long readLong(m store, String key) {
        return store.a(key).g();
    }

    public static Boolean readBoolean(m store, String key) {
        return store.a(key).b();
    }

    public static Object resolveChecked(s.a.a.p.g factory, s.a.a.p.m.a request, Class service, String errorMessage) {
        Object client = factory.a(request).a(service);
        Intrinsics.a(client, errorMessage);
        return client;
    }

    public static boolean bundleHasKey(Class owner, Bundle bundle, String key) {
        // Bundle contents are unparcelled lazily, so the class loader is set first to let custom
        // Parcelable values resolve through owner's loader. The loader stays set on the bundle
        // afterwards.
        bundle.setClassLoader(owner.getClassLoader());
        return bundle.containsKey(key);
    }

    public static boolean readBooleanChecked(b.b_2 sourceError, int index, String errorMessage) {
        Boolean value = sourceError.a(index);
        Intrinsics.a(value, errorMessage);
        // Unboxing a null value here throws NullPointerException.
        return value;
    }

    /**
     * Parts are joined without a separator, so ("ab", "c", "d") and ("a", "bc", "d") check the
     * same key.
     */
    public static boolean hasConcatenatedKey(String key, String first, String second, m store) {
        return store.d(key + first + second);
    }

    public static boolean hasKeyPair(String prefix, String suffix, m store) {
        return store.d(prefix + suffix);
    }

    /**
     * append(char) adds the character itself, not its numeric code.
     */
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
     * Each call adds a new interceptor, so calling twice leaves two in target, in call order.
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
     * The logged message is the builder's full content, so earlier text is logged too. The
     * fragment stays appended afterwards.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String loggingTag) {
        builder.append(fragment);
        Log.d(loggingTag, builder.toString());
    }

    public static void appendClassNameTo(Class clazz, StringBuilder builder, String text) {
        builder.append(clazz.getName());
        builder.append(text);
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String text) {
        builder.append(parser.getPositionDescription());
        builder.append(text);
        return builder.toString();
    }

}
