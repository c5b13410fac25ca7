/*
 * Runs the app end to end under Robolectric. Each test first writes a changed copy of the backend
 * seed JSON and restarts StandIns on it (seed). It then logs in through the onboarding, login,
 * one-time code and profile screens and waits for the home tab to finish loading (logIn).
 * Assertions tap views by id name or shown text through Host, wait on navigation destination names
 * with reach, and check which home cards, retry views and badges are visible. The @Before and
 * @After hooks reset a static view-model factory, close the host, stop the backend and clear the
 * standin.data property, so tests don't share state.
 */
package fr.ixneria.dmp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.fragments.HomeFragment;
import standin.host.Host;
import standin.host.StandIns;
import standin.server.BackendStandIn;

/**
 * The main screen and its home tab from the app's start, logged in through the app's own screens
 * as jean.dupont of the stand-in's seed; each test seeds the patient's state it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Credentials typed on the login screen; they must match the seeded patient whose record
     * seed() edits, the first in the patients array.
     */
    private static final String LOGIN = "jean.dupont";
    private static final String PASSWORD = "Dossier-2024";

    private final Host host = new Host();

    @Before
    public void resetViewModelFactory() throws ReflectiveOperationException {
        // lifecycle 2.3 keeps the first Application in a static view-model factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Nulling the static field makes the next factory lookup build a fresh one for this test's
        // Application.
        factory.set(null, null);
    }

    @After
    public void stopStandIns() {
        host.close();
        StandIns.stop();
        // Removes the data-file path that seed() put in the system property, so it doesn't carry
        // into the next test.
        System.clearProperty("standin.data");
    }

    // ---- the stand-in's seed, changed for the patient's state a test needs

    private void seed(Consumer<JsonObject> patientChange) throws IOException {
        seed(patientChange, all -> { });
    }

    private void seed(Consumer<JsonObject> patientChange, Consumer<JsonObject> seedChange) throws IOException {
        // The running backend is stopped first so that the start at the end reads the new file.
        StandIns.stop();
        // The seed is re-read from stubs/data/backend.json on every call and written elsewhere, so
        // changes don't accumulate across tests.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/backend.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Last connection before the seeded documents of 2024, so they count as new.
        JsonObject patient = seed.getAsJsonArray("patients").get(0).getAsJsonObject();
        patient.addProperty("lastConnection", "01/03/2024 08:00");
        // Applied after the default lastConnection, so a test may override it, as the
        // new-documents test does.
        patientChange.accept(patient);
        seedChange.accept(seed);
        // The file goes under BackendStandIn.DIR, and its path is set in standin.data before
        // StandIns.start(), so the restarted backend can read it.
        File data = new File(BackendStandIn.DIR, "main-screen.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", data.getPath());
        StandIns.start();
    }

    // ---- the way in: onboarding, login, code, profile step passed

    private void logIn() throws IOException {
        // pumpUntil returns false when 15 s pass without the condition, and the assertion turns
        // that into a failure.
        host.launch();
        assertTrue(host.pumpUntil(() -> host.top() instanceof OnboardingActivity, 15000));
        // introBtnFinish is tapped three times before the login screen is expected.
        for (int page = 0; page < 3; page++) {
            host.tap("introBtnFinish");
        }
        reach("standardLoginFragment");
        host.type("inputLayoutLogin", LOGIN);
        host.type("inputLayoutPassword", PASSWORD);
        host.tap("loginButton");
        reach("otpChoiceFragment");
        // SMS is chosen as the code channel, and the code is then read from the backend's outbox.
        host.tap("rbSMS");
        host.tap("btnContinue");
        reach("otpSendFragment");
        // lastCode runs only after the send screen is reached, because it reads the newest outbox
        // line.
        host.type("inputLayoutOtp", lastCode());
        host.tap("loginButton");
        reach("CreateProfileFragment");
        // Skips the profile-creation step.
        host.tap("btPass");
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity, 15000));
        // The home cards once all six requests have answered.
        assertTrue(host.pumpUntil(() -> {
            Fragment home = currentScreen();
            // Waits for the home view model's isLoading to become FALSE; a value not set yet
            // (null) keeps it waiting, since Boolean.FALSE.equals(null) is false.
            return home instanceof HomeFragment && Boolean.FALSE.equals(((HomeFragment) home).getMViewModel().isLoading().getValue());
        }, 15000));
        // A short extra pump lets the views settle once loading has ended.
        host.pump(500);
    }

    private static String lastCode() throws IOException {
        // Takes only the last outbox line, which must end in six digits with optional trailing
        // whitespace; for example, a line ending in "code 123456 " gives "123456".
        List<String> lines = Files.readAllLines(BackendStandIn.OUTBOX.toPath(), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("(\\d{6})\\s*$").matcher(lines.get(lines.size() - 1));
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    private Fragment currentScreen() {
        // The nav_host_container fragment hosts the tab navigation, and its primary navigation
        // fragment is the screen on display; the result is null when that host fragment is absent.
        Fragment host = ((FragmentActivity) this.host.top()).getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void reach(String destination) {
        // On timeout the failure message carries host.describe(), a text dump of the current
        // screen.
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        host.pump(500);
    }

    private boolean shown(int id) {
        // Null-safe when no activity is on top; isShown also requires every ancestor to be
        // visible, so a view inside a hidden card counts as not shown.
        View view = host.top() == null ? null : host.top().findViewById(id);
        return view != null && view.isShown();
    }

    private boolean screenShows(String text) {
        // Matches against Host's text description of the screen, so it checks shown text rather
        // than view ids.
        return host.describe().contains(text);
    }

    private String text(int id) {
        return host.application().getString(id);
    }

    private static JsonArray documents(JsonObject patient) {
        return patient.getAsJsonArray("documents");
    }

    // ---- one test per job

    @Test
    public void theTabsKeepTheirOwnStacksAndTheAddButtonOpensTheChoice() throws IOException {
        // An empty change keeps the default seed, with only the default last connection applied.
        seed(patient -> { });
        logIn();
        assertEquals("homeFragment", host.destinationName());

        // A card opens its screen in the home tab; the other tabs have theirs, and coming back
        // finds the home tab where it was.
        host.tap("cardMedicalSynthesis");
        reach("documentDetailsFragment");
        host.tap(text(R.string.tab_documents));
        reach("documentsFragment");
        host.tap(text(R.string.tab_access));
        reach("accessListFragment");
        // Back on the home tab, the details screen opened from the card must still be there.
        host.tap(text(R.string.tab_home));
        reach("documentDetailsFragment");
        host.back();
        reach("homeFragment");

        // The add button opens the choice panel; a second tap, or Back, closes it.
        host.tap("addDocument");
        host.pump(500);
        assertTrue(shown(R.id.add_doc_choice));
        assertTrue(screenShows(text(R.string.menu_add_vaccination)));
        host.tap("addDocument");
        host.pump(500);
        assertFalse(shown(R.id.add_doc_choice));
        host.tap("addDocument");
        host.pump(500);
        host.back();
        host.pump(500);
        assertFalse(shown(R.id.add_doc_choice));
        // Checked after Back: the press closed the panel without leaving the home destination.
        assertEquals("homeFragment", host.destinationName());
    }

    @Test
    public void afterTheTimeoutWithoutInteractionTheAppLogsOut() throws IOException {
        // The loop below pumps 1000 five times between touches, which the timeout set here must
        // not cut short while touches continue.
        seed(patient -> patient.getAsJsonObject("preferences").addProperty("timeoutAppli", 3000));
        logIn();

        // Touches keep the session: each restarts the disconnect timer.
        Activity main = host.top();
        for (int i = 0; i < 5; i++) {
            // Down and up carry the same uptime stamp and the position (1, 1), forming a single
            // tap on the activity.
            long now = SystemClock.uptimeMillis();
            main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            host.pump(1000);
        }
        // Still on the main activity after the touch loop.
        assertTrue(host.top() instanceof DefaultActivity);

        // Without them, the timeout logs out to the login screen with the expired-session popup.
        assertTrue(host.pumpUntil(() -> host.top() instanceof AuthActivity, 10000));
        assertTrue(host.pumpUntil(() -> screenShows(text(R.string.expired_session_popup_message)), 5000));
    }

    @Test
    public void theHomeTabShowsEveryCardAndEachOpensItsScreen() throws IOException {
        seed(patient -> { });
        logIn();

        // Synthesis, new documents, last access, treating doctor, refunds, vaccinations.
        assertTrue(shown(R.id.cardMedicalSynthesis));
        assertTrue(shown(R.id.cardLastDoc1));
        assertTrue(shown(R.id.cardLastAccess));
        // The treating-doctor card is checked by the name it shows, its list and the single-doctor
        // title.
        assertTrue(screenShows("Paul Girard"));
        assertTrue(shown(R.id.medecinTraitantRecyclerView));
        assertTrue(screenShows(text(R.string.home_medecin_traitant_title_single)));
        assertTrue(shown(R.id.cardViewRefund));
        assertTrue(shown(R.id.cardViewCva));

        host.tap("cardViewCva");
        reach("cvaFragment");
        host.back();
        reach("homeFragment");
        host.tap("cardViewRefund");
        reach("hrFragment");
        host.back();
        reach("homeFragment");
        ((RecyclerView) host.top().findViewById(R.id.medecinTraitantRecyclerView)).getChildAt(0).performClick();
        reach("healthWorkerFragment");
        host.back();
        reach("homeFragment");

        // Show more switches tabs.
        host.tap("btLastAccessShowMore");
        reach("accessListFragment");
        host.tap(text(R.string.tab_home));
        reach("homeFragment");
        // Show more on the last-documents card lands on the documents tab.
        host.tap("btLastDocShowMore");
        reach("documentsFragment");
    }

    // ---- the rules the cards rest on

    @Test
    public void onlyDocumentsAfterTheLastConnectionCountAsNew() throws IOException {
        // Last connection between the two newest documents: one new document among the last three
        // as among the last five.
        seed(patient -> patient.addProperty("lastConnection", "15/05/2024 08:00"));
        logIn();

        // Only the first of the three last-document cards shows, and the documents tab badge
        // counts the same single new document.
        assertTrue(shown(R.id.cardLastDoc1));
        assertFalse(shown(R.id.cardLastDoc2));
        assertFalse(shown(R.id.cardLastDoc3));
        BadgeDrawable badge = ((BottomNavigationView) host.top().findViewById(R.id.bottomAppBar)).getBadge(R.id.documents_navigation);
        assertEquals(1, badge.getNumber());
    }

    @Test
    public void theNewestAccessWinsAndAnEmergencyOneIsFlagged() throws IOException {
        // Moves the trace whose context is URGENCE to a later date so it becomes the newest
        // access; the card must then show its emergency marker and that trace's date.
        seed(patient -> {
            for (JsonElement trace : patient.getAsJsonArray("traces")) {
                if ("URGENCE".equals(trace.getAsJsonObject().get("context").getAsString())) {
                    trace.getAsJsonObject().addProperty("date", "2024-06-20T10:00:00Z");
                }
            }
        });
        logIn();

        assertTrue(shown(R.id.cardLastAccess));
        assertTrue(shown(R.id.cardLastAccessEmergency));
        assertTrue(screenShows("20/06/2024"));
    }

    @Test
    public void aCardThatCannotLoadShowsItsRetryButton() throws IOException {
        // No refund type in the document types: the refund card can't be asked for.
        seed(patient -> { }, seed -> {
            JsonArray groups = seed.getAsJsonArray("docTypeGroups");
            // Iterates from the end so that removing an element doesn't shift the ones still to
            // visit.
            for (int i = groups.size() - 1; i >= 0; i--) {
                if ("remboursement".equals(groups.get(i).getAsJsonObject().get("code").getAsString())) {
                    groups.remove(i);
                }
            }
        });
        logIn();

        // The refund section stays visible, with its retry text and button in place of the card.
        assertTrue(shown(R.id.layoutRefund));
        assertFalse(shown(R.id.cardViewRefund));
        assertTrue(shown(R.id.tvRefundRetry));
        assertTrue(shown(R.id.btRefundRetry));
        // The other cards are not held back by it.
        assertTrue(shown(R.id.cardViewCva));
    }

    @Test
    public void aRetryAfterANetworkErrorRefillsTheCard() throws IOException {
        seed(patient -> { });
        logIn();

        // The network goes down; back on the home tab, its view loads the cards again and fails.
        BackendStandIn.suspend();
        host.tap(text(R.string.tab_documents));
        reach("documentsFragment");
        host.tap(text(R.string.tab_home));
        reach("homeFragment");
        // The vaccination card's retry button showing is the sign that the reload failed;
        // describe() becomes the failure message.
        assertTrue(host.describe(), host.pumpUntil(() -> shown(R.id.btCvaRetry), 15000));
        assertFalse(shown(R.id.cardViewCva));

        // The backend is restarted before the retry tap, so only the retry can refill the card.
        BackendStandIn.start();
        host.tap("btCvaRetry");
        assertTrue(host.describe(), host.pumpUntil(() -> shown(R.id.cardViewCva), 15000));
        assertFalse(shown(R.id.btCvaRetry));
    }

    @Test
    public void anEmptyListHidesItsCard() throws IOException {
        // Empties three lists: no authorization stays a treating doctor, documents whose first
        // type coding has code "11369-6" are removed, and traces becomes an empty array.
        seed(patient -> {
            for (JsonElement authorization : patient.getAsJsonArray("authorizations")) {
                authorization.getAsJsonObject().addProperty("medecinTraitant", false);
            }
            JsonArray documents = documents(patient);
            // Backward iteration, for the same reason as in the refund seed change.
            for (int i = documents.size() - 1; i >= 0; i--) {
                String code = documents.get(i).getAsJsonObject().getAsJsonObject("type").getAsJsonArray("coding")
                        .get(0).getAsJsonObject().get("code").getAsString();
                if (code.equals("11369-6")) {
                    documents.remove(i);
                }
            }
            patient.add("traces", new JsonArray());
        });
        logIn();

        // The whole sections are hidden, and no retry button replaces the vaccination card: an
        // empty answer is not treated as an error.
        assertFalse(shown(R.id.layoutMedecinTraitant));
        assertFalse(shown(R.id.layoutCva));
        assertFalse(shown(R.id.layoutLastAccess));
        assertFalse(shown(R.id.btCvaRetry));
    }
}
