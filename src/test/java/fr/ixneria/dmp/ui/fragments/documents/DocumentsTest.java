/*
 * Drives the whole app under Robolectric through Host, then checks the documents tab by the screen
 * text from host.describe(), by navigation destination names and by views found by id. Each test
 * launches the app, walks through onboarding, logs in, and enters the SMS code, which it reads
 * from the BackendStandIn outbox file. The mask tests also read the backend's saved state as JSON.
 * Before each test, start resets static state, so the test gets a fresh Application and a fresh
 * privacy flag, and stop closes the host and the backend. Some tests suspend the backend to reach
 * the error paths, then start it again.
 */
package fr.ixneria.dmp.ui.fragments.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.JsonElement;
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
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.session.Session;
import fr.ixneria.dmp.ui.activities.DefaultActivity;
import fr.ixneria.dmp.ui.activities.OnboardingActivity;
import standin.host.Host;
import standin.host.StandIns;
import standin.server.BackendStandIn;

/**
 * The documents tab from the app's start, logged in as jean.dupont of the stand-in's seed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class DocumentsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Host.
     */
    private final Host host = new Host();

    @Before
    public void start() throws ReflectiveOperationException {
        // lifecycle 2.3 keeps the first Application in a static view-model factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // The field is static, so set takes null as its target. Setting it to null drops the
        // factory kept from the previous test, so this test's view models are not built with that
        // test's Application.
        factory.setAccessible(true);
        factory.set(null, null);
        // The session's privacy flag lives as long as the app's process: each test starts a new one.
        Session.setChangePrivacyDone(false);
        // The backend is brought up before any test launches the app; stop in the @After pairs
        // with it.
        StandIns.start();
    }

    @After
    public void stop() {
        host.close();
        StandIns.stop();
    }

    /**
     * Pumps the UI for up to 15 s until the current destination has this name, and fails with the
     * whole rendered screen in the message. The extra 500 ms lets pending work run before the
     * caller taps.
     */
    private void reach(String destination) {
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        host.pump(500);
    }

    /**
     * Matches a substring of describe(), which is rebuilt on each poll, so a longer text that
     * contains the given one also satisfies the wait.
     */
    private void waitFor(String text) {
        assertTrue("expected " + text + ", screen is:\n" + host.describe(), host.pumpUntil(() -> host.describe().contains(text), 15000));
    }

    /**
     * Walks from launch to the main screen. Each step waits for its destination before typing or
     * tapping, because a tap before the screen is there finds no target.
     */
    private void logIn() throws Exception {
        host.launch();
        assertTrue(host.pumpUntil(() -> host.top() instanceof OnboardingActivity, 15000));
        // One tap of the finish button per onboarding page, three in all.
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
        // The one-time code is taken as the last six characters of the outbox's last line, the
        // message written by the SMS step just before. An empty outbox makes the get below throw.
        List<String> outbox = Files.readAllLines(BackendStandIn.OUTBOX.toPath(), StandardCharsets.UTF_8);
        String last = outbox.get(outbox.size() - 1);
        host.type("inputLayoutOtp", last.substring(last.length() - 6));
        host.tap("loginButton");
        reach("CreateProfileFragment");
        host.tap("btPass");
        // After btPass, the wait for DefaultActivity shows the login is complete; the 1000 ms pump
        // lets the main screen load.
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity, 15000));
        host.pump(1000);
    }

    private void openDocumentsTab() throws Exception {
        logIn();
        // Taps the tab by its visible label, read from the app's resources so it matches what is
        // drawn.
        host.tap(host.application().getString(R.string.tab_documents));
        reach("documentsFragment");
        // A known title must appear first, so the list has loaded before the tests read it.
        waitFor("Ordonnance");
    }

    @Test
    public void theListShowsTheDocumentsByMonthAndACategoryNarrowsIt() throws Exception {
        openDocumentsTab();
        // describe() returns the whole screen as one string, so comparing indexOf positions checks
        // the order in which rows are drawn.
        String screen = host.describe();
        // Newest first, under their month.
        assertTrue(screen, screen.contains("mai 2024") && screen.indexOf("mai 2024") < screen.indexOf("avril 2024"));
        assertTrue(screen.indexOf("Bilan sanguin") < screen.indexOf("Radiographie du thorax"));
        assertTrue(screen.contains("septembre 2023"));
        // The superseded version is not listed.
        assertEquals(screen.indexOf("Compte rendu de consultation"), screen.lastIndexOf("Compte rendu de consultation"));

        // Category tiles are tapped by their label; the list then holds only that category's
        // documents.
        host.tap("Synthèses");
        waitFor("Synthèse du parcours de soins");
        screen = host.describe();
        assertTrue(screen.contains("Synthèse médicale"));
        assertFalse(screen.contains("Bilan sanguin"));

        // A category without documents says so; its tile is on a later page of the carousel.
        RecyclerView carousel = (RecyclerView) host.top().findViewById(R.id.tab_title).getParent().getParent();
        // The carousel is reached as the grandparent of the tile title view, so this line depends
        // on that layout nesting. Scrolling to position 9 brings a later tile on screen so it can
        // be found by its text.
        carousel.scrollToPosition(9);
        host.pump(500);
        host.tap("Directives anticipées");
        waitFor(host.application().getString(R.string.empty_doc_da));
        assertFalse(host.describe().contains("Synthèse médicale"));
        // The tab was seen: its badge of new documents is gone.
        assertNull(((BottomNavigationView) host.top().findViewById(R.id.bottomAppBar)).getBadge(R.id.documents_navigation));
    }

    @Test
    public void aDocumentOpensTheScreenOfItsKind() throws Exception {
        openDocumentsTab();
        // The refund history, by its author: its title is also a category's.
        host.tap("Assurance MALADIE");
        reach("hrFragment");
        host.back();
        reach("documentsFragment");
        // Each kind of document leads to its own destination. back returns to the list each time,
        // so the next row can be found.
        host.tap("Historique des vaccinations");
        reach("cvaFragment");
        host.back();
        reach("documentsFragment");
        host.tap("Bilan sanguin");
        reach("documentDetailsFragment");
    }

    @Test
    public void withTheBackendOffTheListOffersARetryThatFillsIt() throws Exception {
        logIn();
        // The backend is suspended only after login, so the session exists and only the list
        // request fails.
        BackendStandIn.suspend();
        host.tap(host.application().getString(R.string.tab_documents));
        reach("documentsFragment");
        // The retry button is found by its id marked with #, as describe() writes it, and no
        // document title must show.
        assertTrue(host.describe(), host.pumpUntil(() -> host.describe().contains("#btn_document_retry"), 15000));
        assertFalse(host.describe().contains("Ordonnance"));

        // With the backend up again, the retry fills the list without leaving the tab.
        BackendStandIn.start();
        host.tap("btn_document_retry");
        waitFor("Ordonnance");
    }

    /**
     * Opens a row, waits until no #loading view is left, then pumps 500 ms more so the content is
     * drawn before the caller checks it.
     */
    private void open(String title) {
        host.tap(title);
        reach("documentDetailsFragment");
        assertTrue(host.describe(), host.pumpUntil(() -> !host.describe().contains("#loading"), 15000));
        host.pump(500);
    }

    @Test
    public void eachKindOfDocumentShowsItsContent() throws Exception {
        openDocumentsTab();
        open("Bilan sanguin");
        waitFor("Bilan sanguin");
        host.back();
        open("Compte rendu de consultation");
        waitFor("état général satisfaisant");
        assertTrue(host.describe().contains("Claire MOREAU"));
        host.back();
        open("Radiographie du thorax");
        // The image document has no text to match, so the test checks that its image view is
        // shown.
        assertTrue(host.top().findViewById(R.id.documentDetailsImageView).isShown());
        host.back();
        open("Ordonnance");
        // The PDF is checked through the page count shown on the details screen.
        waitFor("PDF : 1 page");
        host.back();
        open("Consultation de cardiologie");
        waitFor("Échographie cardiaque normale");
        host.back();
        open("Synthèse du parcours de soins");
        waitFor("Antécédents Appendicectomie en 2010.");
    }

    @Test
    public void aSecondVersionCanBeChosenAndShown() throws Exception {
        openDocumentsTab();
        open("Compte rendu de consultation");
        waitFor("état général satisfaisant");
        Spinner versions = host.top().findViewById(R.id.documentDetailsVersionSpinner);
        // The spinner has one entry per version; index 1, the older one, is labelled with its date
        // in dd/MM/yyyy.
        assertEquals(2, versions.getAdapter().getCount());
        assertEquals("08/04/2024", versions.getAdapter().getItem(1));
        // Selecting index 1 loads that version's content in place of the newest one.
        versions.setSelection(1);
        // Its text is in ISO-8859-1: the charset is detected.
        waitFor("première rédaction, à compléter après l'échographie.");
        // An older version can't be masked.
        assertFalse(host.top().findViewById(R.id.switchMaskDocument).isShown());
    }

    @Test
    public void aFormatTheAppDoesNotShowIsConvertedByTheServer() throws Exception {
        openDocumentsTab();
        open("Courrier de sortie");
        // The conversion dialog's text must appear first, then the converted text.
        waitFor(host.application().getString(R.string.dialog_conversion));
        waitFor("Sortie le 21 mars. Repos de huit jours.");
    }

    @Test
    public void theContentOpensFullScreenAndBack() throws Exception {
        openDocumentsTab();
        open("Ordonnance");
        waitFor("PDF : 1 page");
        // Tapping clic_doc leads to documentViewFragment, and quitFullScreen leads back to the
        // details screen, which still shows the same PDF.
        host.tap("clic_doc");
        reach("documentViewFragment");
        waitFor("PDF : 1 page");
        host.tap("quitFullScreen");
        reach("documentDetailsFragment");
        waitFor("PDF : 1 page");
    }

    /**
     * Makes BackendStandIn write its current state to a file in its directory, parses the file
     * with Gson and looks through the first patient's documents for this id. Returns true when
     * that document's securityLabel, taken as JSON text, contains MASQUE_PS. An unknown id gives
     * false; an absent label becomes the text null, so it also gives false.
     */
    private boolean masked(String documentId) throws Exception {
        File state = new File(BackendStandIn.DIR, "documents-test.json");
        BackendStandIn.save(state);
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement document : seed.getAsJsonArray("patients").get(0).getAsJsonObject().getAsJsonArray("documents")) {
            if (documentId.equals(document.getAsJsonObject().get("id").getAsString())) {
                return String.valueOf(document.getAsJsonObject().get("securityLabel")).contains("MASQUE_PS");
            }
        }
        return false;
    }

    @Test
    public void aDocumentIsMaskedAfterTheFirstTimeQuestionThenUnmasked() throws Exception {
        openDocumentsTab();
        open("Bilan sanguin");
        // The first tap does not toggle the switch at once: it raises the question dialog.
        host.tap("switchMaskDocument");
        // First time: the patient is asked whether the document is hidden in an emergency too.
        waitFor(host.application().getString(R.string.dialog_privacy_brisdeglace_message));
        // After the disable answer, a second tap raises the same question again. The test expects
        // this: that answer does not end the first-time question.
        host.tap(host.application().getString(R.string.dialog_privacy_brisdeglace_disable));
        host.tap("switchMaskDocument");
        waitFor(host.application().getString(R.string.dialog_privacy_brisdeglace_message));
        host.tap(host.application().getString(R.string.dialog_privacy_brisdeglace_enable));
        // The switch turns checked only once the enable answer has gone through to the backend.
        assertTrue(host.pumpUntil(() -> ((CompoundButton) host.top().findViewById(R.id.switchMaskDocument)).isChecked(), 15000));
        waitFor("masqué");
        // Reads the backend's saved state, not just the switch, to show the mask reached the
        // server.
        assertTrue(masked("jd-2"));
        // Back in the list, it shows as masked, and opened again it is.
        host.back();
        reach("documentsFragment");
        waitFor("#maskIcon");
        open("Bilan sanguin");
        assertTrue(((CompoundButton) host.top().findViewById(R.id.switchMaskDocument)).isChecked());

        // Unmasking asks no question now; the off text must appear and the label must be gone from
        // the backend.
        host.tap("switchMaskDocument");
        assertTrue(host.pumpUntil(() -> host.describe().contains(host.application().getString(R.string.doc_details_privacy_text_off)), 15000));
        assertFalse(masked("jd-2"));

        // Without the backend the switch goes back.
        BackendStandIn.suspend();
        host.tap("switchMaskDocument");
        // Once loading ends, 1000 ms more lets the failed call set the switch back. It must end
        // unchecked, its state before the tap, since the document had just been unmasked.
        host.pumpUntil(() -> !host.describe().contains("#loading"), 15000);
        host.pump(1000);
        assertFalse(((CompoundButton) host.top().findViewById(R.id.switchMaskDocument)).isChecked());
        BackendStandIn.start();
    }

    /**
     * Opens the field's date dialog, checks that its maximum is not after now, then sets the date
     * and confirms. The month is zero-based, as DatePickerDialog.updateDate takes it, so 6 is the
     * seventh month.
     */
    private void pickDate(String field, int year, int month, int day) {
        host.tap(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // No date after today can be picked.
        assertTrue(dialog.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump(500);
    }

    @Test
    public void theFilterKeepsAnAuthorAndADayAndClearRestoresTheList() throws Exception {
        openDocumentsTab();
        host.tap("filterButton");
        reach("documentFilterFragment");
        Spinner authors = host.top().findViewById(R.id.filterAuthorSpinner);
        // Scans every entry. If the author's label occurs more than once, the last match is the
        // one selected.
        for (int i = 0; i < authors.getAdapter().getCount(); i++) {
            if ("Sophie BERNARD".equals(authors.getAdapter().getItem(i))) {
                authors.setSelection(i);
            }
        }
        host.pump(500);
        // One day, 18/07/2023: its end counts until 23:59, so the consultation of 16:30 is kept.
        pickDate("startDateTextView", 2023, 6, 18);
        // The same day for start and end makes a one-day range.
        pickDate("endDateTextView", 2023, 6, 18);
        host.tap("saveFilter");
        reach("documentsFragment");
        waitFor("Consultation de cardiologie");
        String screen = host.describe();
        assertFalse(screen, screen.contains("Courrier de sortie"));
        assertFalse(screen.contains("Bilan sanguin"));

        host.tap("filterButton");
        reach("documentFilterFragment");
        // clearFilter and saveFilter must both be tapped. The full list is shown again, which the
        // test checks through documents the filter had removed.
        host.tap("clearFilter");
        host.tap("saveFilter");
        reach("documentsFragment");
        waitFor("Bilan sanguin");
        assertTrue(host.describe().contains("Courrier de sortie"));
    }
}
