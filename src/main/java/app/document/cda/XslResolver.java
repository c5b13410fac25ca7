/*
 * Lets an XSL transformation load two bundled stylesheets from Android raw resources by file name.
 * resolve matches the href against each resource's entry name plus ".xsl", and loadStylesheet
 * returns the matching resource as an in-memory stream source.
 */
package app.document.cda;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.resource.ids.StyleIds;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

public final class XslResolver implements URIResolver {
    public final Context context;

    public XslResolver(Context context) {
        this.context = context;
    }

    /**
     * Gives the href a stylesheet must use to reach a resource: an entry named foo is matched as
     * foo.xsl.
     */
    public final String resourceXslName(Context context, int resourceId) {
        return context.getResources().getResourceEntryName(resourceId) + ".xsl";
    }

    public final Source loadStylesheet(int resourceId) throws TransformerException {
        try {
            // Reading every byte before returning lets the resource stream close here while the
            // returned source stays usable.
            try (InputStream in = context.getResources().openRawResource(resourceId)) {
                byte[] bytes = IOUtils.toByteArray(in);
                return new StreamSource(new ByteArrayInputStream(bytes));
            }
        } catch (IOException | NullPointerException e) {
            throw new TransformerException("Error in xsl transformation", e);
        }
    }

    @Override // javax.xml.transform.URIResolver
    public Source resolve(String href, String base) throws TransformerException {
        int resourceId;
        if (Intrinsics.areEqual(href, resourceXslName(context, StyleIds.style))) {
            resourceId = StyleIds.style;
        } else if (!Intrinsics.areEqual(href, resourceXslName(context, StyleIds.utility))) {
            // Any other href returns null, which under the URIResolver contract leaves resolution
            // to the processor's default; base is never consulted.
            return null;
        } else {
            resourceId = StyleIds.utility;
        }
        return loadStylesheet(resourceId);
    }
}
