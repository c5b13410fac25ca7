/*
 * Navigation action toward the health-worker destination, carrying one required non-null
 * "nationalId" string in its arguments map. The constructor rejects null, getArguments copies the
 * id into a Bundle under the same key, and equals and hashCode compare only the id.
 */
package app.cva.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

import java.util.HashMap;

public class ToHealthWorkerAction implements NavDirections {
    /**
     * Public and mutable; the constructor stores only "nationalId".
     */
    public final HashMap arguments;

    public ToHealthWorkerAction(String str, ConstructorMarkerB marker) {
        this.arguments = new HashMap();
        // A null id throws IllegalArgumentException, so a newly built action always holds a
        // non-null id.
        if (str != null) {
            this.arguments.put("nationalId", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"nationalId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The constructor stores the key, so unless the map is changed afterwards the bundle
        // always carries the id.
        if (this.arguments.containsKey("nationalId")) {
            bundle.putString("nationalId", (String) this.arguments.get("nationalId"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.to_healthWorkerFragment;
    }

    public String getNationalId() {
        return (String) this.arguments.get("nationalId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToHealthWorkerAction.class != obj.getClass()) {
            return false;
        }
        ToHealthWorkerAction toHealthWorkerAction = (ToHealthWorkerAction) obj;
        // Key presence is compared before the values, so a map whose key was removed never equals
        // one still holding it.
        if (this.arguments.containsKey("nationalId") != toHealthWorkerAction.arguments.containsKey("nationalId")) {
            return false;
        }
        if (getNationalId() == null ? toHealthWorkerAction.getNationalId() != null : !getNationalId().equals(toHealthWorkerAction.getNationalId())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Adds a fixed constant after folding in the id hash with multiplier 31: an id hashing to
        // 1 gives (1 + 31) * 31 + 2131231541 = 2131232533.
        return (((getNationalId() != null ? getNationalId().hashCode() : 0) + 31) * 31) + 2131231541;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ToHealthWorkerFragment(actionId=");
        sb.append(R.id.to_healthWorkerFragment);
        sb.append("){nationalId=");
        sb.append(getNationalId());
        sb.append("}");
        return sb.toString();
    }
}
