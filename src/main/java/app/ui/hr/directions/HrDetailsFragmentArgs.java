/*
 * Navigation arguments for the HR details screen, holding one required Refund read from a Bundle.
 * fromBundle throws instead of defaulting. It raises IllegalArgumentException when the "refund"
 * key is absent or holds null, and UnsupportedOperationException when Refund implements neither
 * Parcelable nor Serializable. Any instance returned by fromBundle therefore holds a non-null
 * refund, which getRefund, equals, hashCode and toString read.
 */
package app.ui.hr.directions;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.hr.models.Refund;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class HrDetailsFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    public static HrDetailsFragmentArgs fromBundle(Bundle bundle) {
        HrDetailsFragmentArgs __outArgs = new HrDetailsFragmentArgs();
        // Sets the class loader used to unparcel the Refund stored in the bundle.
        bundle.setClassLoader(HrDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("refund")) {
            // This type check runs on the Refund class, not on the stored value, so its outcome
            // depends only on how Refund is declared.
            if (Parcelable.class.isAssignableFrom(Refund.class) || Serializable.class.isAssignableFrom(Refund.class)) {
                // Bundle.get returns the stored object untyped; a value of another type fails here
                // with ClassCastException.
                Refund refund = (Refund) bundle.get("refund");
                if (refund != null) {
                    __outArgs.arguments.put("refund", refund);
                } else {
                    throw new IllegalArgumentException("Argument \"refund\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Refund.class.getCanonicalName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"refund\" is missing and does not have an android:defaultValue");
        }
        return __outArgs;
    }

    @SuppressWarnings("unchecked")
    public Refund getRefund() {
        return (Refund) this.arguments.get("refund");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || HrDetailsFragmentArgs.class != object.getClass()) {
            return false;
        }
        HrDetailsFragmentArgs that = (HrDetailsFragmentArgs) object;
        // Key presence is compared first, so an instance lacking the key never equals one that has
        // it.
        if (this.arguments.containsKey("refund") != that.arguments.containsKey("refund")) {
            return false;
        }
        if (getRefund() != null) {
            if (!getRefund().equals(that.getRefund())) {
                return false;
            }
        } else if (that.getRefund() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a null refund hashes to 31; otherwise the result is 31 plus the refund's own
        // hash code.
        return 31 + (getRefund() != null ? getRefund().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HrDetailsFragmentArgs{refund=" + getRefund() + "}";
    }
}
