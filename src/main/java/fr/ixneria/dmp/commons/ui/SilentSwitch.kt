package fr.ixneria.dmp.commons.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * A switch whose state can be set from code without telling its listener.
 */
class SilentSwitch(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {

    /**
     * While true, changes of state are not told to the listener.
     */
    var silent: Boolean = false

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(listener?.let { CompoundButton.OnCheckedChangeListener { button, checked -> if (!silent) it.onCheckedChanged(button, checked) } })
    }

    /**
     * Sets the state; the listener hears of it only when [notify] is true.
     */
    fun setChecked(checked: Boolean, notify: Boolean) {
        val wasSilent = silent
        silent = !notify
        isChecked = checked
        silent = wasSilent
    }

    fun setCheckedSilently(checked: Boolean, notify: Boolean) = setChecked(checked, notify)
}
