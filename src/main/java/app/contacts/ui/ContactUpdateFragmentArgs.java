/*
 * Navigation arguments for the contact update screen: a contact record and a contact type.
 * fromBundle reads both from a Bundle. It throws when either key is missing or when type is null,
 * while a null contactData value is accepted. The getters read the map that fromBundle fills, and
 * equals, hashCode and toString work on the same two entries.
 */
package app.contacts.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;
import fr.ixneria.dmp.ui.utils.ContactType;

import java.io.Serializable;
import java.util.HashMap;

import app.network.helpers.RequestHelpers;

public class ContactUpdateFragmentArgs implements NavArgs {
   /**
    * Filled only by fromBundle; an instance made with the public constructor has no entries, and
    * both getters return null.
    */
   public final HashMap arguments;

   public ContactUpdateFragmentArgs() {
      this.arguments = new HashMap();
   }

   public static ContactUpdateFragmentArgs fromBundle(Bundle bundle) {
      ContactUpdateFragmentArgs args = new ContactUpdateFragmentArgs();
      if(RequestHelpers.bundleHasKey(ContactUpdateFragmentArgs.class, bundle, "contactData")) {
         DMPDataMobile contactData;
         // The check is on the declared class, not on the stored value, so it passes or fails the
         // same way on every call.
         if(!Parcelable.class.isAssignableFrom(DMPDataMobile.class) && !Serializable.class.isAssignableFrom(DMPDataMobile.class)) {
            throw new UnsupportedOperationException(RequestHelpers.appendClassName(DMPDataMobile.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
         } else {
            // bundle.get may return null here; unlike type, contactData has no null check.
            contactData = (DMPDataMobile)bundle.get("contactData");
            args.arguments.put("contactData", contactData);
            // Presence of type is checked with bundle.containsKey directly, not through
            // bundleHasKey.
            if(bundle.containsKey("type")) {
               if(!Parcelable.class.isAssignableFrom(ContactType.class) && !Serializable.class.isAssignableFrom(ContactType.class)) {
                  throw new UnsupportedOperationException(RequestHelpers.appendClassName(ContactType.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
               } else {
                  ContactType type = (ContactType)bundle.get("type");
                  if(type == null) {
                     throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
                  } else {
                     args.arguments.put("type", type);
                     // This is the only normal return; every other path throws, so a returned
                     // instance always holds both keys.
                     return args;
                  }
               }
            } else {
               throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
            }
         }
      } else {
         throw new IllegalArgumentException("Required argument \"contactData\" is missing and does not have an android:defaultValue");
      }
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
            if(ContactUpdateFragmentArgs.class != other.getClass()) {
               result = false;
            } else {
               ContactUpdateFragmentArgs that = (ContactUpdateFragmentArgs)other;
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
    * With both values null: result 0, plus 31 gives 31, then 31*31+0 = 961. Unlike
    * ToUpdateContactAction, no further constant is added.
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

      return result * 31 + typeHash;
   }

   public String toString() {
      StringBuilder builder = RequestHelpers.newBuilderFrom("ContactUpdateFragmentArgs{contactData=");
      builder.append(this.getContactData());
      builder.append(", type=").append(this.getType());
      builder.append("}");
      return builder.toString();
   }
}
