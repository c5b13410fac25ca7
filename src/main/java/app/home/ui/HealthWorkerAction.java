/*
 * Navigation direction to the health-worker destination. It carries a required nationalId string.
 * The constructor rejects null, so getArguments always writes the string into the Bundle. equals
 * compares key presence and the string value. hashCode combines the string's hash with the action
 * id.
 */
package app.home.ui;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public class HealthWorkerAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The marker parameter is never read; the null check is the only validation.
     */
    public HealthWorkerAction(String nationalId, ActionDefaultsMarker $constructor_marker) {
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
        return R.id.toHealthWorker;
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("nationalId")) {
            // The key is always present after construction, so the Bundle always has nationalId.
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
        if (!(object == null || HealthWorkerAction.class != object.getClass())) {
            HealthWorkerAction that = (HealthWorkerAction) object;
            // A presence mismatch makes the actions unequal before the values are compared.
            if (this.arguments.containsKey("nationalId") != that.arguments.containsKey("nationalId")) {
                return false;
            }
            // Two null ids would count as equal here, but the constructor never stores null.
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
        // Example: nationalId "1" (hash 49) gives (49 + 31) * 31 + actionId = 2480 + actionId.
        return ((getNationalId() != null ? getNationalId().hashCode() : 0) + 31) * 31 + getActionId();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // toString reports the action as ToHealthWorker, with its id and the national id.
        stringBuilder.append("ToHealthWorker(actionId=");
        stringBuilder.append(getActionId());
        stringBuilder.append("){nationalId=");
        stringBuilder.append(getNationalId());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
