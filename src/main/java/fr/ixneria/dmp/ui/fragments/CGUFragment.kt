/*
 * Shows the terms page in a WebView and, on a first connection, makes the user accept it before
 * moving to the next sign-in step. The WebView is configured and loads an address decoded from a
 * byte constant. The switch controls whether the validate button is enabled. Pressing validate
 * asks CGUViewModel to validate. A Success state records the acceptance and asks
 * GlobalAuthentViewModel for the next step, and the ConnectionStep it emits chooses a navigation
 * destination or restarts into DefaultActivity. Outside a first connection, the validation area is
 * hidden and no observers are registered.
 */
package fr.ixneria.dmp.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.BaseViewModelFactory
import app.navigation.BinaryConstants
import app.home.ui.CguFragmentArgs as CGUFragmentArgs
import app.home.ui.CguWebViewClient
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.activities.DefaultActivity
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel.ConnectionStep
import app.ui.state2.CGUState
import fr.ixneria.dmp.ui.viewmodels.settings.CGUViewModel

class CGUFragment : BaseFragment() {

    @JvmField
    val headerContentType = "Content-Type"

    private val args by navArgs<CGUFragmentArgs>()

    /**
     * The view model is scoped to the activity, so its state outlives this fragment's view and is
     * shared with other fragments of the same activity.
     */
    private val viewModel: CGUViewModel by activityViewModels { BaseViewModelFactory(requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    = inflater.inflate(R.layout.fragment_cgu, container, false)


    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<WebView>(R.id.webViewCGU).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webViewCGU).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webViewCGU).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(R.id.webViewCGU).settings.displayZoomControls = false


        // The loading view is shown from the start, before any page content arrives.
        setLoadingViewVisible(true, false)


        // Only a first connection needs acceptance, so otherwise the terms stay read-only.
        if(!args.isFirstConnexion) {
            requireView().findViewById<ConstraintLayout>(R.id.validateComponent).visibility = View.GONE
        } else {
            // This comes from the activity's provider, so it is the same instance the rest of the
            // sign-in flow uses.
            val authViewModel = ViewModelProvider(requireActivity(), BaseViewModelFactory(requireActivity())).get(
                GlobalAuthentViewModel::class.java)

            // Observers are bound to viewLifecycleOwner so they stop delivering once the view is
            // destroyed.
            viewModel.isLoading.observe(viewLifecycleOwner) {
                setLoadingViewVisible(it)
            }

            viewModel.cguState.observe(viewLifecycleOwner){ state ->
                when(state) {
                    CGUState.Success -> {
                        // Acceptance is recorded before the next step is requested. The answer
                        // comes back through whenStepChanges below. Error states go to
                        // handleRequestError, and other states are ignored.
                        viewModel.setAcceptedCGU(true)
                        authViewModel.getNextStep()
                    }
                    is CGUState.Error -> handleRequestError(state.cause)
                }
            }


            authViewModel.whenStepChanges.observe(viewLifecycleOwner) {
                when (it) {
                    ConnectionStep.CHANGE_PASSWORD -> findNavController().navigate(CGUFragmentDirections.toChangePassword())
                    ConnectionStep.SELECT_PROFILE -> {
                        val selectedProfile = authViewModel.getSelectedProfile()
                        // When no profile is selected, the destination receives an empty name
                        // instead of null.
                        val profileName = selectedProfile ?: ""
                        findNavController().navigate(CGUFragmentDirections.toCreateProfile(profileName))
                    }
                    ConnectionStep.CREATE_ADULT -> findNavController().navigate(CGUFragmentDirections.toFirstAccessAsAdult())
                    else -> {
                        // Any other step leaves this flow. CLEAR_TASK with NEW_TASK discards the
                        // current task, so Back cannot return to this screen.
                        val intent = Intent(activity, DefaultActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                }
            }

        }

        requireView().findViewById<WebView>(R.id.webViewCGU).webViewClient = CguWebViewClient(this)
        // The address is kept as UTF-8 bytes and is only turned into a string at load time.
        requireView().findViewById<WebView>(R.id.webViewCGU).loadUrl(String(BinaryConstants.urlCGU, Charsets.UTF_8))
        // The button is enabled only while the switch is on. Until the switch first changes, its
        // state comes from the layout.
        requireView().findViewById<SwitchCompat>(R.id.cguSwitch).setOnCheckedChangeListener { button, isChecked ->
            requireView().findViewById<Button>(R.id.buttonValidate).isEnabled = isChecked
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing true also removes cached files on disk, not just in memory.
        requireView().findViewById<WebView>(R.id.webViewCGU).clearCache(true)
    }

    override fun setupClickListener() {
        super.setupClickListener()
        requireView().findViewById<Button>(R.id.buttonValidate).setOnClickListener {
            // The outcome is not returned here. It arrives as a CGUState through the observer in
            // onActivityCreated.
            viewModel.validateCGU()
        }
    }
}
