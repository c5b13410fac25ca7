/*
 * Parses the navigation arguments for the health-worker screen: fromBundle requires a non-null
 * "nationalId" String and stores it in the arguments map. A missing key or a null value throws
 * IllegalArgumentException, so nothing reaches the map in those cases. Equality compares key
 * presence and then the value, and hashCode and toString use the same getter.
 */
package app.home.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HealthWorkerFragmentArgs implements NavArgs {
   /**
    * Keyed by "nationalId"; the constructor leaves it empty, and only fromBundle fills it.
    */
   public final HashMap arguments = new HashMap();

   public static HealthWorkerFragmentArgs fromBundle(Bundle bundle) {
      HealthWorkerFragmentArgs args = new HealthWorkerFragmentArgs();
      // Sets this class's loader on the bundle before getString reads from it.
      bundle.setClassLoader(HealthWorkerFragmentArgs.class.getClassLoader());
      if (bundle.containsKey("nationalId")) {
         String nationalId = bundle.getString("nationalId");
         // The key can be present yet map to null; that case is rejected like a missing key.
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
      } else if (other != null && HealthWorkerFragmentArgs.class == other.getClass()) {
         HealthWorkerFragmentArgs that = (HealthWorkerFragmentArgs)other;
         // A value-only check would call an empty map equal to one holding a null value, so key
         // presence is compared first.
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
      // Example: a null id hashes to 31, and "x" gives 31 + "x".hashCode().
      return 31 + (this.getNationalId() != null ? this.getNationalId().hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("HealthWorkerFragmentArgs{");
      builder.append("nationalId=");
      builder.append(this.getNationalId());
      builder.append("}");
      return builder.toString();
   }
}
