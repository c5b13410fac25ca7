/*
 * Gives a fragment non-null arguments, throwing IllegalStateException with the fragment's name
 * when none were set.
 */
package fr.ixneria.dmp.ui.fragments.contactlist

import android.os.Bundle
import androidx.fragment.app.Fragment

val Fragment.argumentsOrThrow: Bundle
    get() = arguments ?: throw IllegalStateException("Fragment $this has null arguments")
