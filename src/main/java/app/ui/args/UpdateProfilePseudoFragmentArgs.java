/*
 * Parses the single required "userName" string from a Bundle into a map and serves it through
 * getUserName, which equals, hashCode and toString all use. A missing key or a null value both
 * throw IllegalArgumentException, so an instance built by fromBundle always holds a non-null name.
 */
package app.ui.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UpdateProfilePseudoFragmentArgs implements NavArgs {
    /**
     * Public, mutable map; anything written here later bypasses the non-null check done in
     * fromBundle.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static UpdateProfilePseudoFragmentArgs fromBundle(Bundle bundle) {
        UpdateProfilePseudoFragmentArgs __result = new UpdateProfilePseudoFragmentArgs();
        bundle.setClassLoader(UpdateProfilePseudoFragmentArgs.class.getClassLoader());
        // getString alone cannot tell a missing key from a stored null, so the key is checked
        // first to give each case its own message.
        if (bundle.containsKey("userName")) {
            String userName;
            userName = bundle.getString("userName");
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("userName", userName);
        } else {
            throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getUserName() {
        return (String) arguments.get("userName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || UpdateProfilePseudoFragmentArgs.class != object.getClass()) {
            return false;
        }
        UpdateProfilePseudoFragmentArgs that = (UpdateProfilePseudoFragmentArgs) object;
        if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
            return false;
        }
        // Compares names null-safely, so two instances holding no name count as equal.
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: userName "ab" has String hash 97*31+98=3105, so the result is 31*1+3105=3136.
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UpdateProfilePseudoFragmentArgs{"
                + "userName=" + getUserName()
                + "}";
    }
}
