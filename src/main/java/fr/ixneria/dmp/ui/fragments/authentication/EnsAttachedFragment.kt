/*
 * Shows the message from the navigation arguments and, when a link came with them, a button that
 * opens the link in an app able to view it.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.auth.nav.EnsAttachedFragmentArgs
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_ens_attached.*

/**
 * The record is now read elsewhere: the server's message and a link there. Back logs out
 * (AuthActivity).
 */
class EnsAttachedFragment : BaseFragment() {

    private val args by navArgs<EnsAttachedFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_ens_attached, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvBody.text = args.message
        // A null or empty link hides the button, so its click handler is never reached without a
        // link.
        ensAppButton.visibility = if (args.url.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setupClickListener() {
        super.setupClickListener()
        // ACTION_VIEW leaves the choice of app to the system.
        ensAppButton.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.url))) }
    }
}
