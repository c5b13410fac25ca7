/*
 * Describes the navigation action to the image preview screen together with its four optional
 * arguments. Values live in the public arguments map keyed by argument name, and both constructors
 * leave that map empty. getArguments turns the map into the Bundle handed to the destination,
 * substituting a default for each absent key. equals and hashCode let two directions with the same
 * arguments compare equal.
 */
package app.navigation;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ImagePreviewAction implements NavDirections {
  /**
   * Raw map; fileUrl must hold a String and the three flags Boolean values, otherwise the casts in
   * getArguments and the getters throw ClassCastException.
   */
  public final HashMap arguments = new HashMap();

  public ImagePreviewAction(ImagePreviewArgs args) {
  }

  public ImagePreviewAction() {
  }

  @Override
  public Bundle getArguments() {
    Bundle __outArguments = new Bundle();
    if (arguments.containsKey("fileUrl")) {
      String fileUrl = (String) arguments.get("fileUrl");
      __outArguments.putString("fileUrl", fileUrl);
    } else {
      // The default is the four-character text "null", not a null reference, so the destination
      // receives that string while getFileUrl returns null.
      __outArguments.putString("fileUrl", "null");
    }

    if (arguments.containsKey("isConverted")) {
      // A key present with a null value makes this unboxing throw NullPointerException.
      boolean isConverted = (boolean) arguments.get("isConverted");
      __outArguments.putBoolean("isConverted", isConverted);
    } else {
      __outArguments.putBoolean("isConverted", false);
    }

    if (arguments.containsKey("isCompressed")) {
      boolean isCompressed = (boolean) arguments.get("isCompressed");
      __outArguments.putBoolean("isCompressed", isCompressed);
    } else {
      __outArguments.putBoolean("isCompressed", false);
    }

    if (arguments.containsKey("isFromFileChooser")) {
      boolean isFromFileChooser = (boolean) arguments.get("isFromFileChooser");
      __outArguments.putBoolean("isFromFileChooser", isFromFileChooser);
    } else {
      __outArguments.putBoolean("isFromFileChooser", false);
    }

    return __outArguments;
  }

  @Override
  public int getActionId() {

    return R.id.global_toImagePreview;
  }

  // Field accessors

  public String getFileUrl() {
    // Returns null when fileUrl was never set.
    return (String) arguments.get("fileUrl");
  }

  public boolean getIsConverted() {
    // Reports false both when the flag is absent and when it is explicitly false.
    return arguments.containsKey("isConverted") && (boolean) arguments.get("isConverted");
  }

  public boolean getIsCompressed() {
    return arguments.containsKey("isCompressed") && (boolean) arguments.get("isCompressed");
  }

  public boolean getIsFromFileChooser() {
    return arguments.containsKey("isFromFileChooser") && (boolean) arguments.get("isFromFileChooser");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || ImagePreviewAction.class != object.getClass()) return false;

    ImagePreviewAction that = (ImagePreviewAction) object;
    // Presence is compared before value, so an absent isConverted and an explicit false make two
    // instances unequal even though their getters match.
    if (arguments.containsKey("fileUrl") != that.arguments.containsKey("fileUrl")) {
      return false;
    }
    if (getFileUrl() != null ? !getFileUrl().equals(that.getFileUrl()) : that.getFileUrl() != null) {
      return false;
    }
    if (arguments.containsKey("isConverted") != that.arguments.containsKey("isConverted")) {
      return false;
    }
    if (getIsConverted() != that.getIsConverted()) {
      return false;
    }
    if (arguments.containsKey("isCompressed") != that.arguments.containsKey("isCompressed")) {
      return false;
    }
    if (getIsCompressed() != that.getIsCompressed()) {
      return false;
    }
    if (arguments.containsKey("isFromFileChooser") != that.arguments.containsKey("isFromFileChooser")) {
      return false;
    }
    if (getIsFromFileChooser() != that.getIsFromFileChooser()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With all arguments absent this builds 31, 961, 29791, 923521, then 923521 × 31 = 28629151
    // plus the action ID, with int overflow wrapping; the unequal pair from equals still shares a
    // hash, which hashCode allows.
    result = 31 * result + (getFileUrl() != null ? getFileUrl().hashCode() : 0);
    result = 31 * result + (getIsConverted() ? 1 : 0);
    result = 31 * result + (getIsCompressed() ? 1 : 0);
    result = 31 * result + (getIsFromFileChooser() ? 1 : 0);
    result = 31 * result + R.id.global_toImagePreview;
    return result;
  }

  @Override
  public String toString() {
    // Prints getter values, so an absent fileUrl shows as "fileUrl=null" and absent flags as
    // false.
    return "GlobalToImagePreview(actionId=" + R.id.global_toImagePreview + "){"
        + "fileUrl=" + getFileUrl()
        + ", isConverted=" + getIsConverted()
        + ", isCompressed=" + getIsCompressed()
        + ", isFromFileChooser=" + getIsFromFileChooser()
        + "}";
  }
}
