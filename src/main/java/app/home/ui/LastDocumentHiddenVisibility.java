/*
 * Error callback that LastDocumentStateObserver passes to handleRequestError for the last-document
 * section. It keeps the layout, title and body visible along with the retry button. It hides the
 * show-more button and all three DocumentCard slots, so none of the cards a HasLastDocument state
 * may have bound stays visible. The views are looked up through the observer's fragment when
 * invoke runs.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.ui.views.DocumentCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LastDocumentHiddenVisibility extends Lambda implements Function0 {
   /**
    * Observer whose fragment field supplies every view below.
    */
   public final LastDocumentStateObserver observer;

   public LastDocumentHiddenVisibility(LastDocumentStateObserver observer) {
      super(0);
      this.observer = observer;
   }

   @Override
   public Object invoke() {
      LinearLayout layout = (LinearLayout)this.observer.fragment._$_findCachedViewById(ResourceIds.layoutLastDoc);
      Intrinsics.checkNotNullExpressionValue(layout, "layoutLastDoc");
      layout.setVisibility(View.VISIBLE);
      TextView text = (TextView)this.observer.fragment._$_findCachedViewById(ResourceIds.tvLastDocTitle);
      Intrinsics.checkNotNullExpressionValue(text, "tvLastDocTitle");
      text.setVisibility(View.VISIBLE);
      // The body is made visible without setting its text; HasLastDocument hides this same view.
      text = (TextView)this.observer.fragment._$_findCachedViewById(ResourceIds.tvLastDocBody);
      Intrinsics.checkNotNullExpressionValue(text, "tvLastDocBody");
      text.setVisibility(View.VISIBLE);
      Button showMoreButton = (Button)this.observer.fragment._$_findCachedViewById(ResourceIds.btLastDocShowMore);
      Intrinsics.checkNotNullExpressionValue(showMoreButton, "btLastDocShowMore");
      // Show-more hides and retry shows, the reverse of the HasLastDocument branch.
      showMoreButton.setVisibility(View.GONE);
      Button retryButton = (Button)this.observer.fragment._$_findCachedViewById(ResourceIds.btLastDocRetry);
      Intrinsics.checkNotNullExpressionValue(retryButton, "btLastDocRetry");
      retryButton.setVisibility(View.VISIBLE);
      // The DocumentCard casts are stored in a LinearLayout variable, which compiles only because
      // DocumentCard is assignable to LinearLayout; only setVisibility is used here.
      LinearLayout card = (DocumentCard)this.observer.fragment._$_findCachedViewById(ResourceIds.cardLastDoc1);
      Intrinsics.checkNotNullExpressionValue(card, "cardLastDoc1");
      card.setVisibility(View.GONE);
      card = (DocumentCard)this.observer.fragment._$_findCachedViewById(ResourceIds.cardLastDoc2);
      Intrinsics.checkNotNullExpressionValue(card, "cardLastDoc2");
      card.setVisibility(View.GONE);
      card = (DocumentCard)this.observer.fragment._$_findCachedViewById(ResourceIds.cardLastDoc3);
      Intrinsics.checkNotNullExpressionValue(card, "cardLastDoc3");
      card.setVisibility(View.GONE);
      // Returns Unit.INSTANCE as the Function0 contract requires.
      return Unit.INSTANCE;
   }
}
