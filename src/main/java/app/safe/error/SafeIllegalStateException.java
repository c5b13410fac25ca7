/*
 * Safe error naming an attempted operation and the safe's current state, logged on construction.
 */
package app.safe.error;

import app.safe.SafeState;

public class SafeIllegalStateException extends SafeBaseException {

    public SafeIllegalStateException(String message,SafeState currentState) {
        // currentState must be non-null; for ("encrypt", BLOCKED) the message reads "Illegal
        // operation encrypt : the state of the safe is BLOCKED."
        super(String.format("Illegal operation %s : the state of the safe is %s.", message,currentState.toString()));
    }
}
