/*
 * Declares static native entry points whose bodies live in a native library rather than in Java.
 * Calls fail with UnsatisfiedLinkError unless a library providing these symbols has been loaded
 * into the process first. The methods exchange primitive values and byte arrays only; several
 * return a long that other methods accept as a parameter, so data passes between calls as plain
 * numbers and buffers. Nothing in this class keeps state or checks arguments, so lengths, ranges
 * and null arrays are handled, or not, by the native side.
 */
package app.natives;

public class NativeCrypto {

    /**
     * The name and parameter order must match the native symbol exactly; changing either breaks
     * linking at the first call.
     */
    public static native long jqr(boolean flag1, boolean flag2, int number1, int number2);
    public static native long nfx(long value1, int number1, int number2, long value2, byte[] data1, long value3, long value4, int number3, int number4, byte[] data2);
    public static native byte[] xrs(long value1, int number1, long value2, byte[] data, int number2, long value3);
    public static native byte bax(long value1, boolean flag1, byte[] data1, long value2, boolean flag2, long value3, long value4, int number, byte[] data2);
    public static native void dvg(boolean flag1, long value1, boolean flag2, int number, long value2);
    public static native boolean atr(long value, int number1, boolean flag, int number2);
    public static native int dbn(long value);
    public static native byte lbs(long value, int number, byte[] data, boolean flag);
    public static native int qcg(int number1, byte[] data, boolean flag, int number2, long value, int number3);
    public static native boolean snf(boolean flag1, boolean flag2, boolean flag3, long value1, boolean flag4, int number, byte[] data, long value2);
    public static native int rmi(boolean flag);
    public static native int djl(long value, byte[] data1, byte[] data2, boolean flag);
    public static native int heg(byte[] data1, int number1, byte[] data2, boolean flag1, int number2, boolean flag2, boolean flag3, boolean flag4);
    public static native byte[] rmy(byte[] data1, long value, byte[] data2, int number);
    public static native byte[] sbf(boolean flag, long value);
    public static native long fuw(long value1, boolean flag1, int number1, boolean flag2, byte[] data1, byte[] data2, long value2, byte[] data3, int number2, long value3);
    public static native long gzs(boolean flag1, byte[] data1, byte[] data2, boolean flag2, boolean flag3, byte[] data3, long value);
    public static native boolean hja(long value1, long value2, long value3, int number);
    public static native void hoj(boolean flag);
    public static native void rip(long value1, long value2, int number, boolean flag1, boolean flag2, long value3, boolean flag3, long value4);

    /**
     * hob and hop take no arguments and return nothing, so any effect they have stays inside the
     * native side.
     */
    public static native void hob();
    public static native void hop();
}
