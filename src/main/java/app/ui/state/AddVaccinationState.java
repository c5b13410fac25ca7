package app.ui.state;

import fr.ixneria.dmp.cva.models.Vaccination;
import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0006\u0007\b\u00a8\u0006\t"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/AddVaccinationState;", "", "()V", "AlreadyExistsError", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/AddVaccinationState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/AddVaccinationState$Success;", "Lfr/ixneria/dmp/ui/viewmodels/AddVaccinationState$AlreadyExistsError;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class AddVaccinationState {
    public AddVaccinationState() {
    }


    public /* synthetic */ AddVaccinationState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Error extends AddVaccinationState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super(null);
            this.cause = cause;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof AddVaccinationState.Error) {
                    AddVaccinationState.Error that = (AddVaccinationState.Error) object;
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

    public static final class Success extends AddVaccinationState {
        public final Vaccination vaccination;

        public Success(Vaccination vaccination) {
            super(null);
            this.vaccination = vaccination;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof AddVaccinationState.Success) {
                    AddVaccinationState.Success that = (AddVaccinationState.Success) object;
                    if (Intrinsics.areEqual(vaccination, that.vaccination)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Vaccination vaccination = this.vaccination;
            return vaccination != null ? vaccination.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Success(vaccination=" + vaccination + ")";
        }
    }

    public static final class AlreadyExistsError extends AddVaccinationState {
        public static final AddVaccinationState.AlreadyExistsError INSTANCE = new AddVaccinationState.AlreadyExistsError();

        public AlreadyExistsError() {
            super(null);
        }
    }
}
