package fr.ixneria.dmp.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.ixneria.dmp.security.SecureSharedPref;

/**
 * Holds the session state in static fields, so every instance, including INSTANCE, reads and
 * writes the same values.
 */
public final class Session {

    @Nullable
    public static String tokenSession;
    @Nullable
    public static String signatureDmpCreationDate;
    @Nullable
    public static String signatureDmpCreatorName;

    public static boolean isChangePrivacyDone;

    public static String dmpCreationDate = "";

    public static String dmpCreatorName = "";


    public static final Session INSTANCE = new Session();

    /**
     * Clears the token and both creator-name fields. The creation date and isChangePrivacyDone are
     * not touched.
     */
    public final void reset() {
        tokenSession = null;
        signatureDmpCreationDate = null;
        // This must run before the signature is nulled, because the setter refills
        // signatureDmpCreatorName.
        setDmpCreatorName("");
        signatureDmpCreatorName = null;
    }

    public final boolean isChangePrivacyDone() {
        return isChangePrivacyDone;
    }

    public final void setChangePrivacyDone(boolean isChangePrivacyDone) {
        Session.isChangePrivacyDone = isChangePrivacyDone;
    }

    @Nullable
    public final String getTokenSession() {
        return tokenSession;
    }

    public final void setTokenSession(@Nullable String tokenSession) {
        Session.tokenSession = tokenSession;
    }

    @Nullable
    public final String getSignatureDmpCreationDate() {
        return signatureDmpCreationDate;
    }

    public final void setSignatureDmpCreationDate(@Nullable String signatureDmpCreationDate) {
        Session.signatureDmpCreationDate = signatureDmpCreationDate;
    }

    @NonNull
    public final String getDmpCreationDate() {

        SecureSharedPref instance;
        // Returns "" when no signature is set, no SecureSharedPref instance exists, or sign
        // returns null.
        String signatureDMP = Session.signatureDmpCreationDate;

        if (signatureDMP != null && (instance = SecureSharedPref.Companion.getInstance()) != null) {
            final String result = instance.sign(Session.dmpCreationDate, signatureDMP);
            if (result != null) {
                return result;
            }
        }
        return "";
    }

    public final void setDmpCreationDate(@NonNull final String dmpCreationDate) {

        SecureSharedPref instance;


        // The value stored is crypt's result, or "" when there is no instance or crypt returns
        // null. The signature is then decrypt of that stored value, so the getter needs both
        // fields set together.
        instance = SecureSharedPref.Companion.getInstance();
        final String signedDMPCreationDate = instance != null ? instance.crypt(dmpCreationDate) : null;
        Session.dmpCreationDate = signedDMPCreationDate != null ? signedDMPCreationDate : "";

        // The instance is fetched again here, so it can be null at this point even if the first
        // fetch succeeded.
        instance = SecureSharedPref.Companion.getInstance();
        Session.signatureDmpCreationDate = instance != null ? instance.decrypt(Session.dmpCreationDate) : null;
    }

    public final void setDmpCreatorName(@NonNull final String dmpCreatorName) {

        SecureSharedPref instance;


        instance = SecureSharedPref.Companion.getInstance();
        final String signedDMPCreatorName = instance != null ? instance.crypt(dmpCreatorName) : null;
        Session.dmpCreatorName = signedDMPCreatorName != null ? signedDMPCreatorName : "";

        instance = SecureSharedPref.Companion.getInstance();
        Session.signatureDmpCreatorName = instance != null ? instance.decrypt(Session.dmpCreatorName) : null;
    }

    @NonNull
    public final String getDmpCreatorName() {

        SecureSharedPref instance;
        // Unlike the creation date, the stored value is returned unchanged when no signature is
        // set. It falls back to "" only when signing is attempted and fails.
        String result = Session.dmpCreatorName;
        String signatureDMPCreator = Session.signatureDmpCreatorName;

        if (signatureDMPCreator != null) {
            instance = SecureSharedPref.Companion.getInstance();
            result = instance != null ? instance.sign(Session.dmpCreatorName, signatureDMPCreator) : null;
            if (result == null) {
                result = "";
            }
        }

        return result;
    }

    @Nullable
    public final String getSignatureDmpCreatorName() {
        return signatureDmpCreatorName;
    }

    public final void setSignatureDmpCreatorName(@Nullable String signatureDmpCreatorName) {
        Session.signatureDmpCreatorName = signatureDmpCreatorName;
    }
}
