/*
 * Declares a second set of static native methods bound through JNI in the same way, by symbols of
 * the form Java_app_nativeutil_NativeUtilJni_<name> or by functions registered through
 * RegisterNatives. The class holds no fields and no Java code, so each call hands its arguments to
 * native code and returns the native result unchanged. Nothing here loads a library, so every call
 * fails with UnsatisfiedLinkError until the providing library has been loaded. Moving or renaming
 * the class or any method must be matched on the native side.
 */
package app.nativeutil;

import android.content.Context;

/**
 * Native Util JNI Bridge
 *
 */
public class NativeUtilJni {
    public static native int pyu(int platform_Property_Value, boolean setting, int domain, boolean value);
    public static native boolean dka(byte[] type, int flags, boolean state, byte[] id, byte[] value, int key, byte[] format, int mode);
    public static native int ypd(byte[] out, boolean file, boolean to, int value);
    public static native byte[] zqt(byte[] blob, long size, int handle, boolean length, int value, boolean slot);
    public static native long drg(long user_ALIAS_PARSE_TYPE, byte[] buffer, byte[] key, byte[] tag, long offset, boolean slot, boolean mode);
    public static native void yfv(int host, int position, boolean index, int mod, byte[] attrs);
    /**
     * Descriptor ()V; this is the only member of the class that takes no arguments. Like any
     * native method, it can still throw a Java exception that native code leaves pending.
     */
    public static native void kut();
    public static native int ngb(boolean state, long security, byte[] header, int seq, byte[] trailer, byte[] key, byte[] stream, byte[] slot, boolean index);
    public static native boolean oah(byte[] text, boolean block, byte[] detail, long value);
    public static native void erk(int buffer, boolean token, boolean count, int hash, int flags, boolean message);
    public static native long fva(long engine, byte[] iv, boolean slot, byte[] result, byte[] token, byte[] handle, long mode, long offset, int code);
    public static native boolean gdp(byte[] target, byte[] len, int cd, long packet, long crc, boolean hmac, int blob, byte[] auth);
    public static native byte[] jkk(int shift, byte[] flags, byte[] cookie, long suffix, byte[] algorithm, long attrs);
    public static native long lcr(long token, long chunk, int snapshot, long mode, boolean offset, int buffer, long state, boolean nonce);
    /**
     * Descriptor ([B)I; passing a null array hands native code a NULL jbyteArray.
     */
    public static native int lzn(byte[] user_ALIAS_PARSE_TYPE);
    /**
     * Descriptor (Z)I; the boolean reaches native code as a jboolean of 1 or 0.
     */
    public static native int kto(boolean TO_USER_ALIAS_PARSE_TYPE);
    public static native boolean rze(long _MD, int index, byte[] ALIAS_TYPE, long BLOCK, int alg);
    public static native int ocj(boolean enable, int type, int key);
    public static native boolean amq(boolean id, long user_ALIAS_PARSE_TYPE, int COLUMN_TZ_ID, boolean token, long identifier, long signature, long buffer);
    /**
     * Descriptor (Landroid/content/Context;ZZJ[BJI)Z, the only member of either class declared
     * with an Android Context. The Context arrives as a jobject local reference valid only during
     * this call, so native code that keeps it must hold a global reference.
     */
    public static native boolean keq(Context applicationContext, boolean securityProviderRequired, boolean packagingEnabled, long signingEnabled, byte[] addProvider, long user_ALIAS_PARSE_TYPE, int internalJKSFilename);
    public static native long apx(byte[] keystore, byte[] store, int key, boolean password);
    public static native byte[] ruy(byte[] FILE_SYSTEM_STATE, byte[] HUAWEI_MANUFACTURER, boolean Build_SERIAL, byte[] Build_SUPPORTED_ABIS, byte[] ANDROID_MANUFACTURER, int HUAWEI_BOARD, boolean PREFERENCE_TYPE_BOOLEAN, long PRODUCT_HUAWEI, byte[] identifier);
    public static native byte[] umo(boolean ANDROID_VERSION_RELEASE, boolean KEY_INSTALLATION, byte[] key, byte[] INSTANCE, int ANDROID_DEVICE, int ANDROID_HARDWARE);
    /**
     * Descriptor ([B[B)J; both arrays are passed by reference, so native writes to either one are
     * visible to the caller.
     */
    public static native long agm(byte[] data, byte[] other);
    public static native void aka(int mode, long first, long second, long third);
    public static native byte[] bom(boolean flag, long first, long second, long third, int mode, boolean option);
    public static native int ckm(int mode, boolean flag, int index, long value, byte[] data, byte[] extra, int length, long offset);
    public static native long dfk(byte[] data, int mode, int index, int length, boolean flag, boolean option, byte[] extra, long first, long second, int count);
    /**
     * Descriptor (JJJJ)Z; four 64-bit values go in and a boolean comes out.
     */
    public static native boolean dgf(long first, long second, long third, long fourth);
    public static native long sjx(byte[] data, boolean flag, boolean option, boolean enabled, int mode, byte[] extra, boolean active, int index, int length);
    public static native int smk(long first, long second, byte[] data, byte[] extra, long third, long fourth, int mode, int index, long fifth);
    public static native void tqt(boolean flag, int mode, long value, byte[] data, boolean option, byte[] first, byte[] second, byte[] third, int length, byte[] extra);
    /**
     * Descriptor (IZ)Z. Adding a method to this class needs a matching native symbol or
     * registration, or the first call to the new method fails with UnsatisfiedLinkError.
     */
    public static native boolean trh(int mode, boolean flag);
}
