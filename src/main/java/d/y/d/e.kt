@file:JvmName("e")

package d.y.d

import java.util.Arrays

/**
 * Shared empty array, returned for every empty collection instead of allocating a new one.
 */
@JvmField
val a: Array<Any?> = arrayOfNulls(0)

// Copies the collection into a new array, growing it when the iterator yields more elements than the reported size.
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // grow by half, capped just below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    // For example, i = 10 gives (31 ushr 1) = 15; if i * 3 + 1 overflows, jump to
                    // Int.MAX_VALUE - 2 or fail once there.
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator yielded fewer elements than the size reported, so trim to the
                    // count actually read.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
    return a
}

// Fills the given array when it is large enough, otherwise a new array of its component type;
// when the given array is reused, the slot after the last element is set to null.
@Suppress("UNCHECKED_CAST")
fun a(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // Reuse the caller's array only when it can hold the reported size.
            var result = if (size <= array.size) array
                else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // grow by half, capped just below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The null after the last element marks the end inside a larger reused array.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return Arrays.copyOf(result, i)
                }
            }
        }
        // The size was nonzero but the iterator yielded nothing, so this is handled like an empty
        // collection.
        if (array.isNotEmpty()) array[0] = null
    }
    return array
}
