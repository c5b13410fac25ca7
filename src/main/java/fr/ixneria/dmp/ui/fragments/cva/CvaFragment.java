package fr.ixneria.dmp.ui.fragments.cva;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.Metadata;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty0;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import fr.ixneria.dmp.R;
import org.hl7.fhir.instance.model.DocumentReference;
import org.hl7.fhir.instance.model.Identifier;
import fr.ixneria.dmp.base.BaseFragment;
import fr.ixneria.dmp.cva.ui.CvaRecyclerAdapter;
import fr.ixneria.dmp.document.models.DocumentForSearch;
import s.a.a.l.cva.CvaFilter;
import s.a.a.l.cva.Priority;
import app.cva.repository.AutocompleteCache;
import kotlin.LazyKt;
import fr.ixneria.dmp.ui.utils.SpecificCellDividerDecoration;
import app.ui.state.CvaViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;
import app.cva.nav.*;

@Metadata(d1 = "\0j\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0016\u001a\u00020\u0017H\u0002J\b\u0010\u0018\u001a\u00020\u0017H\u0002J\b\u0010\u0019\u001a\u00020\u0017H\u0002J\u0012\u0010\u001a\u001a\u00020\u00172\b\u0010\u001b\u001a\u0004\u0018\u00010\u001cH\u0016J\u0018\u0010\u001d\u001a\u00020\u00172\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020!H\u0016J&\u0010\"\u001a\u0004\u0018\u00010#2\u0006\u0010 \u001a\u00020$2\b\u0010%\u001a\u0004\u0018\u00010&2\b\u0010\u001b\u001a\u0004\u0018\u00010\u001cH\u0016J\b\u0010'\u001a\u00020\u0017H\u0016J\u0010\u0010(\u001a\u00020\u00102\u0006\u0010)\u001a\u00020*H\u0016J\u001a\u0010+\u001a\u00020\u00172\u0006\u0010,\u001a\u00020#2\b\u0010\u001b\u001a\u0004\u0018\u00010\u001cH\u0016J\b\u0010-\u001a\u00020\u0017H\u0016J\u0016\u0010.\u001a\u00020\u00172\f\u0010.\u001a\b\u0012\u0004\u0012\u0002000/H\u0002R\u001b\u0010\u0003\u001a\u00020\u00048FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u001b\u0010\t\u001a\u00020\n8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\r\u0010\u000e\u001a\u0004\b\u000b\u0010\fR\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u0011\u001a\u00020\u00128BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0015\u0010\b\u001a\u0004\b\u0013\u0010\u0014\u00a8\u00061", d2 = {"Lfr/ixneria/dmp/ui/fragments/cva/CvaFragment;", "Lfr/ixneria/dmp/base/BaseFragment;", "()V", "adapter", "Lfr/ixneria/dmp/cva/ui/CvaRecyclerAdapter;", "getAdapter", "()Lfr/ixneria/dmp/cva/ui/CvaRecyclerAdapter;", "adapter$delegate", "Lkotlin/Lazy;", "args", "Lfr/ixneria/dmp/ui/fragments/cva/CvaFragmentArgs;", "getArgs", "()Lfr/ixneria/dmp/ui/fragments/cva/CvaFragmentArgs;", "args$delegate", "Landroidx/navigation/NavArgsLazy;", "isVersionSpinnerInitialized", "", "viewModel", "Lfr/ixneria/dmp/ui/viewmodels/CvaViewModel;", "getViewModel", "()Lfr/ixneria/dmp/ui/viewmodels/CvaViewModel;", "viewModel$delegate", "initBody", "", "observeAdapters", "observeViewModel", "onActivityCreated", "savedInstanceState", "Landroid/os/Bundle;", "onCreateOptionsMenu", "menu", "Landroid/view/Menu;", "inflater", "Landroid/view/MenuInflater;", "onCreateView", "Landroid/view/View;", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "onDestroy", "onOptionsItemSelected", "item", "Landroid/view/MenuItem;", "onViewCreated", "view", "refresh", "versionsHistory", "", "Lfr/ixneria/dmp/document/models/DocumentForSearch;", "app_productionRelease"}, mv = {1, 1, 16})
public final class CvaFragment extends BaseFragment {
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CvaFragment.class), "adapter", "getAdapter()Lfr/ixneria/dmp/cva/ui/CvaRecyclerAdapter;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CvaFragment.class), "viewModel", "getViewModel()Lfr/ixneria/dmp/ui/viewmodels/CvaViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CvaFragment.class), "args", "getArgs()Lfr/ixneria/dmp/ui/fragments/cva/CvaFragmentArgs;"))};
    public boolean isVersionSpinnerInitialized;
    public HashMap findViewCache;
    public final Lazy adapter$delegate;
    public final Lazy viewModel$delegate;
    public final NavArgsLazy args$delegate;

    public CvaFragment() {
        final class AdapterProvider extends Lambda implements Function0 {
            public AdapterProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                Context context = CvaFragment.this.requireContext();
                return new CvaRecyclerAdapter(context);
            }
        }
        adapter$delegate = LazyKt.lazy(new AdapterProvider());
        Lazy backStackEntry = LazyKt.lazy(new NavControllerProvider(this, R.id.cva_navigation));
        KProperty0 ownerProperty = BackStackEntryOwnerProperty.INSTANCE;
        BackStackStoreProvider storeProducer = new BackStackStoreProvider(backStackEntry, ownerProperty);
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CvaViewModel.class), storeProducer, new ViewModelFactoryProvider(null, backStackEntry, ownerProperty));
        args$delegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(CvaFragmentArgs.class), new ArgumentsProvider(this));
    }

    /**
     * Selects the displayed document's version in the version spinner when an older version is shown.
     */
    public static final void versionsHistory(CvaFragment fragment, List list) {
        if (fragment.getViewModel().isOldVersion(fragment.getViewModel().getDocumentForDisplay())) {
            ArrayList versions = new ArrayList<>();
            Iterator iterator = list.iterator();
            String label;
            String version;
            while (true) {
                boolean hasNext = iterator.hasNext();
                label = "";
                version = null;
                if (!hasNext) {
                    break;
                }
                DocumentReference docRef = ((DocumentForSearch) iterator.next()).getDocRef();
                if (docRef != null) {
                    Identifier documentVersion = docRef.getMasterIdentifier();
                    if (documentVersion != null) {
                        version = documentVersion.getValue();
                    }
                }
                if (version != null) {
                    label = version;
                }
                versions.add(label);
            }
            View view = fragment.getView();
            Spinner spinner;
            if (view != null) {
                spinner = (Spinner) view.findViewById(R.id.documentDetailsVersionSpinner);
            } else {
                spinner = null;
            }
            if (spinner != null) {
                DocumentReference docRef = fragment.getViewModel().getDocumentForDisplay().getDocRef();
                if (docRef != null) {
                    Identifier documentVersion = docRef.getMasterIdentifier();
                    if (documentVersion != null) {
                        version = documentVersion.getValue();
                    }
                }
                spinner.setSelection(versions.indexOf(version != null ? version : label));
            }
        }
    }

    public static final CvaViewModel viewModelOf(CvaFragment fragment) {
        return fragment.getViewModel();
    }

    public static final void setLoadingVisible(CvaFragment fragment, boolean visible) {
        fragment.setLoadingViewVisible(visible);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    public final CvaViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        KProperty property = $$delegatedProperties[1];
        return (CvaViewModel) lazy.getValue();
    }

    public final CvaRecyclerAdapter getAdapter() {
        Lazy lazy = this.adapter$delegate;
        KProperty property = $$delegatedProperties[0];
        return (CvaRecyclerAdapter) lazy.getValue();
    }

    private final CvaFragmentArgs getArgs() {
        Lazy lazy = this.args$delegate;
        KProperty property = $$delegatedProperties[2];
        return (CvaFragmentArgs) lazy.getValue();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.access_list_menu, menu);
        menu.getItem(0).setIcon(R.drawable.ic_filters_off);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_cva, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.cvaRecyclerView);
        FragmentActivity activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) _$_findCachedViewById(R.id.cvaRecyclerView)).scrollToPosition(0);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.cvaRecyclerView);
        recyclerView2.setAdapter(getAdapter());
        Resources resources = getResources();
        Context context = getContext();
        Drawable drawable = resources.getDrawable(R.drawable.settings_divider, context != null ? context.getTheme() : null);
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.cvaRecyclerView);
        recyclerView3.addItemDecoration(new SpecificCellDividerDecoration(drawable, 1));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setLoadingViewVisible(true, false);
        setHasOptionsMenu(true);
        observeViewModel();
        observeAdapters();
        loadDocument();
    }

    public final void loadDocument() {
        DocumentForSearch documentForSearch;
        if (getViewModel().refreshCellsOnly || getViewModel().documentWasRefreshed || getViewModel().versionPosition != 0) {
            documentForSearch = getViewModel().getDocumentForDisplay();
        } else {
            DocumentForSearch document = getArgs().getDocument();
            documentForSearch = document;
        }
        if (getViewModel().refreshCellsOnly) {
            if (!AutocompleteCache.loaded) {
                getViewModel().refreshCells();
                // As the health record does: reset once the cells are rebuilt, so that a version
                // chosen next is read from its own CDA.
                getViewModel().refreshCellsOnly = false;
                return;
            }
        }
        if (documentForSearch.getLastVersionDocument() == null) {
            documentForSearch.setLastVersionDocument(documentForSearch);
        }
        getViewModel().documentForDisplay = documentForSearch;
        getViewModel().launchGetDoc(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.filterButton) {
            return super.onOptionsItemSelected(menuItem);
        }
        getViewModel().refreshCellsOnly = true;
        NavHostFragment.findNavController(this).navigate(new ActionOnlyNavDirections(R.id.to_cvaFilterFragment));
        return true;
    }

    private final void observeViewModel() {
        getViewModel().isLoading().observe(getViewLifecycleOwner(), new CvaLoadingObserver(this));
        getViewModel().cellsFromDocument.observe(getViewLifecycleOwner(), new CvaListObserver(this));
        getViewModel().historyState.observe(getViewLifecycleOwner(), new CvaStateObserver(this));
    }

    private final void observeAdapters() {
        getAdapter().getVaccinationClicked().observe(getViewLifecycleOwner(), new CvaVaccinationObserver(this));
        getAdapter().versionSelected.observe(getViewLifecycleOwner(), new CvaPositionObserver(this));
    }

    @Override
    public void refresh() {
        AutocompleteCache.loaded = true;
        loadDocument();
    }

    @Override
    public void onDestroy() {
        getViewModel().refreshCellsOnly = false;
        getViewModel().versionPosition = 0;
        CvaFilter filter = getViewModel().filter;
        filter.priority = Priority.PRIORITY_MONTH;
        super.onDestroy();
    }
}
