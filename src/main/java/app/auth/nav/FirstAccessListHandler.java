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
    public final FirstAccessListFragment fragment;

    public FirstAccessListHandler(FirstAccessListFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public FirstAccessListAdapter invoke() {
        return new FirstAccessListAdapter(fragment.requireContext(), new FirstAccessCheckTask(this));
    }
}
