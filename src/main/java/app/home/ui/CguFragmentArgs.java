/*
 * Carries the terms screen's single argument, isFirstConnexion, in a map. The argument is
 * required, so fromBundle throws when the key is absent instead of storing a default. An instance
 * built by fromBundle therefore always holds the value. One built with the bare constructor holds
 * nothing, and isFirstConnexion() would fail when it unboxes the missing value.
 */
package app.home.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CguFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public CguFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static CguFragmentArgs fromBundle(Bundle bundle) {
        CguFragmentArgs __result = new CguFragmentArgs();
        // The class loader is set so the bundle can unpack app classes before it is read.
        bundle.setClassLoader(CguFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isFirstConnexion")) {
            __result.arguments.put("isFirstConnexion", Boolean.valueOf(bundle.getBoolean("isFirstConnexion")));
            return __result;
        }
        // There is no default to fall back on, so a missing key fails here, before the screen uses
        // the args.
        throw new IllegalArgumentException("Required argument \"isFirstConnexion\" is missing and does not have an android:defaultValue");
    }

    public boolean isFirstConnexion() {
        return ((Boolean) this.arguments.get("isFirstConnexion")).booleanValue();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object == null || CguFragmentArgs.class != object.getClass())) {
            CguFragmentArgs that = (CguFragmentArgs) object;
            // Two args are equal when both have or both lack the key and the booleans match.
            return this.arguments.containsKey("isFirstConnexion") == that.arguments.containsKey("isFirstConnexion") && isFirstConnexion() == that.isFirstConnexion();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash is 32 when the flag is true and 31 when it is false.
        return 31 + (isFirstConnexion() ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The label is spelled CGUFragmentArgs rather than the class name.
        stringBuilder.append("CGUFragmentArgs{");
        stringBuilder.append("isFirstConnexion=");
        stringBuilder.append(isFirstConnexion());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
