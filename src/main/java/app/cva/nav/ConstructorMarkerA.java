/*
 * Empty class; ToCvaDetailAction's constructor takes it as a second parameter, which
 * CvaVaccinationObserver passes as null.
 */
package app.cva.nav;

public class ConstructorMarkerA {
}
