package common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The date as the vaccination form writes it: dd/MM/yy. */
fun formatDate(date: Date): String = SimpleDateFormat("dd/MM/yy", Locale.FRANCE).format(date)

/** Reads [text] in [pattern]; null when it does not match. */
fun parseDate(text: String, pattern: String): Date? = core.extensions.parse(text.trim(), pattern)

/** The day of [date], at midnight. */
fun normalizeDate(date: Date): Date = Calendar.getInstance().apply {
    time = date
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time
