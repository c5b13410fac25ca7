/*
 * Empty class; CreateProfileAction takes it as an extra constructor parameter type.
 */
package app.home.ui;

public class ArgsDefaultsMarker {
}
