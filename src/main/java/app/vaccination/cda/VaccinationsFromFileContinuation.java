/*
 * Builds the list of Vaccination records from the parser's CDA document in one pass, without
 * suspending. invoke or create makes a fresh instance bound to a scope. invokeSuspend selects
 * every entry of the section holding the fixed code and code system. For each entry it reads a
 * date, a name and an ATC code, and skips the entry when the name or the ATC code is missing. For
 * each entry it keeps, it fills the optional fields and builds performer and author Healthworkers
 * through CdaParser. The result is an ArrayList in document order.
 */
package app.vaccination.cda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import fr.ixneria.dmp.cva.models.Vaccination;
import fr.ixneria.dmp.healthworker.models.Healthworker;

import kotlinx.coroutines.CoroutineScope;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import core.extensions.ExtensionsKt;

/**
 * Coroutine body reading the vaccinations from the CDA document of the parser.
 */
@DebugMetadata(
   c = "fr.ixneria.dmp.cva.tools.CvaFactory$getVaccinationsFromFile$2",
   f = "CvaFactory.kt",
   l = {},
   m = "invokeSuspend"
)
public final class VaccinationsFromFileContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    // Scope the body was started in, set by invoke and create before the body runs.
    public CoroutineScope scope;

    // Supplies the document, its namespace-aware XPath and the cached expression lookups used for
    // every field.
    public final CdaParser parser;

    /**
     * Creates a new continuation bound to the given coroutine scope and runs it.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        // The completion passed in becomes the continuation that receives the result, so each call
        // starts from a fresh instance rather than reusing this one.
        VaccinationsFromFileContinuation continuation = new VaccinationsFromFileContinuation(this.parser, (Continuation) completion);
        continuation.scope = (CoroutineScope) scope;
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            boolean blank;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

            // Rethrows the failure carried in result, if any, before any parsing starts.
            ResultKt.throwOnFailure(result);
            ArrayList vaccinations = new ArrayList();
            Transformer newTransformer = TransformerFactory.newInstance().newTransformer();
            newTransformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter writer = new StringWriter();
            newTransformer.transform(new DOMSource(this.parser.document), new StreamResult(writer));
            String str = writer.getBuffer().toString();
            Intrinsics.checkNotNullExpressionValue(str, "writer.getBuffer().toString()");
            // The absolute path keeps only sections that have a descendant code with both the
            // given code and the given code system, and returns their direct entry children.
            Object node = this.parser.xPath.compile("/h:ClinicalDocument/h:component/h:structuredBody/h:component/h:section[descendant::h:code[@code='11369-6' and @codeSystem='2.16.840.1.113883.6.1']]/h:entry").evaluate(this.parser.document, XPathConstants.NODESET);
            // Any result that is not a NodeList is treated as no entries, which leads to an empty
            // list being returned.
            if (!(node instanceof NodeList)) {
                node = null;
            }
            NodeList nodeList = (NodeList) node;
            if (nodeList != null) {
                CdaParser cdaParser = this.parser;
                int length = nodeList.getLength();
                for (int i = 0; i < length; i++) {
                    if (cdaParser == null) {
                        throw null;
                    }
                    Node item = nodeList.item(i);
                    // Each entry is deep-copied, and every following path is relative to that
                    // copy, starting at its substanceAdministration child.
                    Node cloneNode = item.cloneNode(true);
                    Intrinsics.checkNotNullExpressionValue(cloneNode, "get(index)");
                    String effectiveTime = this.parser.selectText(cloneNode, "h:substanceAdministration/h:effectiveTime/@value");
                    // Expects a timestamp such as 20210315103000+0100, with the pattern
                    // yyyyMMddHHmmssZ.
                    Date date = effectiveTime != null ? ExtensionsKt.parse(effectiveTime, "yyyyMMddHHmmssZ") : null;
                    if (date == null) {
                        // A missing attribute, or a null from parse, falls back to the epoch, so
                        // every kept vaccination has a non-null date.
                        date = new Date(0);
                    }
                    String name = CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:consumable[@typeCode='CSM']/h:manufacturedProduct/h:manufacturedMaterial/h:name/text()", cloneNode);
                    String atcCode = CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:consumable[@typeCode='CSM']/h:manufacturedProduct/h:manufacturedMaterial/h:code/h:translation[@codeSystemName='ATC']/@code", cloneNode);
                    // An entry lacking either the product name or the ATC translation code is
                    // skipped without error.
                    if (!(name == null || atcCode == null)) {
                        Vaccination vaccination = new Vaccination(name, date, atcCode);
                        vaccination.doseUniqueIdentifier = CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:id/@root", cloneNode);
                        vaccination.lotNumberText = CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:consumable[@typeCode='CSM']/h:manufacturedProduct/h:manufacturedMaterial/h:lotNumberText/text()", cloneNode);
                        Vaccination.AdministrationType.Companion typeCompanion = Vaccination.AdministrationType.Companion;
                        // The three administration fields are each mapped from a raw code string
                        // through their enum companion; the string may be null when the element is
                        // absent.
                        vaccination.administrationType = typeCompanion.fromCode(CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:code/@code", cloneNode));
                        Vaccination.AdministrationRoute.Companion routeCompanion = Vaccination.AdministrationRoute.Companion;
                        vaccination.administrationRoute = routeCompanion.fromCode(CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:routeCode/@code", cloneNode));
                        Vaccination.AdministrationSite.Companion siteCompanion = Vaccination.AdministrationSite.Companion;
                        vaccination.administrationSite = siteCompanion.fromCode(CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:approachSiteCode/@code", cloneNode));
                        vaccination.comment = CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:entryRelationship[@typeCode='SUBJ']/h:act/h:text/text()", cloneNode);
                        vaccination.cisCode = CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:consumable[@typeCode='CSM']/h:manufacturedProduct/h:manufacturedMaterial/h:code[@codeSystemName='CIS']/@code", cloneNode);
                        vaccination.performerName = CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:performer/h:assignedEntity/h:assignedPerson/h:name/text()", cloneNode);
                        // The Healthworker is built from the structured name, ids, speciality and
                        // organization of the assigned entity.
                        Healthworker performerWorker = CdaParser.parseHealthworker(this.parser, cloneNode, "h:substanceAdministration/h:performer/h:assignedEntity");
                        String performerName = vaccination.performerName;
                        if (performerName != null) {
                            blank = StringsKt.isBlank(performerName);
                        } else {
                            blank = true;
                        }
                        // A non-blank free-text name replaces the last name read from h:family,
                        // while the first name from h:given is kept. A null or blank name leaves
                        // the parsed last name unchanged.
                        if (!blank) {
                            performerWorker.setLastName(vaccination.performerName);
                        }
                        vaccination.performer = performerWorker;
                        vaccination.authorName = CdaParser.selectTextFrom(this.parser, "h:substanceAdministration/h:author/h:assignedAuthor/h:assignedPerson/h:name/text()", cloneNode);
                        Healthworker authorWorker = CdaParser.parseHealthworker(this.parser, cloneNode, "h:substanceAdministration/h:author/h:assignedAuthor");
                        String authorName = vaccination.authorName;
                        // Same override rule as for the performer, applied to the author's
                        // free-text name.
                        if (authorName != null && !StringsKt.isBlank(authorName)) {
                            authorWorker.setLastName(vaccination.authorName);
                        }
                        vaccination.author = authorWorker;
                        vaccinations.add(vaccination);
                    }
                }
            }
            // Empty when the document has no matching section, or when every entry lacked a name
            // or an ATC code.
            return vaccinations;
        } catch (Throwable throwable) {
            // Parsing and transform errors propagate unchanged and are not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public VaccinationsFromFileContinuation(CdaParser parser, Continuation completion) {
        // Arity 2 matches the two arguments, scope and completion, taken by invoke.
        super(2, completion);
        this.parser = parser;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        VaccinationsFromFileContinuation continuation = new VaccinationsFromFileContinuation(this.parser, completion);
        continuation.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    // Rethrows checked exceptions unchanged, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
