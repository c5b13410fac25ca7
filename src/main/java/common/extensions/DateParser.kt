package common.extensions

import android.view.View
import android.view.ViewGroup
import java.util.Date

/** The view and date helpers of the vaccination list. */
object DateParser {
    fun inflate(parent: ViewGroup, layout: Int, attachToRoot: Boolean): View =
        core.extensions.DateParser.inflate(parent, layout, attachToRoot)

    /** The date as the screens show it, e.g. 05/03/2024. */
    fun formatDate(date: Date): String = core.extensions.format(date)
}
