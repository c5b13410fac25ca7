package app.navigation;

import kotlin.collections.ArraysKt;

public final class BinaryConstants {
    public static final BinaryConstants instance = new BinaryConstants();
    public static final byte[] EMPTY = {};
    public static final byte[] keyMaterialB = ArraysKt.plus(BinaryConstants.EMPTY, new byte[]{});
    public static final byte[] keyMaterialC = ArraysKt.plus(BinaryConstants.EMPTY, new byte[]{});
    public static final byte[] keyMaterialD = ArraysKt.plus(BinaryConstants.EMPTY, new byte[]{});
    public static final byte[] keyMaterialE = ArraysKt.plus(BinaryConstants.EMPTY, new byte[]{});
}
