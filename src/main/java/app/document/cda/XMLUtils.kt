package app.document.cda

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.namespace.NamespaceContext
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

object XMLUtils {

    fun getDocument(str: String): Document {
        return documentBuilder.parse(InputSource(StringReader(str)))
    }

    /**
     * Each access builds a new factory and builder, so callers never share a DocumentBuilder,
     * which is not thread-safe.
     */
    val documentBuilder: DocumentBuilder
        get() {
            val factory = DocumentBuilderFactory.newInstance()
            // Required for XPath queries that use the "h" prefix from Hl7NamespaceContext.
            factory.isNamespaceAware = true
            // Refuse external entities and external DTDs where the parser supports it
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
                // Built whole, not expanded lazily on first read, so that threads may read it at
                // once (the refund loaders run in parallel on one document).
                factory.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false)
            } catch (e: ParserConfigurationException) {
                // Parser without these features: keep its defaults
            }
            factory.isExpandEntityReferences = false
            return factory.newDocumentBuilder()
        }

    fun importXmlFragment(str: String, document: Document): Element {
        // A deep import makes the root element, with its subtree, belong to the target document so
        // it can be appended there.
        return document.importNode(getDocument(str).documentElement, true) as Element
    }

    class Hl7NamespaceContext : NamespaceContext {

        override fun getNamespaceURI(prefix: String?): String? {
            // Only the "h" prefix resolves, to the HL7 v3 namespace; any other prefix gives null.
            return if ("h" == prefix) "urn:hl7-org:v3" else null
        }

        override fun getPrefix(namespaceURI: String?): String? {
            // Reverse lookups are not supported and always return null.
            return null
        }

        override fun getPrefixes(namespaceURI: String?): MutableIterator<Any>? {
            return null
        }
    }
}
