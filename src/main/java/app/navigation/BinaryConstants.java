package app.navigation;

import app.network.result.ServiceEndpoints;

import kotlin.collections.ArraysKt;

public final class BinaryConstants {
    public static final BinaryConstants instance = new BinaryConstants();
    public static final byte[] EMPTY = {};
    public static final byte[] keyMaterialB = ArraysKt.plus(BinaryConstants.EMPTY, new byte[]{});
    public static final byte[] keyMaterialC = ArraysKt.plus(BinaryConstants.EMPTY, new byte[]{});
    public static final byte[] keyMaterialD = ArraysKt.plus(BinaryConstants.EMPTY, new byte[]{});
    public static final byte[] keyMaterialE = ArraysKt.plus(BinaryConstants.EMPTY, new byte[]{});
    // The terms of use page, on the app's gateway.
    public static final byte[] urlCGU = ArraysKt.plus(ServiceEndpoints.endpointBytes, new byte[]{47, 99, 103, 117, 46, 104, 116, 109, 108});
    // The help page, on the app's gateway.
    public static final byte[] FAQ_URL = ArraysKt.plus(ServiceEndpoints.endpointBytes, new byte[]{47, 102, 97, 113, 46, 104, 116, 109, 108});
    // The app's gateway: the web views fetch its pages through the app's own client.
    public static final byte[] baseUrlBytes = ServiceEndpoints.endpointBytes;
}
