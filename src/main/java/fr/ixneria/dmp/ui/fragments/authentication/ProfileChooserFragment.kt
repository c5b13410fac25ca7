/*
 * Shows the saved profiles in a two-column grid and lets the user pick one to connect with, delete
 * one after confirmation, or add a new one, leading to the standard login screen. In
 * onActivityCreated, the fragment subscribes to the loading flag and the profile list from a view
 * model scoped to the host activity. An empty list jumps straight to login; otherwise showProfiles
 * builds an adapter whose selection drives the buttons. The click handlers only read the
 * selectedProfile and profiles fields that showProfiles and its selection observer fill in.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.ixneria.dmp.AuthNavigationXmlDirections
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.model.Profile
import fr.ixneria.dmp.ui.adapters.ChooseProfileAdapter
import fr.ixneria.dmp.ui.utils.newConfirmPopup
import fr.ixneria.dmp.ui.utils.newInfoPopup
import fr.ixneria.dmp.ui.viewmodels.authentication.ProfileChooserViewModel
import kotlinx.android.synthetic.main.fragment_profile_chooser.*

class ProfileChooserFragment : BaseFragment() {

    // Set by the adapter's selection observer. Null disables the connect button and hides the
    // remove button.
    private var selectedProfile: Profile? = null
    // Stays null until showProfiles first runs, and until then the add button's handler returns
    // without doing anything.
    private var profiles: List<Profile>? = null

    // Scoped to the activity, so this instance is shared with other fragments of the same host
    // activity.
    private val mViewModel by activityViewModels<ProfileChooserViewModel>()

    private var adapter: RecyclerView.Adapter<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_chooser, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel.isLoading.observe(this, Observer { setLoadingViewVisible(it) })
        // An empty result means there is nothing to choose, so the user is sent directly to
        // standard login.
        mViewModel.loadProfiles().observe(this, Observer { profiles ->
            if (profiles.isEmpty()) {
                findNavController().navigate(AuthNavigationXmlDirections.globalToStandardLogin())
            } else {
                showProfiles(profiles)
            }
        })
        // A true emission hides the remove button and false shows it, independent of the current
        // selection.
        mViewModel.whenProfileRemoved().observe(this,
            Observer { remove -> btnRemoveProfile.visibility = if(remove) View.GONE else View.VISIBLE })
        // Gives the grid an adapter at once, before any load result arrives. This call never
        // navigates, because only the observer above checks for emptiness.
        showProfiles(emptyList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showProfiles(profiles: List<Profile>) {
        this.profiles = profiles
        recyclerProfileChooser.setHasFixedSize(true)

        val mLayoutManager = GridLayoutManager(activity, 2)
        recyclerProfileChooser.layoutManager = mLayoutManager
        // Each call creates a new adapter over the given list, and its selection is observed
        // below.
        adapter = ChooseProfileAdapter(requireContext(), profiles)
        recyclerProfileChooser.adapter = adapter
        (adapter as ChooseProfileAdapter).selection.observe(this, androidx.lifecycle.Observer
        { profile ->
            selectedProfile = profile
            btnConnect.isEnabled =  this.selectedProfile != null
            btnAddProfile.visibility =  View.VISIBLE
            btnRemoveProfile.visibility =  if(this.selectedProfile==null)  View.GONE else View.VISIBLE
        })
    }

    override fun setupClickListener() {
        btnRemoveProfile.setOnClickListener {
            // Does nothing when no profile is selected or the fragment is detached from its
            // context.
            val profile = selectedProfile ?: return@setOnClickListener
            val context = context ?: return@setOnClickListener
            context.newConfirmPopup(
                getString(R.string.multiprofil_bt_delete_title).format(profile.name),
                getString(R.string.multiprofil_bt_delete_message),
                {
                    // Runs only when the user confirms. The view model deletes the profile, and
                    // then the adapter is asked to redraw.
                    mViewModel.deleteProfile(profile)
                    adapter?.notifyDataSetChanged()
                }
            )
        }

        btnConnect.setOnClickListener {
            // Only the profile's name is passed to the view model before navigating.
            selectedProfile?.run { mViewModel.setSelectedProfile(name) }
            val action: ProfileChooserFragmentDirections.ProfileChooserToStandardLogin =
                ProfileChooserFragmentDirections.profileChooserToStandardLogin()
            action.setIsAddProfile(true)
            findNavController().navigate(action)
        }
        btnAddProfile.setOnClickListener {
            val profiles = profiles ?: return@setOnClickListener
            // At most 20 profiles can be stored
            if (profiles.size < 20) {
                // Clears the view model's selected profile before login opens for a new profile.
                mViewModel.removeSelectedProfile()
                val action: ProfileChooserFragmentDirections.ProfileChooserToStandardLogin =
                    ProfileChooserFragmentDirections.profileChooserToStandardLogin()
                action.setIsAddProfile(true)
                findNavController().navigate(action)
            } else {
                val context = context ?: return@setOnClickListener
                context.newInfoPopup(
                    getString(R.string.nb_max_profil_alert_title),
                    getString(R.string.nb_max_profil_alert),
                    {
                        // The popup's callback still opens the same login destination as the
                        // under-limit branch.
                        val action: ProfileChooserFragmentDirections.ProfileChooserToStandardLogin =
                            ProfileChooserFragmentDirections.profileChooserToStandardLogin()
                        action.setIsAddProfile(true)
                        findNavController().navigate(action)
                    }
                )
            }
        }
    }
}
