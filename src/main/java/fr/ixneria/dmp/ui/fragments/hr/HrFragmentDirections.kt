package fr.ixneria.dmp.ui.fragments.hr

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.ixneria.dmp.R

/**
 * The actions of the health-record screen that carry no argument.
 */
object HrFragmentDirections {
    fun toHrFilterFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_hrFilterFragment)
}
