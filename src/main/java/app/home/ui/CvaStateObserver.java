/*
 * Updates a HomeFragment's Cva views for each CvaState posted to it. An error goes to
 * ExtensionKt.handleRequestError along with a CvaErrorVisibility callback that holds this
 * observer. HasCva shows the layout, card and title, and NoCva hides them. Both of those branches
 * then reach a shared tail that hides the retry text and button. Any other state, including null,
 * returns without changing a view.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import app.ui.state.CvaState;
import fr.ixneria.dmp.ui.fragments.HomeFragment;
import fr.ixneria.dmp.ui.utils.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class CvaStateObserver<T> implements Observer {
   /**
    * Fragment whose cached views are changed here; CvaErrorVisibility also reads it through this
    * field.
    */
   public final HomeFragment fragment;

   public CvaStateObserver(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Object value) {
      // A value that is not a CvaState throws ClassCastException here, while null passes the cast
      // and fails every instanceof test.
      CvaState state = (CvaState)value;
      if (state instanceof CvaState.Error) {
         ExtensionKt.handleRequestError(this.fragment, ((CvaState.Error)state).cause, new CvaErrorVisibility(this));
      } else {
         if (state instanceof CvaState.HasCva) {
            LinearLayout layout = (LinearLayout)this.fragment._$_findCachedViewById(ResourceIds.layoutCva);
            Intrinsics.checkNotNullExpressionValue(layout, "layoutCva");
            layout.setVisibility(View.VISIBLE);
            CardView card = (CardView)this.fragment._$_findCachedViewById(ResourceIds.cardViewCva);
            Intrinsics.checkNotNullExpressionValue(card, "cardViewCva");
            card.setVisibility(View.VISIBLE);
            TextView title = (TextView)this.fragment._$_findCachedViewById(ResourceIds.tvCvaTitle);
            Intrinsics.checkNotNullExpressionValue(title, "tvCvaTitle");
            title.setVisibility(View.VISIBLE);
         } else if (state instanceof CvaState.NoCva) {
            LinearLayout layout = (LinearLayout)this.fragment._$_findCachedViewById(ResourceIds.layoutCva);
            Intrinsics.checkNotNullExpressionValue(layout, "layoutCva");
            layout.setVisibility(View.GONE);
            CardView card = (CardView)this.fragment._$_findCachedViewById(ResourceIds.cardViewCva);
            Intrinsics.checkNotNullExpressionValue(card, "cardViewCva");
            card.setVisibility(View.GONE);
            TextView title = (TextView)this.fragment._$_findCachedViewById(ResourceIds.tvCvaTitle);
            Intrinsics.checkNotNullExpressionValue(title, "tvCvaTitle");
            title.setVisibility(View.GONE);
         } else {
            // This early return skips the retry-hiding tail, so an unknown state leaves the retry
            // controls as they were.
            return;
         }

         // Only HasCva and NoCva reach this point, and both hide the retry controls that the error
         // callback makes visible.
         TextView retryText = (TextView)this.fragment._$_findCachedViewById(ResourceIds.tvCvaRetry);
         Intrinsics.checkNotNullExpressionValue(retryText, "tvCvaRetry");
         retryText.setVisibility(View.GONE);
         Button retryButton = (Button)this.fragment._$_findCachedViewById(ResourceIds.btCvaRetry);
         Intrinsics.checkNotNullExpressionValue(retryButton, "btCvaRetry");
         retryButton.setVisibility(View.GONE);
      }
   }
}
