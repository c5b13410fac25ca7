/*
 * Describes a navigation to the health worker screen that carries one required nationalId string.
 * The constructor rejects null, getArguments copies the string into a Bundle, and getActionId
 * gives the destination id. equals and hashCode depend only on that string.
 */
package app.ui.documentnav;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ToHealthWorkerAction implements NavDirections {
    public final HashMap arguments;

    public ToHealthWorkerAction(String nationalId, EmptyNavArgs args) {
        this.arguments = new HashMap();
        // A null id throws IllegalArgumentException, which is why the author click listeners pass
        // an empty string when the id is missing.
        if (nationalId != null) {
            this.arguments.put("nationalId", nationalId);
            return;
        }
        throw new IllegalArgumentException("Argument \"nationalId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        // As constructed, the key is always present; this check matters only if the public map is
        // changed afterwards.
        if (this.arguments.containsKey("nationalId")) {
            __outBundle.putString("nationalId", (String) this.arguments.get("nationalId"));
        }
        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.toHealthWorker;
    }

    public String getNationalId() {
        return (String) this.arguments.get("nationalId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ToHealthWorkerAction.class != object.getClass()) {
            return false;
        }
        ToHealthWorkerAction that = (ToHealthWorkerAction) object;
        // Key presence is compared first, then the ids null-safely.
        if (this.arguments.containsKey("nationalId") != that.arguments.containsKey("nationalId")) {
            return false;
        }
        if (getNationalId() != null) {
            return getNationalId().equals(that.getNationalId());
        }
        if (that.getNationalId() == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For nationalId "a" (hash 97) the result is (97 + 31) * 31 = 3968 plus the constant.
        return ((getNationalId() != null ? getNationalId().hashCode() : 0) + 31) * 31 + 2131231521;
    }

    @Override
    public String toString() {
        return "ToHealthWorker(actionId=" + R.id.toHealthWorker + "){nationalId=" + getNationalId() + "}";
    }
}
