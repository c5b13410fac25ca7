package app.contacts.ui;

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

/**
 * Kotlin zero-argument lambda bound to a ContactsErrorHandler, whose fragment supplies every view
 * below.
 */
public final class HideContactSectionsAction extends Lambda implements Function0 {
   public final ContactListFragment.ContactsErrorHandler owner;

   public HideContactSectionsAction(ContactListFragment.ContactsErrorHandler owner) {
      super(0);
      this.owner = owner;
   }

   // Hides the trusted, helping and helped contact sections and shows their error views.
   @Override
   public Object invoke() {
      // Runs before the visibility changes, so the lines below override whatever it sets on these
      // views.
      ContactListFragment.resetSections(this.owner.fragment);
      DmpCardView card = (DmpCardView)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedContact);
      // 8 is View.GONE and 0 is View.VISIBLE. Each section follows the same order: hide the
      // container, empty text and progress bar, show the error view, then hide the add button.
      card.setVisibility(8);
      TextView emptyView = (TextView)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedContactEmpty);
      emptyView.setVisibility(8);
      ProgressBar progressBar = (ProgressBar)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedProgressBar);
      progressBar.setVisibility(8);
      LinearLayout layout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedContactErrorView);
      layout.setVisibility(0);
      // The lookup is cast to MaterialButton. A lookup that returns null anywhere here throws on
      // the visibility call.
      Button addButton = (MaterialButton)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedContactAdd);
      addButton.setVisibility(8);
      // The helping and helped sections hide a LinearLayout container, where the trusted section
      // hides a DmpCardView.
      layout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingContactLayout);
      layout.setVisibility(8);
      emptyView = (TextView)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingContactEmpty);
      emptyView.setVisibility(8);
      ProgressBar sectionProgressBar = (ProgressBar)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingProgressBar);
      sectionProgressBar.setVisibility(8);
      LinearLayout sectionLayout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingContactErrorView);
      sectionLayout.setVisibility(0);
      addButton = (MaterialButton)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingContactAdd);
      addButton.setVisibility(8);
      sectionLayout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedContactLayout);
      sectionLayout.setVisibility(8);
      emptyView = (TextView)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedContactEmpty);
      emptyView.setVisibility(8);
      sectionProgressBar = (ProgressBar)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedProgressBar);
      sectionProgressBar.setVisibility(8);
      sectionLayout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedContactErrorView);
      sectionLayout.setVisibility(0);
      addButton = (MaterialButton)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedContactAdd);
      addButton.setVisibility(8);
      return Unit.INSTANCE;
   }
}
