/*
 * Describes the toHealthWorker navigation action with a non-null national identifier, built with a
 * RightsArgsMarker parameter. The value is stored once under "nationalId" in the arguments map and
 * written into a Bundle string by getArguments. getNationalId reads it back, and equals, hashCode
 * and toString rely on that getter.
 */
package app.ui.navigation.searchps;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

import java.util.HashMap;

/**
 * Classe [ToHealthWorkerRouteAction] qui décrit l'action de navigation [toHealthWorker] avec l'argument [nationalId]
 */
public class ToHealthWorkerRouteAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToHealthWorkerRouteAction(String nationalId, RightsArgsMarker actionArgs) {
        if (nationalId == null) {
            throw new IllegalArgumentException(
                    "Argument \"nationalId\" is marked as non-null but was passed a null value.");
        }
        // getArguments, getNationalId and equals all look up the key written here.
        this.arguments.put("nationalId", nationalId);
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("SwitchIntDef")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // An absent key gives an empty Bundle; a present key is copied as a String without type
        // checks.
        if (arguments.containsKey("nationalId")) {
            String nationalId = (String) arguments.get("nationalId");
            __result.putString("nationalId", nationalId);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.toHealthWorker;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNationalId() {
        return (String) arguments.get("nationalId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToHealthWorkerRouteAction that = (ToHealthWorkerRouteAction) object;
        if (arguments.containsKey("nationalId") != that.arguments.containsKey("nationalId")) {
            return false;
        }
        // Two null identifiers count as equal; otherwise String.equals compares them.
        if (getNationalId() != null ? !getNationalId().equals(that.getNationalId()) : that.getNationalId() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getNationalId() != null ? getNationalId().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // Prints the name ToHealthWorker, the same text that other actions targeting this id
        // produce, so the class cannot be told from the output.
        return "ToHealthWorker(actionId=" + getActionId() + "){"
                + "nationalId=" + getNationalId()
                + "}";
    }
}
