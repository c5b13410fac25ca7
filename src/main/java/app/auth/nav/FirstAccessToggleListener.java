package app.auth.nav;

import android.view.View;
import android.widget.TextView;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.fragments.authentication.StandardLoginFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles the first-access detail text, showing it with an up arrow or hiding it with a down
 * arrow.
 */
public final class FirstAccessToggleListener implements View.OnClickListener {
    public final StandardLoginFragment fragment;

    public FirstAccessToggleListener(StandardLoginFragment standardLoginFragment) {
        this.fragment = standardLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        StandardLoginFragment standardLoginFragment = this.fragment;
        boolean z = !standardLoginFragment.firstAccessExpanded;
        TextView textView = (TextView) standardLoginFragment._$_findCachedViewById(ResourceIds.tvFirstAccessDetail);
        Intrinsics.checkNotNullExpressionValue(textView, "tvFirstAccessDetail");
        // 0 is View.VISIBLE and 8 is View.GONE, so a collapsed detail takes no layout space.
        textView.setVisibility(z ? 0 : 8);
        ((TextView) standardLoginFragment._$_findCachedViewById(ResourceIds.tvFirstAccess)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, z ? R.drawable.ic_baseline_arrow_drop_up : R.drawable.ic_baseline_arrow_drop_down, 0);
        // The flag is stored last, once both views show the new state.
        standardLoginFragment.firstAccessExpanded = z;
    }
}
