/*
 * Navigation argument holder with one required String, nationalId, stored in the arguments map.
 * fromBundle throws IllegalArgumentException when the key is absent or holds null, so an instance
 * it returns always carries a non-null value. equals, hashCode and toString all read the value
 * back through getNationalId.
 */
package app.home.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ESFragmentArgs implements NavArgs {
   /**
    * Holds only the "nationalId" key; an instance built with the public constructor has an empty
    * map.
    */
   public final HashMap arguments = new HashMap();

   public static ESFragmentArgs fromBundle(Bundle bundle) {
      ESFragmentArgs args = new ESFragmentArgs();
      // The class loader is set before any value is read, so the bundle unparcels with this
      // class's loader.
      bundle.setClassLoader(ESFragmentArgs.class.getClassLoader());
      // A missing key and an explicit null both throw, each with its own message.
      if (bundle.containsKey("nationalId")) {
         String nationalId = bundle.getString("nationalId");
         if (nationalId == null) {
            throw new IllegalArgumentException("Argument \"nationalId\" is marked as non-null but was passed a null value.");
         } else {
            args.arguments.put("nationalId", nationalId);
            return args;
         }
      } else {
         throw new IllegalArgumentException("Required argument \"nationalId\" is missing and does not have an android:defaultValue");
      }
   }

   public String getNationalId() {
      return (String)this.arguments.get("nationalId");
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && ESFragmentArgs.class == other.getClass()) {
         ESFragmentArgs that = (ESFragmentArgs)other;
         // Key presence is compared first, so an empty instance never equals one filled by
         // fromBundle.
         if (this.arguments.containsKey("nationalId") != that.arguments.containsKey("nationalId")) {
            return false;
         } else {
            return this.getNationalId() != null ? this.getNationalId().equals(that.getNationalId()) : that.getNationalId() == null;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Example: a null id gives 31; otherwise the result is 31 plus the string's hash, wrapping
      // on int overflow.
      return 31 + (this.getNationalId() != null ? this.getNationalId().hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ESFragmentArgs{");
      builder.append("nationalId=");
      builder.append(this.getNationalId());
      builder.append("}");
      return builder.toString();
   }
}
