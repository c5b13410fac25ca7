/*
 * Holds a one-element array containing the Android phone-call permission name.
 */
package app.auth.nav;

public final class CallPermissions {
    public static final String[] CALL_PHONE_PERMISSIONS = {"android.permission.CALL_PHONE"};
}
