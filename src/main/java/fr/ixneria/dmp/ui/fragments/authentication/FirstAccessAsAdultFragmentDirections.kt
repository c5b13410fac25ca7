package fr.ixneria.dmp.ui.fragments.authentication

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.ixneria.dmp.R

/**
 * Actions from the first access as an adult screen.
 */
object FirstAccessAsAdultFragmentDirections {
    @JvmStatic
    fun toFirstAccessList(): NavDirections = ActionOnlyNavDirections(R.id.toFirstAccessList)
}
