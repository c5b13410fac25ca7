package app.network.result;

/**
 * Byte constants that ApiClientFactory decodes as UTF-8.
 */
public final class ServiceEndpoints {
    // UTF-8 bytes of the gateway base URL
    public static final byte[] endpointBytes;
    // UTF-8 bytes of the host whose certificates are pinned
    public static final byte[] hostBytes;
    /**
     * Always null; nothing here creates an instance.
     */
    public static final ServiceEndpoints unset = null;

    static {
        // Stored without a trailing slash, because ApiClientFactory appends one.
        endpointBytes = new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 97, 112, 105, 46, 115, 101, 114, 118, 105,
                99, 101, 46, 101, 120, 97, 109, 112, 108, 101, 47, 109, 111, 98, 105, 108, 101, 103, 97, 116, 101,
                119, 97, 121};
        // Must match the connection host exactly, or its pins never apply.
        hostBytes = new byte[]{119, 119, 119, 46, 115, 101, 114, 118, 105, 99, 101, 46, 101, 120, 97, 109, 112, 108,
                101};
    }
}
