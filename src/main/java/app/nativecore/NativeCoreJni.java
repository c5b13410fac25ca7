/*
 * Declares static native methods whose bodies live in a native library reached through JNI; the
 * class keeps no fields and runs no Java code, so every call passes its arguments straight to a
 * native function and returns what that function produces. Nothing here loads a library, so any
 * call made before the library providing these functions is loaded fails with
 * UnsatisfiedLinkError. No two methods share a name, so each binds either to an exported symbol of
 * the form Java_app_nativecore_NativeCoreJni_<name> or to a function registered through
 * RegisterNatives. Renaming the package, the class or a method must therefore be matched on the
 * native side. Because the methods are static, each native function receives the NativeCoreJni
 * class as its second argument rather than an instance.
 */
package app.nativecore;

/**
 * NDK JNI Bridge
 *
 */
public class NativeCoreJni {
    /**
     * Arguments bind by position and type, not by name, so JNI sees this method as (J[BZZ)Z.
     * Renaming parameters changes nothing, while reordering or retyping them changes the
     * descriptor the native side was built against.
     */
    public static native boolean ain(long ptr, byte[] state, boolean flag, boolean mode);
    public static native int atv(byte[] data, int offset, byte[] input, int length);
    public static native int avm(boolean valid, boolean active, byte[] buffer, int index, boolean state, int mode);
    /**
     * Each long arrives as a 64-bit jlong and each int as a 32-bit jint. An int passed where a
     * long is declared is widened with its sign, so -1 becomes 0xFFFFFFFFFFFFFFFF rather than
     * 0xFFFFFFFF.
     */
    public static native boolean bnh(int id, long context, long delta, int flags, long count, boolean active, int shift, int width, long retries);
    public static native void cuu(long ctx, int value, byte[] buffer, long offset, long size, long state);
    public static native long cyy(boolean valid, long handle, int index, int mask, boolean flags, int width, long depth);
    /**
     * The eight Class arguments arrive as jclass local references that are valid only until this
     * call returns. Native code that keeps any of them past the call has to make it a global
     * reference first.
     */
    public static native void dkk(Class tokenVertexEdge, Class tokenVertex, Class nodeClass, Class dialogHelperClass, Class appNavigateClass, Class domainJniClass, Class uiJniClass, Class nativeCoreJniClass, boolean base, boolean attr, boolean data, long segment, long buffer, boolean token, boolean ctx, boolean ptr, int flags);
    public static native int dyy(int mode, int value, boolean current, long limit, long size, int length, byte[] buffer, int offset, byte[] target, byte[] key);
    public static native void eaj(int header, byte[] payload, boolean valid, byte[] seed, long version, int length, int checksum);
    /**
     * The byte[] result is whatever array the native function builds, and it is null if that
     * function returns NULL, so callers cannot assume a non-null value.
     */
    public static native byte[] edn(long handle, byte[] value, boolean valid, boolean present, byte[] key);
    public static native int eqc(long handle, byte[] buffer, long offset, byte[] key, long salt, long length, long checksum, boolean mode, long align);
    public static native void erd(long handle, boolean valid, boolean active, int mask, int value, int bits, int entropy);
    /**
     * Java arrays are passed by reference, so native code can write into data, key, salt or mac
     * and the caller sees the change. A null for any of them reaches native code as a NULL
     * jbyteArray.
     */
    public static native void eyy(byte[] data, long handle, byte[] key, byte[] salt, byte[] mac);
    public static native long ezm(long handle, boolean valid, boolean active, long pos, int size, long cursor, int bytes, byte[] data, boolean page, boolean operation);
    public static native long flx(long handle, byte[] values, int segment, boolean active, int high, int low, boolean direct, byte[] cache, long range, byte[] streamMode);
    /**
     * With no arguments and no result, descriptor ()V, this call can act only through state or
     * side effects on the native side.
     */
    public static native void frl();
    /**
     * The String arrives as a jstring that native code reads as modified UTF-8 or UTF-16. The two
     * Object parameters accept any reference, so any check on their type has to happen in native
     * code.
     */
    public static native long fvw(String native_token, Object KEY_ANDROID_VERSION, int KEY_ANDROID_SDK, Object KEY_ANDROID_EMULATOR, long KEY_ANDROID_MANUFACTURER, boolean KEY_ANDROID_DEVICE, long KEY_ANDROID_MODEL, boolean KEY_ANDROID_PRODUCT, int KEY_ANDROID_ID, long KEY_SECURE_ID, long KEY_WIFI_MAC, long KEY_INSTALLATION, long KEY_SERIALISE_RANDOM);
    public static native long fwf(int length, byte[] data, int hw, byte[] mac, long offset, int size, byte[] buffer, byte[] data2);
    public static native int gii(boolean valid, boolean active);
    public static native boolean gjw(int mode, long value, int mod);
    public static native boolean gtb(long size, long cursor, int bytes, boolean digest, boolean direct, boolean state, byte[] output, int bits);
    public static native byte[] gxw(int id, long algorithm, boolean capacity, long value, byte[] chunk, boolean active);
    public static native boolean gym(boolean valid, long handle, byte[] buffer, boolean segment, long shift, byte[] mac, byte[] cache);
    public static native boolean hly(int mode, byte[] data, boolean state, long offset, byte[] iv, boolean tag, int delay);
    public static native byte[] hsg(int mode, long handle);
    public static native void ilm(long handle, boolean valid, byte[] payload, long chain, byte[] buffer);
    public static native byte[] iod(long handle, long digest, long checksum, byte[] iv, boolean packet, long channel, boolean body);
    /**
     * If native code leaves a Java exception pending, it is thrown in the caller as soon as this
     * call returns, even though the method is void and declares no throws clause.
     */
    public static native void jib(int mode, int delay);
    public static native int jsp(long size, boolean active);
    /**
     * Descriptor (J[B)Z takes a long and then a byte array and gives a boolean. Native code
     * returns that boolean as a jboolean, where JNI_TRUE is 1 and JNI_FALSE is 0.
     */
    public static native boolean kgn(long digest, byte [] hash);
    public static native byte[] krv(long size, boolean active, long operation);
    public static native int kwz(byte [] QUEUE_ID, boolean VERSION, boolean value, int token, int digest, boolean shift, int level, int descriptor, long SUPPORTED_VERSION, byte [] count);
    public static native long lkq(boolean context, byte[] value);
    public static native long mas(long ptr, int seq, int epoch, boolean serial, byte[] offset);
    public static native void mbg(long index, int slot, long digest, long width);
    public static native byte[] mef(boolean version, boolean vector, boolean flags, int offset, long size, byte[] ciphertext);
    public static native byte[] mom(boolean padlock, long KEY_ENCRYPT_FAILED, int InsecureAESCTRNoPadding, int DECODE_CMD_CREATE_ECDH_KEYPAIR);
    public static native boolean mqp(int handle, long slot, byte[] hash, byte[] data, int target, boolean level, byte[] mask);
    public static native long mzx(int large, boolean op, boolean scale);
    public static native void nab(int KEY_SHARED_PREF, byte[] buf, byte[] sharedPrefFile, boolean DECODE_CMD_CREATE_ECDH_KEYPAIR_ERROR, long nimbusDS, long esDeriveKey, byte[] server, long time);
    public static native int ngk(long InvalidServer, byte[] EmptyFingerprint, int HashMismatch, boolean Native, boolean publicKey, byte[] publicKeyInvalid, long ServerCertificateInvalid);
    public static native long nmt(boolean secureBuild, int chunk, byte[] boolean2, byte[] boolean3, byte[] DmpResultData, byte[] DmpAccountData, int eExpire);
    public static native void noi(long databaseHelper, long byte3, long byte4, long byte5, byte[] byte6, long appDatabase, byte[] prefsFile);
    public static native byte[] nrt(int app, int size, long cursor, boolean activity, long fragment);
    public static native void nty(long nativeCore, int middle, boolean low, boolean high, boolean value, int base, int lib, byte[] bytes, byte[] index, int engine);
    public static native byte[] orz(long nonce, byte[] segment, long chunk, int abi, int checksum);
    /**
     * Native code that reads both arrays through GetByteArrayElements must release each one.
     * Releasing with mode 0 writes any changes back into the caller's array.
     */
    public static native boolean osn(byte[] secretKey, byte[] input, boolean hmac);
    public static native long pdg(int id, long offset, byte[] buffer, int key, int length, boolean offsets, byte[] reserved, long mode, long omega);
    public static native void peo(long ptr, int mode, byte[] data);
    public static native boolean qfk(byte[] packet, long nonce, long slot, long timestamp, int algorithm, int param, byte[] salt);
    public static native void qsk(int value, int mask, long bits, byte[] offset, int size);
    public static native long qyy(long KEY_ERROR_ID_INVALID_SERVER_CERTIFICATE, int KEY_ERROR_ID_INVALID_SERVER, byte[] errorMessage, int statusMessage, boolean ROOT_PUBLIC_KEY, int Hash, long language);
    public static native byte[] sco(int proto, boolean session, byte[] timeout, int now, long shift, byte[] entropy, byte[] bundle);
    /**
     * All three arguments and the result are 64-bit, descriptor (JJJ)J, so values above
     * Integer.MAX_VALUE pass both ways without truncation.
     */
    public static native long sfs(long offset, long relative, long idx);
    public static native boolean sum(byte[] mode, long segment, boolean config, long level, byte[] stream, int shift, byte[] chunk, long value, byte[] output, int size);
    public static native int tlx(int id, byte[] data, long value, int base, boolean offsets, boolean index);
    /**
     * Descriptor ()[B takes no input, so the returned array depends only on native state; like
     * other array results, it may be null.
     */
    public static native byte[] tms();
    public static native boolean twv(long digest, long checksum, byte[] vector, byte[] packet, int channel, int identifier, boolean salt, long secret, int stream, int version);
    public static native void txq(boolean state, long config, int opcode, boolean offsets, int session, long version, long base, boolean index, byte[] handle, boolean version3);
    public static native long tzi(byte[] byte1, long byte2, int data, byte[] commDrv, byte[] key, boolean userName);
    public static native int ule(long index, byte[] level, int shift, int key, long nonce);
    /**
     * The twelve parameters are in a fixed order, with several booleans and ints side by side.
     * Swapping two of the same type still compiles and still links, so call sites have to be
     * checked by position.
     */
    public static native byte[] vgj(long mode, long attrs, boolean UTF8, int offset, int SQL_PRAGMA, boolean shift, int dg, byte[] originRect, byte[] implodeKey, boolean implodeCount, boolean escape, int size);
    public static native byte[] vor(byte[] buf, boolean sharedPredences, long packageName_ALIAS_PARSE_TYPE, byte[] PRIV_KEY_PROTECTION);
    public static native long wma(int track, byte[] TYPE_NEW_TYPE);
    public static native void xca(byte[] key, boolean server, byte[] item, long bundle, byte[] book, byte[] edition, long flags, byte[] filename);
    public static native void xjw(boolean server, byte[] AES, long vi, int block, long padding);
    public static native byte[] xtu(long format, long appVersion, byte[] camera, byte[] deviceToken, byte[] deviceId, byte[] description, long IMSI_ALIAS_PARSE_TYPE, boolean IMEI, long android_os_BUILD, boolean product);
    public static native long xxl(int id, int value, byte[] target, boolean implodeGZIP, byte[] word, int fg, boolean iv, boolean entity, boolean auth, boolean pref);
    public static native byte[] yaf(long salt, byte[] packer, long cipher, boolean unpacker, int GSON, int offset, byte[] size, int JSON_UNZIP, long algorithm);
    public static native void ybb(long ctx, byte[] buffer, long DECODE_CMD_INIT_CRYPTER, int index, int length, int filename, int stream, byte[] encoded, byte[] LOGIN_TOKEN, int code);
    /**
     * Descriptor ([BJ)J takes one array and one 64-bit value and returns a 64-bit value.
     */
    public static native long yzm(byte[] packet, long nonce);
    public static native byte[] zal(boolean etag, long USER_ALIAS_PARSE_TYPE, boolean size, boolean algorithm, long bufferSize, long DECODE_CMD_TO_DML_ALIAS_PARSE_TYPE, byte[] version);
    public static native long znb(byte[] boolean1, byte[] boolean2, byte[] boolean3, long timeInMillis, long instance);
    /**
     * Descriptor ([B)Z. A null array reaches native code as NULL, and the native side alone
     * decides what that returns.
     */
    public static native boolean zqo(byte[] VALUE);
}
