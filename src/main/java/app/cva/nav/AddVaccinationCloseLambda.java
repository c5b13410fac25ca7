/*
 * Zero-argument function object that, on invoke, passes the fragment held by the wrapped
 * VaccinationSearchObserver to AddVaccinationFragment.closeFragment and returns Unit.
 */
package app.cva.nav;

import fr.ixneria.dmp.ui.fragments.cva.AddVaccinationFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddVaccinationCloseLambda extends Lambda implements Function0 {
    public final VaccinationSearchObserver fragment;

    @Override
    public Object invoke() {
        AddVaccinationFragment.closeFragment(this.fragment.fragment);
        return Unit.INSTANCE;
    }

    public AddVaccinationCloseLambda(VaccinationSearchObserver vaccinationSearchObserver) {
        // An arity of 0 matches the Function0 interface this class implements.
        super(0);
        this.fragment = vaccinationSearchObserver;
    }
}
