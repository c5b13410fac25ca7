package app.viewmodels.authentication.state;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import fr.ixneria.dmp.domain.network.dto.OtpResponse;
import fr.ixneria.dmp.network.models.RequestFailedCause;

@Metadata(
   d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\b\u0003\u0004\u0005\u0006\u0007\b\t\nB\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\b\u000b\f\r\u000e\u000f\u0010\u0011\u0012\u00a8\u0006\u0013"},
   d2 = {"Lfr/ixneria/dmp/ui/viewmodels/authentication/OtpSendState;", "", "()V", "InvalidOtp", "OtpExpired", "RetrofitError", "SessionExpired", "ShouldShowEnsScreen", "ShouldShowKillSessionPopup", "ShouldShowMajorityPopup", "Success", "Lfr/ixneria/dmp/ui/viewmodels/authentication/OtpSendState$RetrofitError;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/OtpSendState$ShouldShowMajorityPopup;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/OtpSendState$ShouldShowEnsScreen;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/OtpSendState$ShouldShowKillSessionPopup;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/OtpSendState$InvalidOtp;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/OtpSendState$OtpExpired;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/OtpSendState$SessionExpired;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/OtpSendState$Success;", "app_productionRelease"},
   mv = {1, 1, 16}
)
public abstract class OtpSendState {
   public OtpSendState() {
   }

   // Called by the subclasses with a null marker.
   public OtpSendState(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public static final class Success extends OtpSendState {
      public static final OtpSendState.Success INSTANCE = new OtpSendState.Success();

      public Success() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class SessionExpired extends OtpSendState {
      public static final OtpSendState.SessionExpired INSTANCE = new OtpSendState.SessionExpired();

      public SessionExpired() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class OtpExpired extends OtpSendState {
      public static final OtpSendState.OtpExpired INSTANCE = new OtpSendState.OtpExpired();

      public OtpExpired() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class InvalidOtp extends OtpSendState {
      public static final OtpSendState.InvalidOtp INSTANCE = new OtpSendState.InvalidOtp();

      public InvalidOtp() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class ShouldShowKillSessionPopup extends OtpSendState {
      public static final OtpSendState.ShouldShowKillSessionPopup INSTANCE = new OtpSendState.ShouldShowKillSessionPopup();

      public ShouldShowKillSessionPopup() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class ShouldShowEnsScreen extends OtpSendState {
      public final OtpResponse otpResponse;

      public ShouldShowEnsScreen(OtpResponse otpResponse) {
         super((DefaultConstructorMarker)null);
         this.otpResponse = otpResponse;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof OtpSendState.ShouldShowEnsScreen) {
               OtpSendState.ShouldShowEnsScreen otherState = (OtpSendState.ShouldShowEnsScreen)other;
               if (Intrinsics.areEqual(this.otpResponse, otherState.otpResponse)) {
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
         OtpResponse value = this.otpResponse;
         return value != null ? value.hashCode() : 0;
      }

      @Override
      public String toString() {
         return "ShouldShowEnsScreen(otpResponse=" + this.otpResponse + ")";
      }
   }

   public static final class ShouldShowMajorityPopup extends OtpSendState {
      public final OtpResponse otpResponse;

      public ShouldShowMajorityPopup(OtpResponse otpResponse) {
         super((DefaultConstructorMarker)null);
         this.otpResponse = otpResponse;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof OtpSendState.ShouldShowMajorityPopup) {
               OtpSendState.ShouldShowMajorityPopup otherState = (OtpSendState.ShouldShowMajorityPopup)other;
               if (Intrinsics.areEqual(this.otpResponse, otherState.otpResponse)) {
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
         OtpResponse value = this.otpResponse;
         return value != null ? value.hashCode() : 0;
      }

      @Override
      public String toString() {
         return "ShouldShowMajorityPopup(otpResponse=" + this.otpResponse + ")";
      }
   }

   public static final class RetrofitError extends OtpSendState {
      public final RequestFailedCause cause;

      public RetrofitError(RequestFailedCause cause) {
         super((DefaultConstructorMarker)null);
         this.cause = cause;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof OtpSendState.RetrofitError) {
               OtpSendState.RetrofitError otherState = (OtpSendState.RetrofitError)other;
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
         return "RetrofitError(cause=" + this.cause + ")";
      }
   }
}
