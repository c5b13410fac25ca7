/*
 * Runs the document calls made at login and on the home screen against BackendStandIn, all inside
 * one session. Class setup logs in once in three steps: password login, choice of how the code is
 * sent, then the one-time code read back from BackendStandIn.OUTBOX. It keeps the patient identity
 * from the code reply, and every test passes that identity to its searches.
 * DocumentRepository.docTypeMap is static, so its contents persist from one test to the next.
 * loadDocTypes clears the map before refilling it, and the test that checks categories calls it
 * first. The session token is cleared once, after all tests.
 */
package app.document.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.network.api.model.responses.SealedOtpResponse;
import app.document.cda.XmlDocumentResponse;
import app.dmp.network.repository.LoginCoroutineKt;
import app.dmp.network.repository.SendOtpChoiceCoroutineKt;
import app.dmp.network.repository.SendOtpCoroutineKt;

import fr.ixneria.dmp.document.cda.DocumentFormat;
import fr.ixneria.dmp.document.cda.referentiel.DocTypeGroup;
import fr.ixneria.dmp.document.cda.referentiel.TypeCode;
import fr.ixneria.dmp.document.cda.repository.DocumentRepository;
import fr.ixneria.dmp.document.cda.repository.DocumentRepository.CategoryType;
import fr.ixneria.dmp.document.models.DocType;
import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.document.models.DocumentForSearchKt;
import fr.ixneria.dmp.domain.network.dto.AuthenticationParameters;
import fr.ixneria.dmp.domain.network.dto.OtpParameters;
import fr.ixneria.dmp.domain.network.dto.PatientDemographicInfos;
import fr.ixneria.dmp.domain.network.dto.SendOtpParameters;
import fr.ixneria.dmp.domain.network.wrapper.AuthParametersWrapper;
import fr.ixneria.dmp.domain.network.wrapper.OtpParametersWrapper;
import fr.ixneria.dmp.domain.network.wrapper.SendOtpParametersWrapper;
import fr.ixneria.dmp.patient.models.PatientId;
import fr.ixneria.dmp.session.Session;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.BackendStandIn;

/**
 * The document calls of the login and of the home, through the app's network layer to the backend
 * stand-in, in a session opened as the login opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocumentCallsTest {

    /**
     * Identity of the logged-in patient. logIn sets it once and each test only reads it, passing
     * it as the target of every search.
     */
    private static PatientId patient;

    @BeforeClass
    public static void logIn() throws Exception {
        // Started before the first call so the login steps below have a backend to reach.
        BackendStandIn.start();
        // The three login steps run in this order on one session. Only the last step's reply body
        // is read; the first two replies are ignored.
        call((scope, c) -> LoginCoroutineKt.login(new AuthParametersWrapper(new AuthenticationParameters("jean.dupont", "Dossier-2024")), c));
        // The choice is sent with its fields left at their defaults.
        SendOtpParameters choice = new SendOtpParameters();
        call((scope, c) -> SendOtpChoiceCoroutineKt.sendOtpChoice(new SendOtpParametersWrapper(choice), c));
        // The code is read back from the last line of BackendStandIn.OUTBOX, taken as the message
        // sent by the choice step just above.
        List<String> outbox = Files.readAllLines(BackendStandIn.OUTBOX.toPath(), StandardCharsets.UTF_8);
        String last = outbox.get(outbox.size() - 1);
        // The code is the last six characters of that line: a line ending in 482913 gives 482913.
        String code = last.substring(last.length() - 6);
        // The reply is cast to SealedOtpResponse; its body carries the patient's demographic data
        // used next.
        SealedOtpResponse otp = (SealedOtpResponse) call((scope, c) -> SendOtpCoroutineKt.sendOtp(new OtpParametersWrapper(new OtpParameters(code, true)), c));
        PatientDemographicInfos who = otp.body.getPatientDemographicInfos();
        // The third part is the INS up to its first "^^^", so "A^^^B" gives "A". split takes a
        // regular expression, hence the escaped carets.
        patient = new PatientId(who.getIns(), who.getNir(), who.getIns().split("\\^\\^\\^")[0]);
    }

    @AfterClass
    public static void endSession() {
        // Clears the token so a later test class does not start inside this logged-in session.
        Session.setTokenSession(null);
    }

    /**
     * Runs one suspend call to completion on the IO dispatcher and returns its untyped result,
     * which each caller casts to the reply type it expects.
     */
    private static Object call(Function2<CoroutineScope, Continuation<? super Object>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getIO(), block);
    }

    /** The document types as the login loads them, each group filed under its category. */
    private static SealedDocTypeResponse loadDocTypes() throws InterruptedException {
        // Each group is filed under the category that CategoryType.getForTypeGroup picks for it. A
        // later group of the same category replaces an earlier one. Clearing first keeps groups
        // from an earlier test out of the map.
        SealedDocTypeResponse docTypes = (SealedDocTypeResponse) call((scope, c) -> LoadDocTypeGroupKt.loadDocTypeGroup(c));
        DocumentRepository.docTypeMap.clear();
        for (DocTypeGroup group : docTypes.body) {
            DocumentRepository.docTypeMap.put(CategoryType.getForTypeGroup(group), group.docTypes);
        }
        return docTypes;
    }

    @Test
    public void docTypeListFillsTheCategories() throws Exception {
        SealedDocTypeResponse docTypes = loadDocTypes();

        // Nine groups come back. The refund type and the three addition types are checked through
        // the map, not through the raw list.
        assertEquals(9, docTypes.body.size());
        DocType refund = DocumentRepository.docTypeMap.get(CategoryType.CODE_DONNEES_REMBOURSEMENT).get(0);
        assertEquals("REMB", refund.getCode());
        assertEquals("1.2.250.1.213.1.1.4.12", refund.getScheme());
        assertEquals(3, DocumentRepository.docTypeMap.get(CategoryType.CODE_AJOUTS).size());
    }

    @Test
    public void homeSearchesByQueryAndByType() throws Exception {
        loadDocTypes();

        // The query name "getLastThree" gives three documents. The first is the refund data; the
        // third is a report whose author and profession are read from its reference.
        List<DocumentForSearch> lastThree = ((SealedDocumentListResponse) call((scope, c) ->
                GetDocumentByQueryKt.getDocumentByQuery(patient, "getLastThree", c))).body;
        assertEquals(3, lastThree.size());
        DocumentForSearch latest = lastThree.get(0);
        assertEquals("Données de remboursement", latest.getTitle());
        assertEquals(CategoryType.CODE_DONNEES_REMBOURSEMENT, latest.getCategoryType());
        assertEquals(DocumentFormat.HR_XML, latest.getDocumentFormat());
        DocumentForSearch report = lastThree.get(2);
        assertEquals(CategoryType.CODE_COMPTES_RENDUS, report.getCategoryType());
        assertEquals("Claire MOREAU", DocumentForSearchKt.getAuthorName(report.getDocRef()));
        assertEquals("Médecine générale", DocumentForSearchKt.getAuthorProfessionName(report.getDocRef()));
        assertEquals("jd-logical-1", report.getIdentifierLogical());

        // The type filter is the vaccination type's system OID and its code joined by "|".
        // "current" is passed as the third argument.
        String vaccination = TypeCode.TYPECODE_VACC.getSystemOid() + "|" + TypeCode.TYPECODE_VACC.getCode();
        List<DocumentForSearch> byType = ((SealedDocumentListResponse) call((scope, c) ->
                GetDocumentByTypeKt.getDocumentByType(patient, vaccination, "current", c))).body;
        assertEquals(1, byType.size());
        assertEquals(TypeCode.TYPECODE_VACC, byType.get(0).getTypeCode());
        assertEquals(CategoryType.CODE_VACCINATION, byType.get(0).getCategoryType());
        // The query search leaves the type code unset; only the search by type fills it.
        assertNull(latest.getTypeCode());
    }

    @Test
    public void cdaOfADocumentDownloadsAsXml() throws Exception {
        // No loadDocTypes here: only the first document's attachment URL is used.
        List<DocumentForSearch> lastThree = ((SealedDocumentListResponse) call((scope, c) ->
                GetDocumentByQueryKt.getDocumentByQuery(patient, "getLastThree", c))).body;
        String url = DocumentForSearchKt.getAttachmentUrl(lastThree.get(0).getDocRef());

        // The reply carries both the parsed DOM and the raw bytes. The root must be
        // ClinicalDocument in the urn:hl7-org:v3 namespace, and the bytes must contain the
        // document title.
        XmlDocumentResponse cda = ((SealedXmlDocumentResponse) call((scope, c) -> GetCdaDocumentCoroutine.INSTANCE.getCdaDocument(url, c))).body;
        assertEquals("urn:hl7-org:v3", cda.document.getDocumentElement().getNamespaceURI());
        assertEquals("ClinicalDocument", cda.document.getDocumentElement().getLocalName());
        assertTrue(new String(cda.rawBytes, StandardCharsets.UTF_8).contains("Données de remboursement"));
    }
}
