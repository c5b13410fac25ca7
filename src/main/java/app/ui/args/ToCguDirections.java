/*
 * Navigation directions for the R.id.toCGU action, holding one boolean, isFirstConnexion, in an
 * arguments map that getArguments copies into a Bundle and that equals, hashCode and toString
 * read.
 */
package app.ui.args;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.network.helpers.RequestHelpers;

import fr.ixneria.dmp.R;

import java.util.HashMap;

public class ToCguDirections implements NavDirections {
    private final HashMap arguments = new HashMap();

    public ToCguDirections(boolean isFirstConnexion, CguArgsMarker argsMarker) {
        // The boolean is autoboxed into the map, and the constructor always stores it, so the
        // unboxing reads below never see null.
        this.arguments.put("isFirstConnexion", isFirstConnexion);
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();

        if (this.arguments.containsKey("isFirstConnexion")) {
            __outBundle.putBoolean("isFirstConnexion", ((Boolean)this.arguments.get("isFirstConnexion")).booleanValue());
        }

        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.toCGU;
    }

    public boolean isFirstConnexion() {
        return ((Boolean)this.arguments.get("isFirstConnexion")).booleanValue();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ToCguDirections.class == object.getClass()) {
            ToCguDirections that = (ToCguDirections)object;

            if (this.arguments.containsKey("isFirstConnexion") != that.arguments.containsKey("isFirstConnexion")) {
                return false;
            } else {
                return this.isFirstConnexion() == that.isFirstConnexion();
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // For isFirstConnexion true: 31 * 1 + 1 = 32, then 31 * 32 + the action id, that is 992
        // plus the id; false gives 961 plus the id.
        result = 31 * result + (this.isFirstConnexion() ? 1 : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    public String toString() {
        return RequestHelpers.buildIntLabel("ToCGU(actionId=", R.id.toCGU, "){isFirstConnexion=").append(this.isFirstConnexion()).append("}").toString();
    }
}
