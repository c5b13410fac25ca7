package utils.extensions

import core.extensions.format
import java.util.Calendar
import java.util.Date

// The date and text helpers of the health-record view model.

/** The date as the screens show it, e.g. 05/03/2024. */
fun Date.formatDate(): String = format(this)

/** Compares the months of the two dates only: negative when this one's month comes first. */
fun Date.compareMonthTo(other: Date): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
    calendar.time = other
    return month.compareTo(calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH))
}
