package app.viewmodels.authentication.state;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import fr.ixneria.dmp.data.model.authentication.OtpDataMobile;
import fr.ixneria.dmp.network.models.RequestFailedCause;

@Metadata(
   d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0005\u0003\u0004\u0005\u0006\u0007B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0005\b\t\n\u000b\f\u00a8\u0006\r"},
   d2 = {"Lfr/ixneria/dmp/ui/viewmodels/authentication/LoginState;", "", "()V", "CredentialError", "LoginSuccess", "NoOtpChoiceAvailable", "RetrofitError", "ShouldShowMajorityPopup", "Lfr/ixneria/dmp/ui/viewmodels/authentication/LoginState$RetrofitError;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/LoginState$ShouldShowMajorityPopup;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/LoginState$LoginSuccess;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/LoginState$CredentialError;", "Lfr/ixneria/dmp/ui/viewmodels/authentication/LoginState$NoOtpChoiceAvailable;", "app_productionRelease"},
   mv = {1, 1, 16}
)
public abstract class LoginState {
   public LoginState() {
   }

   // Called by the subclasses with a null marker.
   public LoginState(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public static final class LoginSuccess extends LoginState {
      public final OtpDataMobile otpDataMobile;

      public LoginSuccess(OtpDataMobile otpDataMobile) {
         super((DefaultConstructorMarker)null);
         this.otpDataMobile = otpDataMobile;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof LoginState.LoginSuccess) {
               LoginState.LoginSuccess otherState = (LoginState.LoginSuccess)other;
               if (Intrinsics.areEqual(this.otpDataMobile, otherState.otpDataMobile)) {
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
         OtpDataMobile value = this.otpDataMobile;
         return value != null ? value.hashCode() : 0;
      }

      @Override
      public String toString() {
         return "LoginSuccess(otpDataMobile=" + this.otpDataMobile + ")";
      }
   }

   public static final class RetrofitError extends LoginState {
      public final RequestFailedCause cause;

      public RetrofitError(RequestFailedCause cause) {
         super((DefaultConstructorMarker)null);
         this.cause = cause;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof LoginState.RetrofitError) {
               LoginState.RetrofitError otherState = (LoginState.RetrofitError)other;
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

   public static final class ShouldShowMajorityPopup extends LoginState {
      public static final LoginState.ShouldShowMajorityPopup INSTANCE = new LoginState.ShouldShowMajorityPopup();

      public ShouldShowMajorityPopup() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class CredentialError extends LoginState {
      public static final LoginState.CredentialError INSTANCE = new LoginState.CredentialError();

      public CredentialError() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class NoOtpChoiceAvailable extends LoginState {
      public static final LoginState.NoOtpChoiceAvailable INSTANCE = new LoginState.NoOtpChoiceAvailable();

      public NoOtpChoiceAvailable() {
         super((DefaultConstructorMarker)null);
      }
   }
}
