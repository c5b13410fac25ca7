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
    public static void reset() {
        tokenSession = null;
        signatureDmpCreationDate = null;
        // Both creator-name fields are cleared directly, so the getter returns the plain empty
        // value.
        dmpCreatorName = "";
        signatureDmpCreatorName = null;
    }

    public static boolean isChangePrivacyDone() {
        return isChangePrivacyDone;
    }

    public static void setChangePrivacyDone(boolean isChangePrivacyDone) {
        Session.isChangePrivacyDone = isChangePrivacyDone;
    }

    @Nullable
    public static String getTokenSession() {
        return tokenSession;
    }

    public static void setTokenSession(@Nullable String tokenSession) {
        Session.tokenSession = tokenSession;
    }

    @Nullable
    public static String getSignatureDmpCreationDate() {
        return signatureDmpCreationDate;
    }

    public static void setSignatureDmpCreationDate(@Nullable String signatureDmpCreationDate) {
        Session.signatureDmpCreationDate = signatureDmpCreationDate;
    }

    @NonNull
    public static String getDmpCreationDate() {

        SecureSharedPref instance;
        // Returns "" when no signature is set, no SecureSharedPref instance exists, or decrypt
        // returns null.
        String signatureDMP = Session.signatureDmpCreationDate;

        if (signatureDMP != null && (instance = SecureSharedPref.Companion.getInstance()) != null) {
            final String result = instance.decrypt(Session.dmpCreationDate, signatureDMP);
            if (result != null) {
                return result;
            }
        }
        return "";
    }

    public static void setDmpCreationDate(@NonNull final String dmpCreationDate) {

        SecureSharedPref instance;


        // The value stored is crypt's result, or "" when there is no instance or crypt returns
        // null. The signature is then sign of that stored value, so the getter needs both
        // fields set together.
        instance = SecureSharedPref.Companion.getInstance();
        final String signedDMPCreationDate = instance != null ? instance.crypt(dmpCreationDate) : null;
        Session.dmpCreationDate = signedDMPCreationDate != null ? signedDMPCreationDate : "";

        // The instance is fetched again here, so it can be null at this point even if the first
        // fetch succeeded.
        instance = SecureSharedPref.Companion.getInstance();
        Session.signatureDmpCreationDate = instance != null ? instance.sign(Session.dmpCreationDate) : null;
    }

    public static void setDmpCreatorName(@NonNull final String dmpCreatorName) {

        SecureSharedPref instance;


        instance = SecureSharedPref.Companion.getInstance();
        final String signedDMPCreatorName = instance != null ? instance.crypt(dmpCreatorName) : null;
        Session.dmpCreatorName = signedDMPCreatorName != null ? signedDMPCreatorName : "";

        instance = SecureSharedPref.Companion.getInstance();
        Session.signatureDmpCreatorName = instance != null ? instance.sign(Session.dmpCreatorName) : null;
    }

    @NonNull
    public static String getDmpCreatorName() {

        SecureSharedPref instance;
        // Unlike the creation date, the stored value is returned unchanged when no signature is
        // set. It falls back to "" only when decrypting is attempted and fails.
        String result = Session.dmpCreatorName;
        String signatureDMPCreator = Session.signatureDmpCreatorName;

        if (signatureDMPCreator != null) {
            instance = SecureSharedPref.Companion.getInstance();
            result = instance != null ? instance.decrypt(Session.dmpCreatorName, signatureDMPCreator) : null;
            if (result == null) {
                result = "";
            }
        }

        return result;
    }

    @Nullable
    public static String getSignatureDmpCreatorName() {
        return signatureDmpCreatorName;
    }

    public static void setSignatureDmpCreatorName(@Nullable String signatureDmpCreatorName) {
        Session.signatureDmpCreatorName = signatureDmpCreatorName;
    }
}
