/*
 * Empty class; the action classes take it as an extra constructor parameter type.
 */
package app.home.ui;

public class ActionDefaultsMarker {
}
