package util.extensions

import java.util.Calendar
import java.util.Date

/** Compares the months (year, then month) of two dates: negative when [first]'s month is earlier. */
fun compareMonths(first: Date, second: Date): Int {
    val a = Calendar.getInstance().apply { time = first }
    val b = Calendar.getInstance().apply { time = second }
    return (a.get(Calendar.YEAR) * 12 + a.get(Calendar.MONTH)).compareTo(b.get(Calendar.YEAR) * 12 + b.get(Calendar.MONTH))
}

/** The date as the screens show it, e.g. 05/03/2024. */
fun formatDisplayDate(date: Date): String = core.extensions.format(date)
