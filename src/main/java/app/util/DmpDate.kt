package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as the referential calls send it: yyyyMMdd. */
fun Date.formatDMPDate(): String = SimpleDateFormat("yyyyMMdd", Locale.FRANCE).format(this)
