/*
 * Wraps a string array as a fixed-size list backed by that same array.
 */
package app.legacy.pseudo.common.util.collections;

import java.util.Arrays;
import java.util.List;

/**
 * List helpers.
 */
public final class Lists {

    private Lists() {
    }

    public static List<String> listOf(String[] values) {
        return Arrays.asList(values);
    }
}
