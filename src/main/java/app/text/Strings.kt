package app.text

import java.util.Locale

/**
 * Each word with its first letter upper-cased and the rest lower-cased, words being split at
 * spaces and hyphens: "jean-PIERRE" gives "Jean-Pierre".
 */
fun String.toCamelCase(): String {
    val out = StringBuilder(length)
    var startOfWord = true
    for (c in this) {
        out.append(if (startOfWord) c.titlecaseChar() else c.lowercase(Locale.getDefault()))
        startOfWord = c == ' ' || c == '-'
    }
    return out.toString()
}
