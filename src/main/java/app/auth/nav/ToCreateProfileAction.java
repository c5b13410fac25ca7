/*
 * Navigation directions for the toCreateProfile action, carrying a required userName and an isAuth
 * flag that falls back to true. The arguments live in a map; getArguments copies them into a
 * Bundle, and equals, hashCode and toString read them through the getters. No method here stores
 * isAuth, so unless the public map is written directly, isAuth reads as true.
 */
package app.auth.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

import java.util.HashMap;

public class ToCreateProfileAction implements NavDirections {
    public final HashMap arguments;

    /**
     * The marker is not stored; only userName goes into the map, and a null userName throws
     * IllegalArgumentException.
     */
    public ToCreateProfileAction(String userName, ProfileNavMarker marker) {
        this.arguments = new HashMap();
        if (userName == null) {
            throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("userName", userName);
    }

    @Override
    public int getActionId() {
        return R.id.toCreateProfile;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("userName")) {
            bundle.putString("userName", (String) this.arguments.get("userName"));
        }
        // isAuth is always written, defaulting to true, while userName is written only when
        // present.
        bundle.putBoolean("isAuth", this.arguments.containsKey("isAuth") ? ((Boolean) this.arguments.get("isAuth")).booleanValue() : true);
        return bundle;
    }

    public String getUserName() {
        return (String) this.arguments.get("userName");
    }

    public boolean getIsAuth() {
        return this.arguments.containsKey("isAuth") ? ((Boolean) this.arguments.get("isAuth")).booleanValue() : true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToCreateProfileAction.class != obj.getClass()) {
            return false;
        }
        ToCreateProfileAction that = (ToCreateProfileAction) obj;
        if (this.arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
            return false;
        }
        if (getUserName() == null ? that.getUserName() != null : !getUserName().equals(that.getUserName())) {
            return false;
        }
        // This presence check keeps an explicitly stored true distinct from the default true.
        if (this.arguments.containsKey("isAuth") != that.arguments.containsKey("isAuth")) {
            return false;
        }
        return getIsAuth() == that.getIsAuth();
    }

    @Override
    public int hashCode() {
        int result;
        int i = 0;
        if (getUserName() != null) {
            result = getUserName().hashCode();
        } else {
            result = 0;
        }
        int result2 = (result + 31) * 31;
        if (getIsAuth()) {
            i = 1;
        }
        // Combines the userName hash and the isAuth bit with factor 31, then adds a fixed
        // constant. Example: a null userName with isAuth true gives ((0 + 31) * 31 + 1) * 31 =
        // 29822 before the constant.
        return ((result2 + i) * 31) + 2131231510;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ToCreateProfile(");
        sb.append("actionId=");
        sb.append(getActionId());
        sb.append("){");
        sb.append("userName=");
        sb.append(getUserName());
        sb.append(", ");
        sb.append("isAuth=");
        sb.append(getIsAuth());
        sb.append("}");
        return sb.toString();
    }
}
