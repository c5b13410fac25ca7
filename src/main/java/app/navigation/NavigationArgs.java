/*
 * Declares an empty class, accepted and ignored by StandardLoginAction's one-argument constructor.
 */
package app.navigation;

public class NavigationArgs {
}
