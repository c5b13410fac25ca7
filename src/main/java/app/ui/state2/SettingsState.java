package app.ui.state2;

import fr.ixneria.dmp.network.models.RequestFailedCause;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Settings State
 *
 */
@Metadata(
        d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002¢\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006¨\u0006\u0007"},
        d2 = {"Lfr/ixneria/dmp/ui/viewmodels/settings/WillAndRightState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/settings/WillAndRightState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/settings/WillAndRightState$Success;", "app_productionRelease"},
        mv = {1, 1, 16}
)
public abstract class SettingsState {

    public SettingsState(DefaultConstructorMarker marker) {
    }

    public SettingsState() {
    }

    public static final class Success extends SettingsState {
        @NotNull
        public static final Success INSTANCE = new Success();

        public Success() {
            super(null);
        }
    }

    public static final class Error extends SettingsState {
        @Nullable
        public final RequestFailedCause cause;

        public Error(@Nullable RequestFailedCause cause) {
            super(null);
            this.cause = cause;
        }

        public String toString() {
            return "Error(cause=" + this.cause + ")";
        }

        public int hashCode() {
            RequestFailedCause cause = this.cause;
            return cause != null ? cause.hashCode() : 0;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Error) {
                    Error error = (Error)other;
                    if (Intrinsics.areEqual(this.cause, error.cause)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

}
