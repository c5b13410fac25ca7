/*
 * Walks the app under Robolectric through onboarding, login and an SMS code read from the outbox
 * file, to the refund history. It then checks the list, the filter screen, a row's details, the
 * version spinner and the mask switch. Most checks go through listed, which polls host.describe()
 * for texts in a given order, and through screen, which finds the fragment shown in the navigation
 * host so its view model can be read. start and stop reset the static view-model factory, the
 * masking flag and the standin.data property around a restart of the backend. That way, one test's
 * changed seed does not reach the next. One test writes a reduced copy of the seed and points
 * standin.data at it before starting the backend.
 */
package fr.ixneria.dmp.ui.fragments.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.commons.ui.SilentSwitch;
import fr.ixneria.dmp.session.Session;
import fr.ixneria.dmp.ui.activities.DefaultActivity;
import fr.ixneria.dmp.ui.activities.OnboardingActivity;
import fr.ixneria.dmp.ui.fragments.HomeFragment;
import standin.host.Host;
import standin.host.StandIns;
import standin.server.BackendStandIn;

/**
 * The health-record history from the app's start, as jean.dupont of the stand-in's seed, whose
 * refund document has two versions: the list grouped by month or by type, the filter, a refund's
 * details, the older version and the mask switch. The screen is tall enough to show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HrJourneyTest {

    private final Host host = new Host();

    @Before
    public void start() throws ReflectiveOperationException {
        // lifecycle 2.3 keeps the first Application in a static view-model factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // Clears the static factory by reflection, so this test's view models are not built with
        // an earlier test's Application.
        factory.setAccessible(true);
        factory.set(null, null);
        // The app keeps for its process whether the masking question was answered.
        Session.isChangePrivacyDone = false;
        StandIns.stop();
        // The backend is stopped and standin.data cleared before it starts, so it loads its
        // default seed even when an earlier test left it running on another file.
        System.clearProperty("standin.data");
        StandIns.start();
    }

    @After
    public void stop() {
        host.close();
        StandIns.stop();
        // Cleared again after the test, with the masking flag, so later tests start from the
        // defaults too.
        System.clearProperty("standin.data");
        Session.isChangePrivacyDone = false;
    }

    private void openRefunds() throws IOException {
        // Waiting for the newest refund row makes sure the list has loaded before a test goes on.
        openRefunds("Le 18/04/2024 : PARACETAMOL 1000 mg comprimé");
    }

    /**
     * A null firstRow skips the wait on a first row, for seeds whose screen starts with other
     * content.
     */
    private void openRefunds(String firstRow) throws IOException {
        host.launch();
        assertTrue(host.pumpUntil(() -> host.top() instanceof OnboardingActivity, 15000));
        for (int page = 0; page < 3; page++) {
            host.tap("introBtnFinish");
        }
        reach("standardLoginFragment");
        host.type("inputLayoutLogin", "jean.dupont");
        host.type("inputLayoutPassword", "Dossier-2024");
        host.tap("loginButton");
        reach("otpChoiceFragment");
        host.tap("rbSMS");
        host.tap("btnContinue");
        reach("otpSendFragment");
        List<String> lines = Files.readAllLines(BackendStandIn.OUTBOX.toPath(), StandardCharsets.UTF_8);
        // The code is the run of six digits at the very end of the outbox's last line, with
        // trailing spaces allowed. A line not ending in six digits fails the assert below instead
        // of typing a wrong code.
        Matcher code = Pattern.compile("(\\d{6})\\s*$").matcher(lines.get(lines.size() - 1));
        assertTrue(code.find());
        host.type("inputLayoutOtp", code.group(1));
        host.tap("loginButton");
        reach("CreateProfileFragment");
        host.tap("btPass");
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity, 15000));
        // Waits until the home view model's loading value is exactly false, neither null nor true,
        // before tapping the refund card.
        assertTrue(host.pumpUntil(() -> screen() instanceof HomeFragment
                && Boolean.FALSE.equals(((HomeFragment) screen()).getMViewModel().isLoading().getValue()), 15000));
        host.tap("cardViewRefund");
        reach("hrFragment");
        if (firstRow != null) {
            listed(firstRow);
        }
    }

    private Fragment screen() {
        // The activity's nav host fragment holds the destinations as children, and its primary
        // navigation fragment is the one on screen. screen() returns null while the container is
        // empty. The local named host hides the field, so the Host is reached as this.host.
        Fragment host = ((FragmentActivity) this.host.top()).getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void reach(String destination) {
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        // The extra 500 ms lets pending work run after the destination is reached, before the
        // caller taps.
        host.pump(500);
    }

    /** Waits for the list to show these texts, in this order. */
    private void listed(String... texts) {
        // Each text is searched from the index where the previous one was found, so the texts must
        // appear in the given order. For example, if the first text is at index 40, the next is
        // searched for from 40 on, and one that occurs only before 40 makes the poll return false.
        // The poll runs for up to 15 s.
        assertTrue("expected " + String.join(", ", texts) + ", screen is:\n" + host.describe(), host.pumpUntil(() -> {
            String screen = host.describe();
            int at = 0;
            for (String text : texts) {
                at = screen.indexOf(text, at);
                if (at < 0) {
                    return false;
                }
            }
            return true;
        }, 15000));
    }

    private boolean shows(String text) {
        return host.describe().contains(text);
    }

    /**
     * Clicks the first row on screen whose title contains the text. Only children the recycler has
     * laid out are searched; the loop stops at the first match.
     */
    private void tapRow(String text) {
        View list = host.top().findViewById(R.id.hrRecyclerView);
        View row = null;
        for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount() && row == null; i++) {
            View child = ((android.view.ViewGroup) list).getChildAt(i);
            if (child.findViewById(R.id.titleTextView) != null
                    && String.valueOf(((android.widget.TextView) child.findViewById(R.id.titleTextView)).getText()).contains(text)) {
                row = child;
            }
        }
        row.performClick();
        host.pump(500);
    }

    @Test
    public void theRefundCardOpensTheHistoryGroupedByMonthAndARowItsDetails() throws IOException {
        openRefunds();
        // Months newest first, the types in their order inside a month, the newest refund first;
        // the Wolf entry is not listed; then the mask switch and the information notice.
        listed("Date de début :", "01/03/2024", "30/04/2024",
                "avril 2024", "Médicaments", "Le 18/04/2024 : PARACETAMOL 1000 mg comprimé",
                "Vaccins", "Le 10/04/2024 : Vaccin grippal 2023-2024",
                "Actes médicaux", "Le 25/04/2024 : Consultation de suivi",
                "Biologie", "Le 02/04/2024 : Numération formule sanguine",
                "mars 2024", "Médicaments", "Le 05/03/2024 : AMOXICILLINE 1 g comprimé",
                "Dispositifs médicaux", "Hospitalisations", "Du 12/03/2024 au 14/03/2024 : Chirurgie ambulatoire du poignet",
                "Radiologie", "Le 11/03/2024 : Radiographie du poignet",
                "Plus d'information sur vos données");
        assertFalse(shows("Produit non identifié"));
        assertTrue(host.top().findViewById(R.id.switchMaskDocument).isShown());

        // The row is found by its title text and clicked on its own view.
        tapRow("PARACETAMOL");
        reach("hrDetailsFragment");
        listed("Médicaments", "18/04/2024", "PARACETAMOL 1000 mg comprimé", "Quantité : 2", "Classe thérapeutique : Antalgiques",
                "Prescrit par", "Claire Moreau", "Médecin généraliste", "Lieu de prescription", "Cabinet médical Moreau",
                "Délivré par", "Pharmacie du Centre");
        // Tapping the prescriber opens the health-worker screen. Going back step by step returns
        // to the list, which shows the same newest rows again.
        host.tap("Claire Moreau");
        reach("healthWorkerFragment");
        host.back();
        reach("hrDetailsFragment");
        host.back();
        reach("hrFragment");
        listed("avril 2024", "Le 18/04/2024 : PARACETAMOL 1000 mg comprimé");
    }

    @Test
    public void theFilterRegroupsByTypeAndKeepsTheChosenType() throws IOException {
        openRefunds();
        host.tap("filterButton");
        reach("hrFilterFragment");
        // The grouping applies at once and closes the filter.
        host.tap("btHrFilterCat");
        reach("hrFragment");
        // Grouping by type puts each type heading first with its months under it, the reverse of
        // the default grouping.
        listed("Médicaments", "avril 2024", "Le 18/04/2024 : PARACETAMOL", "mars 2024", "Le 05/03/2024 : AMOXICILLINE",
                "Vaccins", "avril 2024", "Dispositifs médicaux", "mars 2024", "Hospitalisations", "Actes médicaux", "Radiologie", "Biologie");

        host.tap("filterButton");
        reach("hrFilterFragment");
        Spinner types = host.top().findViewById(R.id.typeSpinner);
        // The type is chosen by matching its visible label, and the pump lets the selection be
        // handled before saving.
        for (int i = 0; i < types.getCount(); i++) {
            if ("Vaccins".equals(types.getItemAtPosition(i))) {
                types.setSelection(i);
            }
        }
        host.pump(500);
        host.tap("filterSave");
        reach("hrFragment");
        listed("Vaccins", "Le 10/04/2024 : Vaccin grippal 2023-2024");
        assertFalse(shows("PARACETAMOL"));
        // The view model reports an active filter while a type is chosen. clearFilters followed by
        // filterSave brings both types back.
        assertTrue(((HrFragment) screen()).getViewModel().haveActiveFilter());

        host.tap("filterButton");
        reach("hrFilterFragment");
        host.tap("clearFilters");
        host.tap("filterSave");
        reach("hrFragment");
        listed("PARACETAMOL", "Vaccin grippal");
    }

    /**
     * Taps a date field and returns the dialog it opened, the latest one Robolectric recorded.
     */
    private DatePickerDialog picker(String field) {
        host.tap(field);
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aChosenDateLeavesTheOtherDaysOfTheDocumentWithinReach() throws IOException {
        openRefunds();
        host.tap("filterButton");
        reach("hrFilterFragment");
        // Calendar months count from zero, so 2 is the third month, and the time is midnight in
        // the default time zone.
        long start = new GregorianCalendar(2024, 2, 15).getTimeInMillis();
        // The chosen end counts until 23:59, so a later end is one of the next day.
        long dayAfterEnd = new GregorianCalendar(2024, 2, 21).getTimeInMillis();
        // One pass per field: the start gets day 15 and the end day 20, both of the same month.
        for (String field : new String[] {"startDateTextView", "endDateTextView"}) {
            DatePickerDialog dialog = picker(field);
            dialog.updateDate(2024, 2, field.startsWith("start") ? 15 : 20);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            host.pump(500);
        }
        // An earlier start and a later end than the chosen ones can still be picked.
        assertTrue(picker("startDateTextView").getDatePicker().getMinDate() < start);
        // The end's maximum is compared with midnight after the chosen end day. A bound placed at
        // that day's 23:59 would fail the check, so it shows the end picker is not capped at the
        // chosen end.
        assertTrue(picker("endDateTextView").getDatePicker().getMaxDate() > dayAfterEnd);
    }

    @Test
    public void theOlderVersionShowsItsOwnRows() throws IOException {
        openRefunds();
        Spinner versions = host.top().findViewById(R.id.documentDetailsVersionSpinner);
        // The refund document has two versions, and index 1 is the older one.
        assertEquals(2, versions.getCount());
        versions.setSelection(1);
        listed("Date de fin :", "31/03/2024", "mars 2024", "Le 05/03/2024 : AMOXICILLINE 1 g comprimé",
                "Le 05/03/2024 : Consultation de médecine générale");
        // The newer version's rows may go only after the older ones appear, so their absence is
        // polled for up to 5 s.
        assertTrue(host.pumpUntil(() -> !shows("PARACETAMOL"), 5000));
    }

    @Test
    public void theThreadsThatReadEachVersionEndOnceItIsShown() throws IOException, InterruptedException {
        // Threads running before the app starts are recorded, so only threads made during the test
        // are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        openRefunds();
        ((Spinner) host.top().findViewById(R.id.documentDetailsVersionSpinner)).setSelection(1);
        listed("Date de fin :", "31/03/2024");
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads whose name starts with pool-, the prefix given by Executors'
            // default thread factory, are awaited, for up to 5 s each.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(5000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }

    @Test
    public void theMaskSwitchAsksTheFirstTimeThenReachesTheStandInAndRevertsOnError() throws IOException {
        openRefunds();
        host.tap("switchMaskDocument");
        String enable = host.application().getString(R.string.dialog_privacy_brisdeglace_enable);
        // The enable answer of the first-time question is found and tapped by its label.
        assertTrue(host.pumpUntil(() -> shows(enable), 5000));
        host.tap(enable);
        // Polls the backend's saved state until the refund document carries the mask label.
        assertTrue(host.pumpUntil(() -> securityLabels("jd-5").contains("MASQUE_PS"), 15000));
        listed("masqué");

        // Unmasking while the backend is down fails: the switch goes back to masked.
        BackendStandIn.suspend();
        host.tap("switchMaskDocument");
        // With the backend suspended the unmask call fails, and the switch must return to checked.
        assertTrue(host.pumpUntil(() -> ((SilentSwitch) host.top().findViewById(R.id.switchMaskDocument)).isChecked(), 15000));
        StandIns.start();
        // The label is still in the saved state once the backend is back, because the failed call
        // changed nothing.
        assertTrue(securityLabels("jd-5").contains("MASQUE_PS"));
    }

    @Test
    public void aPdfRefundDocumentShowsThePdfItsVersionsAndAuthorsAndOpensFullScreen() throws IOException {
        // The refund card opens the latest refund document: here the PDF one.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/backend.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        com.google.gson.JsonArray documents = seed.getAsJsonArray("patients").get(0).getAsJsonObject().getAsJsonArray("documents");
        // Walks the array backwards, so removing an entry does not shift entries still to be
        // visited. It removes every document whose id starts with jd-5.
        for (int i = documents.size() - 1; i >= 0; i--) {
            if (documents.get(i).getAsJsonObject().get("id").getAsString().startsWith("jd-5")) {
                documents.remove(i);
            }
        }
        File data = new File(BackendStandIn.DIR, "hr-journey-seed.json");
        Files.write(data.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        StandIns.stop();
        // The backend restarts on the reduced seed through standin.data; start and stop of the
        // class clear the property again.
        System.setProperty("standin.data", data.getPath());
        StandIns.start();

        // null skips the wait on the default first row.
        openRefunds(null);
        listed("Historique de remboursement", "Début des actes :", "01/11/2022", "Fin des actes :", "31/01/2023",
                "Type de document :", "Historique de remboursement", "Auteur", "MALADIE");
        assertTrue(host.top().findViewById(R.id.documentDetailsPdfView).isShown());
        // The PDF document also has two versions in its spinner.
        assertEquals(2, ((Spinner) host.top().findViewById(R.id.documentDetailsVersionSpinner)).getCount());

        host.tap("clic_doc");
        // clic_doc opens the full-screen view, and back leads straight to hrFragment.
        reach("hrDocumentViewFragment");
        assertTrue(host.pumpUntil(() -> host.top().findViewById(R.id.documentDetailsPdfView).isShown(), 5000));
        host.back();
        reach("hrFragment");
    }


    /**
     * Saves the backend state to a file, parses it and returns the named document's securityLabel
     * as JSON text. An unknown id gives an empty string and an absent label gives the text null.
     * An IOException becomes an AssertionError, so the lambda passed to pumpUntil can call this
     * without a checked exception.
     */
    private static String securityLabels(String documentId) {
        try {
            File saved = new File(BackendStandIn.DIR, "hr-journey.json");
            BackendStandIn.save(saved);
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (com.google.gson.JsonElement document : seed.getAsJsonArray("patients").get(0).getAsJsonObject().getAsJsonArray("documents")) {
                if (documentId.equals(document.getAsJsonObject().get("id").getAsString())) {
                    return String.valueOf(document.getAsJsonObject().get("securityLabel"));
                }
            }
            return "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
