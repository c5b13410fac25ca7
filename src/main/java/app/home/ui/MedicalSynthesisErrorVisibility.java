/*
 * Error callback for the medical-synthesis section. It hides the DocumentCard, shows the body with
 * the home_dmp_loader_error string resource, and shows the retry button. The views are reached
 * through the fragment field of the MedicalSynthesisObserver it holds, read when invoke runs.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.views.DocumentCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MedicalSynthesisErrorVisibility extends Lambda implements Function0 {
   /**
    * Observer whose fragment is looked up on each invoke.
    */
   public final MedicalSynthesisObserver observer;

   public MedicalSynthesisErrorVisibility(MedicalSynthesisObserver observer) {
      super(0);
      this.observer = observer;
   }

   @Override
   public Object invoke() {
      // The card leaves the layout so only the error text and retry remain.
      LinearLayout card = (DocumentCard)this.observer.fragment._$_findCachedViewById(ResourceIds.cardMedicalSynthesis);
      Intrinsics.checkNotNullExpressionValue(card, "cardMedicalSynthesis");
      card.setVisibility(View.GONE);
      TextView body = (TextView)this.observer.fragment._$_findCachedViewById(ResourceIds.tvMedicalSynthesisBody);
      Intrinsics.checkNotNullExpressionValue(body, "tvMedicalSynthesisBody");
      // Visibility is set before the text, and the view is fetched again from the cache for
      // setText.
      body.setVisibility(View.VISIBLE);
      ((TextView)this.observer.fragment._$_findCachedViewById(ResourceIds.tvMedicalSynthesisBody)).setText(R.string.home_dmp_loader_error);
      Button retryButton = (Button)this.observer.fragment._$_findCachedViewById(ResourceIds.btMedicalSynthesisRetry);
      Intrinsics.checkNotNullExpressionValue(retryButton, "btMedicalSynthesisRetry");
      // Showing retry last completes the error state: the card is gone and the message and button
      // are visible.
      retryButton.setVisibility(View.VISIBLE);
      return Unit.INSTANCE;
   }
}
