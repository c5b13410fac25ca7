/*
 * Navigation direction for the toOtpChoice action, carrying an email and a mobile phone string.
 * The constructor stores both values in the arguments map. getArguments copies them into a Bundle
 * for the navigation library. equals, hashCode and toString compare or print the same two entries.
 */
package app.auth.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

import app.network.helpers.RequestHelpers;

import java.util.HashMap;

public class ToOtpChoiceAction implements NavDirections {
   /**
    * Both keys are present after construction, even when the value passed in is null.
    */
   public final HashMap arguments;

   /**
    * marker is ignored, and null strings are stored as given with no check.
    */
   public ToOtpChoiceAction(String email, String mobilePhone, PlaceholderArgs marker) {
      this.arguments = new HashMap();
      this.arguments.put("email", email);
      this.arguments.put("mobilePhone", mobilePhone);
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      // For constructor-built instances both containsKey checks pass, so both keys are written,
      // null strings included.
      if(this.arguments.containsKey("email")) {
         bundle.putString("email", (String)this.arguments.get("email"));
      }

      if(this.arguments.containsKey("mobilePhone")) {
         bundle.putString("mobilePhone", (String)this.arguments.get("mobilePhone"));
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.toOtpChoice;
   }

   public String getEmail() {
      return (String)this.arguments.get("email");
   }

   public String getMobilePhone() {
      return (String)this.arguments.get("mobilePhone");
   }

   public boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         if(other != null) {
            if(ToOtpChoiceAction.class != other.getClass()) {
               result = false;
            } else {
               ToOtpChoiceAction that = (ToOtpChoiceAction)other;
               // Key presence must match first; values are then compared with equals, and two
               // nulls count as equal.
               if(this.arguments.containsKey("email") != that.arguments.containsKey("email")) {
                  result = false;
               } else if(this.getEmail() != null) {
                  if(!this.getEmail().equals(that.getEmail())) {
                     result = false;
                  }
               } else if(that.getEmail() != null) {
                  result = false;
               }

               // The phone is compared only when the email already matched.
               if(result) {
                  if(this.arguments.containsKey("mobilePhone") != that.arguments.containsKey("mobilePhone")) {
                     result = false;
                  } else if(this.getMobilePhone() != null) {
                     if(!this.getMobilePhone().equals(that.getMobilePhone())) {
                        result = false;
                     }
                  } else if(that.getMobilePhone() != null) {
                     result = false;
                  }
               }
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   public int hashCode() {
      int emailHash;
      if(this.getEmail() != null) {
         emailHash = this.getEmail().hashCode();
      } else {
         emailHash = 0;
      }

      // With both values null: emailHash 0, result 31, then (31*31+0)*31 + 2131231526 =
      // 2131261317. With real string hashes the int arithmetic wraps on overflow.
      int result = emailHash + 31;
      int phoneHash;
      if(this.getMobilePhone() != null) {
         phoneHash = this.getMobilePhone().hashCode();
      } else {
         phoneHash = 0;
      }

      return (result * 31 + phoneHash) * 31 + 2131231526;
   }

   public String toString() {
      StringBuilder builder = RequestHelpers.buildIntLabel("ToOtpChoice(actionId=", R.id.toOtpChoice, "){email=");
      builder.append(this.getEmail());
      builder.append(", mobilePhone=").append(this.getMobilePhone());
      builder.append("}");
      return builder.toString();
   }
}
