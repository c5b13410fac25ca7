package app.contacts.ui;

import android.view.View;

import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;
import fr.ixneria.dmp.ui.fragments.contactlist.ContactListFragment;
import fr.ixneria.dmp.ui.utils.ContactType;

import app.navigation.NavigationHelper;

public final class HelpingContactClickListener implements View.OnClickListener {
   public final ContactListFragment fragment;
   public final DMPDataMobile mobile;

   public HelpingContactClickListener(ContactListFragment fragment, DMPDataMobile mobile) {
      this.fragment = fragment;
      this.mobile = mobile;
   }

   /**
    * Navigates to the contact update screen with the contact captured at construction and
    * type HELPING. Every click passes that same object.
    */
   @Override
   public final void onClick(View view) {
      NavigationHelper.navigatorFor(this.fragment).navigate(new ToUpdateContactAction(this.mobile, ContactType.HELPING, null));
   }
}
