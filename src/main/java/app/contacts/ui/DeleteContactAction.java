/*
 * Deletes the contact being edited in a ContactUpdateFragment. It picks the view-model delete call
 * from the contact type in the fragment's navigation arguments. The id comes from the fragment's
 * contactData, and the call returns Kotlin's Unit.
 */
package app.contacts.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import fr.ixneria.dmp.ui.fragments.contactlist.ContactUpdateFragment;
import fr.ixneria.dmp.ui.utils.ContactType;

public final class DeleteContactAction extends Lambda implements Function0 {
   public final ContactUpdateFragment fragment;

   public DeleteContactAction(ContactUpdateFragment fragment) {
      // Arity 0 matches Function0, which takes no arguments.
      super(0);
      this.fragment = fragment;
   }

   // Deletes the contact through the call matching the contact type.
   @Override
   public Object invoke() {
      Integer contactId;
      // Without contactData the id stays null and no branch below fires, so nothing is deleted.
      if(this.fragment.contactData != null) {
         contactId = this.fragment.contactData.getInternalId();
      } else {
         contactId = null;
      }

      // Each branch needs both a matching type and a non-null id; a type other than these four
      // also leads to no call.
      if(this.fragment.getArgs().getType() == ContactType.EMERGENCY && contactId != null) {
         this.fragment.getViewModel().deleteEmergencyContact(contactId);
      } else if(this.fragment.getArgs().getType() == ContactType.TRUSTED && contactId != null) {
         this.fragment.getViewModel().deleteTrustedContact(contactId);
      } else if(this.fragment.getArgs().getType() == ContactType.HELPING && contactId != null) {
         this.fragment.getViewModel().deleteHelpingContact(contactId);
      } else if(this.fragment.getArgs().getType() == ContactType.HELPED && contactId != null) {
         this.fragment.getViewModel().deleteHelpedContact(contactId);
      }

      return Unit.INSTANCE;
   }
}
