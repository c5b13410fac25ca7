/*
 * Calls the support number held in the forgotten_phone_number string. The call button checks the
 * first call permission. If it is granted, the call is placed at once. Otherwise the permissions
 * are requested, and the result callback either places the call or falls back to the dialer.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.auth.nav.CallPermissions
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_password_or_id_forgotten.*

/**
 * Help for a forgotten login or password: a call to the support line.
 */
class PasswordOrIdForgottenFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_password_or_id_forgotten, container, false)

    override fun setupClickListener() {
        super.setupClickListener()
        btnCall.setOnClickListener {
            // Only the first entry of CallPermissions.CALL_PHONE_PERMISSIONS is checked here,
            // although the whole array is requested below.
            if (ContextCompat.checkSelfPermission(requireContext(), CallPermissions.CALL_PHONE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
                call(Intent.ACTION_CALL)
            } else {
                requestPermissions(CallPermissions.CALL_PHONE_PERMISSIONS, REQUEST_CALL_PHONE)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for other request codes are ignored. A cancelled request gives an empty
        // grantResults, so firstOrNull is null and the dialer opens as well.
        if (requestCode == REQUEST_CALL_PHONE) {
            // Without the permission the dialer opens with the number, for the user to call.
            call(if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) Intent.ACTION_CALL else Intent.ACTION_DIAL)
        }
    }

    private fun call(action: String) {
        // The resource is parsed as a URI as it stands, so it must carry the scheme the call and
        // dial actions resolve.
        startActivity(Intent(action, Uri.parse(getString(R.string.forgotten_phone_number))))
    }

    companion object {
        /**
         * This code only tells this request apart in onRequestPermissionsResult.
         */
        private const val REQUEST_CALL_PHONE = 6
    }
}
