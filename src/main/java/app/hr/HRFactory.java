/*
 * Reads values out of a parsed XML document with XPath and builds Healthworker and HealthFacility
 * objects from them. The constructor creates one XPath whose namespace context lets expressions
 * use the h: prefix, and every lookup runs through that object. selectNode, getText and selectText
 * compile an expression once, keep it in xpathCache, and return a deep copy of the first match,
 * while selectNodes and evaluate compile on every call. buildHealthworker and buildHealthFacility
 * join a caller's root path with fixed suffixes and fill each field through getText.
 */
package app.hr;

import fr.ixneria.dmp.healthworker.models.HealthFacility;
import fr.ixneria.dmp.healthworker.models.Healthworker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;
import javax.xml.namespace.QName;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.JobKt;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.document.cda.XMLUtils.Hl7NamespaceContext;
import app.network.helpers.RequestHelpers;

/**
 * Utility class to create an HR from an XML document.
 */
public final class HRFactory {

    public final Document document;
    /**
     * Compiled expressions keyed by the exact expression string. Only selectNode fills this map,
     * so strings that differ at all, even in spacing, get separate entries.
     */
    public final HashMap<String, XPathExpression> xpathCache;
    public final ExecutorService mainExecutor;
    public final ExecutorService sneakyExecutor;
    public final CoroutineContext mainContext;
    public final CoroutineContext sneakyContext;
    public XPath xPath;

    public HRFactory(Document document) {
        this.document = document;
        this.xpathCache = new HashMap();
        this.mainExecutor = Executors.newSingleThreadExecutor();
        this.sneakyExecutor = Executors.newFixedThreadPool(3);

        Intrinsics.checkNotNullExpressionValue(mainExecutor, "mainExecutor");
        this.mainContext = JobKt.Job(null).plus(ExecutorsKt.from(mainExecutor));
        Intrinsics.checkNotNullExpressionValue(sneakyExecutor, "sneakyExecutor");
       this.sneakyContext = JobKt.Job(null).plus(ExecutorsKt.from(sneakyExecutor));

        XPath path = XPathFactory.newInstance().newXPath();
        // Without this context the h: prefixes used by the paths shown here would not resolve when
        // compiled.
        path.setNamespaceContext(new Hl7NamespaceContext());
        Intrinsics.checkNotNullExpressionValue(path, "factory.newXPath().apply\u2026espaceContext()\n        }");
        this.xPath = path;
    }

    /**
     * Returns a deep copy of the i-th node, so changes to the copy leave the list's document
     * untouched. A null factory throws NullPointerException through throw null. An index at or
     * past the list length makes item return null, which then fails on cloneNode.
     */
    public static final Node cloneItem(HRFactory factory, NodeList nodeList, int i) {
        if (factory == null) {
            throw null;
        }
        return nodeList.item(i).cloneNode(true);
    }

    /**
     * Static form of getText: it goes through the cached selectNode with the factory's own XPath
     * and trims the matched value, so extension="  42 " gives "42". Under DOM an element's node
     * value is null, so a path that matches an element yields null, as does no match.
     */
    public static final String selectText(HRFactory factory, String expression, Node node) {
        Node selectNode = factory.selectNode(node, expression, factory.xPath);
        return selectNode != null ? selectNode.getNodeValue() != null ? StringsKt.trim((CharSequence) selectNode.getNodeValue()).toString() : null : null;
    }

    public static final NodeList selectNodes(HRFactory factory, String expression, Node node) {
        NodeList nodeList = null;
        try {
            // Compiled fresh on each call, unlike selectNode, and the returned list holds the
            // matched nodes themselves rather than copies.
            Object evaluate = factory.xPath.compile(expression).evaluate(node, XPathConstants.NODESET);
            if (evaluate instanceof NodeList) {
                nodeList = (NodeList) evaluate;
            }
            return nodeList;
        } catch (java.lang.Throwable th) {
            rethrowUnchecked(th);
            // Never reached because rethrowUnchecked always throws; the compiler cannot see that
            // and requires a return.
            return null;
        }
    }
    public final NodeList selectNodes(String expression, Node node) {
        return selectNodes(this, expression, node);
    }

    /**
     * The result of expression evaluated against node, of the given XPathConstants type; null when
     * a node is asked for and none matches.
     */
    public final Object evaluate(Node node, String expression, QName returnType) {
        try {
            return xPath.compile(expression).evaluate(node, returnType);
        } catch (java.lang.Throwable th) {
            rethrowUnchecked(th);
            return null;
        }
    }

    public final QName getNodeReturnType() {
        return XPathConstants.NODE;
    }

    public final String getText(Node node, String expression) {
        Node selectNode = selectNode(node, expression, xPath);
        return selectNode != null ? selectNode.getNodeValue() != null ? StringsKt.trim((CharSequence) selectNode.getNodeValue()).toString() : null : null;
    }
    public final Node selectNode(Node xml, String expression, XPath xPath) {
        try {
            // A cache hit skips compilation and ignores the xPath argument, so the first XPath to
            // compile a given string decides how it is evaluated for the life of this factory.
            XPathExpression xPathExpression = (XPathExpression) this.xpathCache.get(expression);
            if (xPathExpression == null) {
                xPathExpression = xPath.compile(expression);
                Map map = this.xpathCache;
                Intrinsics.checkNotNullExpressionValue(
                        xPathExpression, "localPathExpression");
                map.put(expression, xPathExpression);
            }
            Object evaluate = xPathExpression.evaluate(xml, XPathConstants.NODE);
            Node node = (Node) evaluate;
            // A miss evaluates to null and stays null; a hit is deep-copied, so callers may modify
            // the result without touching the document.
            return node != null ? node.cloneNode(true) : null;
        } catch (java.lang.Throwable th) {
            rethrowUnchecked(th);
            return null;
        }
    }

    public static final Healthworker buildHealthworker(HRFactory factory, Node node, String rootPath) {
        if (factory == null) {
            throw null;
        }
        // Each field is looked up on its own through getText, using rootPath joined to a fixed
        // suffix. A field whose path finds nothing is left null rather than failing the build.
        // Each new rootPath can add four entries to xpathCache.
        String concatStrings = RequestHelpers.concatStrings(rootPath, "/h:assignedPerson/h:name/h:given/text()");
        String concatStrings2 = RequestHelpers.concatStrings(rootPath, "/h:assignedPerson/h:name/h:family/text()");
        String concatStrings3 = RequestHelpers.concatStrings(rootPath, "/h:id/@extension");
        String concatStrings4 = RequestHelpers.concatStrings(rootPath, "/h:code/@displayName");
        Healthworker healthworker = new Healthworker();
        healthworker.setFirstName(factory.getText(node, concatStrings));
        healthworker.setLastName(factory.getText(node, concatStrings2));
        healthworker.setIdentifier(factory.getText(node, concatStrings3));
        healthworker.setSpecialityDisplayName(factory.getText(node, concatStrings4));
        return healthworker;
    }

    public static final HealthFacility buildHealthFacility(HRFactory factory, Node node, String rootPath) {
        if (factory == null) {
            throw null;
        }
        // Same pattern as buildHealthworker, reading the organization's name text and its id
        // extension under rootPath.
        String concatStrings = RequestHelpers.concatStrings(rootPath, "/h:representedOrganization/h:name/text()");
        String concatStrings2 = RequestHelpers.concatStrings(rootPath, "/h:representedOrganization/h:id/@extension");
        HealthFacility facility = new HealthFacility();
        facility.setName(factory.getText(node, concatStrings));
        facility.setIdentifier(factory.getText(node, concatStrings2));
        return facility;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site and the cast is erased at run time,
        // so the original throwable propagates unchanged and callers need no throws clause.
        throw (T) thrown;
    }

}
