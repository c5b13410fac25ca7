/*
 * Lists the supported algorithms, each paired with a one-byte id that CryptoProvider hands to the
 * native routines instead of the enum. getAlgoFromID maps an id back to its constant, and
 * getFullName renders the id as decimal text.
 */
package app.secure.crypto.algorithm;


public enum Algorithm {
  ALGO_NULL((byte) 0x00), AES_256((byte) 0x03), AES_CBC_NOPADDING_256(
      (byte) 0x06), AES_CBC_PKCS5PADDING_256(
      (byte) 0x07), ARQC_AES_CMAC(
      (byte) 0x08), ARQC_43_128((byte) 0x0d),

  ARQC_43((byte) 0x0e), ARQC_14_128((byte) 0x0f), ARQC_14((
      byte) 0x10), SHA_256((byte) 0x11),

  @Deprecated
  SHA_1((byte) 0x12), RSA_2048((byte) 0x14), AES_CBC_PKCS7PADDING_256(
      (byte) 0x15), RSA_4096((byte) 0x16),

  HMAC_SHA_256((byte) 0x18), KDF2_SHA_256((byte) 0x19), RSA_OAEP_SHA_256_2048(
      (byte) 0x1b), RSA_OAEP_SHA_256_4096(
      (byte) 0x1c), RSA_SHA256_2048((byte) 0x1d),

  KEYSTORE_ECDSA_P256((byte) 0x20), KEYSTORE_ECDSA_P521(
      (byte) 0x21), KEYSTORE_ECDSA_P384((byte) 0x22),

  @Deprecated
  KEYSTORE_RSA_1024(
      (byte) 0x23), KEYSTORE_RSA_2048((byte) 0x24), KEYSTORE_RSA_3072(
      (byte) 0x25), KEYSTORE_RSA_4096((byte) 0x26);

  public byte id;

  private Algorithm(byte id) {
    this.id = id;
  }

  /**
   * Scans values() in order and returns the first constant whose id matches, or null when none
   * does; for example, 0x01 gives null.
   */
  public static Algorithm getAlgoFromID(byte algoID) {
    Algorithm result = null;

    for (final Algorithm algo : Algorithm.values()) {
      if (algo.getId() == algoID) {
        result = algo;
        break;
      }
    }

    return result;
  }

  public String getFullName() {
    // The byte is widened to int when appended, so AES_256 yields "3" and HMAC_SHA_256 (0x18)
    // yields "24".
    return new StringBuilder("").append(this.getId()).toString();
  }

  public byte getId() {
    return this.id;
  }

}
