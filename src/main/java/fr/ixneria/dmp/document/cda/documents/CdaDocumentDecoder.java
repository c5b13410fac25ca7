package fr.ixneria.dmp.document.cda.documents;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Keep;

import fr.ixneria.dmp.R;
import app.document.cda.ConversionResult;
import app.document.cda.XmlDocumentResponse;
import app.document.cda.XMLUtils;
import app.document.cda.XslResolver;
import app.document.error.WrappedException;

import fr.ixneria.dmp.document.models.DocumentForSearch;

import kotlin.Metadata;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import fr.ixneria.dmp.document.cda.DocumentFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import org.hl7.fhir.instance.model.Attachment;
import org.hl7.fhir.instance.model.DocumentReference;

@Metadata(

	d1 = {
		"\0H\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0012\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u001a2\u00020\u0001:\u0001\u001aB\u001f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u000b\u001a\u00020\fH\u0002J\u001b\u0010\r\u001a\u0004\u0018\u00010\u000e2\u0006\u0010\u0006\u001a\u00020\u0007H\u0086@\u00f8\u0001\0\u00a2\u0006\u0002\u0010\u000fJ\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u000e2\u0006\u0010\u0011\u001a\u00020\u0012J\n\u0010\u0013\u001a\u0004\u0018\u00010\u0014H\u0002J\n\u0010\u0015\u001a\u0004\u0018\u00010\fH\u0002J\b\u0010\u0016\u001a\u00020\u0017H\u0002J\u0010\u0010\u0018\u001a\u00020\f2\u0006\u0010\u0019\u001a\u00020\u0012H\u0002R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u001b"
	},
	d2 = {
	"Lfr/ixneria/dmp/document/cda/documents/CdaDocumentDecoder;",
		"",
		"documentReference",
		"Lorg/hl7/fhir/instance/model/DocumentReference;",
		"cdaDocument",
		"Lfr/ixneria/dmp/document/cda/documents/XmlDocument;",
		"context",
		"Landroid/content/Context;",
		"(Lorg/hl7/fhir/instance/model/DocumentReference;Lfr/ixneria/dmp/document/cda/documents/XmlDocument;Landroid/content/Context;)V",
		"isContentEncoded",
		"",
		"autoPresentableCda",
		"",
		"await",
		"Lfr/ixneria/dmp/document/cda/documents/DocumentMetadata;",
		"(Landroid/content/Context;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
		"decode",
		"cdaStructureStream",
		"Ljava/io/InputStream;",
		"documentContentFromCda",
		"",
		"getDocumentTitle",
		"getDocumentType",
		"Lfr/ixneria/dmp/document/cda/DocumentFormat;",
		"structuredCda",
		"cdaStructure",
		"Companion",
		"dmp-mobile-document_productionRelease"
},
	mv = {1, 1, 16}
)
public final class CdaDocumentDecoder {
	public boolean isContentEncoded;
	public final DocumentReference documentReference;
	public final XmlDocumentResponse cdaDocument;
	public final Context context;
	public static final CdaDocumentDecoder.Companion companion;

	public final Object await(Context context, Continuation<? super ConversionResult> continuation) {
		SafeContinuation<? super ConversionResult> safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
		try {
			InputStream cdaStructureStream = context.getResources().openRawResource(R.raw.cda_structure);
			Intrinsics.checkExpressionValueIsNotNull(cdaStructureStream, "context.resources.openRa\u2026urce(R.raw.cda_structure)");
			try {
				safeContinuation.resumeWith(this.decode(cdaStructureStream));
			}
			finally {
				IOUtils.closeQuietly(cdaStructureStream);
			}
		}
		catch (WrappedException e) {
			safeContinuation.resumeWith(new Result.Failure(e));
		}
		return safeContinuation.getOrThrow();
	}

	public final ConversionResult decode(InputStream cdaStructureStream) throws WrappedException {
		this.isContentEncoded = true;
		DocumentReference documentReference = this.documentReference;
		DocumentFormat manifest = documentReference != null ? new DocumentForSearch(documentReference).getDocumentFormat() : null;
		// Without a usable format, the attachment's content type decides how the CDA is rendered
		if ((manifest == null || manifest == DocumentFormat.VOLONTES_ET_DROITS)) {
			this.isContentEncoded = false;
			List<DocumentReference.DocumentReferenceContentComponent> contents = documentReference != null ? documentReference.getContent() : null;
			DocumentReference.DocumentReferenceContentComponent content = contents != null ? CollectionsKt.firstOrNull(contents) : null;
			Attachment attachment = content != null ? content.getAttachment() : null;
			String contentType = attachment != null ? attachment.getContentType() : null;
			manifest = Intrinsics.areEqual("application/xslt+xml", contentType) != false ? DocumentFormat.CDA_AUTO_PRESENTABLE : DocumentFormat.CDA_STRUCTURE;
		}
		try {
			XPathFactory xPathFactory = XPathFactory.newInstance();
			XPath xPath = xPathFactory.newXPath();
			Intrinsics.checkExpressionValueIsNotNull(xPath, "xpath");
			xPath.setNamespaceContext(new XMLUtils.Hl7NamespaceContext());
			XPathExpression xPathExpression = xPath.compile("//h:ClinicalDocument/h:title/text()");
			Document document = this.cdaDocument.document;
			Node node = (Node)xPathExpression.evaluate(document, XPathConstants.NODE);
			String documentTitle = node != null ? node.getNodeValue() : null;
			byte[] base64Content = null;
			String htmlRenderer = null;
			if (this.isContentEncoded) {
				try {
					XPathFactory xPathFactory2 = XPathFactory.newInstance();
					XPath xPath2 = xPathFactory2.newXPath();
					Intrinsics.checkExpressionValueIsNotNull(xPath2, "xpath");
					xPath2.setNamespaceContext(new XMLUtils.Hl7NamespaceContext());
					XPathExpression representationExpression = xPath2.compile("//h:ClinicalDocument/h:component/h:nonXMLBody/h:text/@representation");
					Document representationDocument = this.cdaDocument.document;
					Node representationNode = (Node)representationExpression.evaluate(representationDocument, XPathConstants.NODE);
					if (!Intrinsics.areEqual("B64", representationNode != null ? representationNode.getNodeValue() : null)) {
						throw new WrappedException("Encodage different de B64");
					}
					XPathExpression base64Expression = xPath2.compile("//h:ClinicalDocument/h:component/h:nonXMLBody/h:text/text()");
					Document base64Document = this.cdaDocument.document;
					Node base64Node = (Node)base64Expression.evaluate(base64Document, XPathConstants.NODE);
					base64Content = base64Node != null ? Base64.decode(base64Node.getNodeValue(), Base64.DEFAULT) : null;
				}
				catch (XPathExpressionException | IllegalArgumentException regexpNodeValue) {
					// Content that cannot be read stays null
				}
			} else if (DocumentFormat.CDA_AUTO_PRESENTABLE == manifest) {
				htmlRenderer = companion.transformXsl(this.context, this.cdaDocument.rawBytes, this.cdaDocument.rawBytes);
			} else if (DocumentFormat.CDA_STRUCTURE == manifest) {
				byte[] cdaBytes;
				try {
					cdaBytes = IOUtils.toByteArray(cdaStructureStream);
					Intrinsics.checkExpressionValueIsNotNull(cdaBytes, "IOUtils.toByteArray(cdaStructure)");
				}
				catch (IOException e) {
					throw new WrappedException("Erreur pendant la transformation XSL", e);
				}
				catch (NullPointerException e) {
					throw new WrappedException("Erreur pendant la transformation XSL", e);
				}
				htmlRenderer = companion.transformXsl(this.context, cdaBytes, this.cdaDocument.rawBytes);
			}
			return new ConversionResult(documentTitle, manifest, base64Content, manifest, htmlRenderer);
		}
		catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	public CdaDocumentDecoder(DocumentReference documentReference, XmlDocumentResponse cdaDocument, Context context) {
		this.documentReference = documentReference;
		this.cdaDocument = cdaDocument;
		this.context = context;
	}

	static {
		companion = new CdaDocumentDecoder.Companion(null);
	}

	@Keep
	@Metadata(
		d1 = {
		"\u00000\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0012\n\u0002\b\u0002\b\u0087\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0002J \u0010\r\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u000fH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011"
	},
		d2 = {
		"Lfr/ixneria/dmp/document/cda/documents/CdaDocumentDecoder$Companion;",
			"",
			"()V",
			"BINARY_DATA_ENCODING_B64",
			"",
			"CONTENT_TYPE_XML_WITH_XSLT",
			"XSL_TRANSFORMATION_ERROR",
			"newTransformer",
			"Ljavax/xml/transform/Transformer;",
			"source",
			"Ljavax/xml/transform/Source;",
			"context",
			"Landroid/content/Context;",
			"transformXsl",
			"strXsl",
			"",
			"strXml",
			"dmp-mobile-document_productionRelease"
	},
		mv = {1, 1, 16}
	)
	public static final class Companion {
		private final Transformer newTransformer(Source source, Context context) throws TransformerConfigurationException {
			final XslResolver xslResolver = new XslResolver(context);
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
			Intrinsics.checkExpressionValueIsNotNull(transformerFactory, "transformerFactory");
			transformerFactory.setURIResolver(xslResolver);
			Transformer transformer = transformerFactory.newTransformer(source);
			Intrinsics.checkExpressionValueIsNotNull(transformer, "transformer");
			transformer.setURIResolver(xslResolver);
			return transformer;
		}

		private final String transformXsl(Context context, byte[] strXsl, byte[] strXml) throws WrappedException {
			try {
						ByteArrayInputStream xmlStream = new ByteArrayInputStream(strXml);
						StreamSource xmlSource = new StreamSource(xmlStream);
						ByteArrayInputStream xslStream = new ByteArrayInputStream(strXsl);
						StreamSource xslSource = new StreamSource(xslStream);
						StringWriter writer = new StringWriter();
						StreamResult result = new StreamResult(writer);
						Transformer transformer = newTransformer(xslSource, context);
						transformer.transform(xmlSource, result);
						String transformedContent = writer.toString();
						Intrinsics.checkExpressionValueIsNotNull(transformedContent, "writer.toString()");
						xmlStream.close();
						xslStream.close();
						return transformedContent;
			}
			catch (TransformerFactoryConfigurationError e) {
				throw new WrappedException("Erreur pendant la transformation XSL", e);
			}
			catch (TransformerException e) {
				throw new WrappedException("Erreur pendant la transformation XSL", e);
			}
			catch (IOException e) {
				throw new WrappedException("Erreur pendant la transformation XSL", e);
			}
		}

		public Companion() {
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}

}
