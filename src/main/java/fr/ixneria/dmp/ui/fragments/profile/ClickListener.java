/*
 * Routes a click to one of two navigation actions, chosen by kind, and uses owner as the fragment
 * whose navigation controller performs the move: kind 0 opens the password update screen, and kind
 * 1 opens the name update screen with the currently selected profile name.
 */
package fr.ixneria.dmp.ui.fragments.profile;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import app.ui.profile.ToUpdatePseudoDirections;

import fr.ixneria.dmp.R;

import kotlin.jvm.internal.Intrinsics;

import app.navigation.NavigationHelper;

public final class ClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // kind is fixed at construction, so each listener instance always takes the same branch.
        switch (this.kind) {
            case 0:
                ActionOnlyNavDirections passwordDirections = new ActionOnlyNavDirections(R.id.toUpdatePassword);
                Intrinsics.checkExpressionValueIsNotNull(passwordDirections, "ManageMyConnectFragmentD…      .toUpdatePassword()");
                NavigationHelper.findNavController((ManageMyConnectFragment) this.owner).navigate(passwordDirections);
                return;
            case 1:
                String selectedProfileName = ManageMyConnectFragment.viewModelOf((ManageMyConnectFragment) this.owner).getSelectedProfileName();
                // With no selected profile name, the click is ignored and no navigation happens.
                if (selectedProfileName != null) {
                    ToUpdatePseudoDirections pseudoDirections = new ToUpdatePseudoDirections(selectedProfileName, null);
                    Intrinsics.checkExpressionValueIsNotNull(pseudoDirections, "ManageMyConnectFragmentD…      .toUpdatePseudo(it)");
                    NavigationHelper.findNavController((ManageMyConnectFragment) this.owner).navigate(pseudoDirections);
                    return;
                }
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException when the view is
                // clicked.
                throw null;
        }
    }

    public final int kind;
    /**
     * Both branches cast this to ManageMyConnectFragment, so it must be one for kinds 0 and 1.
     */
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
