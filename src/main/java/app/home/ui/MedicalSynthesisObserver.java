/*
 * Updates the home screen's medical synthesis section from each LastSynthesisState. Error passes
 * its cause to handleRequestError with a MedicalSynthesisErrorVisibility callback.
 * HasLastSynthesis hides the retry button and body text, shows the document card and fills it from
 * the fragment's view model. NoLastSynthesis hides the retry button and card and shows the body
 * text with the no-synthesis message. The card content comes from the view model's stored
 * synthesis data and last connection date, not from the state object.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import app.ui.state.LastSynthesisState;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.ui.fragments.HomeFragment;
import fr.ixneria.dmp.ui.utils.ExtensionKt;
import fr.ixneria.dmp.ui.views.DocumentCard;

import kotlin.jvm.internal.Intrinsics;

public final class MedicalSynthesisObserver<T> implements Observer<LastSynthesisState> {
    /**
     * Fragment whose cached views and view model this observer reads and updates.
     */
    public final HomeFragment fragment;

    public MedicalSynthesisObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onChanged(LastSynthesisState lastSynthesisState) {
        if (lastSynthesisState instanceof LastSynthesisState.Error) {
            // Which views the error case shows is left to the callback; this branch changes no
            // view itself.
            ExtensionKt.handleRequestError(this.fragment, ((LastSynthesisState.Error) lastSynthesisState).cause, new MedicalSynthesisErrorVisibility(this));
        } else if (lastSynthesisState instanceof LastSynthesisState.HasLastSynthesis) {
            Button button = (Button) this.fragment._$_findCachedViewById(ResourceIds.btMedicalSynthesisRetry);
            Intrinsics.checkNotNullExpressionValue(button, "btMedicalSynthesisRetry");
            button.setVisibility(View.GONE);
            DocumentCard documentCard = (DocumentCard) this.fragment._$_findCachedViewById(ResourceIds.cardMedicalSynthesis);
            Intrinsics.checkNotNullExpressionValue(documentCard, "cardMedicalSynthesis");
            documentCard.setVisibility(View.VISIBLE);
            TextView textView = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvMedicalSynthesisBody);
            Intrinsics.checkNotNullExpressionValue(textView, "tvMedicalSynthesisBody");
            textView.setVisibility(View.GONE);
            // If the view model holds no synthesis data, the card is still made visible but
            // setCardInfos is skipped, so the card keeps whatever it last displayed.
            DocumentForSearch lastSynthesisData = this.fragment.getMViewModel().getLastSynthesisData();
            if (lastSynthesisData != null) {
                ((DocumentCard) this.fragment._$_findCachedViewById(ResourceIds.cardMedicalSynthesis)).setCardInfos(lastSynthesisData, this.fragment.getMViewModel().getLastConnectionDate());
            }
        } else if (lastSynthesisState instanceof LastSynthesisState.NoLastSynthesis) {
            // NoLastSynthesis shows only the explanatory body text; the retry button stays hidden
            // because there is nothing to retry.
            Button button2 = (Button) this.fragment._$_findCachedViewById(ResourceIds.btMedicalSynthesisRetry);
            Intrinsics.checkNotNullExpressionValue(button2, "btMedicalSynthesisRetry");
            button2.setVisibility(View.GONE);
            DocumentCard documentCard2 = (DocumentCard) this.fragment._$_findCachedViewById(ResourceIds.cardMedicalSynthesis);
            Intrinsics.checkNotNullExpressionValue(documentCard2, "cardMedicalSynthesis");
            documentCard2.setVisibility(View.GONE);
            TextView textView2 = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvMedicalSynthesisBody);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvMedicalSynthesisBody");
            textView2.setVisibility(View.VISIBLE);
            ((TextView) this.fragment._$_findCachedViewById(ResourceIds.tvMedicalSynthesisBody)).setText(R.string.home_no_medical_synthesis);
        }
    }
}
