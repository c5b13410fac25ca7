package fr.ixneria.dmp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.navigation.ImagePreviewAction;
import app.navigation.ResourceIds;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.base.BaseActivity;
import fr.ixneria.dmp.security.SecureSharedPref;
import fr.ixneria.dmp.session.SessionTimerSingleton;
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel;
import fr.ixneria.dmp.ui.viewmodels.CameraActivityViewModel;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.internal.Reflection;

import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreProvider;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u00102\u00020\u0001:\u0001\u0010B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0016J\u0012\u0010\u000b\u001a\u00020\n2\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0014J\b\u0010\u000e\u001a\u00020\nH\u0014J\b\u0010\u000f\u001a\u00020\nH\u0014R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0011", d2 = {"Lfr/ixneria/dmp/ui/activities/CameraActivity;",
        "Lfr/ixneria/dmp/base/BaseActivity;", "()V", "cameraActivityViewModel",
        "Lfr/ixneria/dmp/ui/viewmodels/CameraActivityViewModel;", "getCameraActivityViewModel",
        "()Lfr/ixneria/dmp/ui/viewmodels/CameraActivityViewModel;", "cameraActivityViewModel$delegate", "Lkotlin/Lazy;",
        "onBackPressed", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onRestart", "onStop",
        "Companion", "app_productionRelease"}, mv = {1, 1, 16})
public final class CameraActivity extends BaseActivity {
    private static final int CONTAINER_ID = fr.ixneria.dmp.R.id.fragment_container;
    private static final java.lang.String EXTRA_FILE = "file";
    private static final java.lang.String EXTRA_COMPRESSION = "compression";
    private static final java.lang.String EXTRA_CONVERSION = "conversion";
    private static final java.lang.String EXTRA_PREVIEW = "isPreview";
    private static final java.lang.String EXTRA_FILE_CHOOSER = "file_chooser";
    public final kotlin.Lazy cameraActivityViewModel$delegate = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(CameraActivityViewModel.class),
            new ViewModelStoreProvider(2, this), new ViewModelFactoryProvider(2, this));
    private static final java.lang.String PREVIEW_FRAGMENT = "previewFragment";
    public java.util.HashMap _$_findViewCache;
    
    public final fr.ixneria.dmp.ui.viewmodels.CameraActivityViewModel getCameraActivityViewModel() {
        return (CameraActivityViewModel) cameraActivityViewModel$delegate.getValue();
    }
    
    @java.lang.Override()
    public void onRestart() {
        checkTimer(getCameraActivityViewModel().getTimer());
        super.onRestart();
    }
    
    @java.lang.Override()
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN: draw behind the system bars
        ((ConstraintLayout) _$_findCachedViewById(ResourceIds.root)).setSystemUiVisibility(1792);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        CameraActivityViewModel model = getCameraActivityViewModel();
        Intent intent = getIntent();
        model.setPreview(intent.getBooleanExtra(EXTRA_PREVIEW, false));
        if (getCameraActivityViewModel().isPreview()) {
            java.lang.String fileUrl = getIntent().getStringExtra(EXTRA_FILE);
            ImagePreviewAction action;
            if (fileUrl != null && fileUrl.length() != 0) {
                boolean compression = getIntent().getBooleanExtra(EXTRA_COMPRESSION, false);
                boolean conversion = getIntent().getBooleanExtra(EXTRA_CONVERSION, false);
                boolean fromFileChooser = getIntent().getBooleanExtra(EXTRA_FILE_CHOOSER, false);
                getCameraActivityViewModel().setCompressionConversion(compression || conversion);
                getCameraActivityViewModel().setFromFileChooser(fromFileChooser);
                action = new ImagePreviewAction(null);
                action.arguments.put("fileUrl", fileUrl);
                action.arguments.put("isCompressed", compression);
                action.arguments.put("isConverted", conversion);
                action.arguments.put("isFromFileChooser", fromFileChooser);
            } else {
                action = new ImagePreviewAction(null);
                action.arguments.put("fileUrl", fileUrl);
            }
            NavController controller = Navigation.findNavController(this, CONTAINER_ID);
            controller.navigate(action);
        }
        SessionTimerSingleton.INSTANCE.getShouldForceLogout().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean force) {
                if (force) {
                    getCameraActivityViewModel().logout();
                }
            }
        });
        getCameraActivityViewModel().isLogoutSucceeded().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean succeeded) {
                forceShowLogin();
            }
        });
    }
    
    @java.lang.Override()
    public void onBackPressed() {
        if (getCameraActivityViewModel().isFromPhoto()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(PREVIEW_FRAGMENT);
            getCameraActivityViewModel().setFromPhoto(false);
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.from_left, R.anim.to_left);
                transaction.remove(fragment);
                transaction.commit();
            }
        } else if (!getCameraActivityViewModel().isCompressionConversion()
                && !getCameraActivityViewModel().isFromFileChooser()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
    
    @java.lang.Override()
    public void onStop() {
        BaseViewModel model = getCameraActivityViewModel();
        SecureSharedPref instance = SecureSharedPref.Companion.getInstance();
        model.setTimer(instance != null ? instance.getString("timer_disconnect", "") : null);
        super.onStop();
    }
    
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    public View _$_findCachedViewById(int id) {

        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    public CameraActivity() {
        super();
    }
}
