/*
 * Holds the optional isAddProfile navigation argument for a login screen. fromBundle reads it from
 * a Bundle into the arguments map. Equality, hashing and text output all read it back through
 * getIsAddProfile.
 */
package app.auth.nav;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.network.helpers.RequestHelpers;

import java.util.HashMap;

public class StandardLoginFragmentArgs implements NavArgs {
   /**
    * Keyed by argument name. fromBundle always puts isAddProfile, but the public constructor
    * leaves the map empty, so getIsAddProfile on such an instance unboxes null and throws
    * NullPointerException.
    */
   public final HashMap arguments = new HashMap();

   public StandardLoginFragmentArgs() {
   }

   public static StandardLoginFragmentArgs fromBundle(Bundle bundle) {
      StandardLoginFragmentArgs args = new StandardLoginFragmentArgs();
      boolean isAddProfile;
      // When the key is absent, false is stored instead of failing, so a caller may omit the
      // argument.
      if(RequestHelpers.bundleHasKey(StandardLoginFragmentArgs.class, bundle, "isAddProfile")) {
         isAddProfile = bundle.getBoolean("isAddProfile");
         args.arguments.put("isAddProfile", Boolean.valueOf(isAddProfile));
      } else {
         args.arguments.put("isAddProfile", Boolean.valueOf(false));
      }

      return args;
   }

   public boolean getIsAddProfile() {
      return ((Boolean)this.arguments.get("isAddProfile")).booleanValue();
   }

   public boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         if(other != null) {
            if(StandardLoginFragmentArgs.class != other.getClass()) {
               result = false;
            } else {
               StandardLoginFragmentArgs that = (StandardLoginFragmentArgs)other;
               if(this.arguments.containsKey("isAddProfile") != that.arguments.containsKey("isAddProfile")) {
                  result = false;
               } else if(this.getIsAddProfile() != that.getIsAddProfile()) {
                  result = false;
               }
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   public int hashCode() {
      int result;
      // The hash is 31 plus 1 for true or 0 for false, so it is always either 32 or 31.
      if(this.getIsAddProfile()) {
         result = 1;
      } else {
         result = 0;
      }

      return result + 31;
   }

   public String toString() {
      StringBuilder builder = RequestHelpers.newBuilderFrom("StandardLoginFragmentArgs{isAddProfile=");
      builder.append(this.getIsAddProfile());
      builder.append("}");
      return builder.toString();
   }
}
