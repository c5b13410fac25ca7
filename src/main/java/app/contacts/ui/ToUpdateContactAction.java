/*
 * Navigation direction for the toUpdateContact action, carrying a contact record and a contact
 * type. The constructor stores both in the arguments map and rejects a null type. getArguments
 * writes each into a Bundle as a Parcelable or Serializable, choosing by the declared class.
 * ContactUpdateFragmentArgs.fromBundle reads the same two key names, and the contact list click
 * listeners build instances with a fixed type.
 */
package app.contacts.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;
import fr.ixneria.dmp.ui.utils.ContactType;

import java.io.Serializable;
import java.util.HashMap;

import app.network.helpers.RequestHelpers;

public class ToUpdateContactAction implements NavDirections {
   /**
    * Both keys are present after construction; contactData may map to null, but type never does.
    */
   public final HashMap arguments;

   /**
    * marker is ignored, and contactData is accepted without a null check.
    */
   public ToUpdateContactAction(DMPDataMobile contactData, ContactType type, EmptyContactArgs marker) {
      this.arguments = new HashMap();
      this.arguments.put("contactData", contactData);
      if(type == null) {
         throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      } else {
         this.arguments.put("type", type);
      }
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if(this.arguments.containsKey("contactData")) {
         DMPDataMobile contactData = (DMPDataMobile)this.arguments.get("contactData");
         // The branch depends on the declared class DMPDataMobile, not the runtime object. A null
         // value always goes to putParcelable, since casting null to Parcelable succeeds.
         if(Parcelable.class.isAssignableFrom(DMPDataMobile.class) || contactData == null) {
            bundle.putParcelable("contactData", (Parcelable)Parcelable.class.cast(contactData));
         } else {
            // Reached only with a non-null value whose declared class is not Parcelable; if it is
            // not Serializable either, the call throws.
            if(!Serializable.class.isAssignableFrom(DMPDataMobile.class)) {
               throw new UnsupportedOperationException(RequestHelpers.appendClassName(DMPDataMobile.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }

            bundle.putSerializable("contactData", (Serializable)Serializable.class.cast(contactData));
         }
      }

      if(this.arguments.containsKey("type")) {
         ContactType type = (ContactType)this.arguments.get("type");
         // Same rule as for contactData: a null type would go to putParcelable, though the
         // constructor prevents null here.
         if(Parcelable.class.isAssignableFrom(ContactType.class) || type == null) {
            bundle.putParcelable("type", (Parcelable)Parcelable.class.cast(type));
         } else {
            if(!Serializable.class.isAssignableFrom(ContactType.class)) {
               throw new UnsupportedOperationException(RequestHelpers.appendClassName(ContactType.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }

            bundle.putSerializable("type", (Serializable)Serializable.class.cast(type));
         }
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.toUpdateContact;
   }

   public DMPDataMobile getContactData() {
      return (DMPDataMobile)this.arguments.get("contactData");
   }

   public ContactType getType() {
      return (ContactType)this.arguments.get("type");
   }

   public boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         if(other != null) {
            if(ToUpdateContactAction.class != other.getClass()) {
               result = false;
            } else {
               ToUpdateContactAction that = (ToUpdateContactAction)other;
               // Key presence must match, then values are compared with equals, with two nulls
               // equal; type is compared only if contactData matched.
               if(this.arguments.containsKey("contactData") != that.arguments.containsKey("contactData")) {
                  result = false;
               } else if(this.getContactData() != null) {
                  if(!this.getContactData().equals(that.getContactData())) {
                     result = false;
                  }
               } else if(that.getContactData() != null) {
                  result = false;
               }

               if(result) {
                  if(this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
                     result = false;
                  } else if(this.getType() != null) {
                     if(!this.getType().equals(that.getType())) {
                        result = false;
                     }
                  } else if(that.getType() != null) {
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

   /**
    * With both values null: result 0, plus 31 gives 31, then (31*31+0)*31 + 2131231535 =
    * 2131261326. ContactUpdateFragmentArgs adds no final *31 and no constant, so the same values
    * hash differently in the two classes.
    */
   public int hashCode() {
      int typeHash = 0;
      int result;
      if(this.getContactData() != null) {
         result = this.getContactData().hashCode();
      } else {
         result = 0;
      }

      result += 31;
      if(this.getType() != null) {
         typeHash = this.getType().hashCode();
      }

      return (result * 31 + typeHash) * 31 + 2131231535;
   }

   public String toString() {
      StringBuilder builder = RequestHelpers.buildIntLabel("ToUpdateContact(actionId=", R.id.toUpdateContact, "){contactData=");
      builder.append(this.getContactData());
      builder.append(", type=").append(this.getType());
      builder.append("}");
      return builder.toString();
   }
}
