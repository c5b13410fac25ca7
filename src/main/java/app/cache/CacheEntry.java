/*
 * Plain data holder: an Integer-to-Long map, a size, a file descriptor, an empty Marker type and a
 * tree Node type.
 */
package app.cache;

import android.os.ParcelFileDescriptor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CacheEntry {
    public final Map<Integer, Long> cache = new ArrayMap<>();

    public long size;

    public ParcelFileDescriptor descriptor;

    public static class Marker {}

    public static class Node {

        public List<Node> children = new ArrayList<>();
    }
}
