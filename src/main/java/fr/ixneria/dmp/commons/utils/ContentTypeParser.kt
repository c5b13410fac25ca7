/*
 * Splits a Content-Type value on semicolons to give the mime type from the first part and the
 * charset from the second, falling back to "UTF-8" when no charset is found.
 */
package fr.ixneria.dmp.commons.utils

import androidx.annotation.Keep
import java.util.Locale

class ContentTypeParser {
    @Keep
    companion object {
        fun getCharset(contentType: String): String {
            if (contentType.contains(";")) {
                val t = contentType.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (t.size < 2) {
                    return "UTF-8"
                }
                // t[1] = charset=xxxxx
                val u = t[1].split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                // Only the second part is checked, so "text/html; charset=iso-8859-1" gives
                // "ISO-8859-1", but a charset placed after another parameter gives "UTF-8".
                if (u[0].trim { it <= ' ' }.startsWith("charset")) {
                    return u[1].trim { it <= ' ' }.uppercase(Locale.FRANCE)
                } else {
                    return "UTF-8"
                }
            } else {
                return "UTF-8"
            }
        }

        fun getMimeType(contentType: String): String {
            if (contentType.contains(";")) {
                val t = contentType.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
                return t[0].trim { it <= ' ' }
            } else {
                return contentType
            }
        }
    }
}
