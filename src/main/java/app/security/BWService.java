package app.security;

import android.content.Context;
import android.util.Base64;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import app.crypto.base.AlreadyLoadedException;
import app.crypto.base.NotInitializedException;
import app.crypto.base.NotLoadedException;
import app.crypto.base.PanicModeException;
import app.crypto.error.NativeCryptoException;
import app.crypto.model.KeyUsage;
import app.safe.SafeCipher;
import app.safe.SafeListener;
import app.safe.error.SafeBaseException;
import app.safe.model.SafeStorageType;
import app.secure.crypto.CryptoOperations;
import app.secure.crypto.algorithm.Algorithm;
import app.secure2.CryptoProvider;
import app.secure2.KeyHandle;
import app.secure2.PanicRegistry;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Cette classe permet d'appeler les services de la librairie PLATFORM
 */
public final class BWService {
    //
    // Propriétés
    //

    /**
     * Résultat de l'initialisation de la librairie PLATFORM
     */
    public boolean bwInitialized;

    /**
     * Instance de l'API PLATFORM pour les opérations de coffre fort
     */
    public SafeCipher safeApi;

    /**
     * Instance de l'API PLATFORM pour les opérations cryptographiques
     */
    public CryptoOperations cryptoApi;

    /**
     * Clé de chiffrement appelé keyCrypt
     */
    public KeyHandle keyCrypt;

    /**
     * Clé de signature nommé keySign
     * Cette clé sert à vérifier la signature des données à déchiffrer.
     */
    public KeyHandle keySign;

    /**
     * Clé de signature nommé keyToken, générée à partir de la graine
     * Cette clé sert à signer le Token
     */
    public KeyHandle keyToken;

    /**
     * IV utilisé pour le chiffrement
     */
    public byte[] iv;

    //
    //Méthode publics
    //

    public BWService(final Context context) throws IllegalAccessException {

        // BlackWhiteAPI.load(context) is tried only when BlackWhiteAPI.d() is false. Its exception is
        // dropped, so construction always goes on to the next check.
        if (!BlackWhiteAPI.d()) {
            try {
                BlackWhiteAPI.load(context);
            } catch (AlreadyLoadedException ignored) {
            }
        }

        if (!BlackWhiteAPI.c()) {
            try {
                // Because of &&, a(context) runs only when d() is true. Otherwise bwInitialized
                // keeps its default false.
                if (BlackWhiteAPI.d() && (bwInitialized = BlackWhiteAPI.a(context))) {
                    // The panic handler is registered only after a(context) returns true and
                    // BlackWhiteAPI.a() has been called.
                    final PanicHandler panicCallback = new PanicHandler();
                    BlackWhiteAPI.a();
                    PanicRegistry.INSTANCE.registerPanic(panicCallback);
                } else {
                    // Reached when d() is false or a(context) returns false. readyState becomes
                    // true without any panic handler being registered.
                    InitState.markReady();
                }
            } catch (final NotLoadedException notLoadedException) {
                // This is the only failure the constructor rethrows. Any other exception is
                // dropped and leaves bwInitialized as assigned so far.
                throw new IllegalAccessException("NotLoadedBlackWhiteAPIException");
            } catch (final Exception e) {
            }
        }

        // S'il n'y a pas de panique on initilise Safe et Crypto API
        if (!BlackWhiteAPI.BWState.PANICKED.equals(BlackWhiteAPI.internalState)) {
            // Skipped when internalState is PANICKED. safeApi and cryptoApi then stay null, so
            // unWrapData returns null and wrap, encrypt, sign and decrypt return empty arrays.
            try {
                // Récupération de l'instance de PLATFORM pour le coffre fort
                this.safeApi = BlackWhiteAPI.a(new SafeCallback(), SafeStorageType.SEED_KEYSTORE_BASED_SAFE);
            } catch (final PanicModeException | SafeBaseException ignored) {
            }

            // Runs even when getting safeApi failed, since none of the keys below read safeApi.
            this.initCryptoApi();
        }
    }

    /**
     * Initialise l'API Platform Crypto
     */
    public final void initCryptoApi() {

        // If one of the caught exceptions is thrown midway, fields assigned before it keep their
        // new values and later fields keep their old ones.
        try {
            // Récupération de l'instance de PLATFORM pour les opérations cryptographiques
            this.cryptoApi = BlackWhiteAPI.b();

            // Mise à jour des clés utilisées par PLATFORM
            if (null != this.cryptoApi) {
                // A ClassCastException from this cast is not caught and leaves the method.
                final CryptoProvider crypto = (CryptoProvider) this.cryptoApi;

                // Génération d'un vecteur d'initialisation (un bloc AES, 16 octets)
                this.iv = crypto.randomBytes(16);

                // Clé de signature
                this.keySign = crypto.generateKey(Algorithm.HMAC_SHA_256, 256, false, KeyUsage.SIGNATURE, null);
                // Clé de chiffrement
                this.keyCrypt = crypto.generateKey(Algorithm.ALGO_NULL, 256, false, KeyUsage.ENCRYPTION, null);
                // Clé de signature du token
                this.keyToken = crypto.generateKey(Algorithm.HMAC_SHA_256, 256, false, KeyUsage.SIGNATURE, SeedHolder.seed);
            }
        } catch (final PanicModeException | NotInitializedException | NativeCryptoException ignored) {
        } catch (final LinkageError seedNotDecoded) {
            // SeedHolder fails to load when its constant does not decode: keyToken, read nowhere,
            // then stays null while the other keys are set.
        }
    }

    /**
     * Déchiffre une donnée en base64 avec la méthode unWrap()
     * @param wrappedData donnée en base64 à déchiffrer
     * @return la donnée déchiffré
     */
    public final String unWrapData(final byte[] wrappedData) {
        // Null means safeApi is missing, the library threw, or the unwrapped result was empty.
        String unWrappedData = null;

        if (null != this.safeApi) {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input. That exception
                // is not caught here.
                final byte[] decodedWrappedData = Base64.decode(wrappedData, Base64.DEFAULT);
                final byte[] decodedData = this.safeApi.decrypt(decodedWrappedData);

                if (0 != decodedData.length) {
                    unWrappedData = new String(decodedData, StandardCharsets.UTF_8);
                }
            } catch (final SafeBaseException ignored) {
            }
        }

        return unWrappedData;
    }

    /**
     * Chiffre la secreteString passée en paramètre en utilisant la méthode wrap.
     * @param secreteString la chaîne à chiffrer
     * @return un tableau de byte contenant la chaîne chiffré
     */
    public final byte[] wrap(final String secreteString) {
        // A null argument throws NullPointerException here, before safeApi is checked.
        byte[] secretData = secreteString.getBytes(StandardCharsets.UTF_8);
        byte[] wrappedData = null;

        if (null != this.safeApi) {
            try {
                wrappedData = this.safeApi.encrypt(secretData);

                // The output is Base64 text, which is the form unWrapData decodes.
                wrappedData = Base64.encode(wrappedData, Base64.DEFAULT);
            } catch (final SafeBaseException ignored) {
            }
        }

        // An empty array stands for every failure, including a missing safeApi.
        return (null == wrappedData) ? new byte[0] : wrappedData;
    }

    /**
     * Chiffre les données passées en paramètres en utilisant la clé de chiffrement (keyCrypt)
     * @param secretData les données à chiffrer
     * @return un tableau de byte contenant la chaîne chiffré
     */
    public final byte[] encrypt(final byte[] secretData) {
        byte[] encryptedData = null;

        if (null != this.cryptoApi) {
            final CryptoProvider crypto = (CryptoProvider) this.cryptoApi;
            try {
                // A fresh IV is drawn for each message and placed before the ciphertext. decrypt
                // reads it back and uses the keyCrypt field, so only this instance's current
                // keys can reverse the result.
                final byte[] messageIv = crypto.randomBytes(16);
                final byte[] cipherData = crypto.encrypt(Algorithm.AES_CBC_PKCS7PADDING_256, secretData, this.keyCrypt, messageIv);
                encryptedData = new byte[messageIv.length + cipherData.length];
                System.arraycopy(messageIv, 0, encryptedData, 0, messageIv.length);
                System.arraycopy(cipherData, 0, encryptedData, messageIv.length, cipherData.length);

                encryptedData = Base64.encode(encryptedData, Base64.DEFAULT);
            } catch (final NativeCryptoException ignored) {
            }
        }

        return (null == encryptedData) ? new byte[0] : encryptedData;
    }

    /**
     * Permet de signer des données
     * @param secretData les données à signer
     * @param signkey la clé associé à la signature
     * @param base64Encode si l'on souhaite récupérer la donnée encodé en Base64
     * @return un tableau de byte contenant la donnée signé
     */
    public final byte[] sign(final byte[] secretData, final KeyHandle signkey, final boolean base64Encode) {

        byte[] signedData = null;

        if (null != this.cryptoApi) {
            final CryptoProvider crypto = (CryptoProvider) this.cryptoApi;
            try {
                // The HMAC is taken over the SHA-256 digest of secretData, not over secretData
                // itself. decrypt checks it the same way.
                byte[] ivData = crypto.digest(Algorithm.SHA_256, secretData);

                // A null signkey gives an empty array without throwing.
                if (null != signkey) {
                    signedData = crypto.sign(Algorithm.HMAC_SHA_256, signkey, ivData);

                    if (base64Encode) {
                        signedData = Base64.encode(signedData, Base64.DEFAULT);
                    }
                }

            } catch (final NativeCryptoException ignored) {
            }
        }

        return (null == signedData) ? new byte[0] : signedData;
    }

    /**
     * Déchiffre des données avec une signature associé
     * @param encryptedData les données à déchiffrer
     * @param signature la signature en Base64 à vérifier
     * @return un tableau de byte contenant la donnée décrypté
     */
    public final byte[] decrypt(final byte[] encryptedData, final byte[] signature) {
        byte[] decryptedData = null;

        if (null != this.cryptoApi) {
            final CryptoProvider crypto = (CryptoProvider) this.cryptoApi;
            try {
                // The digest covers encryptedData as received, still in Base64. A matching
                // signature is therefore sign(encrypt(x), keySign, true), not a signature over the
                // raw ciphertext.
                byte[] ivData = crypto.digest(Algorithm.SHA_256, encryptedData);
                byte[] decodedSignature = Base64.decode(signature, Base64.DEFAULT);
                byte[] decodedCryptedData = Base64.decode(encryptedData, Base64.DEFAULT);
                // Vérification de l'intégrité
                if (crypto.verify(Algorithm.HMAC_SHA_256, this.keySign, ivData, decodedSignature)
                        && decodedCryptedData.length >= 16) {
                    // Decryption happens only after the HMAC check passes. A failed check returns
                    // an empty array.
                    final byte[] messageIv = Arrays.copyOfRange(decodedCryptedData, 0, 16);
                    final byte[] cipherData = Arrays.copyOfRange(decodedCryptedData, 16, decodedCryptedData.length);
                    decryptedData = crypto.decrypt(Algorithm.AES_CBC_PKCS7PADDING_256, cipherData, this.keyCrypt, messageIv);
                }
            } catch (final NativeCryptoException ignored) {
            }
        }

        return (null == decryptedData) ? new byte[0] : decryptedData;
    }

    /**
     * Le SafeCallback est utilisé lors de la génération du coffre fort {@link BWService#safeApi}
     */
    public final class SafeCallback implements SafeListener {

        @Override
        public void onOpened(final SafeCipher safeApi) {
            // readyState and isSecurityCheckFinished are both reset to false together.
            InitState.readyState.postValue(false);
            InitState.isSecurityCheckFinished = false;
        }

        @Override
        public void onBlocked(final SafeCipher safeApi) {
        }

        @Override
        public void onClosed(final SafeCipher safeApi) {
            try {
                // Replaces safeApi with a new instance that has its own callback. The keys are
                // then rebuilt by initCryptoApi.
                BWService.this.safeApi = BlackWhiteAPI.a(new SafeCallback(), SafeStorageType.SEED_KEYSTORE_BASED_SAFE);
            } catch (final PanicModeException | SafeBaseException ignored) {
            }

            BWService.this.initCryptoApi();
        }

        @Override
        public void onError(final SafeCipher safeApi, final SafeBaseException e) {
        }

        @Override
        public void onExpired(final SafeCipher safeApi) {
            if (null != BWService.this.safeApi) {
                BWService.this.safeApi.removeListener(this);
            }
            if (null != BWService.this.safeApi) {
                BWService.this.safeApi.addListener(this);
            }

            // isSecurityCheckFinished becomes true only when neither safeApi call throws. Both
            // calls re-check safeApi for null first.
            InitState.isSecurityCheckFinished = true;
        }
    }
}
