package app.crypto.check;

import app.Logger;
import app.crypto.error.InvalidArgumentException;
import app.crypto.model.Operation;

/**
 * Static argument guards. A failure is raised as InvalidArgumentException, which logs itself under
 * this class's logger when it is built.
 */
public class ArgumentChecks {

    /**
     * The Logger used in ArgumentChecks methods.
     */
    public static final Logger LOG = new Logger(ArgumentChecks.class);

    /**
     * Checks if the given argument is null and throws an exception with full report in that case.
     * The exception tells which argument of which operation must not be null.
     *
     * @param operation    the operation currently executed
     * @param argumentName the name of the argument to be checked
     * @param value        the value of the argument that is checked
     * @throws InvalidArgumentException thrown, if the given value is null
     */
    public static void checkNotNull(Operation operation, String argumentName, Object value) throws InvalidArgumentException {
        // Only null is rejected. Empty strings or empty arrays pass.
        if (value == null) {
            throw new InvalidArgumentException(LOG, operation, argumentName, "the argument is null");
        }
    }


}
