package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0006\u0003\u0004\u0005\u0006\u0007\bB\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0006\t\n\u000b\f\r\u000e\u00a8\u0006\u000f"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/SplashState;", "", "()V", "Compatible", "Error", "ForceUpdate", "NoForceUpdate", "NotCompatible", "Success", "Lfr/ixneria/dmp/ui/viewmodels/SplashState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/SplashState$Success;", "Lfr/ixneria/dmp/ui/viewmodels/SplashState$Compatible;", "Lfr/ixneria/dmp/ui/viewmodels/SplashState$NotCompatible;", "Lfr/ixneria/dmp/ui/viewmodels/SplashState$ForceUpdate;", "Lfr/ixneria/dmp/ui/viewmodels/SplashState$NoForceUpdate;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class SplashState {
    public SplashState() {
    }


    public /* synthetic */ SplashState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Error extends SplashState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super(null);
            this.cause = cause;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof SplashState.Error) {
                    SplashState.Error that = (SplashState.Error) object;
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

    public static final class Success extends SplashState {
        public static final SplashState.Success INSTANCE = new SplashState.Success();

        public Success() {
            super(null);
        }
    }

    public static final class Compatible extends SplashState {
        public static final SplashState.Compatible INSTANCE = new SplashState.Compatible();

        public Compatible() {
            super(null);
        }
    }

    public static final class NotCompatible extends SplashState {
        public static final SplashState.NotCompatible INSTANCE = new SplashState.NotCompatible();

        public NotCompatible() {
            super(null);
        }
    }

    public static final class ForceUpdate extends SplashState {
        public static final SplashState.ForceUpdate INSTANCE = new SplashState.ForceUpdate();

        public ForceUpdate() {
            super(null);
        }
    }

    public static final class NoForceUpdate extends SplashState {
        public static final SplashState.NoForceUpdate INSTANCE = new SplashState.NoForceUpdate();

        public NoForceUpdate() {
            super(null);
        }
    }
}
