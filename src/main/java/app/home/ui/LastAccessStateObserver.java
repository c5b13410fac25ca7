/*
 * Maps each LastAccessState posted to it onto a HomeFragment's last-access views. An error goes to
 * ExtensionKt.handleRequestError with a LastAccessErrorVisibility callback. The three data states
 * first pass their homeInfos to HomeFragment.updateHomeInfos. HasLastAccess and
 * HasEmergencyLastAccess then call showLastAccess with false and true, and NoLastAccess hides the
 * whole section directly. Any other value, including null, changes nothing.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import app.ui.state.LastAccessState;
import fr.ixneria.dmp.ui.fragments.HomeFragment;
import fr.ixneria.dmp.ui.utils.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class LastAccessStateObserver<T> implements Observer {
   public final HomeFragment fragment;

   public LastAccessStateObserver(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Object value) {
      // A value that is not a LastAccessState throws ClassCastException, and null matches no
      // branch.
      LastAccessState state = (LastAccessState)value;
      if (state instanceof LastAccessState.Error) {
         ExtensionKt.handleRequestError(this.fragment, ((LastAccessState.Error)state).cause, new LastAccessErrorVisibility(this));
      } else if (state instanceof LastAccessState.HasLastAccess) {
         // homeInfos is passed on before showLastAccess runs, so the fragment gets the new data
         // before the section is shown.
         HomeFragment.updateHomeInfos(this.fragment, ((LastAccessState.HasLastAccess)state).homeInfos);
         HomeFragment.showLastAccess(this.fragment, false);
      } else if (state instanceof LastAccessState.HasEmergencyLastAccess) {
         HomeFragment.updateHomeInfos(this.fragment, ((LastAccessState.HasEmergencyLastAccess)state).homeInfos);
         // This differs from HasLastAccess only in the flag, which is true for the emergency
         // variant.
         HomeFragment.showLastAccess(this.fragment, true);
      } else if (state instanceof LastAccessState.NoLastAccess) {
         HomeFragment.updateHomeInfos(this.fragment, ((LastAccessState.NoLastAccess)state).homeInfos);
         // Every view the error callback can show is hidden, the retry button included, so an
         // earlier error display does not remain.
         Button retryButton = (Button)this.fragment._$_findCachedViewById(ResourceIds.btLastAccessRetry);
         Intrinsics.checkNotNullExpressionValue(retryButton, "btLastAccessRetry");
         retryButton.setVisibility(View.GONE);
         TextView body = (TextView)this.fragment._$_findCachedViewById(ResourceIds.tvLastAccessBody);
         Intrinsics.checkNotNullExpressionValue(body, "tvLastAccessBody");
         body.setVisibility(View.GONE);
         TextView title = (TextView)this.fragment._$_findCachedViewById(ResourceIds.tvLastAccessTitle);
         Intrinsics.checkNotNullExpressionValue(title, "tvLastAccessTitle");
         title.setVisibility(View.GONE);
         CardView card = (CardView)this.fragment._$_findCachedViewById(ResourceIds.cardLastAccess);
         Intrinsics.checkNotNullExpressionValue(card, "cardLastAccess");
         card.setVisibility(View.GONE);
         Button showMoreButton = (Button)this.fragment._$_findCachedViewById(ResourceIds.btLastAccessShowMore);
         Intrinsics.checkNotNullExpressionValue(showMoreButton, "btLastAccessShowMore");
         showMoreButton.setVisibility(View.GONE);
         // The enclosing layout is hidden as well, so the section takes no space.
         LinearLayout layout = (LinearLayout)this.fragment._$_findCachedViewById(ResourceIds.layoutLastAccess);
         Intrinsics.checkNotNullExpressionValue(layout, "layoutLastAccess");
         layout.setVisibility(View.GONE);
      }
   }
}
