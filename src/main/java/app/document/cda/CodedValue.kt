/*
 * A coded entry: the code, its display label and its code system's OID.
 */
package app.document.cda

interface CodedValue {
    val code: String

    val label: String

    val systemOid: String
}
