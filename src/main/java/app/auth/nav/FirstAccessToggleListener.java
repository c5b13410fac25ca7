/*
 * Click handler that toggles the first-access detail section of the login fragment. It flips the
 * fragment's firstAccessExpanded flag, shows or hides the detail text, and swaps the header's
 * arrow icon between up and down.
 */
package app.auth.nav;

import android.view.View;
import android.widget.TextView;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.fragments.authentication.StandardLoginFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FirstAccessToggleListener implements View.OnClickListener {
    public final StandardLoginFragment fragment;

    public FirstAccessToggleListener(StandardLoginFragment standardLoginFragment) {
        this.fragment = standardLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        StandardLoginFragment standardLoginFragment = this.fragment;
        // Computed from the current flag, but stored back only after both views have been updated.
        boolean expanded = !standardLoginFragment.firstAccessExpanded;
        TextView textView = (TextView) standardLoginFragment._$_findCachedViewById(ResourceIds.tvFirstAccessDetail);
        // Throws NullPointerException if the detail view is not found.
        Intrinsics.checkNotNullExpressionValue(textView, "tvFirstAccessDetail");
        // A collapsed detail is GONE, so it takes no layout space.
        textView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        ((TextView) standardLoginFragment._$_findCachedViewById(ResourceIds.tvFirstAccess)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, expanded ? R.drawable.ic_baseline_arrow_drop_up : R.drawable.ic_baseline_arrow_drop_down, 0);
        standardLoginFragment.firstAccessExpanded = expanded;
    }
}
