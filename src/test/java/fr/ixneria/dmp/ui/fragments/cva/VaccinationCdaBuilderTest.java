/*
 * Writes vaccination bundles through BundleMaker, pulls the CDA XML out of each bundle and parses
 * it back with CdaParser, to check that every field of a dose survives the round trip. The one
 * test calls the builder twice, in order. The first call passes no earlier index or document. The
 * second call passes the first bundle's DocumentReference and its parsed CDA, and is expected to
 * keep the read dose's id and to name the earlier document as its parent. Both calls share one
 * maker, so they use the same patient and identifiers.
 */
package fr.ixneria.dmp.ui.fragments.cva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.hl7.fhir.instance.model.Binary;
import org.hl7.fhir.instance.model.Bundle;
import org.hl7.fhir.instance.model.DocumentReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.document.cda.XMLUtils;
import app.vaccination.cda.CdaParser;
import app.vaccination.cda.VaccinationsFromFileKt;
import fr.ixneria.dmp.cva.models.Vaccination;
import fr.ixneria.dmp.data.utils.BundleMaker;
import fr.ixneria.dmp.healthworker.models.Healthworker;
import fr.ixneria.dmp.patient.models.PatientInfo;

/**
 * The booklet's CDA as the app writes it (BundleMaker with VaccinationCdaBuilder): a new booklet,
 * then a version that replaces it, each read back by CdaParser.
 */
@RunWith(RobolectricTestRunner.class)
public class VaccinationCdaBuilderTest {

    /**
     * One maker serves both builds, so the first version and the one that replaces it are written
     * for the same patient and with the same identifiers.
     */
    private final BundleMaker maker = new BundleMaker("1001", "180057512345678^^^&1.2.250.1.213.1.4.8&ISO^NH",
            new PatientInfo("Jean", "Dupont", "19800512", "M"));

    /**
     * Fills every field the round trip checks. The date is day days after the epoch: for example,
     * day 19000 gives 19000 × 86,400,000 = 1,641,600,000,000 ms. The lot is derived from the name,
     * so each dose has a distinct lot, and the author's identifier is what the test reads back.
     */
    private static Vaccination dose(String name, String atc, long day) {
        Vaccination dose = new Vaccination(name, new Date(day * 86_400_000L), atc);
        dose.cisCode = "60277181";
        dose.setLotNumber("LOT-" + name);
        dose.setType(Vaccination.AdministrationType.BOOSTER);
        dose.administrationRoute = Vaccination.AdministrationRoute.IM;
        dose.setVaccinatorName("Dr Martin");
        Healthworker patient = new Healthworker();
        patient.setFirstName("Jean");
        patient.setLastName("Dupont");
        patient.setIdentifier("1800575123456");
        dose.author = patient;
        return dose;
    }

    private static String cda(Bundle bundle) {
        // Expects the CDA to be the bundle's third entry and a Binary, and decodes its bytes as
        // UTF-8; with entries in another order, the cast throws ClassCastException.
        return new String(((Binary) bundle.getEntry().get(2).getResource()).getContent(), StandardCharsets.UTF_8);
    }

    private static List<Vaccination> read(String cda) {
        // Turns the XML text into a DOM document and reads the doses from it with CdaParser.
        return VaccinationsFromFileKt.VaccinationsFromFileContinuation(new CdaParser(XMLUtils.INSTANCE.getDocument(cda)));
    }

    @Test
    public void aNewBookletHoldsItsDosesAndTheNextVersionReplacesIt() throws Exception {
        // A null earlier index and a null earlier document make this a first version.
        Bundle first = maker.makeBundleOfVaccinations(new Date(), Collections.singletonList(dose("Priorix", "J07BD", 19000)), null, null, "1001");
        String firstCda = cda(first);
        List<Vaccination> firstDoses = read(firstCda);
        assertEquals(1, firstDoses.size());
        Vaccination read = firstDoses.get(0);
        assertEquals("Priorix", read.getName());
        assertEquals("J07BD", read.getAtcCode());
        assertEquals("LOT-Priorix", read.getLotNumber());
        assertEquals(Vaccination.AdministrationType.BOOSTER, read.getType());
        assertEquals(Vaccination.AdministrationRoute.IM, read.administrationRoute);
        assertEquals("Dr Martin", read.getVaccinatorName());
        assertEquals("1800575123456", read.author.getIdentifier());
        // The builder gives the dose an id, and the second build matches the kept dose by that id.
        assertFalse(read.getId().isEmpty());

        // The next version, from the first one's index and CDA: the dose kept by its id, one added.
        DocumentReference replaced = (DocumentReference) first.getEntry().get(0).getResource();
        replaced.setId("jd-4");
        // Changing the lot on the read dose shows that the second CDA takes the fields of the dose
        // passed in, not those stored in the first CDA.
        read.setLotNumber("LOT-2");
        Bundle second = maker.makeBundleOfVaccinations(new Date(), Arrays.asList(read, dose("Vaxigrip Tetra", "J07BB", 19500)),
                replaced, XMLUtils.INSTANCE.getDocument(firstCda), "1001");
        String secondCda = cda(second);
        List<Vaccination> secondDoses = read(secondCda);
        assertEquals(2, secondDoses.size());
        // The assertions expect the parsed doses in the order of the list passed in: the kept dose
        // first, then the added one.
        assertEquals(read.getId(), secondDoses.get(0).getId());
        assertEquals("LOT-2", secondDoses.get(0).getLotNumber());
        assertEquals("Vaxigrip Tetra", secondDoses.get(1).getName());
        // The urn:oid: prefix is stripped because the CDA writes the bare value in its id root
        // attributes.
        String replacedId = replaced.getMasterIdentifier().getValue().replace("urn:oid:", "");
        assertTrue(secondCda, secondCda.contains("<parentDocument><id root=\"" + replacedId + "\"/>"));
        String newId = ((DocumentReference) second.getEntry().get(0).getResource()).getMasterIdentifier().getValue().replace("urn:oid:", "");
        // The new version's own id comes from the second bundle's DocumentReference, so the CDA
        // and its index carry the same identifier.
        assertTrue(secondCda, secondCda.contains("<id root=\"" + newId + "\"/>"));
    }
}
