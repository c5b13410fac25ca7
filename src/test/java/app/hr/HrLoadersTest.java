/*
 * Tests HRFactory's refund loaders and information text, HrFilter, and the view model's refund
 * comparator, all on the CDA with id jd-5 from stubs/data/backend.json. factory builds a fresh
 * HRFactory from the first patient's CDA each time it is called. refunds runs buildRefunds to
 * completion and returns the list in loader order. The filter and comparator tests reuse that
 * list, so their expected counts and orders follow from the entries asserted in the first test.
 */
package app.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.document.cda.XMLUtils;
import fr.ixneria.dmp.hr.models.Biology;
import fr.ixneria.dmp.hr.models.Drug;
import fr.ixneria.dmp.hr.models.Hospitalization;
import fr.ixneria.dmp.hr.models.HrFilter;
import fr.ixneria.dmp.hr.models.HrFilterPriority;
import fr.ixneria.dmp.hr.models.MDCare;
import fr.ixneria.dmp.hr.models.MedicalDevice;
import fr.ixneria.dmp.hr.models.Radiology;
import fr.ixneria.dmp.hr.models.Refund;
import fr.ixneria.dmp.hr.models.VaccineRefund;
import fr.ixneria.dmp.ui.viewmodels.HRDocumentDetailsViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The seven loaders, the information notice and the filter, on the stand-in's refund CDA (under
 * Robolectric: the coroutines' error path reads the Android build).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HrLoadersTest {

    private static HRFactory factory(String documentId) throws Exception {
        // The seed file is read relative to the working directory. Its first patient holds a "cda"
        // object that maps document ids to CDA text.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/backend.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject jean = seed.getAsJsonArray("patients").get(0).getAsJsonObject();
        // The CDA text is parsed into a DOM again on every call, so no two uses share a factory.
        return new HRFactory(XMLUtils.INSTANCE.getDocument(jean.getAsJsonObject("cda").get(documentId).getAsString()));
    }

    @SuppressWarnings("unchecked")
    private static List<Refund> refunds(HRFactory factory) throws InterruptedException {
        // The cast is needed because runBlocking returns the suspend call's result untyped.
        return (List<Refund>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> HRFactoryCallsKt.buildRefunds(factory, c));
    }

    private static <T> T only(List<Refund> refunds, Class<T> kind) {
        // Fails, with the class name as message, when the kind appears zero times or more than
        // once; each use therefore also asserts a count of one.
        List<Refund> found = refunds.stream().filter(kind::isInstance).collect(Collectors.toList());
        assertEquals(kind.getSimpleName(), 1, found.size());
        return kind.cast(found.get(0));
    }

    private static Date day(String text) throws Exception {
        // Compact yyyyMMdd dates, parsed at local midnight. The loaders' dates must equal these
        // exactly.
        return new SimpleDateFormat("yyyyMMdd", Locale.FRANCE).parse(text);
    }

    @Test
    public void eachLoaderReadsItsEntriesAndWolfEntriesAreDropped() throws Exception {
        List<Refund> refunds = refunds(factory("jd-5"));
        // Two drugs (the Wolf one dropped), a vaccine, a device, a stay, two acts, a radiology and
        // a biology, in the loaders' order.
        assertEquals(9, refunds.size());
        List<Drug> drugs = refunds.stream().filter(r -> r instanceof Drug).map(r -> (Drug) r).collect(Collectors.toList());
        assertEquals(2, drugs.size());
        // The second of the two drugs kept, in loader order.
        Drug drug = drugs.get(1);
        assertEquals("PARACETAMOL 1000 mg comprimé", drug.getLabel());
        assertEquals("Antalgiques", drug.getTherapeuticGroup());
        assertEquals("2", drug.getQuantity());
        assertEquals(day("20240418"), drug.getDate());
        // Each party is checked through displayName; the prescriber is also checked by speciality.
        assertEquals("Claire Moreau", drug.getPrescriptedBy().displayName());
        assertEquals("Médecin généraliste", drug.getPrescriptedBy().getSpecialityDisplayName());
        assertEquals("Cabinet médical Moreau", drug.getPrescriptedAt().displayName());
        assertEquals("Pharmacie du Centre", drug.getDeliveredBy().displayName());
        // The drug is not marked as given during a stay, unlike the device and the radiology
        // below.
        assertFalse(drug.getPerformedDuringHospitalization());

        VaccineRefund vaccine = only(refunds, VaccineRefund.class);
        assertEquals("Vaccin grippal 2023-2024", vaccine.getLabel());
        assertEquals("Grippe", vaccine.getVaccineValence());
        assertEquals(day("20240410"), vaccine.getDate());
        assertEquals("Claire Moreau", vaccine.getPrescriptedBy().displayName());

        MedicalDevice device = only(refunds, MedicalDevice.class);
        assertEquals("Attelle de poignet", device.getLabel());
        assertTrue(device.getPerformedDuringHospitalization());

        Hospitalization stay = only(refunds, Hospitalization.class);
        assertEquals(day("20240312"), stay.getStartDate());
        assertEquals(day("20240314"), stay.getEndDate());
        assertEquals("Clinique des Alpes", stay.getLocation().displayName());
        // The stay's location carries both a display name and an identifier.
        assertEquals("CLI0001", stay.getLocation().getIdentifier());

        // Radiology reads its GEN-174 observation; biology's performers are two laboratories.
        Radiology radiology = only(refunds, Radiology.class);
        assertTrue(radiology.getPerformedDuringHospitalization());
        assertEquals("Paul Girard", radiology.getPerformedBy().displayName());
        assertEquals("810000000002", radiology.getPerformedBy().getIdentifier());
        Biology biology = only(refunds, Biology.class);
        assertEquals("Laboratoire Biolab", biology.getPerformedBy().displayName());
        assertEquals("Laboratoire Biolab Grenoble", biology.getPerformedAt().displayName());
        // The two acts are both MDCare; only their count is checked.
        assertEquals(2, refunds.stream().filter(r -> r instanceof MDCare).count());

        // The information notice: one line per cell of its table.
        HRFactory factory = factory("jd-5");
        // getText is also a suspend call. Every table cell ends with a newline, the last one
        // included.
        String notice = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> HRFactoryCallsKt.getText(factory, c));
        assertEquals("Ces données proviennent de l'Assurance Maladie.\nElles couvrent les soins remboursés des 24 derniers mois.\n", notice);
    }

    @Test
    public void aDocumentWithoutTheSectionsGivesNoRefund() throws Exception {
        // A root element with no sections: buildRefunds returns an empty list and getText returns
        // "", not null.
        HRFactory empty = new HRFactory(XMLUtils.INSTANCE.getDocument("<ClinicalDocument xmlns=\"urn:hl7-org:v3\"/>"));
        assertTrue(refunds(empty).isEmpty());
        assertEquals("", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> HRFactoryCallsKt.getText(empty, c)));
    }

    @Test
    public void theFilterKeepsTheTypeTheAuthorAndThePeriodBoundsIncluded() throws Exception {
        List<Refund> refunds = refunds(factory("jd-5"));
        // Arguments in the order used across these tests: start date, end date, type, author,
        // priority. A null leaves that criterion open.
        HrFilter filter = new HrFilter(null, null, Refund.RefundType.DRUG, null, HrFilterPriority.PRIORITY_MONTH);
        // With the second argument true, the DRUG type keeps the two drugs.
        assertEquals(2, filter.applyFilter(refunds, true).size());

        // An author matches any person or place the refund names.
        filter = new HrFilter(null, null, null, "Pharmacie du Centre", HrFilterPriority.PRIORITY_MONTH);
        // "Pharmacie du Centre" matches both drugs, the vaccine and the device, kept in list
        // order.
        assertEquals(Arrays.asList(Drug.class, Drug.class, VaccineRefund.class, MedicalDevice.class),
                filter.applyFilter(refunds, true).stream().map(Object::getClass).collect(Collectors.toList()));
        // With false, the whole list comes back whatever the criteria.
        assertEquals(refunds.size(), filter.applyFilter(refunds, false).size());

        filter = new HrFilter(day("20240311"), day("20240402"), null, null, HrFilterPriority.PRIORITY_MONTH);
        // Only the four refunds dated between 11 March and 2 April 2024 remain, in list order. The
        // drug dated 18 April and the vaccine dated 10 April fall after the end.
        List<Refund> period = filter.applyFilter(refunds, true);
        assertEquals(Arrays.asList("Attelle de poignet", "Chirurgie ambulatoire du poignet", "Radiographie du poignet", "Numération formule sanguine"),
                period.stream().map(Refund::getLabel).collect(Collectors.toList()));

        // clear with two nulls also drops the type; afterwards every refund passes again.
        filter.clear(null, null);
        assertNull(filter.getType());
        assertEquals(refunds.size(), filter.applyFilter(refunds, true).size());
    }

    @Test
    public void theComparatorGroupsByMonthOrByTypeNewestFirstAndUndatedLast() throws Exception {
        // Copied into an ArrayList so an undated drug can be put at the head and the list sorted
        // in place.
        List<Refund> refunds = new ArrayList<>(refunds(factory("jd-5")));
        Drug undated = new Drug();
        undated.setLabel("sans date");
        refunds.add(0, undated);
        // RefundListComparator is an inner class, so it is created through a view model instance.
        HRDocumentDetailsViewModel viewModel = new HRDocumentDetailsViewModel(org.robolectric.RuntimeEnvironment.getApplication());

        // By month, newest first: the 18 and 10 April refunds come first. The undated drug goes
        // last even though it was put first.
        refunds.sort(viewModel.new RefundListComparator(HrFilterPriority.PRIORITY_MONTH));
        assertEquals(Arrays.asList("PARACETAMOL 1000 mg comprimé", "Vaccin grippal 2023-2024", "Consultation de suivi",
                "Numération formule sanguine", "AMOXICILLINE 1 g comprimé", "Attelle de poignet", "Chirurgie ambulatoire du poignet",
                "Consultation de médecine générale", "Radiographie du poignet", "sans date"),
                refunds.stream().map(Refund::getLabel).collect(Collectors.toList()));

        // By refund type: the drugs come first, with the undated one after the dated drugs, then
        // each other type in turn.
        refunds.sort(viewModel.new RefundListComparator(HrFilterPriority.PRIORITY_REFUND_TYPE));
        assertEquals(Arrays.asList("PARACETAMOL 1000 mg comprimé", "AMOXICILLINE 1 g comprimé", "sans date", "Vaccin grippal 2023-2024",
                "Attelle de poignet", "Chirurgie ambulatoire du poignet", "Consultation de suivi", "Consultation de médecine générale",
                "Radiographie du poignet", "Numération formule sanguine"),
                refunds.stream().map(Refund::getLabel).collect(Collectors.toList()));
    }
}
