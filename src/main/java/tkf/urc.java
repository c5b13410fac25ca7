/*
 * Declares a JNI boundary as static native methods. The Java side holds no fields and no logic, so
 * each result and effect comes entirely from native code. Nothing in this class loads a library,
 * so the implementing library must already be loaded in the process before the first call;
 * otherwise the JVM throws UnsatisfiedLinkError. Parameters are limited to primitives, byte
 * arrays, int arrays as a return type, SensorEvent and one IPanic object.
 */
package tkf;

import android.hardware.SensorEvent;

import com.talnora.fpl.ita.secu.bw.client.IPanic;

// Entry points implemented in the native library
public class urc {
    /**
     * Java long is a 64-bit jlong on the native side and int a 32-bit jint, so handles or sizes
     * passed as long keep their full width across the call.
     */
    public static native long adn(int first, int second, long third, long fourth, long fifth, long sixth, byte[] seventh);

    /**
     * Takes no arguments and returns nothing, so its only effects are on state held natively.
     */
    public static native void aih();

    public static native boolean aij(int first, long second, long third, int fourth, int fifth, long sixth, long seventh,
            byte[] eighth, boolean ninth);

    public static native void amj(int first, long second, long third, byte[] fourth, byte[] fifth, boolean sixth,
            boolean seventh);

    public static native boolean aqv(byte[] first);

    public static native int bee(boolean first, byte[] second, int third, byte[] fourth, boolean fifth, int sixth,
            int seventh);

    public static native void bkl(long first, byte[] second, int third);

    public static native long bsu(long first, long second, byte[] third, byte[] fourth, boolean fifth);

    public static native int cdh(int first, boolean second, long third, boolean fourth, byte[] fifth, int sixth,
            long seventh, byte[] eighth, int ninth, byte[] tenth);

    public static native byte[] coc(boolean first, long second, int third, byte[] fourth);

    public static native int cuv(boolean first, long second, byte[] third, int fourth, boolean fifth, int sixth,
            int seventh, byte[] eighth, boolean ninth, boolean tenth);

    public static native long dat(boolean first, byte[] second, int third);

    /**
     * No arguments; the int comes entirely from native state.
     */
    public static native int daw();

    public static native boolean dfj(int first, long second, boolean third, byte[] fourth, int fifth, boolean sixth,
            byte[] seventh);

    public static native byte[] ewu(int first, byte[] second, byte[] third, int fourth, int fifth, byte[] sixth,
            boolean seventh, int eighth, int ninth);

    public static native byte[] gpm(byte[] first, boolean second, boolean third, int fourth, byte[] fifth, int sixth,
            boolean seventh, boolean eighth);

    public static native String hkx(byte[] first, boolean second, int third, boolean fourth, int fifth, byte[] sixth,
            byte[] seventh, boolean eighth);

    public static native long iee(byte[] first, boolean second, int third, long fourth, long fifth, byte[] sixth);

    public static native byte[] ife(byte[] first, int second, byte[] third, byte[] fourth, boolean fifth, byte[] sixth,
            long seventh, boolean eighth, byte[] ninth, boolean tenth);

    public static native void inp(long first);

    public static native byte[] ioy(long first, boolean second, long third, boolean fourth, boolean fifth, byte[] sixth);

    public static native long iph(byte[] first, long second, long third, byte[] fourth);

    public static native byte[] isp(boolean first, long second, long third, boolean fourth, long fifth);

    /**
     * The only method taking an IPanic object, so any callback into Java made from native code
     * must go through this reference.
     */
    public static native int jad(IPanic first, boolean second, long third, long fourth);

    public static native boolean juf(int first, int second, int third, long fourth, boolean fifth, byte[] sixth,
            boolean seventh, int eighth);

    /**
     * Like aih, a no-argument void entry whose effect is invisible to the Java side.
     */
    public static native void jzn();

    public static native int lqk(boolean first, int second);

    public static native boolean lsp(long first, long second, byte[] third, int fourth, long fifth, long sixth,
            byte[] seventh, byte[] eighth, int ninth, int tenth);

    public static native int luv(int first, int second, long third, byte[] fourth, boolean fifth, long sixth,
            int seventh, int eighth, byte[] ninth);

    public static native void nfh(byte[] first, boolean second, byte[] third, long fourth, boolean fifth);

    public static native byte[] nhh(long first, long second, int third, int fourth, long fifth, int sixth, int seventh,
            int eighth);

    public static native long ofc(boolean first);

    public static native long opz(long first, boolean second, int third, long fourth, long fifth, byte[] sixth,
            byte[] seventh, int eighth);

    /**
     * Returns a Java int array built on the native side; its length is set there and not by any
     * argument.
     */
    public static native int[] ozv(byte[] first, int second, int third, byte[] fourth);

    /**
     * No arguments; the boolean reflects native state only.
     */
    public static native boolean pbe();

    public static native void pcu(long first, byte[] second, int third);

    public static native boolean pnb(byte[] first, int second, long third, boolean fourth, long fifth, boolean sixth,
            long seventh, boolean eighth, long ninth);

    public static native boolean pne(boolean first, byte[] second);

    /**
     * Receives a SensorEvent; Android may reuse these event objects after the sensor callback
     * returns, so any call passing one is meant to happen while that callback is still running.
     */
    public static native void qig(SensorEvent first, boolean second, long third, int fourth, byte[] fifth);

    public static native boolean qnc(long first, int second, byte[] third, byte[] fourth, int fifth, int sixth);

    public static native int sek(long first, long second, int third, long fourth);

    public static native long swc(boolean first, boolean second, long third, byte[] fourth, byte[] fifth);

    /**
     * Same SensorEvent rule as qig, with a single flag.
     */
    public static native void tdc(SensorEvent first, boolean second);

    public static native byte[] tdg(byte[] first, int second, boolean third);

    public static native int toi(int first, long second);

    public static native void uex(boolean first, byte[] second, byte[] third, boolean fourth, int fifth, long sixth);

    public static native byte[] vme(byte[] first, byte[] second, byte[] third, boolean fourth, boolean fifth,
            long sixth, long seventh, int eighth, boolean ninth);

    public static native boolean vsx(long first, boolean second, byte[] third, boolean fourth, boolean fifth,
            byte[] sixth, byte[] seventh);

    public static native byte[] wkw(long first, int second, int third, boolean fourth, long fifth, boolean sixth,
            boolean seventh, int eighth, int ninth, long tenth);

    public static native boolean wvr(int first, byte[] second, long third, byte[] fourth, byte[] fifth, int sixth,
            byte[] seventh, byte[] eighth);

    public static native byte[] yno(byte[] first);

    public static native boolean yxq(byte[] first, byte[] second, boolean third, boolean fourth, long fifth, int sixth,
            long seventh, boolean eighth, boolean ninth);

    public static native long zra(long first, int second, boolean third, boolean fourth, boolean fifth, long sixth,
            long seventh, int eighth, long ninth, long tenth);
}
