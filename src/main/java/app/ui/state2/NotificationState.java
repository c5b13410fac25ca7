package app.ui.state2;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\b6\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002¢\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0006\u0007\b¨\u0006\t"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/settings/NotificationState;", "", "()V", "Error", "Failure", "Success", "Lfr/ixneria/dmp/ui/viewmodels/settings/NotificationState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/settings/NotificationState$Success;", "Lfr/ixneria/dmp/ui/viewmodels/settings/NotificationState$Failure;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class NotificationState {

    public NotificationState() {}

    public static final class Error extends NotificationState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super();
            this.cause = cause;
        }

        @Override
        public boolean equals(java.lang.Object other) {
            if (this != other) {
                if (other instanceof Error) {
                    Error error = (Error) other;
                    if (Intrinsics.areEqual(cause, error.cause)) {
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
        public java.lang.String toString() {
            return "Error(cause=" + cause + ")";
        }
    }

    public static final class Success extends NotificationState {
        public final boolean enabled;

        public Success(boolean enabled) {
            super();
            this.enabled = enabled;
        }

        @Override
        public boolean equals(java.lang.Object other) {
            if (this != other) {
                if (other instanceof Success) {
                    Success success = (Success) other;
                    if (enabled == success.enabled) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int enabled = this.enabled ? 1 : 0;
            return enabled != 0 ? 1 : enabled;
        }

        @Override
        public java.lang.String toString() {
            return "Success(enabled=" + enabled + ")";
        }
    }

    public static final class Failure extends NotificationState {
        public final boolean oldValue;

        public Failure(boolean oldValue) {
            super();
            this.oldValue = oldValue;
        }

        @Override
        public boolean equals(java.lang.Object other) {
            if (this != other) {
                if (other instanceof Failure) {
                    Failure failure = (Failure) other;
                    if (oldValue == failure.oldValue) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int oldValue = this.oldValue ? 1 : 0;
            return oldValue != 0 ? 1 : oldValue;
        }

        @Override
        public java.lang.String toString() {
            return "Failure(oldValue=" + oldValue + ")";
        }
    }
}
