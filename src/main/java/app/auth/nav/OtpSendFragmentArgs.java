/*
 * Reads the isMobile flag and the phoneOrEmail string from a navigation Bundle into a map that the
 * getters, equals, hashCode and toString read. Both keys are required, and phoneOrEmail must also
 * be non-null, so an instance returned by fromBundle always holds both entries. The public
 * constructor leaves the map empty.
 */
package app.auth.nav;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.network.helpers.RequestHelpers;

import java.util.HashMap;

public class OtpSendFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public OtpSendFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static OtpSendFragmentArgs fromBundle(Bundle bundle) {
        OtpSendFragmentArgs __result = new OtpSendFragmentArgs();
        // Checked in the order isMobile present, phoneOrEmail present, phoneOrEmail non-null; the
        // first failure throws IllegalArgumentException.
        if (RequestHelpers.bundleHasKey(OtpSendFragmentArgs.class, bundle, "isMobile")) {
            // Bundle.getBoolean yields false when the stored value is not a boolean; the flag is
            // boxed before it goes into the map.
            __result.arguments.put("isMobile", Boolean.valueOf(bundle.getBoolean("isMobile")));
            if (bundle.containsKey("phoneOrEmail")) {
                String phoneOrEmail = bundle.getString("phoneOrEmail");
                if (phoneOrEmail != null) {
                    __result.arguments.put("phoneOrEmail", phoneOrEmail);
                    return __result;
                }
                throw new IllegalArgumentException("Argument \"phoneOrEmail\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Required argument \"phoneOrEmail\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"isMobile\" is missing and does not have an android:defaultValue");
    }

    /**
     * Requires the isMobile entry; with an empty map, unboxing the null throws
     * NullPointerException.
     */
    public boolean getIsMobile() {
        return ((Boolean) this.arguments.get("isMobile")).booleanValue();
    }

    public String getPhoneOrEmail() {
        return (String) this.arguments.get("phoneOrEmail");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || OtpSendFragmentArgs.class != object.getClass()) {
            return false;
        }
        OtpSendFragmentArgs that = (OtpSendFragmentArgs) object;
        if (this.arguments.containsKey("isMobile") != that.arguments.containsKey("isMobile")) {
            return false;
        }
        // Compared as primitives once both sides are known to hold the key.
        if (getIsMobile() != that.getIsMobile()) {
            return false;
        }
        if (this.arguments.containsKey("phoneOrEmail") != that.arguments.containsKey("phoneOrEmail")) {
            return false;
        }
        if (getPhoneOrEmail() == null ? that.getPhoneOrEmail() != null : !getPhoneOrEmail().equals(that.getPhoneOrEmail())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Example: isMobile true with phoneOrEmail "a" (hash 97) gives (1 + 31) * 31 + 97 = 1089;
        // false with "a" gives 961 + 97 = 1058.
        int result = ((getIsMobile() ? 1 : 0) + 31) * 31;
        if (getPhoneOrEmail() != null) {
            i = getPhoneOrEmail().hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        StringBuilder append = RequestHelpers.newBuilderFrom("OtpSendFragmentArgs{").append("isMobile=");
        append.append(getIsMobile());
        append.append(", ");
        StringBuilder append2 = append.append("phoneOrEmail=");
        append2.append(getPhoneOrEmail());
        return append2.append("}").toString();
    }
}
