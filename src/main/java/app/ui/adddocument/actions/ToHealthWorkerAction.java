/*
 * Carries a non-null national identifier as the single argument of the toHealthWorker navigation
 * action, stored under the key "nationalId". getArguments copies it into a Bundle as a String, and
 * equals, hashCode and toString are built from the same value and the action id.
 */
package app.ui.adddocument.actions;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

import java.util.HashMap;

/**
 * Classe [ToHealthWorkerAction] qui décrit l'action de navigation [toHealthWorker] avec l'argument [nationalId]
 */
public class ToHealthWorkerAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToHealthWorkerAction(String nationalId, ActionArgsMarker actionArgs) {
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
            // A String needs no Parcelable or Serializable test, so it is put directly. A missing
            // key yields an empty Bundle.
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
        // The exact-class test keeps this action unequal to instances of other classes that also
        // target R.id.toHealthWorker with the same identifier, even though their hash codes match.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToHealthWorkerAction that = (ToHealthWorkerAction) object;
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
        // For an identifier with hash h and action id a, the result is 961 + 31h + a.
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
