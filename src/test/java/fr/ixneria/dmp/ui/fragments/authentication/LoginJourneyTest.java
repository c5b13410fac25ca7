package fr.ixneria.dmp.ui.fragments.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.activities.AuthActivity;
import fr.ixneria.dmp.ui.activities.OnboardingActivity;
import standin.host.Host;
import standin.host.StandIns;
import standin.server.BackendStandIn;

/**
 * The login journey from the app's start against the backend stand-in: each test starts the
 * stand-in afresh from its seed, so the password changes and sessions of one test don't reach the
 * others.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJourneyTest {

    private static final String NEW_LOGIN = "anne.petit";
    private static final String PASSWORD = "Provisoire1";
    private static final String RETURNING = "jean.dupont";
    private static final String RETURNING_PASSWORD = "Dossier-2024";
    private static final String NEW_PASSWORD = "Nouveau2024";
    private static final String ADULT = "lea.martin";
    private static final String ADULT_PASSWORD = "Carnet-2006";

    private final Host host = new Host();

    @Before
    public void seed() throws IOException, ReflectiveOperationException {
        // lifecycle 2.3 keeps the first Application in a static view-model factory: the view
        // models of a later test would read the first test's application and preferences.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        seedWith(300);
    }

    @After
    public void stopStandIns() {
        host.close();
        StandIns.stop();
        System.clearProperty("standin.data");
    }

    // The stand-in's own seed: a first-connection patient (anne.petit, terms and password to do)
    // and a returning one (jean.dupont, both done).
    private void seedWith(int otpSeconds) throws IOException {
        StandIns.stop();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/backend.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("delays").addProperty("otpSeconds", otpSeconds);
        File data = new File(BackendStandIn.DIR, "login-journey.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", data.getPath());
        StandIns.start();
    }

    // ---- helpers: the journey as a person goes through it

    private void reach(String destination) {
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        // The new screen's views replace the old ones a moment after the destination changes.
        host.pump(500);
    }

    private void startAndPassOnboarding() {
        host.launch();
        assertTrue("no onboarding, screen is:\n" + host.describe(), host.pumpUntil(() -> host.top() instanceof OnboardingActivity, 15000));
        host.tap("introBtnFinish");
        host.tap("introBtnFinish");
        host.tap("introBtnFinish");
        assertTrue(host.pumpUntil(() -> host.top() instanceof AuthActivity, 5000));
    }

    private void login(String login, String password) {
        host.type("inputLayoutLogin", login);
        host.type("inputLayoutPassword", password);
        host.tap("loginButton");
    }

    /** The last one-time code the stand-in sent, as the person reads it from the outbox. */
    private static String lastCode() throws IOException {
        List<String> lines = Files.readAllLines(BackendStandIn.OUTBOX.toPath(), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("(\\d{6})\\s*$").matcher(lines.get(lines.size() - 1));
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    private void askCodeBySms() {
        reach("otpChoiceFragment");
        host.tap("rbSMS");
        host.tap("btnContinue");
        reach("otpSendFragment");
    }

    private void typeCode(String code) {
        host.type("inputLayoutOtp", code);
        host.tap("loginButton");
    }

    // The main screen is the home area's; named, so that this test builds without it.
    private boolean onMainScreen() {
        return host.top() != null && host.top().getClass().getSimpleName().equals("DefaultActivity");
    }

    private boolean screenShows(String text) {
        return host.describe().contains(text);
    }

    /** Léa (just of age, e-mail only) from the login to the list of the accesses made while she was a minor. */
    private void reachTheAccessesMadeWhileAMinor() throws IOException {
        startAndPassOnboarding();
        login(ADULT, ADULT_PASSWORD);
        reach("otpChoiceFragment");
        host.tap("btnContinue");
        reach("otpSendFragment");
        typeCode(lastCode());
        assertTrue(host.pumpUntil(() -> screenShows(host.application().getString(R.string.otp_majority_message)), 10000));
        host.tap(host.application().getString(R.string.popup_ok));

        reach("CGUFragmentLogin");
        host.tap("cguSwitch");
        host.tap("buttonValidate");
        reach("authChangePasswordFragment");
        host.type("etNewPassword", NEW_PASSWORD);
        host.type("etNewPasswordConfirm", NEW_PASSWORD);
        host.tap("validateButton");
        reach("authChangePasswordValidateFragment");
        host.tap("connectUpdatePassword");
        reach("CreateProfileFragment");
        host.tap("btPass");

        reach("firstAccessAsAdultFragment");
        host.tap("tv_first_access_as_adult_button");
        reach("firstAccessListFragment");
        assertTrue(host.describe(), host.pumpUntil(() -> screenShows("Le 20/02/2024 : Ajout d'un document"), 10000));
    }

    // ---- one test per job

    @Test
    public void onboardingShowsEachPageOnceThenTheAppOpensOnTheLogin() {
        host.launch();
        assertTrue(host.pumpUntil(() -> host.top() instanceof OnboardingActivity, 15000));
        for (int title : new int[] {R.string.onboarding_title_one, R.string.onboarding_title_two, R.string.onboarding_title_three}) {
            assertTrue(host.describe(), host.describe().contains(host.application().getString(title)));
            host.tap("introBtnFinish");
        }
        // No profile stored: straight to the login screen.
        reach("standardLoginFragment");
        // The login button stays off until both fields are filled: a touch on it sends nothing.
        List<String> served = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { served.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger.getLogger("stand-in").addHandler(handler);
        assertFalse(host.tap("loginButton"));
        host.pump(1000);
        Logger.getLogger("stand-in").removeHandler(handler);
        assertFalse(served.toString(), served.stream().anyMatch(message -> message.contains("Authentication/login")));

        host.launch();
        assertTrue(host.pumpUntil(() -> host.top() instanceof AuthActivity, 15000));
    }

    @Test
    public void aFirstConnectionGoesThroughTermsPasswordAndProfileToTheMainScreen() throws IOException {
        startAndPassOnboarding();
        reach("standardLoginFragment");
        assertFalse(host.top().findViewById(R.id.loginButton).isEnabled());
        login(NEW_LOGIN, PASSWORD);
        askCodeBySms();
        typeCode(lastCode());

        reach("CGUFragmentLogin");
        host.tap("cguSwitch");
        host.tap("buttonValidate");

        reach("authChangePasswordFragment");
        host.type("etNewPassword", NEW_PASSWORD);
        host.type("etNewPasswordConfirm", NEW_PASSWORD);
        host.tap("validateButton");
        reach("authChangePasswordValidateFragment");
        host.tap("connectUpdatePassword");

        reach("CreateProfileFragment");
        assertTrue(host.describe(), screenShows(NEW_LOGIN));
        host.type("ilAuthUsername", "Jeanne");
        host.tap("btValidate");
        assertTrue(host.pumpUntil(this::onMainScreen, 15000));

        // Next launch: the stored profile is offered, its login filled in.
        host.launch();
        reach("profileChooserFragment");
        host.tap("Jeanne");
        host.tap("btnConnect");
        reach("standardLoginFragment");
        assertTrue(host.describe(), screenShows(NEW_LOGIN));
    }

    @Test
    public void aWrongPasswordShowsTheErrorPopup() {
        startAndPassOnboarding();
        reach("standardLoginFragment");
        login(RETURNING, "Mauvais00");

        assertTrue(host.pumpUntil(() -> screenShows(host.application().getString(R.string.DMPAuthenticationError)), 10000));
        assertEquals("standardLoginFragment", host.destinationName());
    }

    @Test
    public void aWrongCodeShowsTheErrorOnTheCodeField() throws IOException {
        startAndPassOnboarding();
        login(RETURNING, RETURNING_PASSWORD);
        askCodeBySms();
        String code = lastCode();
        typeCode(code.equals("000000") ? "111111" : "000000");

        assertTrue(host.pumpUntil(() -> screenShows(host.application().getString(R.string.otp_send_invalid)), 10000));
        assertEquals("otpSendFragment", host.destinationName());
    }

    @Test
    public void anExpiredCodeLeadsBackToTheChoiceOfHowToReceiveIt() throws IOException {
        seedWith(1);
        startAndPassOnboarding();
        login(RETURNING, RETURNING_PASSWORD);
        askCodeBySms();
        String code = lastCode();
        host.pump(2500);
        typeCode(code);

        reach("otpExpiredFragment");
        host.tap("receiveButton");
        reach("otpChoiceFragment");
    }

    @Test
    public void anotherOpenSessionIsClosedOnRequestAndTheLoginGoesOn() throws IOException {
        startAndPassOnboarding();
        login(RETURNING, RETURNING_PASSWORD);
        askCodeBySms();
        typeCode(lastCode());
        reach("CreateProfileFragment");

        // The same patient again, the first session still open.
        host.launch();
        reach("standardLoginFragment");
        login(RETURNING, RETURNING_PASSWORD);
        askCodeBySms();
        typeCode(lastCode());
        assertTrue(host.pumpUntil(() -> screenShows(host.application().getString(R.string.otp_kill_session_message)), 10000));
        host.tap(host.application().getString(R.string.popup_confirm));

        reach("CreateProfileFragment");
    }

    @Test
    public void afterTheCodeTheStepsFollowTheServerFlags() throws IOException {
        // Terms accepted and password changed already: the profile step comes first, and passing
        // it ends on the main screen.
        startAndPassOnboarding();
        login(RETURNING, RETURNING_PASSWORD);
        askCodeBySms();
        typeCode(lastCode());

        reach("CreateProfileFragment");
        host.tap("btPass");
        assertTrue(host.pumpUntil(this::onMainScreen, 15000));
    }

    @Test
    public void backInTheMiddleOfTheJourneyAsksToCancelThenLogsOut() {
        startAndPassOnboarding();
        login(RETURNING, RETURNING_PASSWORD);
        reach("otpChoiceFragment");

        host.back();
        assertTrue(screenShows(host.application().getString(R.string.cancel_connexion_otp)));
        host.tap(host.application().getString(R.string.popup_confirm));

        // Logged out: the login journey starts again.
        reach("standardLoginFragment");
    }

    @Test
    public void aStoredProfileIsRemovedAfterConfirmation() throws IOException {
        startAndPassOnboarding();
        login(RETURNING, RETURNING_PASSWORD);
        askCodeBySms();
        typeCode(lastCode());
        reach("CreateProfileFragment");
        host.type("ilAuthUsername", "Paul");
        host.tap("btValidate");
        assertTrue(host.pumpUntil(this::onMainScreen, 15000));

        host.launch();
        reach("profileChooserFragment");
        host.tap("Paul");
        host.tap("btnRemoveProfile");
        host.tap(host.application().getString(R.string.popup_confirm));

        // No profile left: the login screen.
        reach("standardLoginFragment");
    }

    @Test
    public void aPatientJustOfAgeSeesTheAccessesMadeWhileAMinorThenGoesOn() throws IOException {
        reachTheAccessesMadeWhileAMinor();
        // The stand-in's traces of her record, a health worker's under her month, her own first.
        assertTrue(screenShows("Février 2024"));
        assertTrue(screenShows("Sophie Lambert"));
        assertTrue(screenShows("Le 20/02/2024 : Consultation du dossier"));
        assertTrue(screenShows("Léa Martin " + host.application().getString(R.string.access_list_suffix)));

        // A row of a document opens its screen.
        host.tap("Le 20/02/2024 : Ajout d'un document");
        reach("documentDetailsFragment");
        host.back();
        reach("firstAccessListFragment");

        // Continue, at the foot of the list, marks the traces seen (updateTraceMinor) and ends the
        // journey.
        RecyclerView list = host.top().findViewById(R.id.accessListRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.pump(500);
        assertTrue(host.tap("continue_button"));
        assertTrue(host.describe(), host.pumpUntil(this::onMainScreen, 15000));
    }

    @Test
    public void theFilterOfTheAccessListKeepsTheChosenAuthors() throws IOException {
        reachTheAccessesMadeWhileAMinor();
        assertTrue(screenShows(": Connexion au dossier"));

        host.tap("filterButton");
        reach("accessFilterFragment2");
        // On the first access there is no entry for the patient: all, the professionals, then
        // each author but her.
        Spinner authors = host.top().findViewById(R.id.filterAuthorSpinner);
        assertEquals(3, authors.getCount());
        assertEquals("Sophie Lambert", authors.getItemAtPosition(2));
        authors.setSelection(1);
        host.pump(200);
        host.tap("filterSave");

        reach("firstAccessListFragment");
        assertTrue(host.describe(), host.pumpUntil(() -> !screenShows(": Connexion au dossier"), 10000));
        assertTrue(screenShows("Le 20/02/2024 : Consultation du dossier"));
    }
}
