/*
 * Shows and edits the stored connection profile inside the shared profile layout, keeping only its
 * settings section visible. The selected profile from MyConnectionViewModel feeds both
 * ManageMyConnectProfileObserver and the parent's root view model (default flag, photo path,
 * name), while the root view model's login fills the user id text. Each resume reloads the profile
 * and rebinds the save switch: checking it creates the profile, and unchecking it opens a
 * confirmation popup. The two edit buttons navigate through ClickListener. Views are looked up
 * through a per-fragment cache that is emptied when the view is destroyed.
 */
package fr.ixneria.dmp.ui.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import app.ui.profile.ManageConnectObserver;
import app.ui.profile.ManageMyConnectProfileObserver;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.commons.ui.SilentSwitch;
import fr.ixneria.dmp.model.Profile;
import fr.ixneria.dmp.ui.utils.ViewUtilsKt;
import fr.ixneria.dmp.ui.viewmodels.settings.MyConnectionViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import unnamed.ManageConnectAction;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreProvider;

/**
 * Permet la gestion du compte my-connect
 */
public final class ManageMyConnectFragment extends ProfileRootFragment {
    /**
     * Resolved only on the first getViewModel call, through the store and factory that the two
     * providers return for this fragment.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MyConnectionViewModel.class), new ViewModelStoreProvider(1, this), new ViewModelFactoryProvider(1, this));

    public ManageMyConnectFragment() {
    }

    /**
     * Gère le changement d'état de l'interrupteur d'enregistrement du profil.
     */
    public static final void onSaveProfileToggled(ManageMyConnectFragment fragment, boolean checked) {
        // Checking the switch creates the profile straight away, with no confirmation.
        if (checked) {
            fragment.getViewModel().createProfile();
        } else {
            // A detached fragment has no context, so unchecking then shows no popup and runs
            // neither callback.
            Context context = fragment.getContext();
            if (context != null) {
                // The title takes the selected profile name as its format argument.
                String title = fragment.getString(R.string.myconnect_delete_profile_dialog_title, fragment.getViewModel().getSelectedProfileName());
                String info = fragment.getString(R.string.myconnect_delete_profile_dialog_info);
                Intrinsics.checkExpressionValueIsNotNull(info, "getString(R.string.mycon…lete_profile_dialog_info)");
                // The popup receives two ManageConnectAction callbacks, tagged 0 and 1, for its
                // two outcomes.
                ViewUtilsKt.newConfirmPopup(context, title, info, new ManageConnectAction(0, fragment), new ManageConnectAction(1, fragment));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the settings layout stays visible; the photo card, both buttons and the auth layout
        // are hidden on this screen.
        LinearLayout layoutSetting = (LinearLayout) _$_findCachedViewById(ResourceIds.layoutSetting);
        Intrinsics.checkExpressionValueIsNotNull(layoutSetting, "layoutSetting");
        layoutSetting.setVisibility(View.VISIBLE);
        CardView cardPhoto = (CardView) _$_findCachedViewById(ResourceIds.cardPhoto);
        Intrinsics.checkExpressionValueIsNotNull(cardPhoto, "cardPhoto");
        cardPhoto.setVisibility(View.GONE);
        Button btValidate = (Button) _$_findCachedViewById(ResourceIds.btValidate);
        Intrinsics.checkExpressionValueIsNotNull(btValidate, "btValidate");
        btValidate.setVisibility(View.GONE);
        Button btPass = (Button) _$_findCachedViewById(ResourceIds.btPass);
        Intrinsics.checkExpressionValueIsNotNull(btPass, "btPass");
        btPass.setVisibility(View.GONE);
        LinearLayout layoutAuth = (LinearLayout) _$_findCachedViewById(ResourceIds.layoutAuth);
        Intrinsics.checkExpressionValueIsNotNull(layoutAuth, "layoutAuth");
        layoutAuth.setVisibility(View.GONE);
        // Observers take the view lifecycle owner, so they stop receiving values once the view is
        // destroyed.
        getViewModel().getSelectedProfile().observe(getViewLifecycleOwner(), new ManageMyConnectProfileObserver(this));
        // The photo buttons act on the stored profile: its name and photo path.
        setSetting(true);
        // A second observer on the same LiveData mirrors the profile into the root view model.
        // default is true exactly when a profile exists, and a null or empty photo path, e.g. "",
        // sets the set-photo flag to false. With no profile, the photo path and name keep their
        // previous values.
        getViewModel().getSelectedProfile().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                Profile profile = (Profile) value;
                getRootViewModel().setDefault(profile != null);
                if (profile != null) {
                    getRootViewModel().setCurrentPhotoPath(profile.getPhotoPath());
                    getRootViewModel().setSetPhoto(profile.getPhotoPath() != null && !profile.getPhotoPath().isEmpty());
                    getRootViewModel().getName().setValue(profile.getName());
                }
            }
        });
        getViewModel().whenTryingToCreateProfile().observe(getViewLifecycleOwner(), new ManageConnectObserver(this));
        // The login is shown as the user id; the lookup needs the view to exist, which observing
        // with the view lifecycle owner ensures.
        getRootViewModel().getLogin().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                String login = (String) value;
                TextView tvUserId = (TextView) _$_findCachedViewById(ResourceIds.tvUserId);
                Intrinsics.checkExpressionValueIsNotNull(tvUserId, "tvUserId");
                tvUserId.setText(login);
            }
        });
    }

    /**
     * Static accessor that ClickListener uses to read the selected profile name.
     */
    public static final MyConnectionViewModel viewModelOf(ManageMyConnectFragment fragment) {
        return fragment.getViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here keeps a recreated view hierarchy from being served views
        // of the destroyed one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks each id up once and keeps the result in cachedViews, returning null while the fragment
     * has no view. A null findViewById result is stored, but because get then returns null, that
     * id is looked up again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }

    /**
     * The parent's listeners are set up first; then the password and name edit buttons get
     * ClickListener kinds 0 and 1.
     */
    @Override
    public void setupClickListener() {
        super.setupClickListener();
        ((ImageButton) _$_findCachedViewById(ResourceIds.btUpdatePassword)).setOnClickListener(new ClickListener(0, this));
        ((ImageButton) _$_findCachedViewById(ResourceIds.btUpdatePseudo)).setOnClickListener(new ClickListener(1, this));
    }

    public HashMap cachedViews;

    private final DialogFragment pictureProfileDialog = new DialogFragment();

    /**
     * The dialog that the stored profile's picture settings (TITLE, DEFAULT, NAME, PATH) are handed to.
     */
    public final DialogFragment getPictureProfileDialog() {
        return pictureProfileDialog;
    }

    public final MyConnectionViewModel getViewModel() {
        return (MyConnectionViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * The profile is reloaded on every resume. The switch listener is also set again each time,
     * replacing the previous one, so toggles keep routing to onSaveProfileToggled.
     */
    @Override
    public void onResume() {
        super.onResume();
        getViewModel().loadProfile();
        ((SilentSwitch) _$_findCachedViewById(ResourceIds.switchSaveId)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                ManageMyConnectFragment.onSaveProfileToggled(ManageMyConnectFragment.this, isChecked);
            }
        });
    }

    /**
     * Holds a single property reference describing the lazily delegated viewModel property.
     */
    public static final KProperty[] delegatedProperties;

    static {
        PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ManageMyConnectFragment.class), "viewModel", "getViewModel()Lfr/ixneria/dmp/ui/viewmodels/settings/MyConnectionViewModel;");
        delegatedProperties = new KProperty[]{Reflection.property1(viewModelProperty)};
    }
}
