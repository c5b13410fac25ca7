package fr.ixneria.dmp.ui.activities

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.state.LastDocumentState
import app.cva.repository.AutocompleteCache
import app.dmp.network.repository.homeInfo
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseActivity
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.security.SecureSharedPref
import fr.ixneria.dmp.session.SessionTimerSingleton
import fr.ixneria.dmp.session.network.SessionRepository
import fr.ixneria.dmp.ui.fragments.AddDocumentChoiceFragment
import fr.ixneria.dmp.ui.utils.BottomNavUtils
import fr.ixneria.dmp.ui.utils.getThemeColor
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.onBlackAndWhite
import fr.ixneria.dmp.ui.viewmodels.DefaultActivityViewModel
import fr.ixneria.dmp.ui.viewmodels.DefaultActivityViewModel.NaviGationOption
import fr.ixneria.dmp.ui.viewmodels.settings.SearchPsViewModel
import kotlinx.android.synthetic.main.activity_main.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The default activity of the app, it hosts the bottom navigation and its fragments.
 */
class DefaultActivity : BaseActivity() {

    private val defaultBaseViewModel : DefaultActivityViewModel by viewModels()
    private var currentNavController : LiveData<NavController>? = null
    @Suppress("UNCHECKED_CAST")
    private val psViewModel by viewModels<SearchPsViewModel>()
    private var keyboardUnregistrar: Unregistrar? = null
    private var keepAliveCallback: Any? = null
    private var isAddDocOpen = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        onBlackAndWhite { defaultBaseViewModel.logout() }

        // While the user works on this screen, the session is kept open on the server by a light
        // call of the session, the home infos.
        SessionRepository.keepAlive = { lifecycleScope.launch(Dispatchers.IO) { runCatching { homeInfo() } } }
        keepAliveCallback = SessionRepository.keepAlive

        // Handling view model states (error or success)
        defaultBaseViewModel.getLastFiveDocuments()
        defaultBaseViewModel.recentDocuments.observe(this, Observer { result ->
            when (result) {
                // Error when getting the documents list fails
                is LastDocumentState.Error -> handleRequestError(result.cause)
                // Success: the number of documents is shown on the documents tab
                is LastDocumentState.HasLastDocument -> showDocNumber(result.documents.size)
            }
        })


        /**
         * Clears the fields of the AddDocumentFragment (if exist),
         * then selects the target tab of the bottom bar.
         */
        defaultBaseViewModel.navigateTo.observe(this, Observer { navigateTo ->
            supportFragmentManager.findFragmentById(R.id.nav_host_container)
                ?.childFragmentManager?.fragments?.filter { it.javaClass.name == ADD_DOCUMENT_FRAGMENT }
                ?.forEach { addDocumentFragment ->
                    addDocumentFragment.javaClass.getMethod("resetFields").invoke(addDocumentFragment)
                }
            // Other NaviGationOption values leave the selected tab unchanged.
            when (navigateTo) {
                NaviGationOption.ACCESS -> bottomAppBar.selectedItemId =
                    R.id.access_navigation
                NaviGationOption.HOME -> bottomAppBar.selectedItemId =
                    R.id.home_navigation
                NaviGationOption.DOCUMENT -> bottomAppBar.selectedItemId =
                    R.id.documents_navigation
                NaviGationOption.SETTING -> bottomAppBar.selectedItemId =
                    R.id.settings_navigation
                else -> { /* No Op */
                }
            }
        })

        // On recreation the bar is set up in onRestoreInstanceState instead, after the saved
        // fragment state has been restored, so it is never set up twice.
        if (savedInstanceState == null) {
            setupBottomBar()
        }

        val keyboardVisibilityListener = object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                updateBottomBarVisibility(isOpen)
            }
        }

        //Keyboard event detector.
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(
            this,
            keyboardVisibilityListener
        )

        // An emission of true puts the button in its closed look and clears the open flag without
        // rotating it back.
        BottomNavUtils.fabEvent.observe(this, Observer<Boolean> { isChanged ->
            if (isChanged) {
                addDocument.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.blue
                        )
                    )
                addDocument.setImageDrawable(
                    applicationContext.getDrawable(
                        R.drawable.ic_close
                    )
                )
                // Cleared so the next click opens the choice panel instead of closing.
                isAddDocOpen = false
            }
        })
        SessionTimerSingleton.shouldForceLogout.observe(this, Observer<Boolean> { force ->
            if (force) {
                defaultBaseViewModel.logout()
            }
        })
        // The emitted value is ignored: every emission shows the login screen.
        defaultBaseViewModel.isLogoutSucceeded.observe(this, Observer<Boolean> { forceShowLogin() })

        // Add document button
        addDocument.setOnClickListener {
            // Each close is a no-op when its fragment is absent, so all three can run in any
            // state.
            if (isAddDocOpen) {
                rotateIcon()
                closeAddDocFragment()
                closeAddVaccinationFragment()
                closeAddDocChoiceFragment()
            } else {
                addDocument.animate().rotation(45f)
                isAddDocOpen = true
                addDocument.backgroundTintList =
                    ColorStateList.valueOf(getThemeColor(context = this, color = R.attr.colorClose))
                val ft = supportFragmentManager.beginTransaction()
                ft.setCustomAnimations(
                    R.anim.fade_in, R.anim.fade_out
                )
                // The tag is the key that closeAddDocChoiceFragment uses to find this panel.
                ft.add(R.id.add_doc_or_vaccination_container, AddDocumentChoiceFragment(),
                    "add_doc_choice").commit()
            }

        }

        // The emitted value is ignored: every emission opens the form.
        defaultBaseViewModel.openAddDocument.observe(
            this,
            Observer<Boolean> { showAddDocumentFragment() }
        )
        defaultBaseViewModel.openAddVaccination.observe(
            this,
            Observer<Boolean> { showAddVaccinationFragment() }
        )
    }

    @Keep
    companion object {
        private const val MAX_NOTIFICATION_VALUE = 5
        // The add forms and the vaccination booklet are other areas'
        // screens: until they are in the build, this activity reaches them by name.
        private const val ADD_DOCUMENT_FRAGMENT = "fr.ixneria.dmp.ui.fragments.AddDocumentFragment"
        private const val ADD_VACCINATION_FRAGMENT = "fr.ixneria.dmp.ui.fragments.cva.AddVaccinationFragment"
        private const val CVA_FRAGMENT = "fr.ixneria.dmp.ui.fragments.cva.CvaFragment"
    }

    /**
     * Shows the documents number as a badge on the documents tab of the BottomBar,
     * unless the badge was hidden. The number is only set below [MAX_NOTIFICATION_VALUE].
     * Observed by [DefaultActivityViewModel.recentDocuments]
     */
    private fun showDocNumber(size: Int) {
        // Once hidden, no badge is created at all.
        if (defaultBaseViewModel.badgeWasHidden) return
        //Get the targeted menu item badge thanks to its id
        val badge = bottomAppBar.getOrCreateBadge(R.id.documents_navigation)
        // Only sizes 0 to 4 set the number, e.g. 3 shows "3"; for 5 or more the badge is created
        // but its number is left as it was.
        if (size < MAX_NOTIFICATION_VALUE) {
            // Two characters are enough for the single-digit values that reach this line.
            badge.maxCharacterCount = 2
            badge.number = size
        }
    }


    private fun showAddDocumentFragment() {
        // The choice panel is closed first so it does not stay under the form.
        closeAddDocChoiceFragment()
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.from_bottom, R.anim.to_bottom
            )
            // The "add_doc" tag is what closeAddDocFragment looks up.
            add(R.id.add_doc_fragment_container, laterScreen(ADD_DOCUMENT_FRAGMENT), "add_doc")
        }.commit()

    }


    private fun showAddVaccinationFragment() {
        closeAddDocChoiceFragment()
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.from_bottom, R.anim.to_bottom
            )
            // The "add_vac" tag is what closeAddVaccinationFragment looks up.
            add(R.id.add_doc_fragment_container, laterScreen(ADD_VACCINATION_FRAGMENT), "add_vac")
        }.commit()
    }


    /**
     * The screen of [className], or the plain Fragment while its area has not brought it into the
     * build, as the navigation graphs do.
     */
    private fun laterScreen(className: String): Fragment =
        try {
            supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        } catch (e: Fragment.InstantiationException) {
            Fragment()
        }

    /**
     * Updating bottom bar and add document button visibility depending on the keyboard
     * visibility.
     * Called by the keyboard visibility listener.
     */
    private fun updateBottomBarVisibility(isOpen: Boolean) {
        // GONE also frees the layout space, so the bar and button do not sit above the keyboard.
        val visibility = if (isOpen) View.GONE else View.VISIBLE
        bottomAppBar.visibility = visibility
        addDocument.visibility = visibility
    }

    /**
     * Initial bottom nav bar setup.
     */
    private fun setupBottomBar() {
        val navGraphIds = listOf(
            R.navigation.home_navigation,
            R.navigation.documents_navigation,
            R.navigation.access_navigation,
            R.navigation.settings_navigation
        )

        // Setup the bottom navigation view with a list of navigation graphs
        currentNavController = BottomNavUtils.setupWithNavController(
            bottomAppBar,
            navGraphIds,
            supportFragmentManager,
            R.id.nav_host_container,
            intent,
            BottomNavigationView.OnNavigationItemSelectedListener {
                // Selecting any tab closes every add panel and resets the button first.
                rotateIcon()
                closeAddDocChoiceFragment()
                closeAddDocFragment()
                closeAddVaccinationFragment()
                false
            }
        )
    }

    /**
     * Closes the add document panels if they are open. Otherwise resets the search PS fields
     * when the search PS screen is shown, then navigates back.
     */
    override fun onBackPressed() {
        if (isAddDocOpen) {
            rotateIcon()
            closeAddDocFragment()
            closeAddVaccinationFragment()
            closeAddDocChoiceFragment()
        } else {
            if (currentNavController?.value?.currentDestination?.id == R.id.searchPsFragment) {
                psViewModel.resetAllField()
            }
            super.onBackPressed()
        }

    }


    /**
     * Navigates up with the current nav controller, resetting the search PS fields
     * when the search PS screen is shown.
     */
    override fun onSupportNavigateUp(): Boolean {

        if (currentNavController?.value?.currentDestination?.id == R.id.searchPsFragment) {
            psViewModel.resetAllField()
        }

        // Short-circuits: the activity's own navigate-up runs only if the nav controller did not
        // move up or is missing.
        return currentNavController?.value?.navigateUp() == true || super.onSupportNavigateUp()
    }

    override fun onStop() {
        // Keeps the stored disconnect timer value from when the activity left the screen; it is
        // null when the preferences instance is null, and "" when nothing is stored.
        defaultBaseViewModel.timer =  SecureSharedPref.instance?.get("timer_disconnect", "")
        super.onStop()
    }

    override fun onRestart() {
        // Checks the value captured in onStop before the activity returns.
        checkTimer(defaultBaseViewModel.timer)
        super.onRestart()
    }

    override fun onUserInteraction() {
        // Any touch or key event restarts the disconnect timer and marks the session active.
        SessionTimerSingleton.startDisconnectTimer()
        SessionTimerSingleton.resetTimerSP()
        SessionRepository.setActive(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered here so the listener no longer refers to this activity after it is
        // destroyed.
        keyboardUnregistrar?.unregister()
        if (SessionRepository.keepAlive === keepAliveCallback) SessionRepository.keepAlive = {}
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Rebuilds the bottom bar here because onCreate skips it when a saved state exists.
        setupBottomBar()
        // Restores the add button state saved under "flag"; a false flag still runs rotateIcon,
        // which marks the panel closed and refreshes the current tab.
        if (savedInstanceState.containsKey("flag"))
            rotateIcon(savedInstanceState.getBoolean("flag"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves whether the add panels were open so the button rotation and tint can be restored.
        outState.putBoolean("flag", isAddDocOpen)
        super.onSaveInstanceState(outState)
    }

    fun rotateIcon(up: Boolean = false) {
        if (up) {
            addDocument.animate().rotation(45f)
            isAddDocOpen = true
            addDocument.backgroundTintList =
                ColorStateList.valueOf(getThemeColor(context = this, color = R.attr.colorClose))
        } else {
            isAddDocOpen = false
            addDocument.animate().rotation(0f)
            addDocument.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(this, R.color.blue)

                )
        }

        // After each toggle the visible tab is refreshed; the vaccination tab is refreshed only
        // once the autocomplete cache is loaded.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment?
        fragment?.childFragmentManager?.primaryNavigationFragment?.let {
            if (it.javaClass.name == CVA_FRAGMENT) {
                if (AutocompleteCache.loaded) {
                    (it as BaseFragment).refresh()
                }
            } else
                if (it is BaseFragment) {
                    it.refresh()
                }
        }
    }

    /**
     * With up set to true, the button is also reset to its closed state.
     */
    fun closeAddDocChoiceFragment(up: Boolean = false) {
        if (up)
            rotateIcon()
        val fragment = supportFragmentManager.findFragmentByTag("add_doc_choice") as? AddDocumentChoiceFragment
        fragment?.let {
            // Slides the choice panel down by its own height, e.g. a 300 px panel moves 300 px,
            // while the removal fades it out.
            val addDocumentChoice = it.requireView().findViewById<LinearLayout>(R.id.add_doc_choice)
            val height = addDocumentChoice.height.toFloat()
            it.requireView().findViewById<LinearLayout>(R.id.add_doc_choice).animate().translationY(height).start()
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                remove(fragment)
            }.commit()
        }
    }

    fun closeAddDocFragment(up: Boolean = false) {
        if (up)
            rotateIcon()
        supportFragmentManager.findFragmentByTag("add_doc")?.let {
            closeFragment(it)
        }
    }

    fun closeAddVaccinationFragment(up: Boolean = false) {
        if (up)
            rotateIcon()
        supportFragmentManager.findFragmentByTag("add_vac")?.let {
            closeFragment(it)
        }
    }

    /**
     * On a removal only the exit animation plays, so the panel leaves with to_bottom.
     */
    fun closeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.from_top, R.anim.to_bottom
            )
            remove(fragment)
        }.commit()
    }

}
