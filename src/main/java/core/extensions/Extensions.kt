package core.extensions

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
 * False when null.
 */
fun Boolean?.orFalse(): Boolean = this ?: false
