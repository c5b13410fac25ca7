/*
 * Shows the error layout of the treating-doctor section. MedecinTraitantObserver passes it to
 * handleRequestError as the callback for an error state. It makes the section layout, retry
 * button, body text and title visible, hides the doctor list and resets the title to the singular
 * string. All views are reached through the owner observer's fragment, so that fragment's view
 * must still exist when it runs.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import fr.ixneria.dmp.R;

public final class ShowMedecinTraitantError extends Lambda implements Function0 {
    /**
     * Observer whose fragment field gives access to the section's cached views.
     */
    public final MedecinTraitantObserver owner;

    @Override
    public Object invoke() {
        LinearLayout linearLayout = (LinearLayout) this.owner.fragment._$_findCachedViewById(ResourceIds.layoutMedecinTraitant);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutMedecinTraitant");
        linearLayout.setVisibility(View.VISIBLE);
        Button button = (Button) this.owner.fragment._$_findCachedViewById(ResourceIds.btMedecinTraitantRetry);
        Intrinsics.checkNotNullExpressionValue(button, "btMedecinTraitantRetry");
        // The retry button is shown only in this error path; both Success branches of the observer
        // hide it again.
        button.setVisibility(View.VISIBLE);
        TextView textView = (TextView) this.owner.fragment._$_findCachedViewById(ResourceIds.tvMedecinTraitantBody);
        Intrinsics.checkNotNullExpressionValue(textView, "tvMedecinTraitantBody");
        textView.setVisibility(View.VISIBLE);
        textView = (TextView) this.owner.fragment._$_findCachedViewById(ResourceIds.tvMedecinTraitantTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "tvMedecinTraitantTitle");
        textView.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) this.owner.fragment._$_findCachedViewById(ResourceIds.medecinTraitantRecyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "medecinTraitantRecyclerView");
        // The list is hidden so that doctors from an earlier successful load do not show beneath
        // the error text.
        recyclerView.setVisibility(View.GONE);
        ((TextView) this.owner.fragment._$_findCachedViewById(ResourceIds.tvMedecinTraitantTitle)).setText(R.string.home_medecin_traitant_title_single);
        return Unit.INSTANCE;
    }

    public ShowMedecinTraitantError(MedecinTraitantObserver medecinTraitantObserver) {
        super(0);
        this.owner = medecinTraitantObserver;
    }
}
