package app.document.cda;

import fr.ixneria.dmp.document.cda.DocumentFormat;

/**
 * Holds converted document content with its format and a file name.
 */
public final class ConversionResult {
    public final byte[] content;
    public final DocumentFormat format;
    public final String fileName;

    public ConversionResult(String str, DocumentFormat documentFormat, byte[] bArr, DocumentFormat documentFormat2, String str2) {
        this.content = bArr;
        this.format = documentFormat2;
        this.fileName = str2;
    }
}
