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
     * Back to the choice of how the code is sent: the graph's action pops back to the choice
     * screen already in the stack, which keeps its e-mail and phone arguments.
     */
    @NonNull
    public static NavDirections toOtpChoice() {
        return new ActionOnlyNavDirections(R.id.toOtpChoice);
    }
}
