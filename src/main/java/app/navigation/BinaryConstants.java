package app.navigation;

public final class BinaryConstants {
    public static final BinaryConstants instance = new BinaryConstants();
    public static final byte[] EMPTY = {};
    public static final byte[] keyMaterialB = d.v.f.a(BinaryConstants.EMPTY, new byte[]{});
    public static final byte[] keyMaterialC = d.v.f.a(BinaryConstants.EMPTY, new byte[]{});
    public static final byte[] keyMaterialD = d.v.f.a(BinaryConstants.EMPTY, new byte[]{});
    public static final byte[] keyMaterialE = d.v.f.a(BinaryConstants.EMPTY, new byte[]{});
}
