/*
 * Orders authorizations by last name in natural string order, a null last name sorting first.
 */
package fr.ixneria.dmp.ui.viewmodels

import fr.ixneria.dmp.patient.models.Authorization

object AuthorizationLastNameComparator : Comparator<Authorization> {
    override fun compare(o1: Authorization, o2: Authorization): Int =
        compareValues(o1.lastName, o2.lastName)
}
