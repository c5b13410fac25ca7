package app.viewmodels.authentication.state;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import fr.ixneria.dmp.network.models.RequestFailedCause;

@Metadata(
   d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007"},
   d2 = {"Lfr/ixneria/dmp/ui/viewmodels/authentication/UpdatePwdState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/authentication/UpdatePwdState$Success;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/UpdatePwdState$Error;", "app_productionRelease"},
   mv = {1, 1, 16}
)
public abstract class UpdatePwdState {
   public UpdatePwdState() {
   }

   // Called by the subclasses with a null marker.
   public UpdatePwdState(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public static final class Success extends UpdatePwdState {
      public static final UpdatePwdState.Success INSTANCE = new UpdatePwdState.Success();

      public Success() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class Error extends UpdatePwdState {
      public final RequestFailedCause cause;

      public Error(RequestFailedCause cause) {
         super((DefaultConstructorMarker)null);
         this.cause = cause;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof UpdatePwdState.Error) {
               UpdatePwdState.Error otherState = (UpdatePwdState.Error)other;
               if (Intrinsics.areEqual(this.cause, otherState.cause)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         RequestFailedCause value = this.cause;
         return value != null ? value.hashCode() : 0;
      }

      @Override
      public String toString() {
         return "Error(cause=" + this.cause + ")";
      }
   }
}
