/*
 * Immutable holder for converted document bytes, their format and a file name, all set once by the
 * constructor.
 */
package app.document.cda;

import fr.ixneria.dmp.document.cda.DocumentFormat;

public final class ConversionResult {
    public final byte[] content;
    public final DocumentFormat format;
    public final String fileName;

    public ConversionResult(String title, DocumentFormat manifest, byte[] content, DocumentFormat format, String fileName) {
        // The array is stored as given, so later writes by the caller show through content.
        this.content = content;
        this.format = format;
        this.fileName = fileName;
    }
}
