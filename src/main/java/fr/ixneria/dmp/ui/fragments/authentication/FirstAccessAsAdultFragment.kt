/*
 * Tells the person that accesses made while they were a minor can now be seen; the only button
 * moves on to the list of those accesses.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_first_access_as_adult.*

/**
 * The person came of age: the accesses made while a minor can now be seen.
 */
class FirstAccessAsAdultFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_first_access_as_adult, container, false)

    override fun setupClickListener() {
        super.setupClickListener()
        // Uses an action with no arguments, built by FirstAccessAsAdultFragmentDirections.
        tv_first_access_as_adult_button.setOnClickListener {
            findNavController().navigate(FirstAccessAsAdultFragmentDirections.toFirstAccessList())
        }
    }
}
