package app.document.cda;

/**
 * A coded value: the code, its display label and its code system OID.
 */
public interface CodedValue {
    String getCode();

    String getLabel();

    String getSystemOid();
}
