/*
 * Drives the app end to end under Robolectric through a Host, against backends started by
 * StandIns, to check the add-document form: saving, a failed upload, photo and picked-file
 * attachments, editing, the confidential switch, field limits, a refused file type and a session
 * timeout in the camera. Each test first calls seed to write patient data and restart the
 * backends, then logIn to walk onboarding, password, SMS code and profile screens up to
 * DefaultActivity, then usually openForm. Results are checked in two places: on screen through
 * host.describe and views, and in the backend's state, which served saves to disk and reads back.
 * stopStandIns cleans up after every test.
 */
package fr.ixneria.dmp.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.activities.DefaultActivity;
import fr.ixneria.dmp.ui.activities.OnboardingActivity;
import standin.host.Host;
import standin.host.StandIns;
import standin.server.BackendStandIn;

/**
 * Adding and editing a document from the app's start, as jean.dupont of the stand-in's seed: the
 * form, its attachment (a file or a photo), the upload and what the stand-in then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDocumentTest {

    /**
     * JUnit builds a new instance for each test, so every test launches its own app through this
     * Host, and stopStandIns closes it.
     */
    private final Host host = new Host();

    @Before
    public void resetViewModelFactory() throws ReflectiveOperationException {
        // lifecycle 2.3 keeps the first Application in a static view-model factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // setAccessible lets the private static field be written; setting it with a null target
        // clears the static, so the next ViewModelProvider builds a factory for this test's
        // Application.
        factory.setAccessible(true);
        factory.set(null, null);
        // A new process: nothing masked yet in this session.
        fr.ixneria.dmp.session.Session.setChangePrivacyDone(false);
    }

    /**
     * Runs after every test, even a failing one: the app is closed before the backends are
     * stopped, and the data property set by seed is cleared.
     */
    @After
    public void stopStandIns() {
        host.close();
        StandIns.stop();
        System.clearProperty("standin.data");
    }

    /**
     * Restarts the backends on a copy of stubs/data/backend.json in which only the first patient
     * has been passed through patientChange. StandIns.stop comes first, and the copy's path is put
     * in the standin.data property before StandIns.start.
     */
    private void seed(Consumer<JsonObject> patientChange) throws IOException {
        StandIns.stop();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/backend.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The lambda edits the parsed object in place, so its changes are in what is written
        // below; an empty lambda keeps the seed as it is. Example: the timeout test adds
        // preferences.timeoutAppli = 8000.
        patientChange.accept(seed.getAsJsonArray("patients").get(0).getAsJsonObject());
        File data = new File(BackendStandIn.DIR, "add-document.json");
        // mkdirs creates BackendStandIn.DIR when it is missing, so the write below has a directory
        // to go into.
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", data.getPath());
        StandIns.start();
    }

    /** jean.dupont's record as the stand-in holds it now. */
    private static JsonObject served() throws IOException {
        File file = new File(BackendStandIn.DIR, "add-document-state.json");
        // BackendStandIn.save writes the backend's current state to this file, which is then
        // parsed and its patients[0] returned; each call gives a fresh snapshot, so callers can
        // poll it, as the confidential test does.
        BackendStandIn.save(file);
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("patients").get(0).getAsJsonObject();
    }

    private void logIn() throws IOException {
        host.launch();
        assertTrue(host.pumpUntil(() -> host.top() instanceof OnboardingActivity, 15000));
        // Three taps on introBtnFinish pass the intro screens before the login form can be
        // reached.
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
        // The one-time code is not a constant: lastCode reads it from the backend's outbox after
        // the SMS choice has made the backend send it.
        host.type("inputLayoutOtp", lastCode());
        host.tap("loginButton");
        reach("CreateProfileFragment");
        // btPass skips profile creation; the wait then requires DefaultActivity on top, and
        // pump(1000) lets its first screen settle before the tests tap.
        host.tap("btPass");
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity, 15000));
        host.pump(1000);
    }

    /**
     * Takes the last line of the outbox file and requires it to end with six digits, trailing
     * whitespace allowed; a line ending in 'code 482913' yields 482913. An empty outbox makes
     * lines.get(-1) throw.
     */
    private static String lastCode() throws IOException {
        List<String> lines = Files.readAllLines(BackendStandIn.OUTBOX.toPath(), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("(\\d{6})\\s*$").matcher(lines.get(lines.size() - 1));
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    private void reach(String destination) {
        // Waits up to 15 s for the navigation destination name to equal destination, failing with
        // the screen dump so the wrong screen shows in the report, then pumps 500 ms so the new
        // fragment settles before the next tap.
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        host.pump(500);
    }

    private void waitFor(String text) {
        // Polls the screen dump for text for up to 15 s; on failure the message is the dump at
        // assertion time.
        assertTrue(host.describe(), host.pumpUntil(() -> host.describe().contains(text), 15000));
    }

    /** The document [title] from the documents tab. */
    private void open(String title) {
        // The tab is tapped by its localized label, so the test follows the string resource, not a
        // fixed text.
        host.tap(host.application().getString(R.string.tab_documents));
        reach("documentsFragment");
        waitFor(title);
        host.tap(title);
        reach("documentDetailsFragment");
        // Waits until no '#loading' marker is left in the dump, so the details are on screen
        // before callers look for text in them.
        assertTrue(host.pumpUntil(() -> !host.describe().contains("#loading"), 15000));
        host.pump(500);
    }

    private AddDocumentFragment form() {

        // Looks the form up by its fragment tag on whichever FragmentActivity is on top; null
        // means the form is gone, which tests take as the sign that a save went through. The cast
        // throws if the top activity is not a FragmentActivity.
        return (AddDocumentFragment) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag("add_doc");
    }

    private void openForm() {
        host.tap("addDocument");
        host.pump(500);
        // The 500 ms pump after addDocument lets add_doc appear before it is tapped; the form
        // counts as open only once it is resumed, within 5 s.
        host.tap("add_doc");
        assertTrue(host.pumpUntil(() -> form() != null && form().isResumed(), 5000));
    }

    /** Today through the form's date picker. */
    private void pickToday() {
        host.tap("etDocumentDate");
        // tap returns whether it found its target, so asserting it checks that the picker's OK
        // button was there; OK accepts the date the picker opened on.
        assertTrue(host.tap("OK"));
    }

    private boolean saveEnabled() {
        View save = host.top().findViewById(R.id.actionValider);
        // A missing action view reads as disabled rather than throwing.
        return save != null && save.isEnabled();
    }

    private static JsonObject lastDocument(JsonObject patient) {
        JsonArray documents = patient.getAsJsonArray("documents");
        // The last entry is taken as the one just sent; an empty documents array makes get(-1)
        // throw.
        return documents.get(documents.size() - 1).getAsJsonObject();
    }

    private static String cdaOf(JsonObject patient, JsonObject document) {
        // CDA text is kept per patient in the cda object, keyed by document id.
        return patient.getAsJsonObject("cda").get(document.get("id").getAsString()).getAsString();
    }

    // ---- one test per job

    @Test
    public void aTitleADateAndANoteMakeADocumentTheStandInKeeps() throws IOException {
        seed(patient -> { });
        logIn();
        // Counted before adding, so the check below proves that exactly one document was added.
        int before = served().getAsJsonArray("documents").size();
        host.tap(host.application().getString(R.string.tab_documents));
        waitFor("Bilan sanguin");
        openForm();

        // Save stays off until a title, a date and a note (or a file) are there.
        assertFalse(saveEnabled());
        host.type("inputLayoutTitleDocument", "Bilan 100% tension");
        pickToday();
        // Title and date alone keep Save off, so it is the note that turns it on.
        assertFalse(saveEnabled());
        host.type("inputLayoutNoteDocument", "Tension 12/8 au repos");
        assertTrue(saveEnabled());
        host.tap("actionValider");

        // Sent: the panel closes, and the stand-in holds the document and its CDA.
        assertTrue(host.pumpUntil(() -> form() == null, 15000));
        JsonObject patient = served();
        assertEquals(before + 1, patient.getAsJsonArray("documents").size());
        JsonObject document = lastDocument(patient);
        // The typed title had a '%' and the stored description has none: 'Bilan 100% tension'
        // becomes 'Bilan 100 tension'.
        assertEquals("Bilan 100 tension", document.get("description").getAsString());
        assertEquals("current", document.get("status").getAsString());
        String cda = cdaOf(patient, document);
        // Captures the text of the first element with representation="B64"; the note travels
        // Base64-encoded in the CDA, and the MIME decoder accepts line breaks inside it.
        Matcher body = Pattern.compile("representation=\"B64\">([^<]*)<").matcher(cda);
        assertTrue(cda, body.find());
        assertEquals("Tension 12/8 au repos", new String(Base64.getMimeDecoder().decode(body.group(1)), StandardCharsets.UTF_8));

        // The documents tab lists it at once, and its details show the note.
        waitFor("Bilan 100 tension");
        open("Bilan 100 tension");
        waitFor("Tension 12/8 au repos");
    }

    @Test
    public void anUploadErrorShowsTheErrorAndKeepsTheForm() throws IOException {
        seed(patient -> { });
        logIn();
        openForm();
        host.type("inputLayoutTitleDocument", "Compte rendu");
        pickToday();
        host.type("inputLayoutNoteDocument", "RAS");
        // With the backend suspended the upload fails and the app shows its error dialog; the
        // backend is started again before the retry.
        BackendStandIn.suspend();
        host.tap("actionValider");
        assertTrue(host.pumpUntil(() -> host.describe().contains("Dialog:"), 15000));
        BackendStandIn.start();

        // The form and what was typed stay, and Save sends again.
        host.tap(host.application().getString(R.string.popup_ok));
        assertTrue(form() != null && form().isVisible());
        // The title in quotes in the dump shows the field still holds what was typed.
        assertTrue(host.describe().contains("\"Compte rendu\""));
        host.tap("actionValider");
        assertTrue(host.pumpUntil(() -> form() == null, 15000));
        assertEquals("Compte rendu", lastDocument(served()).get("description").getAsString());
    }

    @Test
    public void aPhotoFromTheCameraIsPreviewedAndSent() throws IOException {
        seed(patient -> { });
        logIn();
        openForm();
        host.type("inputLayoutTitleDocument", "Photo de la plaie");
        pickToday();

        // The sheet's photo choice opens the camera; its picture shows in the preview, Cancel goes
        // back to the camera, and a second picture is confirmed.
        host.tap("etDocumentJoint");
        host.tap("layoutPhoto");
        // The photo choice switches to CameraActivity; preview() is non-null only while the
        // preview image is shown.
        assertTrue(host.pumpUntil(() -> host.top() instanceof fr.ixneria.dmp.ui.activities.CameraActivity, 10000));
        host.tap("captureButton");
        assertTrue(host.pumpUntil(() -> preview() != null, 10000));
        assertTrue(preview().getDrawable() != null);
        host.tap("cancelButton");
        assertTrue(host.pumpUntil(() -> preview() == null, 5000));
        host.tap("captureButton");
        assertTrue(host.pumpUntil(() -> preview() != null, 10000));
        host.tap("validateButton");
        // Confirming returns to DefaultActivity with DMP_photo.jpg in the attachment field; no
        // note is typed here, so the attachment is what lets Save work.
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity && "DMP_photo.jpg".equals(joinText()), 10000));
        host.tap("actionValider");

        assertTrue(host.pumpUntil(() -> form() == null, 15000));
        JsonObject patient = served();
        JsonObject document = lastDocument(patient);
        assertEquals("Photo de la plaie", document.get("description").getAsString());
        Matcher body = Pattern.compile("representation=\"B64\">([^<]*)<").matcher(cdaOf(patient, document));
        assertTrue(body.find());
        byte[] jpeg = Base64.getMimeDecoder().decode(body.group(1));
        // Masking with 0xFF turns the signed byte into 0 to 255; the first two bytes must be FF
        // D8, the JPEG start-of-image marker, so the sent body is the picture itself.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);

        // It opens as an image.
        open("Photo de la plaie");
        assertTrue(host.top().findViewById(R.id.documentDetailsImageView).isShown());
    }

    @Test
    public void editingMyDocumentSendsAReplacingVersion() throws IOException {
        seed(patient -> { });
        logIn();
        openForm();
        host.type("inputLayoutTitleDocument", "Journal de glycémie");
        pickToday();
        host.type("inputLayoutNoteDocument", "1,10 g/l à jeun");
        host.tap("actionValider");
        assertTrue(host.pumpUntil(() -> form() == null, 15000));
        // The first version's id, kept to find that entry again after the edit.
        String first = lastDocument(served()).get("id").getAsString();

        // The details' modify button opens the form filled from the document and its text.
        open("Journal de glycémie");
        waitFor("1,10 g/l à jeun");
        host.tap("modify_button");
        reach("editDocumentFragment");
        String screen = host.describe();
        assertTrue(screen, screen.contains("\"Journal de glycémie\"") && screen.contains("\"1,10 g/l à jeun\""));
        host.type("inputLayoutNoteDocument", "0,95 g/l à jeun");
        host.tap("actionValider");
        // Saving an edit goes back to the details screen, not to the documents list.
        reach("documentDetailsFragment");

        // The stand-in replaced the first version, and the details show the new one.
        JsonObject patient = served();
        JsonObject replacing = lastDocument(patient);
        assertEquals("Journal de glycémie", replacing.get("description").getAsString());
        for (JsonElement document : patient.getAsJsonArray("documents")) {
            // Only the entry with the first id is checked: it must now be superseded, while the
            // last entry carries the title.
            if (document.getAsJsonObject().get("id").getAsString().equals(first)) {
                assertEquals("superseded", document.getAsJsonObject().get("status").getAsString());
            }
        }
        waitFor("0,95 g/l à jeun");
        android.widget.Spinner versions = host.top().findViewById(R.id.documentDetailsVersionSpinner);
        // Two versions are listed: the original and its replacement.
        assertEquals(2, versions.getAdapter().getCount());
    }

    @Test
    public void theConfidentialSwitchAsksOnceAboutEmergenciesAndTheDocumentIsMasked() throws IOException {
        seed(patient -> { });
        logIn();
        openForm();
        host.type("inputLayoutTitleDocument", "Consultation psychiatrique");
        pickToday();
        host.type("inputLayoutNoteDocument", "Suivi mensuel");

        // The first time, the switch asks whether masked documents stay masked in an emergency:
        // yes saves the preference and the emergency access.
        host.tap("switchDocumentConfident");
        waitFor(host.application().getString(R.string.dialog_privacy_brisdeglace_message));
        assertTrue(host.describe().contains(host.application().getString(R.string.document_masquer_info)));
        host.tap(host.application().getString(R.string.dialog_privacy_brisdeglace_enable));
        // The preference and access flag are polled for up to 10 s; an IOException while saving
        // the state counts as not set yet.
        assertTrue(host.pumpUntil(() -> {
            try {
                JsonObject patient = served();
                return patient.getAsJsonObject("preferences").get("hasAlreadyMaskedADocument").getAsBoolean()
                        && patient.get("accessMasked").getAsBoolean();
            } catch (IOException e) {
                return false;
            }
        }, 10000));

        // Turned off and on again, it doesn't ask again; the document is sent masked.
        host.tap("switchDocumentConfident");
        // Off then on again: this second turn-on must not reopen the dialog, since the preference
        // is now set.
        host.tap("switchDocumentConfident");
        host.pump(1000);
        assertFalse(host.describe().contains("Dialog:"));
        host.tap("actionValider");
        assertTrue(host.pumpUntil(() -> form() == null, 15000));
        // securityLabel is compared as JSON text, so MASQUE_PS may sit anywhere inside it.
        assertTrue(lastDocument(served()).get("securityLabel").toString().contains("MASQUE_PS"));
    }

    @Test
    public void theTitleLosesItsPercentSignsAndStopsAt128CharactersAndTheDateAtToday() throws IOException {
        seed(patient -> { });
        logIn();
        openForm();
        StringBuilder title = new StringBuilder();
        // Thirty repeats of '12% de ' make 210 characters, 180 without the '%'; the field keeps
        // 128 of them.
        for (int i = 0; i < 30; i++) {
            title.append("12% de ");
        }
        host.type("inputLayoutTitleDocument", title.toString());
        String typed = ((android.widget.EditText) host.top().findViewById(R.id.etDocumentTitle)).getText().toString();
        assertEquals(128, typed.length());
        assertFalse(typed.contains("%"));

        host.tap("etDocumentDate");
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        long maxDate = picker.getDatePicker().getMaxDate();
        // The picker's latest allowed date must be within a minute of now, so no future date can
        // be picked.
        assertTrue(Math.abs(System.currentTimeMillis() - maxDate) < 60_000);
    }

    @Test
    public void aFileOfATypeTheRecordRefusesShowsTheErrorPopup() throws IOException {
        seed(patient -> { });
        logIn();
        File archive = new File(BackendStandIn.DIR, "dossier.zip");
        // A .zip file whose first bytes are the ZIP signature, a type the record refuses.
        Files.write(archive.toPath(), new byte[] {'P', 'K', 3, 4});
        openForm();
        host.tap("etDocumentJoint");
        host.tap("importTextView");
        assertTrue(host.pick(archive));
        waitFor(host.application().getString(R.string.add_doc_type_file_error));
        host.tap(host.application().getString(R.string.popup_ok));
        // After the popup the attachment field is empty, so the refused file was not attached.
        assertEquals("", joinText());
    }

    @Test
    public void theCameraLogsOutWhenTheSessionTimesOut() throws IOException {
        // Sets an 8000 timeoutAppli preference before the backend starts; the test then expects
        // AuthActivity within 20 s while the camera is open.
        seed(patient -> patient.getAsJsonObject("preferences").addProperty("timeoutAppli", 8000));
        logIn();
        openForm();
        host.tap("etDocumentJoint");
        host.tap("layoutPhoto");
        assertTrue(host.pumpUntil(() -> host.top() instanceof fr.ixneria.dmp.ui.activities.CameraActivity, 5000));
        assertTrue(host.pumpUntil(() -> host.top() instanceof fr.ixneria.dmp.ui.activities.AuthActivity, 20000));
    }

    private android.widget.ImageView preview() {


        // Guards a null top activity during transitions; an imagePreview that exists but is not
        // shown counts as no preview.
        View view = host.top() == null ? null : host.top().findViewById(R.id.imagePreview);
        return view != null && view.isShown() ? (android.widget.ImageView) view : null;
    }


    @Test
    public void aPickedPngIsConvertedPreviewedAndSentAsAJpeg() throws IOException {
        seed(patient -> { });
        logIn();
        File png = new File(BackendStandIn.DIR, "scan.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(png)) {
            // A 300 by 200 red bitmap written as PNG gives the picker a real image file to
            // convert.
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
            picture.eraseColor(android.graphics.Color.RED);
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        openForm();
        host.type("inputLayoutTitleDocument", "Radio du genou");
        pickToday();

        // The sheet's files choice opens the picker; the picked PNG comes back converted, in its
        // preview, and confirming puts its name in the attachment field.
        host.tap("etDocumentJoint");
        host.tap("importTextView");
        assertTrue(host.pick(png));
        assertTrue(host.describe(), host.pumpUntil(() -> host.top() instanceof fr.ixneria.dmp.ui.activities.CameraActivity, 10000));
        host.pump(500);
        assertTrue(host.describe().contains(host.application().getString(R.string.preview_converted)));
        host.tap("validateButton");
        // The converted attachment keeps the picked name with a .jpg extension: scan.png becomes
        // scan.jpg.
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity && "scan.jpg".equals(joinText()), 10000));
        assertTrue(saveEnabled());
        host.tap("actionValider");

        assertTrue(host.pumpUntil(() -> form() == null, 15000));
        JsonObject patient = served();
        JsonObject document = lastDocument(patient);
        assertEquals("Radio du genou", document.get("description").getAsString());
        // Reads content[0].format[0].code of the stored document, to compare it with the app's
        // JPEG format code.
        String format = document.getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonArray("format").get(0)
                .getAsJsonObject().get("code").getAsString();
        assertEquals(fr.ixneria.dmp.document.cda.DocumentFormat.JPEG.getCode(), format);
        assertTrue(cdaOf(patient, document).contains("\"image/jpeg\""));
        open("Radio du genou");
        assertTrue(host.top().findViewById(R.id.documentDetailsImageView).isShown());
    }


    private String joinText() {
        android.widget.EditText join = host.top().findViewById(R.id.etDocumentJoint);
        // Null when the field is not on the top activity, so comparing it with a name fails
        // instead of throwing.
        return join == null ? null : join.getText().toString();
    }

}
