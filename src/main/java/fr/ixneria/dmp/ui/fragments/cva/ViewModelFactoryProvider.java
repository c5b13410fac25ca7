/*
 * Picks the ViewModelProvider.Factory for a view model scoped to a back-stack entry. A factory
 * from the supplied producer is used when there is one; otherwise the entry's default factory is
 * used.
 */
package fr.ixneria.dmp.ui.fragments.cva;

import kotlin.Lazy;
import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Function0 $factoryProducer;
    public final Lazy $backStackEntry$delegate;
    public final KProperty $ownerProperty;

    public ViewModelFactoryProvider(Function0 factoryProducer, Lazy backStackEntryLazy, KProperty ownerProperty) {
        super(0);
        this.$factoryProducer = factoryProducer;
        this.$backStackEntry$delegate = backStackEntryLazy;
        this.$ownerProperty = ownerProperty;
    }

    @Override
    public Object invoke() {
        Function0 function0 = this.$factoryProducer;
        ViewModelProvider.Factory factory;
        // A null producer and a producer that returns null both fall through, so passing null as
        // the first constructor argument always gives the entry's default factory.
        if (function0 != null) {
            factory = (ViewModelProvider.Factory) function0.invoke();
            if (factory != null) {
                return factory;
            }
        }
        // CvaFragment passes this provider the same Lazy as BackStackStoreProvider, so the factory
        // and the store come from one entry.
        NavBackStackEntry backStackEntry = (NavBackStackEntry) this.$backStackEntry$delegate.getValue();
        factory = backStackEntry.getDefaultViewModelProviderFactory();
        return factory;
    }
}
