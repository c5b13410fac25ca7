/*
 * Checks that BundleMaker, built from an id, a patient identifier string and a PatientInfo, turns
 * one DocumentInfo into a FHIR transaction Bundle. It also checks that BundleMaker refuses an
 * identifier that lacks its type component by throwing a TransformException. The first test reads
 * the entries by position, so it fixes their order as DocumentReference, DocumentManifest, then
 * Binary.
 */
package fr.ixneria.dmp.data.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.hl7.fhir.instance.model.Binary;
import org.hl7.fhir.instance.model.Bundle;
import org.hl7.fhir.instance.model.DocumentManifest;
import org.hl7.fhir.instance.model.DocumentReference;
import org.hl7.fhir.instance.model.Identifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import app.document.error.TransformException;
import fr.ixneria.dmp.document.cda.DocumentFormat;
import fr.ixneria.dmp.document.models.DocumentInfo;
import fr.ixneria.dmp.patient.models.PatientInfo;

/**
 * The transaction Bundle the app sends for a patient's own document (BundleMaker): its entries, the
 * mask, the link to the document it replaces, and a patient identifier it can't read.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleMakerTest {

    /**
     * Caret-separated patient identifier; the refused variant in the second test is this same
     * value without its final "^NH" component.
     */
    private static final String INS = "180057512345678^^^&1.2.250.1.213.1.4.8&ISO^NH";
    private static final PatientInfo PATIENT = new PatientInfo("Jean", "Dupont", "19800131", "M");

    /**
     * Builds a plain-text DocumentInfo whose content is the UTF-8 bytes of text, Base64-encoded;
     * the first test later looks for this exact Base64 string inside the generated CDA.
     */
    private static DocumentInfo note(String text) {
        DocumentInfo info = new DocumentInfo();
        info.setDocumentTitle("Journal");
        info.setType(DocumentFormat.TEXT);
        info.setBase64Content(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        info.setDateActe(new Date());
        return info;
    }

    @Test
    public void aMaskedReplacingDocumentIsATransactionOfItsReferenceManifestAndCda() throws Exception {
        // The document being replaced. The contained resource found under id "v1" must be this
        // very object, so the test expects the instance itself to end up in the Bundle, its id
        // then reading "v1" rather than "DocumentReference/v1".
        DocumentReference previous = new DocumentReference();
        previous.setId("DocumentReference/v1");
        // Only the part after "urn:oid:" is looked for in the CDA by the last assertion.
        previous.setMasterIdentifier(new Identifier().setValue("urn:oid:1.2.250.1.999.42"));
        DocumentInfo info = note("0,95 g/l");
        // The checked flag, the update flag and the previous reference are the inputs from which
        // the mask label and the REPLACES relation are asserted below.
        info.setChecked(true);
        info.setDocUpdate(true);
        info.setDocumentRef(previous);

        // "1001" reappears in the expected master identifier prefix below, as the segment just
        // before ".1.".
        Bundle bundle = new BundleMaker("1001", INS, PATIENT).makeBundleOfNonStructuredDocument(info);

        assertEquals(Bundle.BundleType.TRANSACTION, bundle.getType());
        // Exactly three entries, read by index: reference, manifest, then the Binary that holds
        // the CDA bytes.
        assertEquals(3, bundle.getEntry().size());
        DocumentReference reference = (DocumentReference) bundle.getEntry().get(0).getResource();
        DocumentManifest manifest = (DocumentManifest) bundle.getEntry().get(1).getResource();
        Binary binary = (Binary) bundle.getEntry().get(2).getResource();
        assertEquals("Journal", reference.getDescription());
        assertEquals(DocumentFormat.TEXT.getCode(), reference.getContent().get(0).getFormat().get(0).getCode());
        // The attachment and the manifest use local fragment references ("#doc01content",
        // "#doc01"), so the entries point at each other inside the Bundle.
        assertEquals("#doc01content", reference.getContent().get(0).getAttachment().getUrl());
        assertTrue(reference.getSecurityLabel().toString(), reference.getSecurityLabel().stream()
                .anyMatch(label -> "MASQUE_PS".equals(label.getCoding().get(0).getCode())));
        // Only the prefix is checked, so whatever follows ".1001.1." is free to change.
        assertTrue(reference.getMasterIdentifier().getValue().startsWith("urn:oid:1.2.250.1.213.4.1.1.1.8.1001.1."));
        assertEquals("#doc01", manifest.getContent().get(0).getPReference().getReference());

        // It replaces the previous version, contained under the id its reference names.
        assertEquals(DocumentReference.DocumentRelationshipType.REPLACES, reference.getRelatesTo().get(0).getCode());
        assertEquals("#v1", reference.getRelatesTo().get(0).getTarget().getReference());
        assertSame(previous, reference.getContained().stream().filter(r -> "v1".equals(r.getId())).findFirst().orElse(null));

        // The CDA carries the text, and names the document it replaces.
        String cda = new String(binary.getContent(), StandardCharsets.UTF_8);
        // The CDA is expected to embed the note's Base64 text as is, not decoded.
        assertTrue(cda, cda.contains(info.getBase64Content()));
        assertTrue(cda, cda.contains("1.2.250.1.999.42"));
    }

    @Test
    public void aPatientIdentifierWithoutItsTypeIsRefused() {
        // fail() catches the case where the call returns normally; the catch then checks that the
        // thrown type is the expected one.
        try {
            new BundleMaker("1001", "180057512345678^^^&1.2.250.1.213.1.4.8&ISO", PATIENT).makeBundleOfNonStructuredDocument(note("x"));
            fail();
        } catch (Exception expected) {
            // BundleMaker, in Kotlin, declares no checked exception.
            assertTrue(expected instanceof TransformException);
            // The message is matched on a French fragment, so rewording the error text breaks this
            // test.
            assertTrue(expected.getMessage().contains("identifiant patient"));
        }

    }
}
