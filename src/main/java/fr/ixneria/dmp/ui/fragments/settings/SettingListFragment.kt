/*
 * Lists the settings entries and turns a tapped entry into a navigation action, and handles logout
 * from the options menu. Setup happens in onActivityCreated. Observers are attached to an
 * activity-scoped view model, and a RecyclerView is built whose adapter calls selectedItem with
 * the tapped section. Logout goes through a confirmation popup that calls manualLogout. The
 * redirect to login happens later, only when hasManualLogoutSucceded emits. The companion object
 * gives static access to the private selectedItem and mViewModel.
 */
package fr.ixneria.dmp.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.state2.SettingsSection
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.adapters.SettingListAdapter
import fr.ixneria.dmp.ui.utils.PaddedSepItemDecorator
import fr.ixneria.dmp.ui.utils.newConfirmPopup
import fr.ixneria.dmp.ui.viewmodels.settings.SettingsViewModel

class SettingListFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment, so the logout item would not show.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.settings_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_settings, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mViewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading -> setLoadingViewVisible(isLoading!!) })

        // The emitted value is ignored, so any emission, even false, triggers the redirect.
        mViewModel.hasManualLogoutSucceded.observe(viewLifecycleOwner, Observer {
            redirectToLogin()
        })

        // The list's size does not depend on its contents, so RecyclerView can skip relayout of
        // itself when items change.
        requireView().findViewById<RecyclerView>(R.id.recyclerSetting).setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerSetting).layoutManager = linearLayoutManager
        // The adapter reports a tapped row as its SettingsSection, and this lambda forwards it to
        // selectedItem for navigation.
        val adapterDataAction: (SettingsSection) -> Unit = { selectedItem(it) }
        val settingListAdapter = SettingListAdapter(adapterDataAction)
        requireView().findViewById<RecyclerView>(R.id.recyclerSetting).adapter = settingListAdapter

        // The divider is resolved with the current context theme, so themed attributes in the
        // drawable apply; PaddedSepItemDecorator draws it between rows.
        val sepDrawable = resources.getDrawable(R.drawable.settings_divider, context?.theme)
        requireView().findViewById<RecyclerView>(R.id.recyclerSetting).addItemDecoration(
                PaddedSepItemDecorator(sepDrawable))
    }

    /**
     * Activity-scoped, so the same SettingsViewModel instance is shared with other fragments of
     * this activity.
     */
    private val mViewModel: SettingsViewModel by activityViewModels()

    // Navigates to the screen matching the chosen settings entry
    private fun selectedItem(item: SettingsSection) {
        val direction: NavDirections

        // Every SettingsSection branch must assign direction; a new entry without a branch will not
        // compile, since direction would not be definitely assigned.
        when(item) {
            SettingsSection.SETTING_INFO -> direction = SettingListFragmentDirections.toInfoAlert()
            SettingsSection.SETTING_CONTACTS -> direction = SettingListFragmentDirections.toContact()
            SettingsSection.SETTING_ACCESS_RIGHTS -> direction = SettingListFragmentDirections.toAccessRights()
            SettingsSection.SETTING_CNX -> direction = SettingListFragmentDirections.toManageMyConnect()
            // The CGU destination takes a boolean argument, and this entry always passes false.
            SettingsSection.SETTING_CGU -> direction = SettingListFragmentDirections.toCGU(false)
            SettingsSection.SETTING_FAQ -> direction = SettingListFragmentDirections.toFaq()
            SettingsSection.SETTING_CLOSE -> direction = SettingListFragmentDirections.toCloseDmp()
        }

        // The route is chosen by the when above, so each section maps to exactly one destination.
        val navController = findNavController()
        navController.navigate(direction)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the logout item as handled even if no popup was shown, which
        // happens when the context is null.
        return if (item.itemId == R.id.logout) {
            context?.let {
                it.newConfirmPopup(getString(R.string.logout_title), getString(R.string.logout_message),
                        { mViewModel.manualLogout() })
            }

            true
        } else {
            // Other menu items fall through to the default handling.
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These static helpers let code holding a fragment instance trigger navigation or read its
     * view model without widening member visibility.
     */
    companion object {
        @JvmStatic
        fun navigateTo(fragment: SettingListFragment, section: SettingsSection) = fragment.selectedItem(section)

        @JvmStatic
        fun getViewModelFrom(fragment: SettingListFragment): SettingsViewModel = fragment.mViewModel
    }
}
