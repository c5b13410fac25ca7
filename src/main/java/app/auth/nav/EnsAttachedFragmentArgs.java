/*
 * Rebuilds the two string arguments, message and url, from a navigation Bundle and keeps them in a
 * map that the getters, equals, hashCode and toString all read. Use fromBundle to get a filled
 * instance; the public no-arg constructor leaves the map empty, and the getters then return null.
 * Both keys are required, but only message is also checked for null.
 */
package app.auth.nav;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.network.helpers.RequestHelpers;

import java.util.HashMap;

public class EnsAttachedFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; values are Strings, cast back in the getters.
     */
    public final HashMap arguments;

    public EnsAttachedFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static EnsAttachedFragmentArgs fromBundle(Bundle bundle) {
        EnsAttachedFragmentArgs __result = new EnsAttachedFragmentArgs();
        // The key's presence is checked before its value is read, so an absent message and a
        // message stored as null raise different errors.
        if (!RequestHelpers.bundleHasKey(EnsAttachedFragmentArgs.class, bundle, "message")) {
            throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
        }
        String message = bundle.getString("message");
        if (message == null) {
            throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("message", message);
        if (!bundle.containsKey("url")) {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        // url may be null here; only its presence in the bundle is required.
        __result.arguments.put("url", bundle.getString("url"));
        return __result;
    }

    public String getMessage() {
        return (String) this.arguments.get("message");
    }

    public String getUrl() {
        return (String) this.arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || EnsAttachedFragmentArgs.class != object.getClass()) {
            return false;
        }
        EnsAttachedFragmentArgs that = (EnsAttachedFragmentArgs) object;
        // Presence is compared before values, so an absent key and a key mapped to null are not
        // equal.
        if (this.arguments.containsKey("message") != that.arguments.containsKey("message")) {
            return false;
        }
        if (getMessage() == null ? that.getMessage() != null : !getMessage().equals(that.getMessage())) {
            return false;
        }
        if (this.arguments.containsKey("url") != that.arguments.containsKey("url")) {
            return false;
        }
        if (getUrl() == null ? that.getUrl() != null : !getUrl().equals(that.getUrl())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Example: both values null give (0 + 31) * 31 + 0 = 961; message "a" (hash 97) with a
        // null url gives 128 * 31 = 3968.
        int result = ((getMessage() != null ? getMessage().hashCode() : 0) + 31) * 31;
        if (getUrl() != null) {
            i = getUrl().hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        StringBuilder append = RequestHelpers.newBuilderFrom("EnsAttachedFragmentArgs{").append("message=");
        append.append(getMessage());
        return append.append(", ").append("url=").append(getUrl()).append("}").toString();
    }
}
