/*
 * Shared base for fragments that list access history, wiring one shared view model to one list
 * adapter. When the activity is created it registers observers on the view model's history state,
 * loading flag and the adapter's title, starts the history fetch, and then lets the subclass add
 * its own observers. Fetch outcomes reach the subclass through isFetchSuccessful. The options menu
 * icon shows whether any access filter is set, and a per-id view cache lives until the view is
 * destroyed.
 */
package fr.ixneria.dmp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import app.ui.access.adapter.AccessListAdapter;
import app.ui.state.AccessHistoryState;
import fr.ixneria.dmp.R;
import fr.ixneria.dmp.traces.AccessFilter;
import fr.ixneria.dmp.ui.utils.ExtensionKt;
import fr.ixneria.dmp.ui.viewmodels.AccessListViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreProvider;

import java.util.HashMap;

/**
 * Base fragment used by access list fragments
 *
 */
public abstract class BaseAccessListFragment extends BaseFragment {

    public HashMap _$_findViewCache;

    /**
     * Created lazily on first access and scoped to this fragment through the two provider objects.
     */
    public final Lazy mViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AccessListViewModel.class), new ViewModelStoreProvider(0, this), new ViewModelFactoryProvider(0, this));

    /**
     * Built on first getAdapter call; requireContext throws if the fragment is not attached yet,
     * so the adapter must not be touched before attachment.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(new Function0<AccessListAdapter>() {

        @Override
        public final AccessListAdapter invoke() {
            Context requireContext = BaseAccessListFragment.this.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
            return new AccessListAdapter(requireContext);
        }
    });

    /**
     * Inits common observer for all fragment
     */
    private void initCommonObserver() {


        getMViewModel().getCells().observe(getViewLifecycleOwner(), new Observer<AccessHistoryState>() {

            @Override
            public final void onChanged(AccessHistoryState it) {
                // Only Error and HasHistory states are handled; any other state leaves the list
                // and the subclass unchanged.
                if (it instanceof AccessHistoryState.Error) {
                    // The shared error handler runs first; failure is reported to the subclass
                    // only through the callback it invokes.
                    ExtensionKt.handleRequestError(BaseAccessListFragment.this, ((AccessHistoryState.Error) it).cause, new Function0<Unit>() {

                        @Override
                        public final Unit invoke() {
                            isFetchSuccessful(false);
                            return Unit.INSTANCE;
                        }
                    });
                } else if (it instanceof AccessHistoryState.HasHistory) {
                    // The data set is replaced before success is reported, so the subclass sees
                    // the new cells when it reacts.
                    getAdapter().setMDataSet(((AccessHistoryState.HasHistory) it).cells);
                    isFetchSuccessful(true);
                }
            }
        });

        // Started after the state observer is registered, and again on every onActivityCreated.
        getMViewModel().taskGetHistoryAccess();

        // Each value the adapter emits is used as a document id to request that document's
        // metadata.
        getAdapter().title.observe(getViewLifecycleOwner(), new Observer<String>() {

            @Override
            public final void onChanged(String it) {
                AccessListViewModel mViewModel = getMViewModel();
                Intrinsics.checkExpressionValueIsNotNull(it, "documentId");
                mViewModel.getMetadatas(it);
            }
        });


        getMViewModel().isLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

            @Override
            public final void onChanged(Boolean it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "isLoading");
                // Showing uses the two-argument overload with false; hiding uses the one-argument
                // overload.
                if (it) {
                    setLoadingViewVisible(true, false);
                } else {
                    setLoadingViewVisible(false);
                }
            }
        });
    }

    /**
     * Inits observer from child
     */
    public abstract void initObserver();

    /**
     * Create and returns the root view for fragment
     *
     * @param id        id res of the fragment's xml
     * @param inflater  layout inflater
     * @param container view group
     * @return the xml view
     */
    public final View createView(int id, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(id, container, false);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Common observers are registered before the subclass's.
        initCommonObserver();
        initObserver();
    }

    /**
     * Returns Access list
     */
    public AccessListAdapter getAdapter() {
        return (AccessListAdapter) this.adapter$delegate.getValue();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.access_list_menu, menu);

        // z stays true only when author, start and end date are all null; for example with only an
        // author set, z becomes false and the first menu item gets ic_filters_on.
        AccessFilter filter = getMViewModel().getAccessFilter();
        boolean z = true;
        if (filter.author != null || filter.startDate != null || filter.endDate != null) {
            z = false;
        }

        menu.getItem(0).setIcon(z ? R.drawable.ic_filters_off : R.drawable.ic_filters_on);
    }

    public final AccessListViewModel getMViewModel() {
        return (AccessListViewModel) this.mViewModel$delegate.getValue();
    }

    /**
     * Is history access fetch
     *
     * @param success whether the fetch succeeded
     */
    public abstract void isFetchSuccessful(boolean success);

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The map is created on first lookup and emptied in onDestroyView.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View root = getView();
            // Without a view, nothing is cached and null is returned; a null findViewById result
            // is stored but ignored on the next lookup, so it is retried.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed hierarchy so a recreated view is looked up afresh.
        _$_clearFindViewByIdCache();
    }
}
