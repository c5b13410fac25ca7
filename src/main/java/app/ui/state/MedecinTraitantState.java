package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import fr.ixneria.dmp.patient.models.Authorization;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/MedecinTraitantState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/MedecinTraitantState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/MedecinTraitantState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class MedecinTraitantState {
    public MedecinTraitantState() {
    }


    public /* synthetic */ MedecinTraitantState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Error extends MedecinTraitantState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super(null);
            this.cause = cause;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof MedecinTraitantState.Error) {
                    MedecinTraitantState.Error that = (MedecinTraitantState.Error) object;
                    if (Intrinsics.areEqual(cause, that.cause)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            RequestFailedCause cause = this.cause;
            return cause != null ? cause.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Error(cause=" + cause + ")";
        }
    }

    public static final class Success extends MedecinTraitantState {
        public final List<Authorization> medecinTraitant;

        public Success(List<Authorization> medecinTraitant) {
            super(null);
            this.medecinTraitant = medecinTraitant;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof MedecinTraitantState.Success) {
                    MedecinTraitantState.Success that = (MedecinTraitantState.Success) object;
                    if (Intrinsics.areEqual(medecinTraitant, that.medecinTraitant)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<Authorization> medecinTraitant = this.medecinTraitant;
            return medecinTraitant != null ? medecinTraitant.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Success(medecinTraitant=" + medecinTraitant + ")";
        }
    }
}
