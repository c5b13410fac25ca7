/*
 * Status response holding a parsed XML DOM together with raw bytes, both stored as given by the
 * constructor.
 */
package app.document.cda;

import fr.ixneria.dmp.network.dto.StatusResponse;

import org.w3c.dom.Document;

public final class XmlDocumentResponse extends StatusResponse {
    public final Document document;
    public final byte[] rawBytes;

    public XmlDocumentResponse(Document document, byte[] bArr) {
        this.document = document;
        this.rawBytes = bArr;
    }
}
