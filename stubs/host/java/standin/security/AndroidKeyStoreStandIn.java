/*
 * Keeps AndroidKeyStore entries as ordinary RSA keys with self-signed certificates in a PKCS#12
 * file, so they outlive the JVM. Of a KeyGenParameterSpec only the alias, key size, subject,
 * serial and validity dates are used, so purposes, digests, paddings and user-authentication
 * rules, which the device's key store enforces, never restrict a key here.
 */
package standin.security;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in for Android's "AndroidKeyStore" JCA provider, which Robolectric lacks: a KeyStore and an
 * RSA KeyPairGenerator taking a KeyGenParameterSpec (alias, certificate subject, serial and
 * validity), each key pair stored with a self-signed X.509 certificate. Entries are kept in a
 * PKCS#12 file, so they outlive the JVM like the device's key store outlives the app's process.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    public static final String NAME = "AndroidKeyStore";
    private static final char[] FILE_PASSWORD = "standin".toCharArray();

    private static volatile Path file;

    AndroidKeyStoreStandIn(Path storeFile) {
        super(NAME, "1.0", "Stand-in for the Android key store");
        file = storeFile;
        putService(new Service(this, "KeyStore", NAME, StoreSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new StoreSpi();
            }
        });
        putService(new Service(this, "KeyPairGenerator", "RSA", GeneratorSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new GeneratorSpi();
            }
        });
    }

    static synchronized KeyStore read() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                store.load(in, FILE_PASSWORD);
            }
        } else {
            store.load(null, FILE_PASSWORD);
        }
        return store;
    }

    static synchronized void write(KeyStore store) throws GeneralSecurityException, IOException {
        Files.createDirectories(file.getParent());
        try (OutputStream out = Files.newOutputStream(file)) {
            store.store(out, FILE_PASSWORD);
        }
    }

    static synchronized void put(String alias, PrivateKey key, X509Certificate certificate)
            throws GeneralSecurityException, IOException {
        KeyStore store = read();
        store.setKeyEntry(alias, key, FILE_PASSWORD, new Certificate[] {certificate});
        write(store);
    }

    static X509Certificate selfSigned(KeyPair keyPair, X500Principal subject, BigInteger serial, Date notBefore,
                                      Date notAfter) throws GeneralSecurityException {
        try {
            return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(subject, serial,
                    notBefore, notAfter, subject, keyPair.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
        } catch (OperatorCreationException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * Gives every key a certificate that ended yesterday, as a key past its validity.
     */
    static synchronized void expireAll() throws GeneralSecurityException, IOException {
        KeyStore store = read();
        Date now = new Date();
        for (String alias : Collections.list(store.aliases())) {
            X509Certificate old = (X509Certificate) store.getCertificate(alias);
            PrivateKey key = (PrivateKey) store.getKey(alias, FILE_PASSWORD);
            X509Certificate expired = selfSigned(new KeyPair(old.getPublicKey(), key), old.getSubjectX500Principal(),
                    old.getSerialNumber(), new Date(now.getTime() - 2 * 86_400_000L), new Date(now.getTime() - 86_400_000L));
            store.setKeyEntry(alias, key, FILE_PASSWORD, new Certificate[] {expired});
        }
        write(store);
    }

    /**
     * The key store: each load reads the file, each change writes it.
     */
    public static final class StoreSpi extends KeyStoreSpi {
        private KeyStore store;

        private KeyStore store() {
            if (store == null) {
                throw new IllegalStateException("Key store not loaded");
            }
            return store;
        }

        /**
         * Stream and password are ignored here, whereas the device's AndroidKeyStore throws
         * IllegalArgumentException for a non-null stream or password.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException {
            try {
                store = read();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }

        /**
         * On the device the returned key's material stays in the key store, so its getEncoded
         * gives null. Here the private key comes back as an ordinary RSA key with its material,
         * whatever password is passed.
         */
        @Override
        public Key engineGetKey(String alias, char[] password) throws UnrecoverableKeyException {
            try {
                return store().getKey(alias, FILE_PASSWORD);
            } catch (GeneralSecurityException e) {
                throw new UnrecoverableKeyException(e.toString());
            }
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            try {
                return store().getCertificateChain(alias);
            } catch (KeyStoreException e) {
                return null;
            }
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            try {
                return store().getCertificate(alias);
            } catch (KeyStoreException e) {
                return null;
            }
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            try {
                return store().getCreationDate(alias);
            } catch (KeyStoreException e) {
                return null;
            }
        }

        /**
         * The device's AndroidKeyStore stores a key handed to this method together with its chain,
         * but here every key import is refused.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Keys are created by the key pair generator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Keys are created by the key pair generator");
        }

        /**
         * The device's key store holds trusted certificate entries, but this one refuses them.
         */
        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) throws KeyStoreException {
            try {
                synchronized (AndroidKeyStoreStandIn.class) {
                    KeyStore current = read();
                    current.deleteEntry(alias);
                    write(current);
                    store = current;
                }
            } catch (GeneralSecurityException | IOException e) {
                throw new KeyStoreException(e);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            try {
                return store().aliases();
            } catch (KeyStoreException e) {
                return Collections.emptyEnumeration();
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            try {
                return store().containsAlias(alias);
            } catch (KeyStoreException e) {
                return false;
            }
        }

        @Override
        public int engineSize() {
            try {
                return store().size();
            } catch (KeyStoreException e) {
                return 0;
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            try {
                return store().getCertificateAlias(cert);
            } catch (KeyStoreException e) {
                return null;
            }
        }

        /**
         * The device's AndroidKeyStore throws UnsupportedOperationException here rather than
         * IOException.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) throws IOException {
            throw new IOException("The Android key store is not exported");
        }
    }

    /**
     * RSA key pairs made from a KeyGenParameterSpec and stored under its alias.
     */
    public static final class GeneratorSpi extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair keyPair = generator.generateKeyPair();
                put(spec.getKeystoreAlias(), keyPair.getPrivate(), selfSigned(keyPair, spec.getCertificateSubject(),
                        spec.getCertificateSerialNumber(), spec.getCertificateNotBefore(), spec.getCertificateNotAfter()));
                return keyPair;
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException("Key pair generation failed", e);
            }
        }
    }
}
