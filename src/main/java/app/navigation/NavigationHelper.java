package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import kotlinx.coroutines.CoroutineScope;

/**
 * Java access to the navigation and view model extensions that Kotlin code calls directly.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * The controller of the navigation host that holds the fragment.
     */
    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    public static NavController navigatorFor(Fragment fragment) {
        return findNavController(fragment);
    }

    /**
     * The scope cancelled when the view model is cleared.
     */
    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
