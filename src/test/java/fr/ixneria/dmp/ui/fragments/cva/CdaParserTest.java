/*
 * Builds a small CDA document as a string with three vaccination entries, parses it with CdaParser
 * through the Kotlin entry point VaccinationsFromFileKt, and checks which entries become doses and
 * how each field of the kept dose is mapped. The XML is written inline, so the test needs no
 * resource files and no Android runtime.
 */
package fr.ixneria.dmp.ui.fragments.cva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;

import app.document.cda.XMLUtils;
import app.vaccination.cda.CdaParser;
import app.vaccination.cda.VaccinationsFromFileKt;
import fr.ixneria.dmp.cva.models.Vaccination;

/**
 * How the booklet's CDA is read: one dose per substance administration of the vaccination
 * section, an entry without a vaccine name or without an ATC code left out.
 */
public class CdaParserTest {

    /**
     * The name doubles as the suffix of the id root, so the kept dose's id is predictable
     * ("dose-Vaxigrip Tetra"). A null name drops the name element, and a null ATC code drops the
     * translation element under the CIS code. The lot number is padded with spaces so the test can
     * check that it comes back trimmed.
     */
    private static String entry(String name, String atc) {
        return "<entry><substanceAdministration><id root=\"dose-" + name + "\"/><code code=\"BOOSTER\"/>"
                + "<effectiveTime value=\"20231025110000+0200\"/><routeCode code=\"IM\"/><approachSiteCode code=\"XX\"/>"
                + "<consumable typeCode=\"CSM\"><manufacturedProduct><manufacturedMaterial>"
                + "<code code=\"60277181\" codeSystemName=\"CIS\">"
                + (atc == null ? "" : "<translation code=\"" + atc + "\" codeSystemName=\"ATC\"/>") + "</code>"
                + (name == null ? "" : "<name>" + name + "</name>") + "<lotNumberText> W2468 </lotNumberText>"
                + "</manufacturedMaterial></manufacturedProduct></consumable>"
                + "<performer><assignedEntity><id root=\"1.2.250.1.71.4.2.1\" extension=\"10009876543\"/>"
                + "<code code=\"21\" displayName=\"Pharmacien\"/><assignedPerson><name><given>Paul</given><family>Martin</family></name></assignedPerson>"
                + "</assignedEntity></performer>"
                + "<author><assignedAuthor><id extension=\"1800575123456\"/><assignedPerson><name>Jean Dupont</name></assignedPerson></assignedAuthor></author>"
                + "<entryRelationship typeCode=\"SUBJ\"><act><text>Campagne 2023</text></act></entryRelationship>"
                + "</substanceAdministration></entry>";
    }

    @Test
    public void aDoseIsReadWithItsFieldsAndAnEntryWithoutNameOrAtcCodeIsLeftOut() throws Exception {
        // The first entry has no name and the third has no ATC code, so only the middle entry
        // should survive. The default namespace urn:hl7-org:v3 is declared on the root, so every
        // element in the document sits in that namespace.
        String cda = "<ClinicalDocument xmlns=\"urn:hl7-org:v3\"><component><structuredBody><component><section>"
                + "<code code=\"11369-6\" codeSystem=\"2.16.840.1.113883.6.1\"/>"
                + entry(null, "J07BB") + entry("Vaxigrip Tetra", "J07BB") + entry("Priorix", null)
                + "</section></component></structuredBody></component></ClinicalDocument>";

        // XMLUtils.INSTANCE is the singleton of a Kotlin object, and VaccinationsFromFileKt holds
        // that Kotlin file's top-level function, which is why Java reaches them in this form.
        List<Vaccination> doses = VaccinationsFromFileKt.VaccinationsFromFileContinuation(new CdaParser(XMLUtils.INSTANCE.getDocument(cda)));

        assertEquals(1, doses.size());
        Vaccination dose = doses.get(0);
        assertEquals("Vaxigrip Tetra", dose.getName());
        // Parsing with the same pattern keeps the +0200 offset, so the expected instant is 11:00
        // local, which is 09:00 UTC.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmssZ").parse("20231025110000+0200"), dose.date);
        assertEquals("J07BB", dose.getAtcCode());
        assertEquals("dose-Vaxigrip Tetra", dose.getId());
        assertEquals("60277181", dose.cisCode);
        assertEquals("W2468", dose.lotNumberText);
        // The entry's code BOOSTER and routeCode IM map to the enum constants of the same names.
        assertEquals(Vaccination.AdministrationType.BOOSTER, dose.administrationType);
        assertEquals(Vaccination.AdministrationRoute.IM, dose.administrationRoute);
        // A site code the booklet does not know is no site.
        assertNull(dose.administrationSite);
        assertEquals("Campagne 2023", dose.comment);
        // The given and family names are joined with one space.
        assertEquals("Paul Martin", dose.performer.displayName());
        assertEquals("10009876543", dose.performer.getIdentifier());
        assertEquals("Pharmacien", dose.performer.getProfession());
        // A free-text author name stands for the last name.
        assertEquals("Jean Dupont", dose.author.getLastName());
        assertEquals("1800575123456", dose.author.getIdentifier());
    }
}
