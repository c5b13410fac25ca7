package app.vaccination.cda;

import d.w.e;
import d.y.d.i_2;

import d.c0.j;

import fr.ixneria.dmp.healthworker.models.Code;
import fr.ixneria.dmp.healthworker.models.Healthworker;

import i.a.c1;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import app.document.cda.XmlUtils;

public final class CdaParser
{
    /**
     * Maps a path string to its compiled expression. It is filled lazily and never cleared.
     */
    public final HashMap<String, XPathExpression> xpathCache;
    public final e coroutineContext;
    public final Document document;
    public final ExecutorService executor;
    public XPath xPath;

    public CdaParser(Document document) {
        this.document = document;
        this.xpathCache = new HashMap();
        this.executor = Executors.newSingleThreadExecutor();
        // The context is built on the executor created above, so the executor must exist first.
        e job = d.a.a.a.y0.m.j1.a.a(null, 1, null);
        ExecutorService executor = this.executor;
        i_2.a(executor, "mainExecutor");
        this.coroutineContext = job.plus(new c1(executor));
        XPath newXPath = XPathFactory.newInstance().newXPath();
        // Every path in this parser uses the h prefix, which resolves only through this namespace
        // context.
        newXPath.setNamespaceContext(new XmlUtils.Hl7NamespaceContext());
        i_2.a(newXPath, "factory.newXPath().apply\u2026espaceContext()\n        }");
        this.xPath = newXPath;
    }

    /**
     * Static counterpart of selectText. It returns null when nothing matches.
     */
    public static final String selectTextFrom(CdaParser parser, String path, Node root) {
        Node evaluateNode = parser.evaluateNode(root, path, parser.xPath);
        String nodeValue = evaluateNode != null ? evaluateNode.getNodeValue() : null;
        if (nodeValue != null) {
            return j.c(nodeValue).toString();
        }
        return null;
    }

    public static final Healthworker parseHealthworker(CdaParser parser, Node root, String str) {
        if (parser == null) {
            throw null;
        }
        String givenNamePath = q.a.a.a.a.a(str, "/h:assignedPerson/h:name/h:given/text()");
        String familyNamePath = q.a.a.a.a.a(str, "/h:assignedPerson/h:name/h:family/text()");
        String identifierPath = q.a.a.a.a.a(str, "/h:id/@extension");
        String specialityDisplayNamePath = q.a.a.a.a.a(str, "/h:code/@displayName");
        String specialityCodeSystemPath = q.a.a.a.a.a(str, "/h:code/@codeSystem");
        String specialityCodePath = q.a.a.a.a.a(str, "/h:code/@code");
        String organizationIdPath = q.a.a.a.a.a(str, "/h:representedOrganization/h:id/@extension");
        String organizationRootPath = q.a.a.a.a.a(str, "/h:representedOrganization/h:id/@root");
        String organizationNamePath = q.a.a.a.a.a(str, "/h:representedOrganization/h:name/text()");
        String rootPath = q.a.a.a.a.a(str, "/h:id/@root");
        String industryClassCodePath = q.a.a.a.a.a(str, "/h:representedOrganization/h:standardIndustryClassCode");
        Healthworker healthworker = new Healthworker();
        healthworker.setFirstName(parser.selectText(root, givenNamePath));
        healthworker.setLastName(parser.selectText(root, familyNamePath));
        healthworker.setIdentifier(parser.selectText(root, identifierPath));
        healthworker.setSpecialityDisplayName(parser.selectText(root, specialityDisplayNamePath));
        healthworker.setSpecialityCodeSystem(parser.selectText(root, specialityCodeSystemPath));
        healthworker.setSpecialityCode(parser.selectText(root, specialityCodePath));
        healthworker.setOrganizationId(parser.selectText(root, organizationIdPath));
        healthworker.setOrganizationRoot(parser.selectText(root, organizationRootPath));
        healthworker.setOrganizationDisplayName(parser.selectText(root, organizationNamePath));
        healthworker.setRoot(parser.selectText(root, rootPath));
        // These four attributes are read from the standardIndustryClassCode element into the Code
        // object.
        String codePath = q.a.a.a.a.a(new StringBuilder(), industryClassCodePath, "/@code");
        String codeSystemPath = q.a.a.a.a.a(industryClassCodePath, "/@codeSystem");
        String displayNamePath = q.a.a.a.a.a(industryClassCodePath, "/@displayName");
        String codeSystemNamePath = q.a.a.a.a.a(industryClassCodePath, "/@codeSystemName");
        Code code = new Code();
        code.setCode(parser.selectText(root, codePath));
        code.setOidType(parser.selectText(root, codeSystemPath));
        code.setLabel(parser.selectText(root, displayNamePath));
        code.setCodeSystemName(parser.selectText(root, codeSystemNamePath));
        healthworker.setOrganizationStandardIndustryClassCode(code);
        return healthworker;
    }

    /**
     * The xPath argument is used only on a cache miss. A path already cached reuses its earlier
     * compilation.
     */
    public final Node evaluateNode(Node node, String str, XPath xPath) {
        Node node2;
        try {
            XPathExpression xPathExpression = (XPathExpression) this.xpathCache.get(str);
            if (xPathExpression == null) {
                XPathExpression compile = xPath.compile(str);
                HashMap<String, XPathExpression> hashMap = this.xpathCache;
                i_2.a(compile, "localPathExpression");
                hashMap.put(str, compile);
                xPathExpression = compile;
            }
            // Only the first match in document order is taken, and it is returned as a deep copy.
            Node node3 = (Node) xPathExpression.evaluate(node, XPathConstants.NODE);
            if (node3 == null || (node2 = node3.cloneNode(true)) == null) {
                return null;
            }
            return node2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final String selectText(Node node, String str) {
        Node evaluateNode = evaluateNode(node, str, this.xPath);
        // Attribute and text nodes carry a value, but element nodes return null here. Paths must
        // therefore end in an attribute or text() to give text.
        String nodeValue = evaluateNode != null ? evaluateNode.getNodeValue() : null;
        if (nodeValue != null) {
            return j.c(nodeValue).toString();
        }
        return null;
    }

    // Rethrows checked exceptions unchanged, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
