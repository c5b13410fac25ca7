package com.talnora.fpl.ita.secu.bw.client;

import android.content.Context;
import android.util.Log;

import app.nativecore.NativeCoreJni;
import app.safe.SafeCipher;
import app.safe.SafeListener;
import app.safe.SafeState;
import app.safe.model.SafeStorageType;
import app.safe.error.SafeBaseException;
import app.safe.error.SafeDuplicateException;
import app.safe.error.SafeException;
import app.safe.error.SafeAccessException;
import app.safe.error.SafeIllegalStateException;
import app.safe.error.SafeIoException;
import app.safe.error.SafeTimeoutException;
import app.safe.error.SafeUnsupportedException;
import app.safe.error.SafeIllegalArgumentException;
import app.safe.error.SafeNotFoundException;
import app.keystore.KeyStoreAccess;
import app.keystore.KeyStoreManager;

import com.talnora.fpl.ita.secu.bw.client.safe.panic.IPanicManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import lombok.SneakyThrows;

public final class SafeAPI extends NativeCoreJni implements SafeCipher {

    public KeyStoreAccess backend;
    public SafeState state = SafeState.NOT_READY;

    public SafeStorageType identity;
    public Calendar validityDate = null;

    public List<PropertyChangeListener> listeners = new ArrayList<>();
    // Last key store error, reported to the listener when the Safe ends in error
    public Exception lastError = null;

    public long handle;
    public IPanicManager panicManager;

    @SneakyThrows
    public SafeAPI(Context context, SafeStorageType identity, Calendar validityDate, String alias) {

        this.identity = identity;
        // The field stays null unless the check below accepts the argument, so initialize() falls
        // back to recreateKey().
        this.validityDate = null;
        KeyStoreAccess safeKs;
        // A null or empty alias both select the KeyStoreManager default alias.
        if (alias == null || alias.isEmpty()) {
            safeKs = new KeyStoreManager(context);
        } else {
            safeKs = new KeyStoreManager(context, alias);
        }

        backend = safeKs;

        SafeState newState;
        try {
            KeyStoreManager keyStoreManager = (KeyStoreManager) backend;
            // An existing key only means INITIALIZED. Activation is still needed before encrypt or
            // decrypt.
            if (keyStoreManager.hasKey()) {
                newState = SafeState.INITIALIZED;
            } else {
                newState = SafeState.NOT_READY;
            }
        } catch (SafeException ex) {
            lastError = ex;
            newState = SafeState.BLOCKED;
        } catch (SafeTimeoutException ex) {
            lastError = ex;
            newState = SafeState.ERROR;
        }
        state = newState;

        // A validity date is only accepted when no key exists yet, because it is applied only when
        // a new key pair is created. If a key already exists, or the key store check failed, the
        // constructor throws.
        if (validityDate != null) {
            if (state == SafeState.NOT_READY) {
                this.validityDate = validityDate;
            } else {
                throw new SafeIllegalStateException("GENERATE_TEST_KEYPAIR", this.state);
            }
        }

        // Native code calls this back on panic, so it reads the live state field. In READY,
        // BLOCKED or ERROR it forgets the handle, deletes the key and returns to NOT_READY. Any
        // other state, EXPIRED included, logs a warning, deletes the key and returns to NOT_READY,
        // but keeps the handle value.
        panicManager = new IPanicManager() {

            @Override
            public void internalPanic() {
                switch (state) {
                    case NOT_READY:
                    case INITIALIZED:
                        break;
                    case READY:
                    case BLOCKED:
                    case ERROR:
                        handle = -1;
                        ((KeyStoreManager) backend).deleteKey();
                        setState(SafeState.NOT_READY);
                        break;
                    default:
                        Log.w("SAFE_API", "SafeAPI.internal panic (in) state = " + state);
                        ((KeyStoreManager) backend).deleteKey();
                        setState(SafeState.NOT_READY);
                        break;
                }
            }
        };

        // Directly initialize the key pair, if it doesn't exist
        if (state == SafeState.NOT_READY) {
            initialize();
        }
        // Activate it if it exists or after having just created it
        switch (state) {
            case INITIALIZED:
                activate();
                break;
            case EXPIRED:
            case BLOCKED:
            case ERROR:
                break;
            default:
                Log.w("SAFE_API", "SafeAPI constructor invalid state " + state);
                break;
        }
    }

    /**
     * Deletes every entry of the Android key store whose alias starts with the Safe prefix.
     */
    public static void cleanKs() {
        KeyStore ks = null;
        Enumeration<String> alias = null;
        // Any failure while loading leaves ks or alias null, and then nothing is deleted.
        try {
            ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            alias = ks.aliases();
        } catch (CertificateException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (KeyStoreException e) {
        } catch (IOException e) {
        }

        if (ks != null && alias != null) {
            while (alias.hasMoreElements()) {
                String entry = alias.nextElement();
                // Only entries under the Safe prefix are removed. Other key store entries are left
                // untouched.
                boolean isWlService = entry.startsWith("__wl_bw_s_1");
                if (isWlService) {
                    try {
                        if (ks.containsAlias(entry)) {
                            ks.deleteEntry(entry);
                        }
                    } catch (KeyStoreException e) {

                    }
                }
            }
        }
    }

    /**
     * Ends use of the Safe by releasing its native handle. A ready Safe goes back to the
     * {@code INITIALIZED} state.
     *
     * @throws SafeIllegalStateException if the current state is not a known one
     */
    @SneakyThrows
    public void dispose() {
        switch (state) {
            case NOT_READY:
                // nothing to do as it is not yet initialized
                break;
            case INITIALIZED:
                // nothing to do as it is not yet activated
                break;
            case EXPIRED:
            case BLOCKED:
            case ERROR:
                // no safe activated, only forget the handle
                handle = -1;
                break;
            // Only a READY Safe owns a native handle that must be released. It keeps its key, so
            // it can be activated again.
            case READY:
                synchronized (BlackWhiteAPI.nativeLock) {
                    NativeCoreJni.ybb(handle, null, 1L, 1, 1, 1, 1, null, null, 1);
                }

                handle = -1;
                // Move back to 'Initialized' state
                setState(SafeState.INITIALIZED);
                break;
            default:
                throw new SafeIllegalStateException("DISPOSE", this.state);
        }
    }

    /**
     * Initializes the Safe by creating its key pair.
     */
    public final void initialize() {

        // A wrong state is only logged, and the key is still created.
        if (state != SafeState.NOT_READY) {
            Log.w("SAFE_API", "SafeAPI.initialize() : SafeState should be " + SafeState.NOT_READY + " instead of " + state);
        }
        try {
            // Without a validity date the key is recreated instead of created with an explicit
            // expiry.
            if (validityDate != null) {
                ((KeyStoreManager) backend).createKeyPair(validityDate);
            } else {

                ((KeyStoreManager) backend).recreateKey();
            }
            setState(SafeState.INITIALIZED);
        } catch (SafeException ex) {
            lastError = ex;
            setState(SafeState.BLOCKED);
        } catch (SafeTimeoutException ex) {
            lastError = ex;
            setState(SafeState.ERROR);
        }
    }

    /**
     * Activate the SAFE in order to be used
     */
    public final void activate() {
        // A wrong state is only logged, and activation is still attempted.
        if (state != SafeState.INITIALIZED) {
            Log.w("SAFE_API", "SafeAPI.initialize() : SafeState should be " + SafeState.INITIALIZED + " instead of " + state);
        }
        SafeState newState;
        Date now = Calendar.getInstance().getTime();
        try {
            ((KeyStoreManager) backend).loadExpiryDate();
            // An expired key never gets a native handle. The state becomes EXPIRED and the handle
            // field keeps its previous value.
            if (now.after(((KeyStoreManager) backend).expiryDate)) {
                newState = SafeState.EXPIRED;
            } else {
                Method method = IPanicManager.class.getMethods()[0];
                // Every native call holds BlackWhiteAPI.nativeLock so that calls from different
                // Safes or threads never interleave.
                synchronized (BlackWhiteAPI.nativeLock) {
                    handle = NativeCoreJni.fvw(((KeyStoreManager) backend).alias, this.panicManager,
                                          identity.getId(), method, 1L,
                                          true, 1L, true, 1,
                                          1L, 1L, 1L, 1L);
                    NativeCoreJni.peo(handle, 1, null);
                }

                newState = SafeState.READY;
            }
        } catch (SafeException ex) {
            lastError = ex;
            newState = SafeState.BLOCKED;
        } catch (SafeTimeoutException ex) {
            lastError = ex;
            newState = SafeState.ERROR;
        }
        setState(newState);
    }

    /**
     * Resets the Safe: its key is deleted, the state goes back to {@code NOT_READY} and the
     * listener is notified. Nothing is done in {@code NOT_READY} or {@code EXPIRED} state.
     *
     * @param listener a listener of state change events
     * @throws SafeIllegalStateException if the current state is not a known one
     * @see SafeListener
     */
    @Override
    @SneakyThrows
    public void removeListener(SafeListener listener) {

        switch (state) {
            // These states return without deleting anything and without notifying the listener.
            case NOT_READY:
            case EXPIRED:
                return;
            case INITIALIZED:
                ((KeyStoreManager) backend).deleteKey();
                break;
            case READY:
            case BLOCKED:
            case ERROR:
                // The native handle is released, or just forgotten, before the key it was built on
                // is deleted.
                dispose();
                ((KeyStoreManager) backend).deleteKey();
                break;
            default:
                throw new SafeIllegalStateException("RESET", this.state);
        }
        // The Safe has to be initialized again
        setState(SafeState.NOT_READY);

        // Notify application of state change
        listener.onClosed(this);
    }

    /**
     * Decipher a given buffer with the current safeBackend.
     *
     * @param buffer The content to decipher
     * @return The deciphered blob
     * @throws SafeIllegalStateException If the Safe is not ready
     */
    @Override
    public byte[] decrypt(byte[] buffer) throws SafeIllegalStateException {
        byte[] decrypted;
        // Only a READY Safe holds an activated handle. Every other state throws with the "UNWRAP"
        // operation name.
        if (state == SafeState.READY) {
            synchronized (BlackWhiteAPI.nativeLock) {
                decrypted = NativeCoreJni.edn(handle, buffer, true, true, null);
            }

        } else {
            throw new SafeIllegalStateException("UNWRAP", this.state);
        }
        return decrypted;
    }

    /**
     * Initializes and activates the Safe again, then notifies the listener of the resulting
     * state.
     *
     * @param listener a listener of state change events
     * @throws SafeIllegalStateException if the current state is not {@code NOT_READY}
     * @see SafeListener
     */
    @Override
    @SneakyThrows
    public void addListener(SafeListener listener) {
        if (state != SafeState.NOT_READY) {
            throw new SafeIllegalStateException("REINIT", this.state);
        }
        // activate() runs even if initialize() ended in BLOCKED or ERROR. The switch below reports
        // whatever state results.
        initialize();
        activate();
        // Notify application of state change
        switch (state) {
            case READY:
                listener.onOpened(this);
                break;
            case NOT_READY:
            case INITIALIZED:
                listener.onClosed(this);
                break;
            case EXPIRED:
                listener.onExpired(this);
                break;
            case BLOCKED:
                listener.onBlocked(this);
                break;
            case ERROR:
                SafeBaseException cause;
                // lastError is never cleared, so the cause can come from an earlier failure than
                // this call.
                if (lastError != null) {
                    cause = new SafeBaseException("Unexpected error.", lastError);
                } else {
                    cause = new SafeBaseException("Unexpected error.");
                }
                listener.onError(this, cause);
                break;
            default:
                throw new SafeIllegalStateException("RESET", this.state);
        }
    }

    /**
     * Sets the state of the Safe. Any change is notified to all {@code PropertyChangeListener}s.
     *
     * @param state the new state of the Safe
     */
    public final void setState(SafeState state) {
        SafeState oldState = this.state;
        // The field is updated before notifying, so listeners already see the new state. Listeners
        // are called even when the state is unchanged, each with its own event carrying the enum
        // names as strings.
        this.state = state;
        String propertyName = "SAFE_STATE";
        String oldValue = oldState.toString();
        String newValue = state.toString();
        // Notify application of state change
        for (PropertyChangeListener l : listeners) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
            l.propertyChange(event);
        }
    }

    /**
     * Cipher a given buffer with the current safeBackend.
     *
     * @param buffer the content to encrypt
     * @return The ciphered blob
     * @throws SafeIllegalStateException If the Safe is not ready
     */
    @Override
    public byte[] encrypt(byte[] buffer) throws SafeIllegalStateException {
        byte[] encrypted;
        // Only a READY Safe holds an activated handle. Every other state throws with the "WRAP"
        // operation name.
        if (state == SafeState.READY) {
            synchronized (BlackWhiteAPI.nativeLock) {
                encrypted = NativeCoreJni.orz(handle, buffer, 1L, 1, 1);
            }

        } else {
            throw new SafeIllegalStateException("WRAP", this.state);
        }
        return encrypted;
    }

    /**
     * Registers the Safe exception classes with the native core, under the shared native lock.
     */
    public static void registerTypes() {
        synchronized (BlackWhiteAPI.nativeLock) {
            NativeCoreJni.dkk(
                    SafeIllegalArgumentException.class,
                    SafeNotFoundException.class,
                    SafeDuplicateException.class,
                    SafeIoException.class,
                    SafeTimeoutException.class,
                    SafeAccessException.class,
                    SafeBaseException.class,
                    SafeUnsupportedException.class,
                    true, true, true,
                    1L, 1L, true,
                    true, true, 1
            );
        }
    }

}
