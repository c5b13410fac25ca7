package core.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads this text as a date in the given pattern; throws [ParseException] when it does not match.
 */
@Throws(ParseException::class)
fun String.toDate(pattern: String): Date? = SimpleDateFormat(pattern, Locale.FRANCE).parse(this)

/**
 * Reads [text] as a date in [pattern]; null when it does not match.
 */
fun parse(text: String, pattern: String): Date? =
    try {
        text.toDate(pattern)
    } catch (e: ParseException) {
        null
    }

/**
 * Reads this text as a date in [pattern]; null when it does not match.
 */
@JvmName("parseAs")
fun String.parse(pattern: String): Date? = core.extensions.parse(this, pattern)

/**
 * The date as the screens show it, e.g. 05/03/2024.
 */
fun format(date: Date): String = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(date)

/**
 * False when null.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * The date and view helpers the code reaches through the name DateParser.
 */
object DateParser {
    /**
     * The layout inflated with the parent's context, attached to it only when [attachToRoot].
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, attachToRoot)

    /**
     * The session date, as the home screen reads it back: yyyyMMddHHmmss.
     */
    fun format(date: Date): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.FRANCE).format(date)

    /**
     * Reads [text] as a date in [pattern]; null when it does not match.
     */
    fun parse(text: String, pattern: String): Date? = core.extensions.parse(text, pattern)
}

/**
 * The day of this date, at midnight.
 */
fun Date.normalizeDate(): Date = java.util.Calendar.getInstance().apply {
    time = this@normalizeDate
    set(java.util.Calendar.HOUR_OF_DAY, 0)
    set(java.util.Calendar.MINUTE, 0)
    set(java.util.Calendar.SECOND, 0)
    set(java.util.Calendar.MILLISECOND, 0)
}.time
