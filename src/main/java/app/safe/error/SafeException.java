/*
 * Plain checked exception outside the LibraryException hierarchy, having only the implicit
 * constructor.
 */
package app.safe.error;

public class SafeException extends Exception {
}
