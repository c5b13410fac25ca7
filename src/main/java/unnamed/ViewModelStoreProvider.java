/*
 * Returns a ViewModelStore whose scope depends on kind. Kind 0 returns the store of a Fragment's
 * host activity, shared with that activity and its other fragments. Kind 1 returns the Fragment's
 * own store, cleared with that fragment. Kind 2 returns a FragmentActivity's own store.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    
    public final int kind;
    public final Object owner;
    public ViewModelStoreProvider(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Fragment f = (Fragment) this.owner;
                // requireActivity throws IllegalStateException if the fragment is not attached;
                // its FragmentActivity result is held as ComponentActivity, which provides
                // getViewModelStore.
                ComponentActivity activity = f.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ViewModelStore store = activity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            }
            case 1: {
                Fragment f = (Fragment) this.owner;
                // Fragment.getViewModelStore throws IllegalStateException for a detached fragment,
                // so this kind also needs an attached fragment.
                ViewModelStore store = f.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "this.viewModelStore");
                return store;
            }
            case 2: {
                FragmentActivity fa = (FragmentActivity) this.owner;
                ViewModelStore store = fa.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                return store;
            }
        }
        // Kinds other than 0, 1 and 2 raise a NullPointerException here.
        throw null;
    }
}
