package fr.ixneria.dmp.commons.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * A switch whose state can be set from code without telling its listener.
 */
class SilentSwitch(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {

    private var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    /**
     * Sets the state; the listener hears of it only when [notify] is true.
     */
    fun setChecked(checked: Boolean, notify: Boolean) {
        if (notify) {
            isChecked = checked
        } else {
            super.setOnCheckedChangeListener(null)
            isChecked = checked
            super.setOnCheckedChangeListener(listener)
        }
    }

    fun setCheckedSilently(checked: Boolean, notify: Boolean) = setChecked(checked, notify)
}
