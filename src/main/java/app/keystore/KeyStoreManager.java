/*
 * Keeps one RSA signing key pair in the Android KeyStore under the entry name held in alias, and
 * reads back its certificate's expiry. createKeyPair and recreateKey generate the pair, differing
 * only in how the end of validity is chosen; hasKey checks for the entry, loadExpiryDate copies
 * the certificate's end date into expiryDate, and deleteKey removes the entry. hasKey,
 * loadExpiryDate and deleteKey each obtain and load a fresh AndroidKeyStore instance, so no
 * keystore state is cached between calls. Outside deleteKey, checked provider failures become
 * SafeTimeoutException with an operation label and the cause, and IllegalStateException becomes a
 * SafeException with no cause.
 */
package app.keystore;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Calendar;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import app.safe.error.SafeException;
import app.safe.error.SafeTimeoutException;

public class KeyStoreManager implements KeyStoreAccess {

    /**
     * Keystore entry name used by every operation; instances built without an identifier all share
     * the empty-string entry.
     */
    public String alias;
    /**
     * Read only by the pre-Marshmallow generation branch, where KeyPairGeneratorSpec.Builder needs
     * a Context.
     */
    public Context context;
    /**
     * Labels that fill the "[%s]" slot of the error messages, naming the operation that failed.
     */
    private static final String ACTION_GENERATE_KEYPAIR = "GENERATE_KEYPAIR";
    private static final String ACTION_IS_KEY_EXIST = "IS_KEY_EXIST";
    private static final String ACTION_LOAD = "LOAD";

    /**
     * Stays null until loadExpiryDate succeeds; generating a new key does not refresh it.
     */
    public Date expiryDate;

    public KeyStoreManager(Context context) {
        this.context = context;
        alias = "";
    }

    public KeyStoreManager(Context context, String userIdentifier) {
        this.context = context;
        // A null or empty identifier gives the same empty alias as the one-argument constructor.
        alias = (userIdentifier == null || userIdentifier.isEmpty() ? "" : userIdentifier);
    }

    /**
     * endDate bounds both the key's usable period and the self-signed certificate's notAfter, so
     * loadExpiryDate later reports exactly this instant; the generated pair is not returned and is
     * reached afterwards only through alias.
     */
    public void createKeyPair(Calendar endDate) throws SafeException, SafeTimeoutException {
        try {
            KeyPairGenerator kpGenerator = KeyPairGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");


            // Yesterday's date, so the certificate's validity already covers the current moment;
            // only the pre-Marshmallow branch reads it.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DATE, -1);

            // KeyGenParameterSpec exists from API 23 on; older devices fall back to
            // KeyPairGeneratorSpec below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The key is restricted to signing and verifying with SHA-256 or SHA-512 and
                // PKCS#1 padding; the keystore refuses operations using other digests, paddings or
                // purposes with this key.
                kpGenerator.initialize(new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setDigests(
                                KeyProperties.DIGEST_SHA256,
                                KeyProperties.DIGEST_SHA512)
                        .setSignaturePaddings(
                                KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setKeyValidityEnd(endDate.getTime())
                        .setCertificateNotAfter(endDate.getTime())
                        .build());
            } else {
                // The older spec requires an explicit subject, serial number and start date, which
                // are fixed here.
                kpGenerator.initialize(new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(endDate.getTime())
                        .build());
            }
            // Stores the pair in the keystore under alias; the returned KeyPair is discarded.
            kpGenerator.generateKeyPair();
        } catch (IllegalStateException e) {
            // The exception carries no message or cause, so the original IllegalStateException is
            // lost.
            throw new SafeException();
        } catch (NoSuchAlgorithmException e) {
            // The message ends after the colon; details of the failure are only in the chained
            // cause.
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_GENERATE_KEYPAIR), e);
        } catch (NoSuchProviderException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_GENERATE_KEYPAIR), e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_GENERATE_KEYPAIR), e);
        }
    }

    /**
     * Reports only whether an entry named alias exists, not whether it is a key pair or still
     * valid.
     */
    public boolean hasKey() throws SafeException, SafeTimeoutException {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore must be loaded before any query, and AndroidKeyStore is loaded with a
            // null parameter instead of a stream.
            ks.load(null);
            return ks.containsAlias(alias);
        } catch (IllegalStateException e) {
            throw new SafeException();
        } catch (NoSuchAlgorithmException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_IS_KEY_EXIST), e);
        } catch (KeyStoreException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_IS_KEY_EXIST), e);
        } catch (CertificateException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_IS_KEY_EXIST), e);
        } catch (IOException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_IS_KEY_EXIST), e);
        }
    }

    /**
     * Same generation as createKeyPair, except that the end is computed from the current time: a
     * call at time T gives an end of T minus one day plus two years, so the new key expires just
     * under two years later.
     */
    public void recreateKey() throws SafeException, SafeTimeoutException {
        try {
            KeyPairGenerator kpGenerator = KeyPairGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

            Calendar start = Calendar.getInstance();
            start.add(Calendar.DATE, -1);

            Calendar end = Calendar.getInstance();
            end.add(Calendar.DATE, -1);
            end.add(Calendar.YEAR, 2);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                kpGenerator.initialize(new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setDigests(
                                KeyProperties.DIGEST_SHA256,
                                KeyProperties.DIGEST_SHA512)
                        .setSignaturePaddings(
                                KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setKeyValidityEnd(end.getTime())
                        .setCertificateNotAfter(end.getTime())
                        .build());
            } else {
                kpGenerator.initialize(new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build());
            }
            kpGenerator.generateKeyPair();
        } catch (IllegalStateException e) {
            throw new SafeException();
        } catch (NoSuchAlgorithmException e) {
            // Failures here reuse the GENERATE_KEYPAIR label, so messages do not distinguish
            // recreation from first creation.
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_GENERATE_KEYPAIR), e);
        } catch (NoSuchProviderException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_GENERATE_KEYPAIR), e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_GENERATE_KEYPAIR), e);
        }
    }

    /**
     * Precondition: a key must already exist under alias. On any failure expiryDate keeps its
     * previous value, because it is assigned only after the certificate has been read.
     */
    public void loadExpiryDate() throws SafeException, SafeTimeoutException {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            if (!ks.containsAlias(alias)) {
                // Reports a missing entry as SafeTimeoutException with the reason in the message
                // and no cause.
                throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: %s", ACTION_LOAD, "Alias not found."));
            }
            // If the entry has no certificate, getCertificate gives null and the next line's
            // NullPointerException is turned into a SafeTimeoutException by the last catch.
            X509Certificate cer = (X509Certificate) ks.getCertificate(alias);
            // For keys made by this class this equals the end date passed to createKeyPair, or the
            // computed end in recreateKey.
            expiryDate = cer.getNotAfter();
            ((RSAPublicKey) cer.getPublicKey()).getEncoded();
        } catch (IllegalStateException e) {
            throw new SafeException();
        } catch (NoSuchAlgorithmException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_LOAD), e);
        } catch (KeyStoreException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_LOAD), e);
        } catch (CertificateException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_LOAD), e);
        } catch (IOException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_LOAD), e);
        } catch (NullPointerException e) {
            throw new SafeTimeoutException(String.format("Failed when performing operation [%s] from the keystore: ", ACTION_LOAD), e);
        }
    }

    /**
     * Removes the entry only when present, so calling it with no key does nothing; every listed
     * exception is ignored, so callers get no signal that a delete failed.
     */
    public void deleteKey() {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            if (ks.containsAlias(alias))
                ks.deleteEntry(alias);
        } catch (IllegalStateException | KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException e) {
            // Nothing to do here
        }
    }
}
