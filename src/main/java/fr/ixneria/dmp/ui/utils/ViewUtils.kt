package fr.ixneria.dmp.ui.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.appcompat.app.AlertDialog
import fr.ixneria.dmp.R
import kotlin.math.roundToInt

/**
 * An information popup with a single OK button. It can't be dismissed another way, so [listener]
 * always runs once the user has read it.
 */
fun Context.newInfoPopup(title: String?, message: String, listener: (() -> Unit)? = null) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.popup_ok) { _, _ -> listener?.invoke() }
        .show()
}

/**
 * A popup asking the user to confirm: [onConfirm] runs on the confirm button, [onCancel] on the
 * cancel button.
 */
fun Context.newConfirmPopup(title: String?, message: String, onConfirm: () -> Unit, onCancel: (() -> Unit)? = null) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.popup_confirm) { _, _ -> onConfirm() }
        .setNegativeButton(R.string.popup_cancel) { _, _ -> onCancel?.invoke() }
        .show()
}

/**
 * A popup with two buttons labelled by the caller. A null [buttonText] leaves only the second
 * button.
 */
fun Context.twoButtonDialog(
    title: String?,
    message: String,
    onClicked: (() -> Unit)?,
    onCanceled: (() -> Unit)?,
    buttonText: String?,
    buttonCancel: String,
    cancelable: Boolean = false
) {
    val builder = AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setNegativeButton(buttonCancel) { _, _ -> onCanceled?.invoke() }
    if (buttonText != null) {
        builder.setPositiveButton(buttonText) { _, _ -> onClicked?.invoke() }
    }
    builder.show()
}

/**
 * The colour that the current theme gives to [color].
 */
fun getThemeColor(context: Context, @AttrRes color: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(color, value, true)
    return value.data
}

fun convertDpToPixel(context: Context, dp: Int): Int =
    (dp * context.resources.displayMetrics.density).roundToInt()
