/*
 * Empty class; the constructors of ToHealthWorkerAction and ToUpdateVaccinationAction take it as a
 * second parameter.
 */
package app.cva.nav;

public class ConstructorMarkerB {
}
