package app.crypto.error;

import app.Logger;
import app.crypto.model.Operation;

public class InvalidArgumentException extends NativeCryptoException {

    /**
     * Constructs the exception with a report.
     *
     * @param logger       the logger to be used to log this exception
     * @param operation    the operation currently executed
     * @param argumentName the name of the invalid argument
     * @param reason       the reason why the argument is invalid
     */
    public InvalidArgumentException(Logger logger, Operation operation, String argumentName, String reason) {
        // The message reads e.g. "SIGN: The argument key is invalid: the argument is null".
        // Operation must be non-null, since getName is called on it.
        super(logger, String.format("%s: The argument %s is invalid: ",
                operation.getName(), argumentName) + reason);
    }

}
