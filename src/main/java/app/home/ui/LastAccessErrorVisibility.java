/*
 * Error callback that LastAccessStateObserver hands to handleRequestError. It shows the
 * last-access layout, title, body text and retry button, and hides the card and the show-more
 * button, so the section offers a retry instead of data. Every view is looked up in the observer
 * fragment's view cache when invoke runs.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.navigation.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LastAccessErrorVisibility extends Lambda implements Function0 {
   /**
    * Source of the HomeFragment whose views change; it is read again on each invoke.
    */
   public final LastAccessStateObserver observer;

   public LastAccessErrorVisibility(LastAccessStateObserver observer) {
      super(0);
      this.observer = observer;
   }

   @Override
   public Object invoke() {
      // A missing view makes checkNotNullExpressionValue throw before any visibility change.
      LinearLayout layout = (LinearLayout)this.observer.fragment._$_findCachedViewById(ResourceIds.layoutLastAccess);
      Intrinsics.checkNotNullExpressionValue(layout, "layoutLastAccess");
      layout.setVisibility(View.VISIBLE);
      CardView card = (CardView)this.observer.fragment._$_findCachedViewById(ResourceIds.cardLastAccess);
      Intrinsics.checkNotNullExpressionValue(card, "cardLastAccess");
      // The card and, further down, the show-more button are GONE, so no data view stays beside
      // the retry controls.
      card.setVisibility(View.GONE);
      Button retryButton = (Button)this.observer.fragment._$_findCachedViewById(ResourceIds.btLastAccessRetry);
      Intrinsics.checkNotNullExpressionValue(retryButton, "btLastAccessRetry");
      retryButton.setVisibility(View.VISIBLE);
      TextView text = (TextView)this.observer.fragment._$_findCachedViewById(ResourceIds.tvLastAccessBody);
      Intrinsics.checkNotNullExpressionValue(text, "tvLastAccessBody");
      // The body is made visible without new text, so it shows whatever text it already holds.
      text.setVisibility(View.VISIBLE);
      text = (TextView)this.observer.fragment._$_findCachedViewById(ResourceIds.tvLastAccessTitle);
      Intrinsics.checkNotNullExpressionValue(text, "tvLastAccessTitle");
      text.setVisibility(View.VISIBLE);
      Button showMoreButton = (Button)this.observer.fragment._$_findCachedViewById(ResourceIds.btLastAccessShowMore);
      Intrinsics.checkNotNullExpressionValue(showMoreButton, "btLastAccessShowMore");
      showMoreButton.setVisibility(View.GONE);
      // Unit.INSTANCE satisfies the Function0 return type.
      return Unit.INSTANCE;
   }
}
