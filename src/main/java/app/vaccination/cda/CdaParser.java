/*
 * Reads values out of a CDA XML document with namespace-aware XPath. evaluateNode compiles each
 * expression text once into xpathCache and returns a deep copy of the first matching node.
 * selectText and selectTextFrom turn that node's value into a trimmed string, or null.
 * parseHealthworker calls selectText for a fixed set of paths below a given element, filling a
 * Healthworker and its industry class Code. The constructor also creates a single-thread executor
 * and a coroutine context that dispatches to it.
 */
package app.vaccination.cda;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import fr.ixneria.dmp.healthworker.models.Code;
import fr.ixneria.dmp.healthworker.models.Healthworker;

import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.JobKt;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import app.document.cda.XMLUtils;

public final class CdaParser
{
    /**
     * Compiled expressions keyed by their exact text, filled lazily by evaluateNode; two texts
     * that differ only in spacing are compiled and stored separately.
     */
    public final HashMap<String, XPathExpression> xpathCache;
    /**
     * A Job combined with a dispatcher built on the single-thread executor, so coroutines started
     * in this context run one at a time on that one thread.
     */
    public final CoroutineContext coroutineContext;
    public final Document document;
    public final ExecutorService executor;
    /**
     * Resolves the namespace prefixes used in every path here, such as h, through
     * Hl7NamespaceContext.
     */
    public XPath xPath;

    public CdaParser(Document document) {
        this.document = document;
        this.xpathCache = new HashMap();
        this.executor = Executors.newSingleThreadExecutor();
        CoroutineContext job = JobKt.Job(null);
        ExecutorService executor = this.executor;
        Intrinsics.checkNotNullExpressionValue(executor, "mainExecutor");
        this.coroutineContext = job.plus(ExecutorsKt.from(executor));
        XPath newXPath = XPathFactory.newInstance().newXPath();
        // The namespace context is set before any expression is compiled, because JAXP resolves
        // prefixes at compile time; a prefix without a mapping makes compile fail.
        newXPath.setNamespaceContext(new XMLUtils.Hl7NamespaceContext());
        Intrinsics.checkNotNullExpressionValue(newXPath, "factory.newXPath().apply\u2026espaceContext()\n        }");
        this.xPath = newXPath;
    }

    /**
     * Same result as selectText on the given parser: the trimmed value of the first match, or null
     * when nothing matches or the node has no value.
     */
    public static final String selectTextFrom(CdaParser parser, String path, Node root) {
        Node evaluateNode = parser.evaluateNode(root, path, parser.xPath);
        String nodeValue = evaluateNode != null ? evaluateNode.getNodeValue() : null;
        if (nodeValue != null) {
            return StringsKt.trim((CharSequence) nodeValue).toString();
        }
        return null;
    }

    public static final Healthworker parseHealthworker(CdaParser parser, Node root, String elementPath) {
        if (parser == null) {
            // throw null raises a NullPointerException, so a null parser fails here, before any
            // path is built.
            throw null;
        }
        String givenNamePath = elementPath + "/h:assignedPerson/h:name/h:given/text()";
        String familyNamePath = elementPath + "/h:assignedPerson/h:name/h:family/text()";
        String identifierPath = elementPath + "/h:id/@extension";
        String specialityDisplayNamePath = elementPath + "/h:code/@displayName";
        String specialityCodeSystemPath = elementPath + "/h:code/@codeSystem";
        String specialityCodePath = elementPath + "/h:code/@code";
        String organizationIdPath = elementPath + "/h:representedOrganization/h:id/@extension";
        String organizationRootPath = elementPath + "/h:representedOrganization/h:id/@root";
        String organizationNamePath = elementPath + "/h:representedOrganization/h:name/text()";
        String rootPath = elementPath + "/h:id/@root";
        String industryClassCodePath = elementPath + "/h:representedOrganization/h:standardIndustryClassCode";
        // Each setter receives null when its path matches nothing, so a missing sub-element leaves
        // only the fields it feeds empty.
        Healthworker healthworker = new Healthworker();
        healthworker.setFirstName(parser.selectText(root, givenNamePath));
        healthworker.setLastName(parser.selectText(root, familyNamePath));
        healthworker.setIdentifier(parser.selectText(root, identifierPath));
        healthworker.setSpecialityDisplayName(parser.selectText(root, specialityDisplayNamePath));
        // The profession is the speciality read here, so that the booklet, once rewritten, keeps it.
        healthworker.setProfession(healthworker.getSpecialityDisplayName());
        healthworker.setSpecialityCodeSystem(parser.selectText(root, specialityCodeSystemPath));
        healthworker.setSpecialityCode(parser.selectText(root, specialityCodePath));
        healthworker.setOrganizationId(parser.selectText(root, organizationIdPath));
        healthworker.setOrganizationRoot(parser.selectText(root, organizationRootPath));
        healthworker.setOrganizationDisplayName(parser.selectText(root, organizationNamePath));
        healthworker.setRoot(parser.selectText(root, rootPath));
        String codePath = industryClassCodePath + "/@code";
        String codeSystemPath = industryClassCodePath + "/@codeSystem";
        String displayNamePath = industryClassCodePath + "/@displayName";
        String codeSystemNamePath = industryClassCodePath + "/@codeSystemName";
        // The Code is attached even when all four attributes are missing, so callers get a Code
        // with null fields rather than a null Code.
        Code code = new Code();
        code.setCode(parser.selectText(root, codePath));
        code.setOidType(parser.selectText(root, codeSystemPath));
        code.setLabel(parser.selectText(root, displayNamePath));
        code.setCodeSystemName(parser.selectText(root, codeSystemNamePath));
        healthworker.setOrganizationStandardIndustryClassCode(code);
        return healthworker;
    }

    /**
     * Gets its result in two steps: it reuses or compiles the expression, then evaluates it
     * against node. Every text lookup in CdaParser and in the vaccination reader goes through
     * here.
     */
    public final Node evaluateNode(Node node, String expression, XPath xPath) {
        Node node2;
        try {
            // The cache is keyed by expression text alone. A hit therefore reuses the expression
            // compiled with whichever XPath was passed on the first call for that text.
            XPathExpression xPathExpression = (XPathExpression) this.xpathCache.get(expression);
            if (xPathExpression == null) {
                XPathExpression compile = xPath.compile(expression);
                HashMap<String, XPathExpression> hashMap = this.xpathCache;
                Intrinsics.checkNotNullExpressionValue(compile, "localPathExpression");
                hashMap.put(expression, compile);
                xPathExpression = compile;
            }
            // XPathConstants.NODE yields the first matching node in document order, or null when
            // none matches.
            Node node3 = (Node) xPathExpression.evaluate(node, XPathConstants.NODE);
            // The deep clone is detached from its parent, so callers can keep or change it without
            // touching the parsed document.
            if (node3 == null || (node2 = node3.cloneNode(true)) == null) {
                return null;
            }
            return node2;
        } catch (Throwable th) {
            // Checked exceptions, such as XPathExpressionException for a malformed path, reach the
            // caller unchanged and unwrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Element nodes have a null node value, so only paths ending in text() or an attribute give a
     * string. A value of "  20 " comes back as "20"; an empty match gives an empty string, not
     * null.
     */
    public final String selectText(Node node, String expression) {
        Node evaluateNode = evaluateNode(node, expression, this.xPath);
        String nodeValue = evaluateNode != null ? evaluateNode.getNodeValue() : null;
        if (nodeValue != null) {
            return StringsKt.trim((CharSequence) nodeValue).toString();
        }
        return null;
    }

    // Rethrows checked exceptions unchanged, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
