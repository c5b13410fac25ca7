/*
 * Navigation action toward the health worker destination, carrying one required String nationalId.
 * The constructor rejects null, and getArguments copies the string into a Bundle under the same
 * key. equals compares the stored id. hashCode and toString also include the action id.
 */
package app.ui.hr.directions;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ToHealthWorkerDirections implements NavDirections {
    public final HashMap arguments;

    public ToHealthWorkerDirections(String nationalId, NavMarkerOne marker) {
        this.arguments = new HashMap();
        // A null id throws IllegalArgumentException, so every constructed instance holds the key.
        if (nationalId != null) {
            this.arguments.put("nationalId", nationalId);
            return;
        }
        throw new IllegalArgumentException("Argument \"nationalId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("nationalId")) {
            // Plain String, so no Parcelable or Serializable check is needed.
            bundle.putString("nationalId", (String) this.arguments.get("nationalId"));
        }
        return bundle;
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
        if (object == null || ToHealthWorkerDirections.class != object.getClass()) {
            return false;
        }
        ToHealthWorkerDirections that = (ToHealthWorkerDirections) object;
        if (this.arguments.containsKey("nationalId") == that.arguments.containsKey("nationalId")) {
            // Null-aware comparison of ids; two null ids count as equal.
            return getNationalId() == null ? that.getNationalId() == null : getNationalId().equals(that.getNationalId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        int prime = 31;
        if (getNationalId() != null) {
            result = getNationalId().hashCode();
        } else {
            result = 0;
        }
        // Example: id "A" hashes to 65, so (65+31)*31 = 2976 plus the action id; a null id gives
        // 961 plus the action id.
        return ((result + 31) * prime) + R.id.toHealthWorker;
    }

    @Override
    public String toString() {
        return "ToHealthWorker(actionId=" + R.id.toHealthWorker + "){nationalId=" + getNationalId() + "}";
    }
}
