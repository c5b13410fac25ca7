/*
 * Navigation directions for the toOtpSend action, with a required isMobile flag and a non-null
 * phoneOrEmail string. The constructor fills both map entries, and getArguments copies each
 * present entry into a Bundle under the same key. These key names match the ones
 * OtpSendFragmentArgs.fromBundle requires.
 */
package app.auth.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

import java.util.HashMap;

public class ToOtpSendAction implements NavDirections {
    public final HashMap arguments;

    public ToOtpSendAction(boolean isMobile, String phoneOrEmail, OtpNavMarker marker) {
        this.arguments = new HashMap();
        // The marker is not used. isMobile is stored before phoneOrEmail is validated, but a null
        // phoneOrEmail throws, so the object is never returned.
        this.arguments.put("isMobile", Boolean.valueOf(isMobile));
        if (phoneOrEmail == null) {
            throw new IllegalArgumentException("Argument \"phoneOrEmail\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("phoneOrEmail", phoneOrEmail);
    }

    @Override
    public int getActionId() {
        return R.id.toOtpSend;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Both keys are present after construction, so both are written.
        if (this.arguments.containsKey("isMobile")) {
            bundle.putBoolean("isMobile", ((Boolean) this.arguments.get("isMobile")).booleanValue());
        }
        if (this.arguments.containsKey("phoneOrEmail")) {
            bundle.putString("phoneOrEmail", (String) this.arguments.get("phoneOrEmail"));
        }
        return bundle;
    }

    /**
     * Unboxes with no default; relies on the constructor having stored isMobile.
     */
    public boolean getIsMobile() {
        return ((Boolean) this.arguments.get("isMobile")).booleanValue();
    }

    public String getPhoneOrEmail() {
        return (String) this.arguments.get("phoneOrEmail");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToOtpSendAction.class != obj.getClass()) {
            return false;
        }
        ToOtpSendAction that = (ToOtpSendAction) obj;
        // Compares presence, then value, for each argument, starting with isMobile.
        if (this.arguments.containsKey("isMobile") != that.arguments.containsKey("isMobile")) {
            return false;
        }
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
        int result;
        int result2 = (getIsMobile() ? 1 : 0) + 31;
        int result3 = result2 * 31;
        if (getPhoneOrEmail() != null) {
            result = getPhoneOrEmail().hashCode();
        } else {
            result = 0;
        }
        // Example: isMobile false with phoneOrEmail "a" (hash 97) gives (31 * 31 + 97) * 31 = 1058
        // * 31 = 32798, and the fixed constant is then added.
        int result4 = (result3 + result) * 31;
        return result4 + 2131231528;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ToOtpSend(");
        sb.append("actionId=");
        sb.append(getActionId());
        sb.append("){");
        sb.append("isMobile=");
        sb.append(getIsMobile());
        sb.append(", ");
        sb.append("phoneOrEmail=");
        sb.append(getPhoneOrEmail());
        sb.append("}");
        return sb.toString();
    }
}
