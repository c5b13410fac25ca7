/*
 * Checked exception with a fixed pool-error prefix: it is combined with a detail through
 * RequestHelpers.concatStrings, or used as the whole message beside a cause.
 */
package app.crypto.base;

import app.network.helpers.RequestHelpers;

public class ConfidentialDataPoolException extends LibraryException {

    public ConfidentialDataPoolException(String message) {
        super(RequestHelpers.concatStrings("ConfidentialData pool error :  ", message));
    }
    
    public ConfidentialDataPoolException(Throwable cause) {
        super("ConfidentialData pool error :  ", cause);
    }
}
