/*
 * Navigation direction to the structure destination. It carries a required nationalId string. The
 * constructor rejects null, so the key is always set and getArguments always puts the string into
 * the Bundle. Two actions are equal when both have or both lack the key and their strings match.
 * The hash combines the string's hash with the action id.
 */
package app.home.ui;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public class StructureAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The marker parameter is never read; the null check on nationalId is the only validation.
     */
    public StructureAction(String nationalId, ActionDefaultsMarker $constructor_marker) {
        if (nationalId != null) {
            this.arguments.put("nationalId", nationalId);
            return;
        }
        throw new IllegalArgumentException("Argument \"nationalId\" is marked as non-null but was passed a null value.");
    }

    public String getNationalId() {
        return (String) this.arguments.get("nationalId");
    }

    @Override
    public int getActionId() {
        return R.id.toStructure;
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("nationalId")) {
            // After construction the key always exists, so this put always happens.
            __result.putString("nationalId", (String) this.arguments.get("nationalId"));
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        boolean z = true;
        if (this == object) {
            return true;
        }
        if (!(object == null || StructureAction.class != object.getClass())) {
            StructureAction that = (StructureAction) object;
            // A presence mismatch returns false without comparing the strings.
            if (this.arguments.containsKey("nationalId") != that.arguments.containsKey("nationalId")) {
                return false;
            }
            // Null ids on both sides would count as equal; non-null ids are compared with
            // String.equals.
            if (getNationalId() != null) {
                if (getNationalId().equals(that.getNationalId())) {
                    return z;
                }
            } else if (that.getNationalId() == null) {
                return z;
            }
            z = false;
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: an empty nationalId (hash 0) gives 31 * 31 + actionId = 961 + actionId.
        return ((getNationalId() != null ? getNationalId().hashCode() : 0) + 31) * 31 + getActionId();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // toString reports the action as ToStructure, with its id and the national id.
        stringBuilder.append("ToStructure(actionId=");
        stringBuilder.append(getActionId());
        stringBuilder.append("){nationalId=");
        stringBuilder.append(getNationalId());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
