/*
 * Shows the Cva section in its error form: the outer layout, title, retry text and retry button
 * become visible, and the card is hidden. CvaStateObserver creates one when its state is an error
 * and passes it to ExtensionKt.handleRequestError. Every view is read through the observer's
 * fragment when invoke runs, so that fragment's views must exist at that moment.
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

public final class CvaErrorVisibility extends Lambda implements Function0 {
   /**
    * Observer whose fragment field is read on every invoke to reach the views.
    */
   public final CvaStateObserver observer;

   public CvaErrorVisibility(CvaStateObserver observer) {
      // Arity 0 matches Function0, whose invoke takes no arguments.
      super(0);
      this.observer = observer;
   }

   @Override
   public Object invoke() {
      // Each lookup throws through checkNotNullExpressionValue if the view is absent.
      LinearLayout layout = (LinearLayout)this.observer.fragment._$_findCachedViewById(ResourceIds.layoutCva);
      Intrinsics.checkNotNullExpressionValue(layout, "layoutCva");
      layout.setVisibility(View.VISIBLE);
      CardView card = (CardView)this.observer.fragment._$_findCachedViewById(ResourceIds.cardViewCva);
      Intrinsics.checkNotNullExpressionValue(card, "cardViewCva");
      // GONE rather than INVISIBLE, so the card gives up its space in the layout while the retry
      // controls show.
      card.setVisibility(View.GONE);
      TextView text = (TextView)this.observer.fragment._$_findCachedViewById(ResourceIds.tvCvaTitle);
      Intrinsics.checkNotNullExpressionValue(text, "tvCvaTitle");
      text.setVisibility(View.VISIBLE);
      text = (TextView)this.observer.fragment._$_findCachedViewById(ResourceIds.tvCvaRetry);
      Intrinsics.checkNotNullExpressionValue(text, "tvCvaRetry");
      text.setVisibility(View.VISIBLE);
      Button button = (Button)this.observer.fragment._$_findCachedViewById(ResourceIds.btCvaRetry);
      Intrinsics.checkNotNullExpressionValue(button, "btCvaRetry");
      button.setVisibility(View.VISIBLE);
      // A Kotlin Function0 returning Unit must hand back Unit.INSTANCE.
      return Unit.INSTANCE;
   }
}
