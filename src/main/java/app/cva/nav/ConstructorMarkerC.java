/*
 * Empty class with no fields or methods beyond the default constructor Java supplies.
 */
package app.cva.nav;

public class ConstructorMarkerC {
}
