/*
 * Navigation action toward the structure destination, carrying one required String nationalId. The
 * constructor refuses null, and getArguments writes the string into a Bundle. equals compares the
 * stored id. hashCode and toString also include the action id.
 */
package app.ui.hr.directions;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ToStructureDirections implements NavDirections {
    public final HashMap arguments;

    public ToStructureDirections(String nationalId, NavMarkerOne marker) {
        this.arguments = new HashMap();
        // The non-null rule is enforced by throwing IllegalArgumentException, so the key is always
        // present after construction.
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
            // Written with putString, since the argument is a plain String.
            bundle.putString("nationalId", (String) this.arguments.get("nationalId"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.toStructure;
    }

    public String getNationalId() {
        return (String) this.arguments.get("nationalId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ToStructureDirections.class != object.getClass()) {
            return false;
        }
        ToStructureDirections that = (ToStructureDirections) object;
        if (this.arguments.containsKey("nationalId") == that.arguments.containsKey("nationalId")) {
            // Compares the ids null-safely; matching key presence is required first.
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
        // Example: id "B" hashes to 66, so (66+31)*31 = 3007 plus the action id.
        return ((result + 31) * prime) + R.id.toStructure;
    }

    @Override
    public String toString() {
        return "ToStructure(actionId=" + R.id.toStructure + "){nationalId=" + getNationalId() + "}";
    }
}
