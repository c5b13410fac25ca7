/*
 * Zero-argument function object that starts loading the vaccination passed to CvaDetailFragment.
 * It reads the vaccination from the fragment's navigation arguments, sets the view model's
 * isLoading to true, then launches LoadVaccinationCoroutine in the view model's scope with the
 * empty context and default start. invoke returns Unit right after the launch, without waiting for
 * the coroutine.
 */
package app.cva.nav;

import app.cva.detail.CvaDetailViewModel;
import app.cva.detail.LoadVaccinationCoroutine;
import fr.ixneria.dmp.cva.models.Vaccination;
import fr.ixneria.dmp.ui.fragments.cva.CvaDetailFragment;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.navigation.NavigationHelper;

public final class LoadVaccinationLambda extends Lambda implements Function0 {
    public final CvaDetailFragment fragment;

    public LoadVaccinationLambda(CvaDetailFragment cvaDetailFragment) {
        super(0);
        this.fragment = cvaDetailFragment;
    }

    @Override
    public Object invoke() {
        CvaDetailViewModel viewModel = this.fragment.getViewModel();
        Vaccination vaccination = this.fragment.getArgs().getVaccination();
        // A null argument throws here, before isLoading is set, so the loading state is not
        // changed when no vaccination is present. Setting isLoading synchronously before the
        // launch means observers see true even before the coroutine first runs.
        Intrinsics.checkNotNullExpressionValue(vaccination, "args.vaccination");
        ((MutableLiveData<Boolean>) viewModel.isLoading()).setValue(Boolean.valueOf(true));
        // Launches the loading coroutine in the view model's scope
        BuildersKt.launch(NavigationHelper.viewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadVaccinationCoroutine(viewModel, vaccination, null));
        return Unit.INSTANCE;
    }
}
