/*
 * Reacts to each new treating-doctor state by toggling the home screen's doctor section and
 * filling its list. An Error state hands its cause to handleRequestError together with a
 * ShowMedecinTraitantError callback. A Success state hides the whole section when the list is
 * empty; otherwise it shows the title and RecyclerView, rebuilds the fragment's psList from the
 * authorizations and notifies psListAdapter. Every view lookup goes through the fragment's cached
 * views, and the null checks throw if a view is absent, so the fragment's view must exist when a
 * state arrives. State types other than Error and Success change nothing.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ResourceIds;
import app.ps.model.PsListCellInfo;
import app.ui.state.MedecinTraitantState;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.commons.utils.StringUtils;
import fr.ixneria.dmp.patient.models.Authorization;
import fr.ixneria.dmp.ui.fragments.HomeFragment;
import fr.ixneria.dmp.ui.utils.ExtensionKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MedecinTraitantObserver<T> implements Observer<MedecinTraitantState> {
    /**
     * Fragment whose cached views, psList and psListAdapter this observer updates;
     * ShowMedecinTraitantError reaches the same views through this field.
     */
    public final HomeFragment fragment;

    public MedecinTraitantObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onChanged(MedecinTraitantState medecinTraitantState) {
        if (medecinTraitantState instanceof MedecinTraitantState.Error) {
            ExtensionKt.handleRequestError(this.fragment, ((MedecinTraitantState.Error) medecinTraitantState).cause, new ShowMedecinTraitantError(this));
        } else if (medecinTraitantState instanceof MedecinTraitantState.Success) {
            MedecinTraitantState.Success success = (MedecinTraitantState.Success) medecinTraitantState;
            // An empty list hides the layout, retry button, body text, title and list together, so
            // no empty card is left on screen.
            if (success.medecinTraitant.isEmpty()) {
                LinearLayout linearLayout = (LinearLayout) this.fragment._$_findCachedViewById(ResourceIds.layoutMedecinTraitant);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutMedecinTraitant");
                linearLayout.setVisibility(View.GONE);
                Button button = (Button) this.fragment._$_findCachedViewById(ResourceIds.btMedecinTraitantRetry);
                Intrinsics.checkNotNullExpressionValue(button, "btMedecinTraitantRetry");
                button.setVisibility(View.GONE);
                TextView textView = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvMedecinTraitantBody);
                Intrinsics.checkNotNullExpressionValue(textView, "tvMedecinTraitantBody");
                textView.setVisibility(View.GONE);
                textView = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvMedecinTraitantTitle);
                Intrinsics.checkNotNullExpressionValue(textView, "tvMedecinTraitantTitle");
                textView.setVisibility(View.GONE);
                RecyclerView recyclerView = (RecyclerView) this.fragment._$_findCachedViewById(ResourceIds.medecinTraitantRecyclerView);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "medecinTraitantRecyclerView");
                recyclerView.setVisibility(View.GONE);
            } else {
                // Non-empty result: layout, title and list become visible, while the retry button
                // and body text are hidden to clear any earlier error display.
                LinearLayout linearLayout2 = (LinearLayout) this.fragment._$_findCachedViewById(ResourceIds.layoutMedecinTraitant);
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "layoutMedecinTraitant");
                linearLayout2.setVisibility(View.VISIBLE);
                Button button2 = (Button) this.fragment._$_findCachedViewById(ResourceIds.btMedecinTraitantRetry);
                Intrinsics.checkNotNullExpressionValue(button2, "btMedecinTraitantRetry");
                button2.setVisibility(View.GONE);
                TextView textView2 = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvMedecinTraitantBody);
                Intrinsics.checkNotNullExpressionValue(textView2, "tvMedecinTraitantBody");
                textView2.setVisibility(View.GONE);
                textView2 = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvMedecinTraitantTitle);
                Intrinsics.checkNotNullExpressionValue(textView2, "tvMedecinTraitantTitle");
                textView2.setVisibility(View.VISIBLE);
                RecyclerView recyclerView2 = (RecyclerView) this.fragment._$_findCachedViewById(ResourceIds.medecinTraitantRecyclerView);
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "medecinTraitantRecyclerView");
                recyclerView2.setVisibility(View.VISIBLE);
                // Turn each authorization into a list cell and refresh the doctor list
                HomeFragment homeFragment = this.fragment;
                List<Authorization> authorizations = success.medecinTraitant;
                // Presizes the list to the number of authorizations; the default of 10 applies
                // only to iterables that are not collections.
                ArrayList<PsListCellInfo> cells = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(authorizations, 10));
                for (Authorization authorization : authorizations) {
                    String nationalId = authorization.getNationalId();
                    // A missing national ID becomes "", so every cell has a non-null ID.
                    if (nationalId == null) {
                        nationalId = "";
                    }
                    String formattedFirstNameLastName = StringUtils.Companion.getFormattedFirstNameLastName(authorization.getFirstName(),
                            authorization.getLastName());
                    List<String> libSpeciality = authorization.getLibSpeciality();
                    String speciality;
                    // Only the first speciality label is shown. For example, ["A", "B"] gives "A".
                    // A null list, or an empty one where firstOrNull returns null, both end up as
                    // "".
                    if (libSpeciality != null) {
                        speciality = CollectionsKt.firstOrNull(libSpeciality);
                    } else {
                        speciality = null;
                    }
                    if (speciality == null) {
                        speciality = "";
                    }
                    // info2 is always "" here, so each card's second info line stays blank.
                    cells.add(new PsListCellInfo(nationalId, formattedFirstNameLastName, speciality, ""));
                }
                // The fragment's existing psList is cleared and refilled in place rather than
                // replaced, so anything holding this list instance sees the new rows.
                // notifyDataSetChanged then redraws them all, and the title switches to the
                // singular string for exactly one doctor and to the plural string for two or more.
                homeFragment.psList.clear();
                homeFragment.psList.addAll(cells);
                homeFragment.psListAdapter.notifyDataSetChanged();
                ((TextView) this.fragment._$_findCachedViewById(ResourceIds.tvMedecinTraitantTitle)).setText(success.medecinTraitant.size() == 1 ? R.string.home_medecin_traitant_title_single : R.string.home_medecin_traitant_title_plural);
            }
        }
    }
}
