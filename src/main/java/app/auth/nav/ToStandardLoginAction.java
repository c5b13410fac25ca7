/*
 * Navigation directions for the toStandardLogin action, with one optional isAddProfile flag that
 * defaults to false. Both constructors start with an empty map. setIsAddProfile stores the flag
 * and returns this for chaining, and getArguments always writes isAddProfile to the Bundle,
 * falling back to false.
 */
package app.auth.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

import java.util.HashMap;

public class ToStandardLoginAction implements NavDirections {
    public final HashMap arguments;

    /**
     * The marker is ignored, so this constructor behaves like the no-arg one.
     */
    public ToStandardLoginAction(StandardNavMarker marker) {
        this.arguments = new HashMap();
    }

    public ToStandardLoginAction() {
        this.arguments = new HashMap();
    }

    @Override
    public int getActionId() {
        return R.id.toStandardLogin;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAddProfile", this.arguments.containsKey("isAddProfile") ? ((Boolean) this.arguments.get("isAddProfile")).booleanValue() : false);
        return bundle;
    }

    public ToStandardLoginAction setIsAddProfile(boolean isAddProfile) {
        this.arguments.put("isAddProfile", Boolean.valueOf(isAddProfile));
        return this;
    }

    public boolean getIsAddProfile() {
        return this.arguments.containsKey("isAddProfile") ? ((Boolean) this.arguments.get("isAddProfile")).booleanValue() : false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToStandardLoginAction.class != obj.getClass()) {
            return false;
        }
        ToStandardLoginAction that = (ToStandardLoginAction) obj;
        // An explicitly stored false is not equal to the unset default false, because presence is
        // compared first.
        if (this.arguments.containsKey("isAddProfile") != that.arguments.containsKey("isAddProfile")) {
            return false;
        }
        return getIsAddProfile() == that.getIsAddProfile();
    }

    @Override
    public int hashCode() {
        // Example: unset or false gives 31 * 31 = 961, and true gives 32 * 31 = 992, each plus the
        // fixed constant.
        return (((getIsAddProfile() ? 1 : 0) + 31) * 31) + 2131231533;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ToStandardLogin(");
        sb.append("actionId=");
        sb.append(getActionId());
        sb.append("){");
        sb.append("isAddProfile=");
        sb.append(getIsAddProfile());
        sb.append("}");
        return sb.toString();
    }
}
