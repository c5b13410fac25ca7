package app.extensions

import android.view.View
import android.view.ViewGroup
import core.extensions.DateParser
import core.extensions.format
import java.util.Date

// The view and text helpers of the health-record list's adapter.

fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean): View = DateParser.inflate(this, layout, attachToRoot)

/** The text, or [default] when it is null or blank. */
fun String?.orDefault(default: String): String = if (isNullOrBlank()) default else this

/** The date as the screens show it, e.g. 05/03/2024. */
fun Date.toDisplayString(): String = format(this)
