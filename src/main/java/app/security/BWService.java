package app.security;

import android.content.Context;
import android.util.Base64;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import java.nio.charset.StandardCharsets;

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
    public q.j.a.a.a.a.a.k.a safeApi;

    /**
     * Instance de l'API PLATFORM pour les opérations cryptographiques
     */
    public q.j.a.a.a.a.a.h.a cryptoApi;

    /**
     * Clé de chiffrement appelé keyCrypt
     */
    public q.j.a.a.a.a.a.d_2 keyCrypt;

    /**
     * Clé de signature nommé keySign
     * Cette clé sert à vérifier la signature des données à déchiffrer.
     */
    public q.j.a.a.a.a.a.d_2 keySign;

    /**
     * Clé de signature nommé keyToken, générée à partir de la graine
     * Cette clé sert à signer le Token
     */
    public q.j.a.a.a.a.a.d_2 keyToken;

    /**
     * IV utilisé pour le chiffrement
     */
    public byte[] iv;

    //
    //Méthode publics
    //

    public BWService(final Context context) throws IllegalAccessException {

        // BlackWhiteAPI.b(context) is tried only when BlackWhiteAPI.d() is false. Its exception is
        // dropped, so construction always goes on to the next check.
        if (!BlackWhiteAPI.d()) {
            try {
                BlackWhiteAPI.b(context);
            } catch (q.j.a.a.a.a.a.i.a ignored) {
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
                    q.j.a.a.a.a.a.f.a.a(panicCallback);
                } else {
                    // Reached when d() is false or a(context) returns false. readyState becomes
                    // true without any panic handler being registered.
                    InitState.markReady();
                }
            } catch (final q.j.a.a.a.a.a.i.e notLoadedException) {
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
                this.safeApi = BlackWhiteAPI.a(new SafeCallback(), q.j.a.a.a.a.a.k.d.a.SEED_KEYSTORE_BASED_SAFE);
            } catch (final q.j.a.a.a.a.a.i.f | q.j.a.a.a.a.a.k.e.h ignored) {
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
                final q.j.a.a.a.a.a.c crypto = (q.j.a.a.a.a.a.c) this.cryptoApi;

                // Génération d'un vecteur d'initialisation
                this.iv = crypto.a(128);

                // Clé de signature
                this.keySign = crypto.a(q.j.a.a.a.a.a.h.b.a.HMAC_SHA_256, 256, false, q.j.a.a.a.a.a.h.d.c.SIGNATURE, null);
                // Clé de chiffrement
                this.keyCrypt = crypto.a(q.j.a.a.a.a.a.h.b.a.ALGO_NULL, 256, false, q.j.a.a.a.a.a.h.d.c.ENCRYPTION, null);
                // Clé de signature du token
                this.keyToken = crypto.a(q.j.a.a.a.a.a.h.b.a.HMAC_SHA_256, 256, false, q.j.a.a.a.a.a.h.d.c.SIGNATURE, SeedHolder.seed);
            }
        } catch (final q.j.a.a.a.a.a.i.f | q.j.a.a.a.a.a.i.d_2 | q.j.a.a.a.a.a.h.e.b ignored) {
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
                final byte[] decodedData = this.safeApi.b(decodedWrappedData);

                if (0 != decodedData.length) {
                    unWrappedData = new String(decodedData, StandardCharsets.UTF_8);
                }
            } catch (final q.j.a.a.a.a.a.k.e.h ignored) {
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
                wrappedData = this.safeApi.a(secretData);

                // The output is Base64 text, which is the form unWrapData decodes.
                wrappedData = Base64.encode(wrappedData, Base64.DEFAULT);
            } catch (final q.j.a.a.a.a.a.k.e.h ignored) {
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
            final q.j.a.a.a.a.a.c crypto = (q.j.a.a.a.a.a.c) this.cryptoApi;
            try {
                // decrypt uses the same iv and keyCrypt fields, so only this instance's current
                // keys can reverse the result.
                encryptedData = crypto.b(q.j.a.a.a.a.a.h.b.a.AES_CBC_PKCS7PADDING_256, this.iv, this.keyCrypt, secretData);

                encryptedData = Base64.encode(encryptedData, Base64.DEFAULT);
            } catch (final q.j.a.a.a.a.a.h.e.b ignored) {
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
    public final byte[] sign(final byte[] secretData, final q.j.a.a.a.a.a.d_2 signkey, final boolean base64Encode) {

        byte[] signedData = null;

        if (null != this.cryptoApi) {
            final q.j.a.a.a.a.a.c crypto = (q.j.a.a.a.a.a.c) this.cryptoApi;
            try {
                // The HMAC is taken over the SHA-256 digest of secretData, not over secretData
                // itself. decrypt checks it the same way.
                byte[] ivData = crypto.a(q.j.a.a.a.a.a.h.b.a.SHA_256, secretData);

                // A null signkey gives an empty array without throwing.
                if (null != signkey) {
                    signedData = crypto.a(q.j.a.a.a.a.a.h.b.a.HMAC_SHA_256, signkey, ivData);

                    if (base64Encode) {
                        signedData = Base64.encode(signedData, Base64.DEFAULT);
                    }
                }

            } catch (final q.j.a.a.a.a.a.h.e.b ignored) {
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
            final q.j.a.a.a.a.a.c crypto = (q.j.a.a.a.a.a.c) this.cryptoApi;
            try {
                // The digest covers encryptedData as received, still in Base64. A matching
                // signature is therefore sign(encrypt(x), keySign, true), not a signature over the
                // raw ciphertext.
                byte[] ivData = crypto.a(q.j.a.a.a.a.a.h.b.a.SHA_256, encryptedData);
                byte[] decodedSignature = Base64.decode(signature, Base64.DEFAULT);
                byte[] decodedCryptedData = Base64.decode(encryptedData, Base64.DEFAULT);
                // Vérification de l'intégrité
                if (crypto.a(q.j.a.a.a.a.a.h.b.a.HMAC_SHA_256, this.keySign, decodedSignature, ivData)) {
                    // Decryption happens only after the HMAC check passes. A failed check returns
                    // an empty array.
                    decryptedData = crypto.a(q.j.a.a.a.a.a.h.b.a.AES_CBC_PKCS7PADDING_256, this.iv, this.keyCrypt, decodedCryptedData);
                }
            } catch (final q.j.a.a.a.a.a.h.e.b ignored) {
            }
        }

        return (null == decryptedData) ? new byte[0] : decryptedData;
    }

    /**
     * Le SafeCallback est utilisé lors de la génération du coffre fort {@link BWService#safeApi}
     */
    public final class SafeCallback implements q.j.a.a.a.a.a.k.b {

        @Override
        public void a(final q.j.a.a.a.a.a.k.a safeApi) {
            // readyState and initialized are both reset to false together.
            InitState.readyState.a(false);
            InitState.initialized = false;
        }

        @Override
        public void b(final q.j.a.a.a.a.a.k.a safeApi) {
        }

        @Override
        public void c(final q.j.a.a.a.a.a.k.a safeApi) {
            try {
                try {
                    // Replaces safeApi with a new instance that has its own callback. The keys are
                    // then rebuilt by initCryptoApi.
                    BWService.this.safeApi = BlackWhiteAPI.a(new SafeCallback(), q.j.a.a.a.a.a.k.d.a.SEED_KEYSTORE_BASED_SAFE);
                } catch (final q.j.a.a.a.a.a.i.f | q.j.a.a.a.a.a.k.e.h ignored) {
                }

                BWService.this.initCryptoApi();
            } catch (final q.j.a.a.a.a.a.i.d_2 ignored) {
            }
        }

        @Override
        public void a(final q.j.a.a.a.a.a.k.a safeApi, final q.j.a.a.a.a.a.k.e.h e) {
        }

        @Override
        public void d(final q.j.a.a.a.a.a.k.a safeApi) {
            try {
                if (null != BWService.this.safeApi) {
                    BWService.this.safeApi.b(this);
                }
                if (null != BWService.this.safeApi) {
                    BWService.this.safeApi.a(this);
                }

                // initialized becomes true only when neither safeApi call throws. Both calls
                // re-check safeApi for null first.
                InitState.initialized = true;
            } catch (final q.j.a.a.a.a.a.i.d_2 ignored) {
            }
        }
    }
}
