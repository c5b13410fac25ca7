/*
 * Switches the trusted, helping and helped contact sections of a ContactListFragment into their
 * error state. It reaches the fragment through its owning ContactsErrorHandler's fragment field.
 * It calls ContactListFragment.resetSections first, before changing any view. Each view is fetched
 * by id through the fragment's _$_findCachedViewById, so a null lookup result would throw on
 * setVisibility.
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

public final class HideContactSectionsAction extends Lambda implements Function0 {
   /**
    * Used only to reach the fragment; it is neither checked for null nor copied.
    */
   public final ContactListFragment.ContactsErrorHandler owner;

   public HideContactSectionsAction(ContactListFragment.ContactsErrorHandler owner) {
      // Arity 0 matches Function0, which takes no arguments.
      super(0);
      this.owner = owner;
   }

   // Hides the trusted, helping and helped contact sections and shows their error views.
   @Override
   public Object invoke() {
      // Runs first so that any visibility it sets on these views is replaced by the settings
      // below.
      ContactListFragment.resetSections(this.owner.fragment);
      DmpCardView card = (DmpCardView)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedContact);
      // Each section follows the same order: hide the container, empty text and progress bar,
      // show the error view, then hide the add button.
      card.setVisibility(View.GONE);
      TextView emptyView = (TextView)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedContactEmpty);
      emptyView.setVisibility(View.GONE);
      ProgressBar progressBar = (ProgressBar)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedProgressBar);
      progressBar.setVisibility(View.GONE);
      // The error view is the only view in the section left visible; GONE also removes the others
      // from layout, not just from sight.
      LinearLayout layout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedContactErrorView);
      layout.setVisibility(View.VISIBLE);
      Button addButton = (MaterialButton)this.owner.fragment._$_findCachedViewById(ResourceIds.trustedContactAdd);
      addButton.setVisibility(View.GONE);
      // The helping and helped sections use a LinearLayout container where the trusted section
      // uses a DmpCardView. The local variables are reused from section to section.
      layout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingContactLayout);
      layout.setVisibility(View.GONE);
      emptyView = (TextView)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingContactEmpty);
      emptyView.setVisibility(View.GONE);
      ProgressBar sectionProgressBar = (ProgressBar)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingProgressBar);
      sectionProgressBar.setVisibility(View.GONE);
      LinearLayout sectionLayout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingContactErrorView);
      sectionLayout.setVisibility(View.VISIBLE);
      addButton = (MaterialButton)this.owner.fragment._$_findCachedViewById(ResourceIds.helpingContactAdd);
      addButton.setVisibility(View.GONE);
      sectionLayout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedContactLayout);
      sectionLayout.setVisibility(View.GONE);
      emptyView = (TextView)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedContactEmpty);
      emptyView.setVisibility(View.GONE);
      sectionProgressBar = (ProgressBar)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedProgressBar);
      sectionProgressBar.setVisibility(View.GONE);
      sectionLayout = (LinearLayout)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedContactErrorView);
      sectionLayout.setVisibility(View.VISIBLE);
      addButton = (MaterialButton)this.owner.fragment._$_findCachedViewById(ResourceIds.helpedContactAdd);
      addButton.setVisibility(View.GONE);
      // Function0 requires a result, so Unit.INSTANCE is returned.
      return Unit.INSTANCE;
   }
}
