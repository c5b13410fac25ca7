/*
 * Describes the navigation action to the standard login screen with a single optional isAddProfile
 * flag. The flag is kept in the public arguments map, which both constructors leave empty.
 * getArguments copies it into a Bundle, defaulting to false, and equals, hashCode and toString
 * follow the same pattern as the image preview action.
 */
package app.navigation;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class StandardLoginAction implements NavDirections {
  /**
   * Raw map; a non-Boolean isAddProfile value makes the casts throw ClassCastException.
   */
  public final HashMap arguments = new HashMap();

  public StandardLoginAction(NavigationArgs args) {
  }

  public StandardLoginAction() {
  }

  @Override
  public Bundle getArguments() {
    Bundle __outArguments = new Bundle();
    if (arguments.containsKey("isAddProfile")) {
      boolean isAddProfile = (boolean) arguments.get("isAddProfile");
      __outArguments.putBoolean("isAddProfile", isAddProfile);
    } else {
      // An absent flag reaches the login screen as false.
      __outArguments.putBoolean("isAddProfile", false);
    }

    return __outArguments;
  }

  @Override
  public int getActionId() {
    return R.id.globalToStandardLogin;
  }

  // Field accessors

  public boolean getIsAddProfile() {
    // Absent and explicit false both read as false here.
    return arguments.containsKey("isAddProfile") && (boolean) arguments.get("isAddProfile");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || StandardLoginAction.class != object.getClass()) return false;

    StandardLoginAction that = (StandardLoginAction) object;
    // An unset flag and an explicit false still compare unequal because presence is checked first.
    if (arguments.containsKey("isAddProfile") != that.arguments.containsKey("isAddProfile")) {
      return false;
    }
    if (getIsAddProfile() != that.getIsAddProfile()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getIsAddProfile() ? 1 : 0);
    // Mixing in the action ID keeps the hash tied to this destination.
    result = 31 * result + R.id.globalToStandardLogin;
    return result;
  }

  @Override
  public String toString() {
    return "GlobalToStandardLogin(actionId=" + R.id.globalToStandardLogin + "){"
        + "isAddProfile=" + getIsAddProfile()
        + "}";
  }
}
