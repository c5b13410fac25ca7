/*
 * Declares static native methods whose bodies live in a native library, so every call crosses JNI
 * into code not written in Java. The class has no fields and no static initializer, so nothing
 * here loads that library or keeps state between calls; a call made before a library providing the
 * matching function is loaded throws UnsatisfiedLinkError. Arguments are only primitives, byte
 * arrays, strings, dates and Class objects. Results come back as primitives, byte arrays, a
 * KeyPair, a Certificate array or nothing.
 */
package app.crypto;

import java.security.KeyPair;
import java.security.cert.Certificate;
import java.util.Date;

// Entry points implemented in native code.
public class NativeCipher {
    /**
     * Being static, it is called on the class with no instance. The JVM resolves it on first use,
     * either to an exported symbol Java_app_crypto_NativeCipher_ayg or to a function registered
     * through RegisterNatives, so renaming it or changing its parameter list must be matched on
     * the native side.
     */
    public static native long ayg(byte b0, int i1, long l2, boolean flag3, int i4, boolean flag5);

    /**
     * The array reaches native code as a reference, so native code can read it and can also write
     * into it in place, and the caller sees those writes. Java adds no null check on the way in,
     * so what happens with null is up to the native side.
     */
    public static native int bjh(byte[] data0, boolean flag1);

    /**
     * Byte parameters carry signed values from -128 to 127. A caller holding a larger int must
     * cast, which keeps only the low eight bits, so (byte) 200 arrives as -56.
     */
    public static native long bkm(byte b0, long l1, byte b2, boolean flag3, long l4, byte[] data5, int i6, long l7, byte[] data8);

    /**
     * With fourteen parameters, arguments are matched to the native function only by position and
     * type. Two neighbours of the same type, such as the int pair i9 and i10, can be swapped by a
     * caller without any compile error.
     */
    public static native long bpm(byte b0, long l1, boolean flag2, byte b3, byte[] data4, long l5, byte[] data6, int i7,
            byte[] data8, int i9, int i10, boolean flag11, long l12, byte[] data13);

    public static native long byq(byte b0, byte[] data1, long l2, byte b3, byte[] data4, boolean flag5, byte[] data6, int i7);

    public static native long cfj(int i0, boolean flag1, byte[] data2, long l3, boolean flag4, long l5);

    public static native boolean cmp(int i0, int i1);

    public static native boolean cqx(int i0, boolean flag1, boolean flag2, boolean flag3, int i4, byte[] data5, byte[] data6,
            boolean flag7);

    public static native long dtn(int i0, byte[] data1);

    /**
     * The returned array is created by native code, so nothing in Java guarantees its length or
     * that it is non-null. Callers should check both before indexing into it.
     */
    public static native byte[] dvk(byte b0, byte[] data1, long l2, byte b3, long l4, boolean flag5, boolean flag6, boolean flag7,
            int i8, long l9, boolean flag10, byte[] data11, byte[] data12, long l13);

    public static native byte[] ech(byte b0, byte[] data1, long l2, byte[] data3, byte[] data4, boolean flag5, byte[] data6, int i7,
            int i8);

    public static native boolean eld(long l0, boolean flag1, long l2, boolean flag3, long l4);

    public static native long epu(boolean flag0, byte[] data1, int i2, byte[] data3, int i4);

    public static native byte[] ers(int i0, long l1, int i2);

    public static native byte[] fjt(int i0, int i1, int i2, byte[] data3, int i4, long l5, int i6, byte[] data7, boolean flag8);

    /**
     * It takes no arguments, so its int result can depend only on native-side state or the
     * environment, since this class passes it nothing.
     */
    public static native int fkh();

    public static native boolean flb(long l0, byte[] data1, long l2, boolean flag3, boolean flag4, byte[] data5, byte[] data6, long l7,
            byte[] data8);

    /**
     * Boolean parameters reach native code as jboolean, an unsigned 8-bit value in which false is
     * 0 and true is 1.
     */
    public static native boolean fps(boolean flag0, boolean flag1);

    public static native int gja(long l0);

    public static native boolean gme(boolean flag0, byte[] data1, int i2, boolean flag3, long l4, byte[] data5, long l6, byte[] data7);

    public static native boolean grq(long l0);

    public static native byte[] gtv(long l0, byte[] data1, boolean flag2);

    public static native int gvi(int i0, byte[] data1, int i2, byte[] data3, int i4, int i5);

    public static native boolean haa(long l0, boolean flag1, long l2);

    public static native long hix(int i0, int i1, int i2, boolean flag3, long l4, long l5, long l6, byte[] data7, boolean flag8);

    public static native boolean hne(long l0, long l1, int i2, byte[] data3, boolean flag4);

    public static native long hqm(byte b0, long l1, boolean flag2, byte[] data3, int i4, boolean flag5, byte[] data6, byte[] data7,
            boolean flag8, boolean flag9);

    public static native long huw(int i0, boolean flag1, boolean flag2, boolean flag3, int i4);

    public static native byte[] hyx(long l0, int i1, int i2, boolean flag3, int i4);

    public static native int icz(long l0, int i1, long l2, int i3, long l4, byte[] data5);

    public static native boolean ioj(long l0, byte[] data1, long l2, int i3, long l4, long l5, byte[] data6, long l7, int i8);

    public static native boolean ivb(byte[] data0, byte[] data1, long l2, boolean flag3, long l4, int i5, long l6, boolean flag7,
            int i8, byte[] data9);

    public static native byte[] ivy(byte b0, long l1, long l2, byte[] data3, byte[] data4, int i5, long l6, long l7,
            boolean flag8, boolean flag9, int i10);

    public static native boolean jbd(long l0, long l1, int i2, long l3, byte[] data4, byte[] data5, long l6, byte[] data7);

    public static native boolean jej(long l0, int i1, int i2, int i3, byte[] data4, int i5);

    public static native byte[] jfc(int i0, int i1, long l2, long l3, boolean flag4, int i5, byte[] data6, boolean flag7,
            byte[] data8, int i9);

    public static native int jfy(int i0, long l1, byte[] data2, byte[] data3, boolean flag4, long l5, byte[] data6, int i7);

    /**
     * With a void return, any effect stays in native state or comes back as an exception. An
     * exception raised through JNI Throw reaches the caller once the native call returns. The
     * compiler cannot see it because the declaration has no throws clause, and checked exceptions
     * can arrive this way too.
     */
    public static native void jkf(boolean flag0, long l1, boolean flag2, long l3);

    public static native byte[] jlr(int i0, long l1, long l2, byte[] data3);

    public static native byte[] jmn(long l0, byte[] data1, byte[] data2, byte[] data3, byte[] data4);

    public static native boolean joo(long l0, boolean flag1, long l2, long l3, boolean flag4, boolean flag5, boolean flag6);

    public static native long jow(int i0, int i1, byte[] data2);

    public static native int jqp(boolean flag0, long l1, boolean flag2, long l3, long l4);

    /**
     * Returns a java.security.KeyPair, so native code has to build that object and its keys
     * through JNI calls back into Java. The String and both Date arguments arrive as object
     * references, so null is possible and is not rejected on the Java side.
     */
    public static native KeyPair jug(String name0, byte[] data1, byte b2, Date date3, Date date4, long l5, int i6, byte[] data7,
            boolean flag8, long l9, boolean flag10, boolean flag11, long l12, byte[] data13);

    public static native void jve(byte[] data0, boolean flag1, long l2, byte[] data3, byte[] data4, long l5, int i6);

    public static native long jxm(byte[] data0, int i1, byte[] data2, byte[] data3, int i4, long l5, long l6, boolean flag7,
            boolean flag8, boolean flag9);

    public static native long jxz(byte b0, int i1, long l2, boolean flag3, byte[] data4, byte[] data5, byte[] data6, long l7,
            int i8, long l9, boolean flag10, long l11);

    public static native long jzo(int i0, byte[] data1, boolean flag2, byte[] data3, boolean flag4, int i5, long l6, long l7,
            boolean flag8, int i9);

    public static native int kaf(boolean flag0);

    public static native void kav(int i0, int i1, byte[] data2, int i3, byte[] data4, int i5, long l6, byte[] data7, long l8,
            long l9);

    public static native void kil(int i0, long l1, int i2, boolean flag3);

    public static native void kiv(int i0, boolean flag1, boolean flag2, byte[] data3, int i4, int i5, long l6);

    public static native void kvg(long l0, boolean flag1, long l2, long l3, long l4, int i5, int i6);

    public static native long lfy(int i0, byte[] data1, boolean flag2, byte[] data3, boolean flag4, byte[] data5, int i6, int i7,
            long l8, int i9);

    public static native long lhf(long l0, long l1, boolean flag2, byte[] data3, int i4, byte[] data5, long l6, byte[] data7,
            boolean flag8, boolean flag9);

    public static native long lkd(int i0, boolean flag1, long l2, byte[] data3);

    /**
     * A long result is 64 bits wide in both Java and JNI, so values up to 2^63-1 come back without
     * loss. An int result, as from gja or icz, is 32-bit signed.
     */
    public static native long lrf(long l0, byte[] data1, byte[] data2, long l3, int i4, int i5);

    public static native boolean lso(byte[] data0, byte[] data1, int i2, long l3, long l4, long l5, boolean flag6, boolean flag7,
            long l8, byte[] data9);

    public static native void mgd(long l0, boolean flag1, byte[] data2, boolean flag3);

    public static native long mnb(int i0, byte[] data1, long l2, byte[] data3, boolean flag4);

    public static native byte[] moq(int i0);

    public static native long mrl(boolean flag0, byte[] data1, int i2, boolean flag3, long l4, boolean flag5, byte[] data6, int i7,
            long l8);

    public static native boolean mva();

    public static native int mvm(int i0, byte[] data1, boolean flag2);

    /**
     * Nothing is returned, so the arrays data0, data2 and data4 are the only values in this
     * signature that native code could write back into. Callers should not let another thread use
     * those arrays until the call returns.
     */
    public static native void myo(byte[] data0, int i1, byte[] data2, long l3, byte[] data4, boolean flag5, int i6, boolean flag7);

    public static native void nhu(long l0, int i1, byte[] data2, int i3, int i4, long l5, byte[] data6);

    public static native boolean nqc(int i0, byte[] data1, int i2, boolean flag3, long l4, boolean flag5, byte[] data6);

    public static native void nsf(int i0, boolean flag1, byte[] data2);

    public static native void nxz(long l0, boolean flag1, byte[] data2, byte[] data3, int i4, int i5, int i6, long l7, long l8);

    public static native long oaf(byte b0, byte[] data1, long l2, boolean flag3, byte[] data4, byte[] data5, long l6, long l7);

    public static native void ofo(int i0, int i1, byte[] data2, int i3, long l4, long l5, boolean flag6);

    public static native void old(byte[] data0, int i1, int i2, boolean flag3, long l4, byte[] data5, int i6, long l7,
            boolean flag8, long l9);

    public static native boolean ond(int i0, boolean flag1, long l2, long l3);

    public static native long ops(int i0, int i1, byte[] data2, byte[] data3, long l4, boolean flag5);

    public static native int oqu(int i0);

    public static native byte[] oua(boolean flag0, byte[] data1, byte[] data2, int i3);

    /**
     * The Certificate array and any of its elements may be null, since nothing in Java checks what
     * native code produced. The name argument reaches native code as a Java string, which JNI
     * exposes in modified UTF-8 when read with GetStringUTFChars.
     */
    public static native Certificate[] ouf(String name0, int i1, byte[] data2, boolean flag3, boolean flag4);

    public static native byte[] pfh(int i0, boolean flag1, byte[] data2, boolean flag3, int i4, long l5, int i6, byte[] data7,
            byte[] data8);

    public static native int pgi(boolean flag0);

    public static native boolean ppv(int i0, byte[] data1, long l2, byte[] data3);

    public static native void psm(byte[] data0, int i1, int i2, byte[] data3);

    public static native boolean psq(byte b0, long l1, byte[] data2, byte[] data3, long l4, int i5, byte[] data6);

    public static native int ptl(long l0, boolean flag1, byte[] data2, long l3, int i4);

    public static native boolean pzf(long l0, boolean flag1, byte[] data2, boolean flag3, boolean flag4, int i5, boolean flag6,
            byte[] data7, boolean flag8, long l9);

    public static native byte[] qbr(boolean flag0, long l1, int i2, boolean flag3, int i4, byte[] data5, int i6, int i7, long l8,
            long l9);

    public static native void qeq(int i0, byte[] data1, int i2);

    public static native byte[] qgg(byte[] data0, byte[] data1, long l2);

    public static native long qqj(byte b0, long l1, boolean flag2, byte[] data3);

    public static native void rjw(byte[] data0, int i1, long l2, int i3);

    public static native int rlo(int i0, int i1, int i2, boolean flag3, int i4, int i5, long l6);

    public static native boolean rny(boolean flag0, boolean flag1, byte[] data2, int i3, int i4);

    public static native void rqr(int i0, byte[] data1, long l2, byte[] data3, byte[] data4, byte[] data5, int i6, boolean flag7);

    public static native int rrf(boolean flag0, long l1, boolean flag2, long l3, byte[] data4);

    public static native int rxp(int i0, byte[] data1, int i2, boolean flag3, byte[] data4, boolean flag5, int i6, byte[] data7);

    public static native byte[] rxy(byte b0, long l1, byte[] data2, boolean flag3);

    public static native void scn(long l0, long l1, boolean flag2, int i3, int i4, long l5, boolean flag6, int i7, long l8);

    public static native long sff(int i0, long l1, int i2, int i3, byte[] data4, boolean flag5, long l6, long l7, long l8,
            long l9);

    public static native void she(long l0, byte[] data1, boolean flag2, long l3, int i4);

    public static native byte[] ske(int i0, byte[] data1, boolean flag2, boolean flag3, long l4);

    public static native long sox(int i0, int i1, boolean flag2, int i3, int i4, long l5, int i6);

    public static native long swq(byte[] data0, long l1, boolean flag2, long l3, byte[] data4, byte[] data5, long l6, byte[] data7,
            int i8);

    public static native int tip(long l0, byte[] data1, long l2, byte[] data3, long l4, byte[] data5, boolean flag6);

    /**
     * Its only arguments are an array and two ints, and no bounds are checked in Java. Whether the
     * ints must lie within data0's length is left entirely to the native implementation.
     */
    public static native int tjo(byte[] data0, int i1, int i2);

    public static native byte[] tjv(byte b0, byte[] data1, long l2, byte[] data3, int i4, boolean flag5, boolean flag6, long l7,
            int i8);

    public static native byte[] tlw(boolean flag0, byte[] data1, int i2);

    public static native int uds(boolean flag0, byte[] data1, byte[] data2, boolean flag3);

    public static native byte[] urn(int i0, int i1, byte[] data2, byte[] data3, byte[] data4, byte[] data5, long l6, long l7,
            int i8, byte[] data9);

    public static native void urx(byte[] data0, boolean flag1, int i2, long l3, long l4);

    public static native byte[] vbc(long l0, long l1, boolean flag2, byte[] data3, boolean flag4, int i5, boolean flag6, byte[] data7,
            int i8);

    public static native byte[] vir(boolean flag0, long l1, int i2, int i3, long l4, byte[] data5, long l6);

    public static native boolean vlj(boolean flag0, int i1, byte[] data2, byte[] data3, boolean flag4, long l5, int i6, long l7,
            int i8, long l9);

    public static native int vni(int i0, long l1, byte[] data2, boolean flag3, byte[] data4);

    public static native byte[] vnq(int i0, int i1, byte[] data2);

    public static native boolean vrb(byte[] data0);

    /**
     * An int argument given for a long parameter such as l0 widens on its own, with its sign kept,
     * so -1 becomes -1L. Putting a long into i1 or i2 needs an explicit cast, which drops the high
     * 32 bits.
     */
    public static native long vsu(long l0, int i1, int i2, long l3, long l4);

    public static native int vwe(boolean flag0, byte[] data1, byte[] data2, boolean flag3, long l4, int i5, long l6, byte[] data7,
            byte[] data8, byte[] data9);

    public static native long vwh(int i0, int i1, byte[] data2, long l3);

    public static native boolean wey(int i0, int i1, boolean flag2, byte[] data3);

    public static native long wic(byte b0, long l1, byte b2, int i3, boolean flag4, long l5, byte[] data6, byte[] data7);

    public static native boolean wqg(long l0, int i1, boolean flag2);

    public static native byte[] xhl(byte[] data0, long l1, int i2, byte[] data3, byte[] data4, byte[] data5);

    public static native int xjp(int i0, long l1);

    /**
     * Takes ten raw Class objects, which give native code class references through which JNI can
     * look up methods and fields. Because the type is raw, any Class compiles in every position,
     * with no generic check on which class is passed.
     */
    public static native void xsp(Class type0, Class type1, Class type2, Class type3, Class type4, Class type5, Class type6, Class type7,
            Class type8, Class type9, long l10);

    public static native void ydb(int i0, boolean flag1, int i2);

    public static native boolean ydy(boolean flag0, int i1, byte[] data2, long l3);

    public static native void ypj(long l0, byte[] data1);

    public static native boolean zot(long l0, boolean flag1, byte[] data2);

    public static native byte[] zrk(byte b0, byte[] data1, long l2, int i3, byte[] data4, long l5);

    /**
     * Like fkh and mva, it takes no arguments. The Java side imposes no order among any of these
     * calls, so any order the native code depends on has to be kept by the callers.
     */
    public static native int zvh();
}
