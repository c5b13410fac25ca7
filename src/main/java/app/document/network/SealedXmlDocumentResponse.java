/*
 * Response variant holding an XmlDocumentResponse body, also handed to SealedResponse, with
 * equality delegated to that body.
 */
package app.document.network;

import app.document.cda.XmlDocumentResponse;

import app.network.result.SealedResponse;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class SealedXmlDocumentResponse extends SealedResponse {
    public final XmlDocumentResponse body;

    public SealedXmlDocumentResponse(XmlDocumentResponse xmlDocumentResponse) {
        super(xmlDocumentResponse);
        this.body = xmlDocumentResponse;
    }

    /**
     * Equal only to another SealedXmlDocumentResponse whose body matches under
     * XmlDocumentResponse.equals; two null bodies match.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedXmlDocumentResponse) && Intrinsics.areEqual(this.body, ((SealedXmlDocumentResponse) obj).body);
        }
        return true;
    }

    /**
     * Mirrors equals: the body's hash, or 0 for a null body, so responses that compare equal also
     * hash alike.
     */
    public int hashCode() {
        XmlDocumentResponse xmlDocumentResponse = this.body;
        if (xmlDocumentResponse != null) {
            return xmlDocumentResponse.hashCode();
        }
        return 0;
    }

    public String toString() {
        return RequestHelpers.newBuilderFrom("SealedXmlDocumentResponse(body=").append(this.body).append(")").toString();
    }
}
