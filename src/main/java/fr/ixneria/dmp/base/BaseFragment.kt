package fr.ixneria.dmp.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import fr.ixneria.dmp.R
import fr.ixneria.dmp.ui.utils.requireDmpActivity

/**
 * [Fragment] subclass that support basic features of the project
 * Including loading views, ...
 */
abstract class BaseFragment : Fragment() {
    /**
     * overridable method used to indicate if fragment will take care of manipulation of toolbar.
     */
    open fun dontWorryIManageMyTopBar(): Boolean {
        // False by default, so the base class sets up any toolbar found in the layout.
        return false
    }

    /**
     * Looked up by id on every call; null when there is no view or the layout has no loading view.
     */
    private fun getLoadingView(): View? {
        return view?.findViewById(R.id.loading)
    }

    /**
     * overridable method used to indicate how to manipulate views in order to display a loading screen.
     */
    open fun setLoadingViewVisible(visible: Boolean) {
        // Animated by default.
        setLoadingViewVisible(visible, true)
    }

    /**
     * used to request we should be redirected into a login page.
     */
    fun forceRedirectToLogin() {
        requireDmpActivity().forceShowLogin()
    }

    /**
     * used to redirect to the login page.
     */
    fun redirectToLogin() {
        requireDmpActivity().showLogin()
    }

    /**
     * Override this method if you want to setup click listeners
     */
    open fun setupClickListener() {}



    /**
     * the toolbar of this fragment's layout, if any
     */
    fun getToolbarView(): Toolbar? = view?.findViewById(R.id.toolbarView)

    /**
     * Each step below stops early when its prerequisite is missing, leaving the later toolbar
     * setup undone.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbar = getToolbarView()
        // this fragment is not supposed to handle the toolbar
        if (toolbar == null || dontWorryIManageMyTopBar()) return

        val activity = requireDmpActivity()
        // use this toolbar as your support action bar
        activity.setSupportActionBar(getToolbarView())

        // set the label correctly
        val currentDestination = findNavController().currentDestination ?: return
        activity.title = currentDestination.label

        // display a back button if this fragment is not the start destination of the graph
        val activityToolbar = requireDmpActivity().supportActionBar ?: return
        // Up is shown on every destination except the graph's start destination.
        activityToolbar.setDisplayHomeAsUpEnabled(isOriginInNavgraph)

        // add the system window top inset to the toolbar's top padding
        val initialPaddingTop = toolbar.paddingTop
        getToolbarView()?.setOnApplyWindowInsetsListener { view, insets ->
            val toolbarView = getToolbarView()
            if (toolbarView != null) {
                toolbarView.setPadding(toolbarView.getPaddingLeft(), initialPaddingTop + insets.systemWindowInsetTop,
                    toolbarView.getPaddingRight(), toolbarView.getPaddingBottom())
            }
            // This listener replaces the toolbar's own inset handling; the insets are returned
            // unconsumed.
            insets
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so listeners are attached again to recreated views.
        setupClickListener()
    }

    override fun onStop() {
        super.onStop()
        // before leaving we make sure to hide our soft keyboard
        hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
    * we force manipulating soft keyboard programmatically if needed
    */
    fun hideKeyboard() {
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = this.getActivity()?.getCurrentFocus()
        // With no focused view there is no window token to close the keyboard from.
        if (view != null) {
            val imm = this.getActivity()?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    /**
     * designed to force refresh the data attached to this fragment.
     */
    open fun refresh() {

    }

    fun hideBackButton() {
        (requireActivity() as? AppCompatActivity)?.let {
           with (requireDmpActivity()) {
               supportActionBar?.setDisplayHomeAsUpEnabled(false)
           }
        }
    }

    /**
     * Also false when the controller has no current destination.
     */
    private val isOriginInNavgraph: Boolean
        get() {
            val currentDestination = findNavController().currentDestination ?: return false
            return currentDestination.id != findNavController().graph.startDestination
        }

    fun setLoadingViewVisible(visible: Boolean, animated: Boolean) {
        // Layouts without a loading view make this a no-op.
        if (getLoadingView() == null) return
        getLoadingView()?.animate()?.cancel()
        if (visible) getLoadingView()?.alpha = 1F
        if ((getLoadingView()?.visibility == View.VISIBLE) == visible) return // already in the correct state

        if (!animated) {
            getLoadingView()?.visibility = if (visible) View.VISIBLE else View.GONE
            return
        } else if (visible) {
            // Start fully transparent so the fade-in is visible.
            getLoadingView()?.alpha = 0F
            getLoadingView()?.visibility = View.VISIBLE
            getLoadingView()?.animate()?.alpha(1F)?.start()
        } else {
            getLoadingView()?.alpha = 1F
            // The view stays visible until the fade ends and only then becomes GONE.
            getLoadingView()?.animate()?.alpha(0F)?.withEndAction {
                getLoadingView()?.visibility = View.GONE
            }?.start()
        }
    }
}
