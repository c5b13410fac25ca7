/*
 * Redraws the MyConnect settings screen from the current profile value. A null profile shows the
 * disabled state: the switch is off, the disabled message shows, and the photo, pseudo title and
 * pseudo card are hidden. A non-null profile turns the switch on, shows the active message and the
 * profile name, hands the name and photo path to the fragment's picture dialog, and makes the same
 * three sections visible. Views are looked up through the fragment's cached finder on every
 * change.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.commons.ui.SilentSwitch;
import fr.ixneria.dmp.model.Profile;
import fr.ixneria.dmp.ui.fragments.profile.ManageMyConnectFragment;

import androidx.lifecycle.Observer;
import app.navigation.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

public final class ManageMyConnectProfileObserver<T> implements Observer {
    public final ManageMyConnectFragment fragment;

    public ManageMyConnectProfileObserver(ManageMyConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // A value of any other type fails this cast with ClassCastException.
        Profile profile = (Profile) value;
        if (profile == null) {
            SilentSwitch switchSaveId = (SilentSwitch) this.fragment._$_findCachedViewById(ResourceIds.switchSaveId);
            switchSaveId.setChecked(false, false);
            TextView tvSaveInfo = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvSaveInfo);
            tvSaveInfo.setText(R.string.msg_myconnect_disable);
            LinearLayout layoutPhoto = (LinearLayout) this.fragment._$_findCachedViewById(ResourceIds.layoutPhoto);
            // The check throws if the layout was not found, so each view hidden here must exist in
            // the fragment's current layout.
            Intrinsics.checkNotNullExpressionValue(layoutPhoto, "layoutPhoto");
            layoutPhoto.setVisibility(View.GONE);
            TextView tvPseudoTitle = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvPseudoTitle);
            Intrinsics.checkNotNullExpressionValue(tvPseudoTitle, "tvPseudoTitle");
            tvPseudoTitle.setVisibility(View.GONE);
            CardView cardPseudo = (CardView) this.fragment._$_findCachedViewById(ResourceIds.cardPseudo);
            Intrinsics.checkNotNullExpressionValue(cardPseudo, "cardPseudo");
            cardPseudo.setVisibility(View.GONE);
        } else {
            SilentSwitch switchSaveId = (SilentSwitch) this.fragment._$_findCachedViewById(ResourceIds.switchSaveId);
            switchSaveId.setChecked(true, false);
            TextView tvSaveInfo = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvSaveInfo);
            tvSaveInfo.setText(R.string.msg_myconnect_active);
            // The switch is fetched again and then also set through the single-argument
            // setChecked, after the two-argument call above.
            switchSaveId = (SilentSwitch) this.fragment._$_findCachedViewById(ResourceIds.switchSaveId);
            Intrinsics.checkNotNullExpressionValue(switchSaveId, "switchSaveId");
            switchSaveId.setChecked(true);
            TextView tvPseudo = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvPseudo);
            Intrinsics.checkNotNullExpressionValue(tvPseudo, "tvPseudo");
            tvPseudo.setText(profile.getName());
            // Dialog arguments are a title string, DEFAULT set to true, and the profile's name and
            // photo path. They are replaced on every non-null emission, so the dialog reflects the
            // latest profile emitted.
            Bundle args = new Bundle();
            args.putString("TITLE", this.fragment.getString(R.string.myconnect_personalize_profil));
            args.putBoolean("DEFAULT", true);
            args.putString("NAME", profile.getName());
            args.putString("PATH", profile.getPhotoPath());
            this.fragment.getPictureProfileDialog().setArguments(args);
            LinearLayout layoutPhoto = (LinearLayout) this.fragment._$_findCachedViewById(ResourceIds.layoutPhoto);
            Intrinsics.checkNotNullExpressionValue(layoutPhoto, "layoutPhoto");
            // These three visibility changes mirror the GONE calls in the null branch, so the
            // sections toggle together.
            layoutPhoto.setVisibility(View.VISIBLE);
            TextView tvPseudoTitle = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvPseudoTitle);
            Intrinsics.checkNotNullExpressionValue(tvPseudoTitle, "tvPseudoTitle");
            tvPseudoTitle.setVisibility(View.VISIBLE);
            CardView cardPseudo = (CardView) this.fragment._$_findCachedViewById(ResourceIds.cardPseudo);
            Intrinsics.checkNotNullExpressionValue(cardPseudo, "cardPseudo");
            cardPseudo.setVisibility(View.VISIBLE);
        }
    }
}
