/*
 * Navigation action toward profile creation, carrying a required userName and an optional isAuth
 * flag. The constructor stores userName in the arguments map. getArguments turns the map into a
 * Bundle and writes false for isAuth when the map has no entry, and getIsAuth applies the same
 * default. equals, hashCode and toString read through the getters, and hashCode also mixes in the
 * action id.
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

public class ToCreateProfileDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * userName must be non-null or construction throws IllegalArgumentException; isAuth is not set
     * here.
     */
    public ToCreateProfileDirections(String userName, ProfileNavMarker navMarker) {
        if (userName == null) {
            throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("userName", userName);
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // With no isAuth entry the bundle still gets false, so the Bundle returned here always has
        // the key.
        if (this.arguments.containsKey("isAuth")) {
            boolean isAuth = (boolean) this.arguments.get("isAuth");
            bundle.putBoolean("isAuth", isAuth);
        } else {
            bundle.putBoolean("isAuth", false);
        }

        // userName is copied only when present in the map, which the constructor ensures at
        // creation.
        if (this.arguments.containsKey("userName")) {
            String userName = (String) this.arguments.get("userName");
            bundle.putString("userName", userName);
        }

        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.toCreateProfile;
    }

    public boolean getIsAuth() {
        // "isAuth" n'est pas forcément présent : valeur par défaut false
        Boolean isAuth = (Boolean) this.arguments.get("isAuth");
        return isAuth != null && isAuth;
    }

    public String getUserName() {
        return (String) this.arguments.get("userName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ToCreateProfileDirections.class == object.getClass()) {
            ToCreateProfileDirections that = (ToCreateProfileDirections) object;
            // Key presence is compared before values, so an instance with isAuth explicitly false
            // differs from one without the key, even though both getters return false.
            if (this.arguments.containsKey("isAuth") != that.arguments.containsKey("isAuth")) {
                return false;
            } else if (this.getIsAuth() != that.getIsAuth()) {
                return false;
            } else if (this.arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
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
        // Worked example: isAuth false and userName "a" (hash 97) give 31 * 1 + 0 = 31, then 31 *
        // 31 + 97 = 1058, then 1058 * 31 = 32798 plus the action id.
        result = 31 * result + (this.getIsAuth() ? 1 : 0);
        result = 31 * result + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
        result = 31 * result + R.id.toCreateProfile;
        return result;
    }

    @Override
    public String toString() {
        return RequestHelpers.buildIntLabel("ToCreateProfile(actionId=", R.id.toCreateProfile, "){isAuth=").append(this.getIsAuth()).append(", userName=").append(this.getUserName()).append("}").toString();
    }
}
