/*
 * Reads the email and mobilePhone string arguments out of a navigation Bundle into a map that the
 * getters, equals, hashCode and toString read. Both keys must be present in the bundle, but either
 * value may be null, since neither is null-checked. An instance from the public constructor has an
 * empty map, and its getters return null.
 */
package app.auth.nav;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.network.helpers.RequestHelpers;

import java.util.HashMap;

public class OtpChoiceFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; values are Strings or null.
     */
    public final HashMap arguments;

    public OtpChoiceFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static OtpChoiceFragmentArgs fromBundle(Bundle bundle) {
        OtpChoiceFragmentArgs __result = new OtpChoiceFragmentArgs();
        // email is checked first, then mobilePhone, so a bundle missing both keys reports email.
        if (RequestHelpers.bundleHasKey(OtpChoiceFragmentArgs.class, bundle, "email")) {
            __result.arguments.put("email", bundle.getString("email"));
            if (bundle.containsKey("mobilePhone")) {
                __result.arguments.put("mobilePhone", bundle.getString("mobilePhone"));
                return __result;
            }
            throw new IllegalArgumentException("Required argument \"mobilePhone\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    public String getMobilePhone() {
        return (String) this.arguments.get("mobilePhone");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OtpChoiceFragmentArgs.class != obj.getClass()) {
            return false;
        }
        OtpChoiceFragmentArgs that = (OtpChoiceFragmentArgs) obj;
        // Key presence and value are compared for each argument, so an empty map differs from one
        // that holds a null email.
        if (this.arguments.containsKey("email") != that.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() == null ? that.getEmail() != null : !getEmail().equals(that.getEmail())) {
            return false;
        }
        if (this.arguments.containsKey("mobilePhone") != that.arguments.containsKey("mobilePhone")) {
            return false;
        }
        if (getMobilePhone() == null ? that.getMobilePhone() != null : !getMobilePhone().equals(that.getMobilePhone())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Example: email "a" (hash 97) with a null mobilePhone gives (97 + 31) * 31 + 0 = 3968;
        // both null give 961.
        int result = ((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31;
        if (getMobilePhone() != null) {
            i = getMobilePhone().hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        StringBuilder append = RequestHelpers.newBuilderFrom("OtpChoiceFragmentArgs{").append("email=");
        append.append(getEmail());
        return append.append(", ").append("mobilePhone=").append(getMobilePhone()).append("}").toString();
    }
}
