/*
 * Carries one Refund to the HR details destination. The constructor stores it in the arguments
 * map, getArguments copies it into a Bundle for the navigation action returned by getActionId, and
 * getRefund reads it back. equals depends only on the refund, and hashCode mixes in the action id
 * as well, so two instances built from equal refunds compare equal.
 */
package app.ui.hr.directions;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.hr.models.Refund;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import app.network.helpers.RequestHelpers;

/**
 * Classe générée par rapport aux arguments de navigation
 */

public class ToHrDetailsDirections implements NavDirections {
    /**
     * Raw map from argument name to value. The only key used here is "refund", filled by the
     * constructor.
     */
    public final HashMap arguments = new HashMap();

    public ToHrDetailsDirections(Refund refund, NavMarkerTwo navMarker) {
        // Null is rejected at construction, so every instance built here holds a non-null refund.
        if (refund == null) {
            throw new IllegalArgumentException("Argument \"refund\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("refund", refund);
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("refund")) {
            Refund refund = (Refund) this.arguments.get("refund");
            // The Bundle type is chosen from the Refund class, not the instance. A Parcelable
            // class is stored with putParcelable, otherwise a Serializable one with
            // putSerializable, otherwise the call throws.
            if (Parcelable.class.isAssignableFrom(Refund.class) || refund == null) {
                bundle.putParcelable("refund", (Parcelable) Parcelable.class.cast(refund));
            } else if (Serializable.class.isAssignableFrom(Refund.class)) {
                bundle.putSerializable("refund", (Serializable) Serializable.class.cast(refund));
            } else {
                throw new UnsupportedOperationException(RequestHelpers.appendClassName(Refund.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
        }

        return bundle;
    }

    /**
     * @return l'id de l'action générée dans le fichier de navigation
     */
    @Override
    public int getActionId() {
        return R.id.to_hrDetailsFragment;
    }

    /**
     * @return l'objet "Refund"
     */
    public Refund getRefund() {
        return (Refund) this.arguments.get("refund");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ToHrDetailsDirections.class == object.getClass()) {
            ToHrDetailsDirections that = (ToHrDetailsDirections) object;
            // Both sides must agree on whether a refund key exists before the values themselves
            // are compared null-safely.
            if (this.arguments.containsKey("refund") != that.arguments.containsKey("refund")) {
                return false;
            } else {
                if (getRefund() != null) {
                    if (!getRefund().equals(that.getRefund())) {
                        return false;
                    }
                } else if (that.getRefund() != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: a refund hashing to 5 gives 31 * 1 + 5 = 36, then 36 * 31 = 1116 plus
        // the action id.
        result = 31 * result + (getRefund() != null ? getRefund().hashCode() : 0);
        result = 31 * result + R.id.to_hrDetailsFragment;
        return result;
    }

    @Override
    public String toString() {
        return RequestHelpers.buildIntLabel("ToHrDetailsFragment(actionId=", R.id.to_hrDetailsFragment, "){refund=").append(this.getRefund()).append("}").toString();
    }
}
