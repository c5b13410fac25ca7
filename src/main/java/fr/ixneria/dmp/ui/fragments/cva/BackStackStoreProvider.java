/*
 * Yields the ViewModelStore of a navigation back-stack entry, so view models stored there are
 * scoped to that entry rather than to one fragment. The entry comes from a Lazy that the caller
 * shares.
 */
package fr.ixneria.dmp.ui.fragments.cva;

import kotlin.Lazy;
import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

public final class BackStackStoreProvider extends Lambda implements Function0 {
    public final Lazy $backStackEntry$delegate;
    public final KProperty $ownerProperty;

    public BackStackStoreProvider(Lazy backStackEntryLazy, KProperty ownerProperty) {
        super(0);
        this.$backStackEntry$delegate = backStackEntryLazy;
        this.$ownerProperty = ownerProperty;
    }

    @Override
    public Object invoke() {
        // The first getValue resolves the back-stack entry and later calls reuse it, so each
        // invocation returns that same entry's store.
        NavBackStackEntry backStackEntry = (NavBackStackEntry) this.$backStackEntry$delegate.getValue();
        ViewModelStore viewModelStore = backStackEntry.getViewModelStore();
        return viewModelStore;
    }
}
