package navigation.otp;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;

/**
 * Navigation from the expired one-time code screen.
 */
public final class OtpExpiredFragmentDirections {

    private OtpExpiredFragmentDirections() {
    }

    /**
     * Back to the choice of how the code is sent; the graph's action gives the e-mail and phone
     * arguments their defaults.
     */
    @NonNull
    public static NavDirections toOtpChoice() {
        return new ActionOnlyNavDirections(R.id.toOtpChoice);
    }
}
