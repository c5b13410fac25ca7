/*
 * Holds a non-null national identifier as the argument of the toStructure navigation action. The
 * constructor puts it under "nationalId", and getArguments writes it into a String entry of the
 * same name. getNationalId, equals, hashCode and toString read it back from the map.
 */
package app.ui.adddocument.actions;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

import java.util.HashMap;

/**
 * Classe [ToStructureAction] qui décrit l'action de navigation [toStructure] avec l'argument [nationalId]
 */
public class ToStructureAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * A null identifier throws IllegalArgumentException before anything is stored; an empty string
     * is accepted.
     */
    public ToStructureAction(String nationalId, ActionArgsMarker actionArgs) {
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
            // A plain putString is enough for a String. When the key is absent, the Bundle is
            // returned empty.
            __result.putString("nationalId", nationalId);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.toStructure;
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
        ToStructureAction that = (ToStructureAction) object;
        // An action without the entry never equals one that has it, even when both report a null
        // identifier.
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
        // With identifier hash h and action id a, the value is 961 + 31h + a; a null identifier
        // counts as h = 0.
        result = 31 * result + (getNationalId() != null ? getNationalId().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ToStructure(actionId=" + getActionId() + "){"
                + "nationalId=" + getNationalId()
                + "}";
    }
}
