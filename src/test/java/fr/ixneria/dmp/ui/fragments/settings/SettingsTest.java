/*
 * Drives the app's settings screens end to end under Robolectric through a Host that launches the
 * app, taps and types by view id or text, and lets time pass with pump calls. Each test first
 * calls logIn, which walks onboarding, password, SMS code and profile screens and ends on the
 * settings tab. Helpers such as reach, openSection, openInfo and openContacts then move between
 * destinations and wait for each one to load. Results are checked both on screen and in the
 * backend's saved JSON, read back by patient(). start resets a static view-model factory and the
 * backend before each test, and stop closes the host and the backend after it.
 */
package fr.ixneria.dmp.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.activities.AuthActivity;
import fr.ixneria.dmp.ui.activities.DefaultActivity;
import standin.host.Host;
import standin.host.StandIns;
import standin.server.BackendStandIn;

/**
 * The settings tab from the app's start, logged in through the app's own screens as jean.dupont of
 * the stand-in's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * Host.
     */
    private final Host host = new Host();

    /**
     * Runs before each test: it clears the static factory so view models are built for this test's
     * Application, then restarts the backend without the standin.data property or a saved
     * backend-state.json, so it does not load a state that AppHost saved.
     */
    @Before
    public void start() throws ReflectiveOperationException {
        // lifecycle 2.3 keeps the first Application in a static view-model factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // The field is private, so access must be opened before it can be written; the null
        // receiver works because the field is static.
        factory.setAccessible(true);
        factory.set(null, null);
        System.clearProperty("standin.data");
        StandIns.stop();
        // delete returns false when the file is absent, and that result is ignored.
        new File(BackendStandIn.DIR, "backend-state.json").delete();
        StandIns.start();
    }

    @After
    public void stop() {
        // Closes the app first, then stops the backend that start began.
        host.close();
        StandIns.stop();
    }

    // ---- the way in

    private void logIn(boolean keepProfile) throws IOException {
        // keepProfile chooses between storing a local profile under a username and skipping that
        // step. The test of closing the record passes true so that a stored profile exists to be
        // removed.
        host.launch();
        // Either the login fragment or the onboarding activity may show first, so the wait accepts
        // both.
        assertTrue(host.pumpUntil(() -> host.top() != null && "standardLoginFragment".equals(host.destinationName())
                || host.top() != null && host.top().getClass().getSimpleName().equals("OnboardingActivity"), 15000));
        // The destination is checked before each tap, at most three times. If the first tap
        // reaches the login screen, the loop ends after one tap.
        for (int page = 0; page < 3 && !"standardLoginFragment".equals(host.destinationName()); page++) {
            host.tap("introBtnFinish");
        }
        reach("standardLoginFragment");
        host.type("inputLayoutLogin", "jean.dupont");
        host.type("inputLayoutPassword", "Dossier-2024");
        host.tap("loginButton");
        // SMS is chosen so that the code is written to the backend outbox that lastCode reads.
        reach("otpChoiceFragment");
        host.tap("rbSMS");
        host.tap("btnContinue");
        reach("otpSendFragment");
        // lastCode runs only after btnContinue, so the outbox's last line holds the code just
        // sent.
        host.type("inputLayoutOtp", lastCode());
        host.tap("loginButton");
        reach("CreateProfileFragment");
        if (keepProfile) {
            host.type("ilAuthUsername", "Jean");
            host.tap("btValidate");
        } else {
            host.tap("btPass");
        }
        // The extra second of pumping lets DefaultActivity settle before its settings tab is
        // tapped by its label.
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity, 15000));
        host.pump(1000);
        host.tap(text(R.string.tab_settings));
        reach("settingsFragment");
    }

    /**
     * Returns the six digits at the end of the outbox's last line, with trailing whitespace
     * ignored. A line ending in "1234567" yields 234567. An empty outbox makes get(-1) throw, and
     * a last line without six trailing digits fails the assertion.
     */
    private static String lastCode() throws IOException {
        List<String> lines = Files.readAllLines(BackendStandIn.OUTBOX.toPath(), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("(\\d{6})\\s*$").matcher(lines.get(lines.size() - 1));
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    /**
     * Fails with the screen's text description if the named destination is not reached within
     * 15000 ms. The further 500 ms lets the new screen run its pending work before the next step.
     */
    private void reach(String destination) {
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        host.pump(500);
    }

    /** Taps the settings row of [title], the list scrolled to it first as a user would. */
    private void openSection(int title) {
        androidx.recyclerview.widget.RecyclerView list = host.top().findViewById(R.id.recyclerSetting);
        // The row's position is taken as the ordinal of the SettingsSection whose displayTitle is
        // title, so the list order is assumed to follow the enum order. A title with no section
        // makes get() throw NoSuchElementException.
        list.scrollToPosition(java.util.Arrays.asList(app.ui.state2.SettingsSection.values()).stream()
                .filter(section -> section.displayTitle == title).findFirst().get().ordinal());
        host.pump(300);
        // The title is also the assertion message, so a failed tap names the row.
        assertTrue(text(title), host.tap(text(title)));
    }

    private String text(int id) {
        return host.application().getString(id);
    }

    private String shownText(int id) {
        // The cast needs a TextView: a view of another type throws ClassCastException, and an id
        // missing from the screen throws NullPointerException.
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    private boolean enabled(int id) {
        return host.top().findViewById(id).isEnabled();
    }

    private boolean shown(int id) {
        // Unlike shownText and enabled, this returns false for an id that is absent from the
        // current screen. isShown also requires every ancestor to be visible.
        View view = host.top().findViewById(id);
        return view != null && view.isShown();
    }

    private fr.ixneria.dmp.model.Profile profile(String name) {
        // Reads a stored profile through the app's repository; the photo checks use it to read the
        // path after each action.
        return ((fr.ixneria.dmp.DmpApplication) host.application()).getProfileRepository().getByName(name);
    }

    private boolean screenShows(String text) {
        // Searches the host's whole text description of the screen, so it also finds dialog
        // messages and list entries.
        return host.describe().contains(text);
    }

    private JsonObject patient() {
        // Saves the backend's current state to settings-state.json and returns the first element
        // of its patients array. The IOException is rethrown unchecked so the method can be called
        // inside pumpUntil lambdas.
        try {
            File file = new File(BackendStandIn.DIR, "settings-state.json");
            BackendStandIn.save(file);
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("patients").get(0).getAsJsonObject();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void openInfo() {
        openSection(R.string.setting_info);
        reach("infoSettings");
        // Waits until the loading view is gone and the current-user text is non-empty, so the info
        // fields hold loaded data before the tests read them.
        assertTrue(host.pumpUntil(() -> !shown(R.id.loading) && shownText(R.id.tvInfoCurrentUser).length() > 0, 15000));
    }

    // ---- one test per job

    @Test
    public void theListOpensEverySectionAndLogsOutAfterTheConfirm() throws IOException {
        logIn(false);
        // This array is indexed by section ordinal, so it must hold one destination per
        // SettingsSection, in enum order. A section added to the enum without an entry here would
        // overflow it.
        String[] destinations = {"infoSettings", "contactListFragment", "accessRightsFragment", "myConnect", "CGUFragment",
                "FaqFragment", "closeDmpFragment"};
        for (app.ui.state2.SettingsSection section : app.ui.state2.SettingsSection.values()) {
            openSection(section.displayTitle);
            reach(destinations[section.ordinal()]);
            // The terms are read-only from here.
            assertFalse(section == app.ui.state2.SettingsSection.SETTING_CGU && shown(R.id.validateComponent));
            host.back();
            reach("settingsFragment");
        }

        // Logout asks first: cancel stays, confirm goes back to the login screen.
        host.tap("logout");
        host.tap(text(R.string.popup_cancel));
        assertEquals("settingsFragment", host.destinationName());
        host.tap("logout");
        // The second logout must show the logout message before the confirm is tapped.
        assertTrue(screenShows(text(R.string.logout_message)));
        host.tap(text(R.string.popup_confirm));
        assertTrue(host.pumpUntil(() -> host.top() instanceof AuthActivity, 15000));
    }

    @Test
    public void infoShowsTheRecordAndTheUpdateScreensSaveThroughThePatientCall() throws IOException {
        logIn(false);
        openInfo();
        assertEquals("M. Jean DUPONT", shownText(R.id.tvInfoCurrentUser));
        assertEquals("jean.dupont@example.org", shownText(R.id.tvInfoMail));
        assertEquals("3 rue de la République\n69002 Lyon France", shownText(R.id.tvInfoAdresse));
        // No landline is recorded at first, so this field shows its add prompt instead of a
        // number.
        assertEquals(text(R.string.info_ajouter_num_telephone_fixe), shownText(R.id.tvInfoTelFix));
        assertEquals("Dr Claire Moreau", shownText(R.id.tvDMPCreatedBy));
        // The e-mail alerts switch starts checked after login.
        assertTrue(((android.widget.Checkable) host.top().findViewById(R.id.switchInfoEmail)).isChecked());

        // A new e-mail, typed twice.
        host.tap("editInfoMail");
        reach("emailFragment");
        host.type("inputLayoutEmail", "jean@example.org");
        host.type("inputLayoutEmailConfirm", "jean@example.org");
        host.tap("emailSave");
        reach("infoSettings");
        assertTrue(host.pumpUntil(() -> "jean@example.org".equals(shownText(R.id.tvInfoMail)), 15000));
        // The saved JSON confirms that the change reached the backend, not only the screen.
        assertEquals("jean@example.org", patient().get("email").getAsString());

        // The mobile's screen starts from the current number.
        host.tap("editInfoTel");
        reach("phoneFragment");
        assertEquals("06 12 34 56 78", ((com.google.android.material.textfield.TextInputLayout) host.top().findViewById(R.id.layoutPhone)).getEditText().getText().toString());
        host.back();
        reach("infoSettings");

        // A landline, shown in pairs of digits as it is typed.
        host.tap("addInfoTelFix");
        reach("phoneFragment");
        EditText phone = ((com.google.android.material.textfield.TextInputLayout) host.top().findViewById(R.id.layoutPhone)).getEditText();
        // The digits are added one at a time to the field's Editable, so formatting that runs on
        // each change has to group them: ten digits become five pairs.
        for (char digit : "0478123456".toCharArray()) {
            phone.getText().append(digit);
        }
        assertEquals("04 78 12 34 56", phone.getText().toString());
        host.type("layoutPhoneConfirm", "04 78 12 34 56");
        host.tap("phoneSaveButton");
        reach("infoSettings");
        // The backend keeps the landline as bare digits, without the spaces shown on screen.
        assertTrue(host.pumpUntil(() -> patient().get("landlinePhone").getAsString().equals("0478123456"), 15000));

        // The address, then removed.
        host.tap("editInfoAdresse");
        reach("addressFragment");
        host.type("inputLayoutStreet", "8 quai Saint-Antoine");
        host.tap("addressSave");
        reach("infoSettings");
        assertTrue(host.pumpUntil(() -> shownText(R.id.tvInfoAdresse).startsWith("8 quai Saint-Antoine"), 15000));
        host.tap("removeInfoAdresse");
        assertTrue(host.pumpUntil(() -> text(R.string.info_ajouter_mon_adresse_postale).equals(shownText(R.id.tvInfoAdresse)), 15000));
        // The city must still be present, as an empty string: Gson's get returns null for a
        // missing key, and getAsString on that null would throw.
        assertEquals("", patient().get("city").getAsString());
    }

    @Test
    public void theManagedProfileIsCreatedRenamedAndDeletedAfterItsConfirm() throws IOException {
        logIn(false);
        openSection(R.string.setting_cnx);
        reach("myConnect");
        assertEquals("jean.dupont", shownText(R.id.tvUserId));
        // The login and, without a stored profile, the password button show.
        assertTrue(shown(R.id.tvUserId) && shown(R.id.btUpdatePassword));
        // With no stored profile, the status text shows the disabled message.
        assertEquals(text(R.string.msg_myconnect_disable), shownText(R.id.tvSaveInfo));

        // Switched on: the profile creation screen, then back with the stored profile.
        host.tap("switchSaveId");
        // This destination is createProfileFragment with a lower-case c, unlike the
        // CreateProfileFragment reached during login.
        reach("createProfileFragment");
        host.type("ilAuthUsername", "Jeannot");
        host.tap("btValidate");
        reach("myConnect");
        assertEquals("Jeannot", shownText(R.id.tvPseudo));
        assertEquals(text(R.string.msg_myconnect_active), shownText(R.id.tvSaveInfo));

        // The photo: picked in the device's gallery, then taken with its camera app (each asking
        // for its permissions first, in the same screen), then removed after its confirm.
        File picked = new File(host.application().getCacheDir(), "picked.jpg");
        // The three bytes have no meaning as an image; only their count is checked, to prove the
        // app stored a copy.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        host.tap("btChoosePicSetting");
        assertTrue(host.pick(picked));
        // The profile keeps the path of the app's own copy, and that file must be exactly three
        // bytes long.
        String pickedCopy = profile("Jeannot").getPhotoPath();
        assertTrue(pickedCopy, new File(pickedCopy).length() == 3);
        host.tap("btTakePicSetting");
        String taken = profile("Jeannot").getPhotoPath();
        // The camera photo replaces the picked one under a different path.
        assertTrue(taken, !taken.equals(pickedCopy));
        byte[] photo = Files.readAllBytes(new File(taken).toPath());
        // The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker, so the taken
        // photo is a real JPEG and not the picked bytes.
        assertTrue(photo.length > 2 && (photo[0] & 0xFF) == 0xFF && (photo[1] & 0xFF) == 0xD8);

        host.tap("btRemovePicSetting");
        host.tap(text(R.string.popup_confirm));
        // After the confirm, the profile has no photo path at all.
        assertEquals(null, profile("Jeannot").getPhotoPath());

        host.tap("btUpdatePseudo");
        reach("updateProfilePseudoFragment");
        host.type("ilAuthUsername", "Papa");
        host.tap("btValidate");
        reach("myConnect");
        assertEquals("Papa", shownText(R.id.tvPseudo));

        // Switched off: cancel keeps it, confirm deletes it.
        host.tap("switchSaveId");
        host.tap(text(R.string.popup_cancel));
        assertTrue(((android.widget.Checkable) host.top().findViewById(R.id.switchSaveId)).isChecked());
        host.tap("switchSaveId");
        host.tap(text(R.string.popup_confirm));
        // The pump lets the deletion reach the switch and the status text before they are read.
        host.pump(500);
        assertFalse(((android.widget.Checkable) host.top().findViewById(R.id.switchSaveId)).isChecked());
        assertEquals(text(R.string.msg_myconnect_disable), shownText(R.id.tvSaveInfo));
    }

    @Test
    public void theFaqPageComesFromTheStandInThroughTheAppsClient() throws IOException {
        logIn(false);
        openSection(R.string.setting_faq_list);
        reach("FaqFragment");
        // The device's WebView loads the page through the app's client; a link of it opens outside.
        assertTrue(host.describe(), host.pumpUntil(() -> host.describe().contains("Comment masquer un document"), 10000));
        assertTrue(host.tap("https://www.example.org/aide"));
        // The link opens outside the app, so it is checked in the host's log rather than on
        // screen.
        assertTrue(host.drainLog().toString().contains("The browser opens https://www.example.org/aide"));
    }

    @Test
    public void closingTheRecordReturnsToTheLoginWhichThenRefusesThePatient() throws IOException {
        // A stored profile is needed so the test can check that closing the record removes it.
        logIn(true);
        openSection(R.string.setting_desactiver);
        reach("closeDmpFragment");
        host.tap("closeDmpButton");
        host.tap(text(R.string.popup_confirm));
        assertTrue(host.pumpUntil(() -> host.top() instanceof AuthActivity, 15000));
        // closed is read from the saved backend state only after the return to AuthActivity.
        assertTrue(patient().get("closed").getAsBoolean());
        // The profile stored for this login is gone.
        assertTrue(((fr.ixneria.dmp.DmpApplication) host.application()).getProfileRepository().getProfilesList().isEmpty());

        // The next login is refused.
        reach("standardLoginFragment");
        host.type("inputLayoutLogin", "jean.dupont");
        host.type("inputLayoutPassword", "Dossier-2024");
        host.tap("loginButton");
        // The refused login stays on the same screen, so there is no destination to wait for; a
        // fixed three seconds passes instead.
        host.pump(3000);
        assertEquals("standardLoginFragment", host.destinationName());
    }

    // ---- the rules the jobs rest on

    @Test
    public void aDeviceHoldingTheMostProfilesStoresNoOther() throws IOException {
        logIn(false);
        fr.ixneria.dmp.data.repository.ProfileRepository profiles = ((fr.ixneria.dmp.DmpApplication) host.application()).getProfileRepository();
        // Twenty profiles are stored straight through the repository, skipping the screens; the
        // alert below checks that this is enough for the app to refuse another.
        for (int i = 0; i < 20; i++) {
            profiles.store("patient" + i, "Profil " + i, null);
        }
        openSection(R.string.setting_cnx);
        reach("myConnect");
        host.tap("switchSaveId");
        assertTrue(screenShows(text(R.string.nb_max_profil_alert)));
        host.tap(text(R.string.popup_ok));
        // The OK only closes the alert: the screen stays and the switch stays off.
        assertEquals("myConnect", host.destinationName());
        assertFalse(((android.widget.Checkable) host.top().findViewById(R.id.switchSaveId)).isChecked());
    }

    @Test
    public void alertsNeedAnEmailWhichTheFormAsksTwiceAndAPhoneOrEmailStays() throws IOException {
        logIn(false);
        openInfo();

        // Removing the e-mail first ends the alerts; then the mobile phone can't go too.
        host.tap("removeInfoMail");
        assertTrue(host.pumpUntil(() -> text(R.string.info_ajouter_email).equals(shownText(R.id.tvInfoMail)), 15000));
        // Removing the e-mail also sets notificationSubscribed to false in the backend.
        assertFalse(patient().get("notificationSubscribed").getAsBoolean());
        assertFalse(((android.widget.Checkable) host.top().findViewById(R.id.switchInfoEmail)).isChecked());
        host.tap("removeInfoTel");
        assertTrue(host.pumpUntil(() -> screenShows(text(R.string.edit_infos_phone_info)), 5000));
        host.tap(text(R.string.popup_ok));
        // The refused removal leaves the mobile number unchanged, stored without spaces.
        assertEquals("0612345678", patient().get("mobilePhone").getAsString());

        // Alerts without an e-mail: the switch stays off and the confirm leads to the e-mail screen.
        host.tap("switchInfoEmail");
        assertTrue(screenShows(text(R.string.confirm_msg_notification)));
        // The switch stays off while the confirm dialog is open.
        assertFalse(((android.widget.Checkable) host.top().findViewById(R.id.switchInfoEmail)).isChecked());
        host.tap(text(R.string.popup_confirm));
        reach("emailFragment");

        // Both fields are needed, and alike.
        host.type("inputLayoutEmail", "jean@example.org");
        // With only one field filled, save stays disabled.
        assertFalse(enabled(R.id.emailSave));
        host.type("inputLayoutEmailConfirm", "jean@example.com");
        assertTrue(enabled(R.id.emailSave));
        host.tap("emailSave");
        // Two different addresses enable the button, but saving is refused and the e-mail form
        // stays.
        assertEquals("emailFragment", host.destinationName());
        host.type("inputLayoutEmailConfirm", "jean@example.org");
        host.tap("emailSave");
        reach("infoSettings");
        // Saving through the alerts path both stores the address and subscribes to alerts.
        assertTrue(host.pumpUntil(() -> patient().get("notificationSubscribed").getAsBoolean(), 15000));
        assertEquals("jean@example.org", patient().get("email").getAsString());
        assertTrue(host.pumpUntil(() -> ((android.widget.Checkable) host.top().findViewById(R.id.switchInfoEmail)).isChecked(), 15000));
    }

    // ---- contacts

    private void openContacts() {
        openSection(R.string.setting_personne);
        reach("contactListFragment");
        // Only the emergency and legal progress bars are waited for; the tests wait for the other
        // sections through their own empty or error views.
        assertTrue(host.pumpUntil(() -> !shown(R.id.emergencyProgressBar) && !shown(R.id.legalProgressBar), 15000));
    }

    @Test
    public void aContactSectionThatFailsToLoadShowsItsErrorViewUntilItsRetryLoadsIt() throws IOException {
        logIn(false);
        // The backend is suspended before the list opens, so every section's load fails.
        BackendStandIn.suspend();
        openContacts();
        int[] errors = {R.id.emergencyContactErrorView, R.id.legalContactErrorView, R.id.trustedContactErrorView,
                R.id.helpingContactErrorView, R.id.helpedContactErrorView};
        for (int error : errors) {
            assertTrue(host.pumpUntil(() -> shown(error), 15000));
        }
        // After a failed load, neither the add buttons nor the empty message show.
        assertFalse(shown(R.id.emergencyContactAdd) || shown(R.id.legalContactAdd) || shown(R.id.emergencyContactEmpty));
        // Restarting the backend does not reload anything by itself; only the tapped refresh does,
        // as the trusted section's error view still showing proves.
        BackendStandIn.start();
        host.tap("legalContactRefresh");
        assertTrue(host.pumpUntil(() -> shown(R.id.legalContactEmpty) && shown(R.id.legalContactAdd), 15000));
        assertTrue(shown(R.id.trustedContactErrorView));
        // One refresh of the helping section is expected to load the emergency, trusted, helping
        // and helped sections together, while the legal section has its own refresh.
        host.tap("helpingContactRefresh");
        for (int empty : new int[]{R.id.emergencyContactEmpty, R.id.trustedContactEmpty, R.id.helpingContactEmpty, R.id.helpedContactEmpty}) {
            assertTrue(host.pumpUntil(() -> shown(empty), 15000));
        }
        assertFalse(shown(R.id.helpedContactErrorView) || shown(R.id.emergencyContactErrorView));
    }

    private void fillContact(String firstName, String lastName, String tie) {
        // Save must stay disabled until a tie is given; every contact gets the same mobile number.
        reach("contactUpdateFragment");
        host.type("inputLayoutFirstName", firstName);
        host.type("inputLayoutLastName", lastName);
        assertFalse(enabled(R.id.contactSave));
        // The tie is typed as its shown label, and the backend stores a code for it, as the checks
        // after saving show.
        host.type("autoCompleteTie", tie);
        host.type("inputLayoutCellPhone", "0611223344");
        assertTrue(host.tap("contactSave"));
        reach("contactListFragment");
    }

    @Test
    public void contactsAreAddedChangedAndDeletedThroughTheWillAndRightsDocumentAndTheLegalRepresentativeCall() throws IOException {
        logIn(false);
        openContacts();
        for (int empty : new int[]{R.id.emergencyContactEmpty, R.id.legalContactEmpty, R.id.trustedContactEmpty, R.id.helpingContactEmpty, R.id.helpedContactEmpty}) {
            assertTrue(host.pumpUntil(() -> shown(empty), 15000));
        }

        host.tap("legalContactAdd");
        fillContact("Marie", "Dupont", text(R.string.contact_link_parent));
        assertTrue(host.pumpUntil(() -> shown(R.id.legalContact) && screenShows("Marie DUPONT"), 15000));
        // Its empty parts (civility, e-mail) leave no space or dash.
        View legal = host.top().findViewById(R.id.legalContact);
        assertEquals("Marie DUPONT", ((TextView) legal.findViewById(R.id.cardTitle)).getText().toString());
        assertEquals("0611223344", ((TextView) legal.findViewById(R.id.cardInfo2)).getText().toString());
        assertFalse(shown(R.id.legalContactAdd));
        // The parent label is stored as the code PRN in the legal representative's data.
        assertEquals("PRN", patient().getAsJsonObject("legalRepresentative").getAsJsonObject("dmpDataMobile").get("tie").getAsString());

        host.tap("emergencyContactAdd");
        fillContact("Paul", "Martin", text(R.string.contact_link_friend));
        assertTrue(host.pumpUntil(() -> shown(R.id.emergencyContact1) && screenShows("Paul MARTIN"), 15000));
        assertFalse(shown(R.id.emergencyContactEmpty) || shown(R.id.emergencyContact2));
        host.tap("helpingContactAdd");
        fillContact("Luc", "Bernard", text(R.string.contact_link_child));
        assertTrue(host.pumpUntil(() -> screenShows("Luc BERNARD") && screenShows("Paul MARTIN"), 15000));
        // The other two contacts are only checked loosely: the cda JSON must contain ECON,
        // CAREGIVER and the typed phone somewhere.
        String cda = patient().getAsJsonObject("cda").toString();
        assertTrue(cda, cda.contains("ECON") && cda.contains("CAREGIVER") && cda.contains("0611223344"));

        // Tapping the first emergency card opens the same form, prefilled with the saved values.
        host.tap("emergencyContact1");
        reach("contactUpdateFragment");
        assertEquals("Paul", ((com.google.android.material.textfield.TextInputLayout) host.top().findViewById(R.id.inputLayoutFirstName)).getEditText().getText().toString());
        host.type("inputLayoutFirstName", "Pierre");
        host.tap("contactSave");
        reach("contactListFragment");
        // Both checks are needed: the new name must show and the old one must be gone, so the
        // contact was updated rather than added.
        assertTrue(host.pumpUntil(() -> screenShows("Pierre MARTIN") && !screenShows("Paul MARTIN"), 15000));

        host.tap("emergencyContact1");
        reach("contactUpdateFragment");
        host.tap("deleteButton");
        host.tap(text(R.string.popup_confirm));
        reach("contactListFragment");
        assertTrue(host.pumpUntil(() -> shown(R.id.emergencyContactEmpty) && !screenShows("Pierre MARTIN"), 15000));
        // Deleting the emergency contact leaves the helping contact in place.
        assertTrue(screenShows("Luc BERNARD"));
    }
}
