/*
 * Builds a BaseViewModelFactory each time it is invoked, so no factory is cached. Kinds 0 and 1
 * take a Fragment and pass its host activity. Kind 2 takes a FragmentActivity and passes it
 * directly.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.navigation.BaseViewModelFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    
    public final int kind;
    public final Object owner;
    public ViewModelFactoryProvider(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Fragment f = (Fragment) this.owner;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so kinds 0 and 1 may only be invoked while it is.
                FragmentActivity activity = f.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                return new BaseViewModelFactory(activity);
            }
            case 1: {
                Fragment f = (Fragment) this.owner;
                FragmentActivity activity = f.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                return new BaseViewModelFactory(activity);
            }
            case 2: {
                FragmentActivity fa = (FragmentActivity) this.owner;
                return new BaseViewModelFactory(fa);
            }
        }
        // Any other kind throws a NullPointerException, since null is thrown.
        throw null;
    }
}
