/*
 * Resolves a hostname to all of its addresses through InetAddress.getAllByName and returns them as
 * a List. Failures surface as UnknownHostException, thrown out of lookup without a throws clause.
 * Both a null hostname and a NullPointerException raised inside the platform lookup take that
 * path.
 */
package app.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import app.network.helpers.RequestHelpers;

/**
 * Utility helpers for hostname resolution.
 */
public final class DnsResolver {
    
    /**
     * The List is raw; each element is an InetAddress. Arrays.asList gives a fixed-size view, so
     * add or remove on it throws UnsupportedOperationException.
     */
    public static List lookup(String hostname) {
        try {
            return Arrays.asList(lookupFailOnNull(hostname));
        } catch (Throwable thrown) {
            // T is inferred as RuntimeException here, so the checked exception escapes undeclared.
            // The returned value is never produced and exists only so this line can be a throw
            // statement.
            throw sneakyThrow(thrown);
        }
    }
    private static InetAddress[] lookupFailOnNull(String hostname) throws UnknownHostException {
        try {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            return InetAddress.getAllByName(hostname);
        } catch (NullPointerException e) {
            // Wrapping keeps callers to a single exception type, and initCause keeps the original
            // NullPointerException for stack traces.
            UnknownHostException unknownHostException = new UnknownHostException(RequestHelpers.concatStrings("Broken system behaviour for dns lookup of ", hostname));
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
