/*
 * Puts the legal contact section of a ContactListFragment into its error state. The fragment is
 * reached through the owning LegalContactErrorHandler. Card, empty text, progress bar and add
 * button are set to GONE, and the error view to VISIBLE.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.navigation.ResourceIds;

import fr.ixneria.dmp.commons.ui.DmpCardView;
import fr.ixneria.dmp.ui.fragments.contactlist.ContactListFragment;

public final class HideLegalContactAction extends Lambda implements Function0 {
   public final ContactListFragment.LegalContactErrorHandler owner;

   public HideLegalContactAction(ContactListFragment.LegalContactErrorHandler owner) {
      // Arity 0 matches Function0, which takes no arguments.
      super(0);
      this.owner = owner;
   }

   // Hides the legal contact section and shows its error view.
   @Override
   public Object invoke() {
      // Unlike HideContactSectionsAction, this does not call resetSections, so only the legal
      // section's views change.
      DmpCardView card = (DmpCardView)this.owner.fragment._$_findCachedViewById(ResourceIds.legalContact);
      card.setVisibility(View.GONE);
      TextView emptyView = (TextView)this.owner.fragment._$_findCachedViewById(ResourceIds.legalContactEmpty);
      emptyView.setVisibility(View.GONE);
      ProgressBar progressBar = (ProgressBar)this.owner.fragment._$_findCachedViewById(ResourceIds.legalProgressBar);
      progressBar.setVisibility(View.GONE);
      LinearLayout errorView = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.legalContactErrorView);
      // Only the error view stays visible; GONE also removes the other views from layout.
      errorView.setVisibility(View.VISIBLE);
      Button addButton = (MaterialButton)this.owner.fragment._$_findCachedViewById(ResourceIds.legalContactAdd);
      addButton.setVisibility(View.GONE);
      // Function0 requires a result, so Unit.INSTANCE is returned.
      return Unit.INSTANCE;
   }
}
