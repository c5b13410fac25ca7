package fr.ixneria.dmp.ui.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_otp_expired.*
import navigation.otp.OtpExpiredFragmentDirections

/**
 * The code is no longer valid: back to the choice of how a new one is sent.
 */
class OtpExpiredFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_otp_expired, container, false)

    override fun setupClickListener() {
        super.setupClickListener()
        receiveButton.setOnClickListener { findNavController().navigate(OtpExpiredFragmentDirections.toOtpChoice()) }
    }
}
