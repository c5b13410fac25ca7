/*
 * Sets a ContactUpdateFragment's save button enabled or disabled from each value the observed
 * source emits.
 */
package app.contacts.ui;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;

import fr.ixneria.dmp.ui.fragments.contactlist.ContactUpdateFragment;

import app.navigation.ResourceIds;

public final class ContactSaveObserver<T> implements Observer {
   public final ContactUpdateFragment fragment;

   public ContactSaveObserver(ContactUpdateFragment fragment) {
      this.fragment = fragment;
   }

   // Enables the save button once the form is filled.
   @Override
   public void onChanged(Object value) {
      // The value is cast to Boolean and unboxed, so a null or non-Boolean emission throws.
      Boolean filled = (Boolean)value;
      // The view is looked up on each change through the fragment's _$_findCachedViewById and cast
      // to MaterialButton.
      Button saveButton = (MaterialButton)this.fragment._$_findCachedViewById(ResourceIds.contactSave);
      saveButton.setEnabled(filled.booleanValue());
   }
}
