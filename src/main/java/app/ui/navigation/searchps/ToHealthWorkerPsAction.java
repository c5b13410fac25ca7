/*
 * Carries a non-null national identifier for the toHealthWorker navigation action, built through a
 * constructor that takes an EmptyArgsMarker parameter. The identifier is kept in the arguments map
 * under "nationalId". getArguments copies it into a Bundle string, and equality, hashing and
 * toString are all built from it.
 */
package app.ui.navigation.searchps;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

import java.util.HashMap;

/**
 * Classe [ToHealthWorkerPsAction] qui décrit l'action de navigation [toHealthWorker] avec l'argument [nationalId]
 */
public class ToHealthWorkerPsAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * A null identifier is refused with IllegalArgumentException, so a successful construction
     * always leaves an entry in the map.
     */
    public ToHealthWorkerPsAction(String nationalId, EmptyArgsMarker actionArgs) {
        if (nationalId == null) {
            throw new IllegalArgumentException(
                    "Argument \"nationalId\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("nationalId", nationalId);
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("SwitchIntDef")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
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
        // Because of the getClass check, an instance of another action class with the same
        // identifier and action id is still unequal, even though its hashCode is the same.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToHealthWorkerPsAction that = (ToHealthWorkerPsAction) object;
        if (arguments.containsKey("nationalId") != that.arguments.containsKey("nationalId")) {
            return false;
        }
        if (getNationalId() != null ? !getNationalId().equals(that.getNationalId()) : that.getNationalId() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null identifier contributes 0; otherwise hash h yields 961 + 31h + the action id.
        result = 31 * result + (getNationalId() != null ? getNationalId().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ToHealthWorker(actionId=" + getActionId() + "){"
                + "nationalId=" + getNationalId()
                + "}";
    }
}
