/*
 * Finds the back-stack entry for a given navigation graph id through the fragment's navigation
 * controller, and does so only when invoked.
 */
package fr.ixneria.dmp.ui.fragments.cva;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.fragment.NavHostFragment;

public final class NavControllerProvider extends Lambda implements Function0 {
    public final Fragment $this_navGraphViewModels;
    public final int $navGraphId;

    public NavControllerProvider(Fragment fragment, int navGraphId) {
        super(0);
        this.$this_navGraphViewModels = fragment;
        this.$navGraphId = navGraphId;
    }

    @Override
    public Object invoke() {
        // This throws if the fragment has no navigation host or the graph id is not on the back
        // stack, so invoke it only once the fragment is attached.
        return NavHostFragment.findNavController(this.$this_navGraphViewModels).getBackStackEntry(this.$navGraphId);
    }
}
