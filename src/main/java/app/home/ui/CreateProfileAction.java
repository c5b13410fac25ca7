/*
 * Navigation direction to the create-profile destination. It carries a required userName and an
 * isAuth flag that defaults to true. The constructor rejects a null userName, so that key is
 * present in every instance. Nothing in this class writes isAuth; unless the public map is changed
 * directly, callers see the default. getArguments turns the map into the Bundle the navigation
 * component gives the target. equals and hashCode cover both arguments, and the hash also mixes in
 * the action id.
 */
package app.home.ui;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public class CreateProfileAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The second parameter is never read; only the value check on userName happens here.
     */
    public CreateProfileAction(String userName, ArgsDefaultsMarker $constructor_marker) {
        if (userName != null) {
            this.arguments.put("userName", userName);
            return;
        }
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
    }

    public boolean isAuth() {
        // same default as getArguments() when the value was never set
        if (!this.arguments.containsKey("isAuth")) {
            return true;
        }
        return ((Boolean) this.arguments.get("isAuth")).booleanValue();
    }

    public String getUserName() {
        return (String) this.arguments.get("userName");
    }

    @Override
    public int getActionId() {
        return R.id.toCreateProfile;
    }

    @Override
    public Bundle getArguments() {
        String str = "userName";
        Bundle __result = new Bundle();
        if (this.arguments.containsKey(str)) {
            // userName is always present after construction, so this branch always runs.
            __result.putString(str, (String) this.arguments.get(str));
        }
        str = "isAuth";
        if (this.arguments.containsKey(str)) {
            __result.putBoolean(str, ((Boolean) this.arguments.get(str)).booleanValue());
        } else {
            // The default is written explicitly, so the destination always receives an isAuth
            // value.
            __result.putBoolean(str, true);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        String str = "userName";
        String str2 = "isAuth";
        if (this == object) {
            return true;
        }
        if (!(object == null || CreateProfileAction.class != object.getClass())) {
            CreateProfileAction that = (CreateProfileAction) object;
            // Key presence is compared before the values, so an instance with a key and one
            // without it never match.
            if (this.arguments.containsKey(str) != that.arguments.containsKey(str)) {
                return false;
            }
            if (getUserName() != null) {
                if (!getUserName().equals(that.getUserName())) {
                    return false;
                }
            } else if (that.getUserName() != null) {
                return false;
            }
            // isAuth() applies the default of true, so a missing key and an explicit true compare
            // as equal values; the presence check alone tells them apart.
            if (this.arguments.containsKey(str2) != that.arguments.containsKey(str2) || isAuth() != that.isAuth()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode;
        if (getUserName() != null) {
            hashCode = getUserName().hashCode();
        } else {
            hashCode = 0;
        }
        // Example: userName "a" (hash 97) with isAuth true gives ((97 + 31) * 31 + 1) * 31 +
        // actionId = 123039 + actionId.
        return ((hashCode + 31) * 31 + (isAuth() ? 1 : 0)) * 31 + getActionId();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // toString reports the action as ToCreateProfile along with its id.
        stringBuilder.append("ToCreateProfile(actionId=");
        stringBuilder.append(getActionId());
        stringBuilder.append("){userName=");
        stringBuilder.append(getUserName());
        stringBuilder.append(", isAuth=");
        stringBuilder.append(isAuth());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
