package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.network.helpers.RequestHelpers;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0004\u0003\u0004\u0005\u0006B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0007\b\u00a8\u0006\t", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/ConversionState;", "", "()V", "ConvertedHTMLDoc", "ConvertedPdfDoc", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/ConversionState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/ConversionState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class ConversionState {
    public ConversionState(DefaultConstructorMarker marker) {
    }

    public ConversionState() {
    }

    public static final class Error extends ConversionState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super(null);
            this.cause = cause;
        }

        @Override
        public String toString() {
            return RequestHelpers.appendFailureCause(RequestHelpers.newBuilderFrom("Error(cause="), this.cause, ")");
        }

        @Override
        public int hashCode() {
            RequestFailedCause cause = this.cause;
            return cause != null ? cause.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Error) {
                    Error error = (Error) other;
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

    public abstract static class Success extends ConversionState {
        public Success() {
            super(null);
        }
    }

    public static final class ConvertedHTMLDoc extends ConversionState.Success {
        public final String html;

        public ConvertedHTMLDoc(String html) {
            this.html = html;
        }
    }

    public static final class ConvertedPdfDoc extends ConversionState.Success {
        public final byte[] bytes;

        public ConvertedPdfDoc(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
