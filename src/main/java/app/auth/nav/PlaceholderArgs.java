/*
 * Empty class; ToOtpChoiceAction's constructor accepts an instance of it and ignores it.
 */
package app.auth.nav;

public class PlaceholderArgs {
}
