/*
 * Rebuilds the create-profile arguments from a Bundle. fromBundle validates isAuth and userName
 * and copies them into the arguments map, and the getters, equals, hashCode and toString read from
 * that map. isAuth is optional and falls back to false, while userName is required and non-null,
 * so fromBundle throws rather than return a partly filled object.
 */
package app.ui.profile;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;
import app.network.helpers.RequestHelpers;

/**
 * Classe générée par rapport aux arguments de navigation
 */

public class CreateProfileFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Fails with IllegalArgumentException when userName is absent or null; a missing isAuth only
     * falls back to false.
     */
    public static CreateProfileFragmentArgs fromBundle(Bundle bundle) {
        CreateProfileFragmentArgs __result = new CreateProfileFragmentArgs();
        if (RequestHelpers.bundleHasKey(CreateProfileFragmentArgs.class, bundle, "isAuth")) {
            boolean isAuth = bundle.getBoolean("isAuth");
            __result.arguments.put("isAuth", isAuth);
        } else {
            // Storing false explicitly keeps getIsAuth from unboxing a null.
            __result.arguments.put("isAuth", false);
        }

        // A key present with a null value passes this check and is caught by the null test just
        // below.
        if (!bundle.containsKey("userName")) {
            throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
        } else {
            String userName = bundle.getString("userName");
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("userName", userName);
                return __result;
            }
        }
    }

    /**
     * Unboxes the stored Boolean; instances from fromBundle always have it set.
     */
    public boolean getIsAuth() {
        return (Boolean) this.arguments.get("isAuth");
    }

    public String getUserName() {
        return (String) this.arguments.get("userName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && CreateProfileFragmentArgs.class == object.getClass()) {
            CreateProfileFragmentArgs that = (CreateProfileFragmentArgs) object;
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
        int __result = 1;
        // Worked example: isAuth true and userName "a" (hash 97) give 31 * 1 + 1 = 32, then 32 *
        // 31 + 97 = 1089. Unlike the directions classes, no action id is mixed in.
        __result = 31 * __result + (this.getIsAuth() ? 1 : 0);
        __result = 31 * __result + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
        return __result;
    }

    @Override
    public String toString() {
        return RequestHelpers.newBuilderFrom("CreateProfileFragmentArgs{isAuth=").append(this.getIsAuth()).append(", userName=").append(this.getUserName()).append("}").toString();
    }
}
