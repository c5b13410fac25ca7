/*
 * Renders a HomeFragment's last-document section from each LastDocumentState posted to it. An
 * error goes to ExtensionKt.handleRequestError with a LastDocumentHiddenVisibility callback, and
 * NoLastDocument hides every view in the section. HasLastDocument shows the header and the
 * show-more button and hides the body and retry. It then fills up to three DocumentCard slots from
 * the view model's getLastDocumentData list, binding each present document with
 * getLastConnectionDate and hiding the slots that have none. The list is read from the view model
 * for each slot, so the view model must already hold it when the state arrives.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import app.ui.state.LastDocumentState;
import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.ui.fragments.HomeFragment;
import fr.ixneria.dmp.ui.utils.ExtensionKt;
import fr.ixneria.dmp.ui.views.DocumentCard;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LastDocumentStateObserver<T> implements Observer {
   /**
    * Fragment that supplies both the views and getMViewModel; LastDocumentHiddenVisibility reads
    * it through this field too.
    */
   public final HomeFragment fragment;

   public LastDocumentStateObserver(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Object value) {
      // A value that is not a LastDocumentState throws ClassCastException, and null matches no
      // branch, so the views keep their state.
      LastDocumentState state = (LastDocumentState)value;
      if (state instanceof LastDocumentState.Error) {
         ExtensionKt.handleRequestError(this.fragment, ((LastDocumentState.Error)state).cause, new LastDocumentHiddenVisibility(this));
      } else if (state instanceof LastDocumentState.HasLastDocument) {
         LinearLayout layout = (LinearLayout)this.fragment._$_findCachedViewById(ResourceIds.layoutLastDoc);
         Intrinsics.checkNotNullExpressionValue(layout, "layoutLastDoc");
         layout.setVisibility(View.VISIBLE);
         TextView title = (TextView)this.fragment._$_findCachedViewById(ResourceIds.tvLastDocTitle);
         Intrinsics.checkNotNullExpressionValue(title, "tvLastDocTitle");
         title.setVisibility(View.VISIBLE);
         TextView body = (TextView)this.fragment._$_findCachedViewById(ResourceIds.tvLastDocBody);
         Intrinsics.checkNotNullExpressionValue(body, "tvLastDocBody");
         // The body and retry views are hidden here, and the error callback is what makes them
         // visible again.
         body.setVisibility(View.GONE);
         Button retryButton = (Button)this.fragment._$_findCachedViewById(ResourceIds.btLastDocRetry);
         Intrinsics.checkNotNullExpressionValue(retryButton, "btLastDocRetry");
         retryButton.setVisibility(View.GONE);
         Button showMoreButton = (Button)this.fragment._$_findCachedViewById(ResourceIds.btLastDocShowMore);
         Intrinsics.checkNotNullExpressionValue(showMoreButton, "btLastDocShowMore");
         showMoreButton.setVisibility(View.VISIBLE);
         // The document list comes from the view model; the state object only decides which branch
         // runs.
         List<DocumentForSearch> documents = this.fragment.getMViewModel().getLastDocumentData();
         DocumentForSearch document;
         LinearLayout card;
         // getOrNull gives null past the end, so a null or short list hides the slot instead of
         // throwing. Example: a list of two fills slots 1 and 2 and hides slot 3, and a null
         // element also hides its slot.
         if (documents != null && (document = CollectionsKt.getOrNull(documents, 0)) != null) {
            card = (DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc1);
            Intrinsics.checkNotNullExpressionValue(card, "cardLastDoc1");
            // Made visible before bind; the card is fetched again from the cache with the
            // DocumentCard type for the bind call.
            card.setVisibility(View.VISIBLE);
            ((DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc1)).bind(document, this.fragment.getMViewModel().getLastConnectionDate());
         } else {
            // The layout variable is reused to hold the card; this compiles because DocumentCard
            // is assignable to LinearLayout.
            layout = (DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc1);
            Intrinsics.checkNotNullExpressionValue(layout, "cardLastDoc1");
            layout.setVisibility(View.GONE);
         }

         // The list is fetched again for each slot rather than reused, so each slot uses what
         // getLastDocumentData returns at that moment.
         List<DocumentForSearch> secondDocuments = this.fragment.getMViewModel().getLastDocumentData();
         if (secondDocuments != null && (document = CollectionsKt.getOrNull(secondDocuments, 1)) != null) {
            card = (DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc2);
            Intrinsics.checkNotNullExpressionValue(card, "cardLastDoc2");
            card.setVisibility(View.VISIBLE);
            ((DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc2)).bind(document, this.fragment.getMViewModel().getLastConnectionDate());
         } else {
            layout = (DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc2);
            Intrinsics.checkNotNullExpressionValue(layout, "cardLastDoc2");
            layout.setVisibility(View.GONE);
         }

         List<DocumentForSearch> thirdDocuments = this.fragment.getMViewModel().getLastDocumentData();
         // Index 2 is the last slot, and any documents after the third are not shown by this
         // observer.
         if (thirdDocuments != null && (document = CollectionsKt.getOrNull(thirdDocuments, 2)) != null) {
            layout = (DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc3);
            Intrinsics.checkNotNullExpressionValue(layout, "cardLastDoc3");
            layout.setVisibility(View.VISIBLE);
            ((DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc3)).bind(document, this.fragment.getMViewModel().getLastConnectionDate());
         } else {
            layout = (DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc3);
            Intrinsics.checkNotNullExpressionValue(layout, "cardLastDoc3");
            layout.setVisibility(View.GONE);
         }
      } else if (state instanceof LastDocumentState.NoLastDocument) {
         // Every view in the section is hidden, including the retry button the error callback may
         // have shown and cards bound by an earlier HasLastDocument.
         LinearLayout layout = (LinearLayout)this.fragment._$_findCachedViewById(ResourceIds.layoutLastDoc);
         Intrinsics.checkNotNullExpressionValue(layout, "layoutLastDoc");
         layout.setVisibility(View.GONE);
         TextView title = (TextView)this.fragment._$_findCachedViewById(ResourceIds.tvLastDocTitle);
         Intrinsics.checkNotNullExpressionValue(title, "tvLastDocTitle");
         title.setVisibility(View.GONE);
         TextView body = (TextView)this.fragment._$_findCachedViewById(ResourceIds.tvLastDocBody);
         Intrinsics.checkNotNullExpressionValue(body, "tvLastDocBody");
         body.setVisibility(View.GONE);
         Button retryButton = (Button)this.fragment._$_findCachedViewById(ResourceIds.btLastDocRetry);
         Intrinsics.checkNotNullExpressionValue(retryButton, "btLastDocRetry");
         retryButton.setVisibility(View.GONE);
         LinearLayout card = (DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc1);
         Intrinsics.checkNotNullExpressionValue(card, "cardLastDoc1");
         card.setVisibility(View.GONE);
         card = (DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc2);
         Intrinsics.checkNotNullExpressionValue(card, "cardLastDoc2");
         card.setVisibility(View.GONE);
         card = (DocumentCard)this.fragment._$_findCachedViewById(ResourceIds.cardLastDoc3);
         Intrinsics.checkNotNullExpressionValue(card, "cardLastDoc3");
         card.setVisibility(View.GONE);
         Button showMoreButton = (Button)this.fragment._$_findCachedViewById(ResourceIds.btLastDocShowMore);
         Intrinsics.checkNotNullExpressionValue(showMoreButton, "btLastDocShowMore");
         showMoreButton.setVisibility(View.GONE);
      }

   }
}
