/*
 * Navigation action toward the pseudo update screen, carrying a single required userName. The
 * constructor rejects null and stores the name in the arguments map, and getArguments copies it
 * into a Bundle. equals, hashCode and toString read it through getUserName, with hashCode also
 * mixing in the action id.
 */
package app.ui.profile;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import app.network.helpers.RequestHelpers;

/**
 * Classe générée par rapport aux arguments de navigation
 */

public class ToUpdatePseudoDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * A null userName throws IllegalArgumentException, so every instance starts with a non-null
     * name.
     */
    public ToUpdatePseudoDirections(String userName, ProfileNavMarker navMarker) {
        if (userName == null) {
            throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("userName", userName);
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Only a present userName is written; a Bundle built from an empty map has no entries.
        if (this.arguments.containsKey("userName")) {
            String userName = (String) this.arguments.get("userName");
            bundle.putString("userName", userName);
        }

        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.toUpdatePseudo;
    }

    public String getUserName() {
        return (String) this.arguments.get("userName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ToUpdatePseudoDirections.class == object.getClass()) {
            ToUpdatePseudoDirections that = (ToUpdatePseudoDirections) object;
            // Both sides must agree on whether userName is present before their values are
            // compared null-safely.
            if (this.arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
                return false;
            } else {
                if (this.getUserName() != null) {
                    if (!this.getUserName().equals(that.getUserName())) {
                        return false;
                    }
                } else if (that.getUserName() != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: userName "a" (hash 97) gives 31 * 1 + 97 = 128, then 128 * 31 = 3968
        // plus the action id.
        result = 31 * result + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
        result = 31 * result + R.id.toUpdatePseudo;
        return result;
    }

    @Override
    public String toString() {
        return RequestHelpers.buildIntLabel("ToUpdatePseudo(actionId=", R.id.toUpdatePseudo, "){userName=").append(this.getUserName()).append("}").toString();
    }
}
