package app.auth.nav;

import fr.ixneria.dmp.ui.adapters.FirstAccessListAdapter;
import fr.ixneria.dmp.ui.fragments.authentication.FirstAccessListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the adapter of the first access list on first use (the fragment must be attached): its
 * continue footer runs FirstAccessCheckTask on this fragment's view model.
 */
public final class FirstAccessListHandler extends Lambda<FirstAccessListAdapter> implements Function0<FirstAccessListAdapter> {
    public final FirstAccessListFragment this$0;

    public FirstAccessListHandler(FirstAccessListFragment fragment) {
        super(0);
        this.this$0 = fragment;
    }

    @Override
    public FirstAccessListAdapter invoke() {
        return new FirstAccessListAdapter(this$0.requireContext(), new FirstAccessCheckTask(this));
    }
}
