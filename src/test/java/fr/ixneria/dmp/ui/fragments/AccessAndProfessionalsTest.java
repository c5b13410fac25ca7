/*
 * Exercises the access tab, the access-rights settings, the professional search and the
 * health-worker screen end to end. Each test builds a changed backend seed, logs in through the
 * app's screens and lands on the home tab (logIn), then navigates with reach, which waits on the
 * destination name. The access list is inspected through its adapter's mDataSet: cells() returns
 * it, rows() keeps the action rows, and tapRow scrolls a cell into view before tapping its text.
 * Network failures start with BackendStandIn.suspend() and end with start(). The hooks reset the
 * static view-model factory, the host, the backend and the standin.data property between tests.
 */
package fr.ixneria.dmp.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.access.adapter.AccessListAdapter;
import app.ui.access.adapter.MonthSectionCellItem;
import app.ui.access.cell.CardItem;
import app.ui.access.cell.CellItem;
import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.fragments.accesslist.AccessFilterFragment;
import fr.ixneria.dmp.ui.activities.DefaultActivity;
import fr.ixneria.dmp.ui.activities.OnboardingActivity;
import standin.host.Host;
import standin.host.StandIns;
import standin.server.BackendStandIn;

/**
 * The access tab and the professionals' screens from the app's start, logged in as jean.dupont of
 * the stand-in's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessAndProfessionalsTest {

    private final Host host = new Host();

    @Before
    public void resetViewModelFactory() throws ReflectiveOperationException {
        // lifecycle 2.3 keeps the first Application in a static view-model factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the cached factory cleared, this test's view models are built for its own
        // Application.
        factory.set(null, null);
    }

    @After
    public void stopStandIns() {
        host.close();
        StandIns.stop();
        // Clears the data-file path so the next test's seed starts from its own file.
        System.clearProperty("standin.data");
    }

    private void seed(Consumer<JsonObject> patientChange) throws IOException {
        seed(patientChange, all -> { });
    }

    private void seed(Consumer<JsonObject> patientChange, Consumer<JsonObject> seedChange) throws IOException {
        // Stops the running backend so that the start at the end reads the new file.
        StandIns.stop();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/backend.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject patient = seed.getAsJsonArray("patients").get(0).getAsJsonObject();
        // Last connection between the seeded accesses: the ones of May 2024 are new.
        patient.addProperty("lastConnection", "20/04/2024 08:00");
        // Runs after the default lastConnection, so a test's change can override it.
        patientChange.accept(patient);
        seedChange.accept(seed);
        // Written as access.json under BackendStandIn.DIR, then handed over through standin.data
        // before the backend starts.
        File data = new File(BackendStandIn.DIR, "access.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", data.getPath());
        StandIns.start();
    }

    private void logIn(Consumer<JsonObject> patientChange) throws IOException {
        logIn(patientChange, all -> { });
    }

    private void logIn(Consumer<JsonObject> patientChange, Consumer<JsonObject> seedChange) throws IOException {
        // Seeds before launching, so the app's first requests already see the changed data.
        seed(patientChange, seedChange);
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
        // Continues from the code-choice screen without picking a channel.
        host.tap("btnContinue");
        reach("otpSendFragment");
        // Reads the six digits at the end of the newest outbox line; for example, "... 123456"
        // gives "123456".
        List<String> lines = Files.readAllLines(BackendStandIn.OUTBOX.toPath(), StandardCharsets.UTF_8);
        Matcher code = Pattern.compile("(\\d{6})\\s*$").matcher(lines.get(lines.size() - 1));
        assertTrue(code.find());
        host.type("inputLayoutOtp", code.group(1));
        host.tap("loginButton");
        reach("CreateProfileFragment");
        host.tap("btPass");
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity, 15000));
        // Ends once the home destination is reached; the home cards may still be loading.
        reach("homeFragment");
    }

    private void reach(String destination) {
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        // A 1000 ms settle pump follows every arrival.
        host.pump(1000);
    }

    private boolean shows(String text) {
        return host.describe().contains(text);
    }

    private boolean waitFor(String text) {
        return host.pumpUntil(() -> shows(text), 15000);
    }

    /**
     * Formats a string resource with args, the way the screens build their dated labels.
     */
    private String text(int id, Object... args) {
        return host.application().getString(id, args);
    }

    private boolean checked(int id) {
        // Casts to CompoundButton, so the id must name a switch or another checkable view.
        return ((CompoundButton) host.top().findViewById(id)).isChecked();
    }

    private void openTreatingDoctor() {
        RecyclerView doctors = host.top().findViewById(R.id.medecinTraitantRecyclerView);
        // Waits up to 15 s for a first row, then clicks it.
        host.pumpUntil(() -> doctors.getChildCount() > 0, 15000);
        doctors.getChildAt(0).performClick();
        reach("healthWorkerFragment");
    }

    private void openAccessList() {
        host.tap(text(R.string.tab_access));
        reach("accessListFragment");
        // The list counts as loaded once its adapter's data set is non-empty.
        assertTrue(host.pumpUntil(() -> !cells().isEmpty(), 15000));
    }

    private List<? extends CellItem> cells() {
        RecyclerView list = host.top().findViewById(R.id.accessListRecyclerView);
        // Returns an empty list while the RecyclerView isn't on screen, so polling doesn't fail
        // before it appears.
        return list == null ? java.util.Collections.emptyList() : ((AccessListAdapter) list.getAdapter()).mDataSet;
    }

    /** The action rows, in the list's order. */
    private List<CardItem> rows() {
        // Keeps only app.ui.access.cell.CardItem cells, skipping month sections and the adapter
        // package's CardItem.
        List<CardItem> rows = new ArrayList<>();
        for (CellItem cell : cells()) {
            if (cell instanceof CardItem) {
                rows.add((CardItem) cell);
            }
        }
        return rows;
    }

    private CardItem row(String title) {
        for (CardItem row : rows()) {
            // Returns the first row whose title matches exactly; if none matches, the test fails
            // with the screen dump.
            if (row.title.equals(title)) {
                return row;
            }
        }
        throw new AssertionError(title + " not in " + host.describe());
    }

    /** Taps the row (or author) shown with this text, scrolled into view first. */
    private void tapRow(String text) {
        RecyclerView list = host.top().findViewById(R.id.accessListRecyclerView);
        // A cell matches by the title of either CardItem type or by a month section's name.
        for (int i = 0; i < cells().size(); i++) {
            CellItem cell = cells().get(i);
            if (cell instanceof CardItem && ((CardItem) cell).title.equals(text)
                    || cell instanceof app.ui.access.adapter.CardItem && ((app.ui.access.adapter.CardItem) cell).title.equals(text)
                    || cell instanceof MonthSectionCellItem && ((MonthSectionCellItem) cell).name.equals(text)) {
                // The list's first row is its info header.
                list.scrollToPosition(i + 1);
                host.pump(500);
                break;
            }
        }
        // If no cell matched, the tap is still tried on the visible text; host.tap returning false
        // fails the test.
        assertTrue(host.tap(text));
    }

    /**
     * Builds one trace in the seed's shape: authorName joins the first and last names, context is
     * set to NORMAL, and info is added only when given.
     */
    private static JsonObject trace(String authorId, String first, String last, String type, String date, String action, String info) {
        JsonObject trace = new JsonObject();
        trace.addProperty("authorId", authorId);
        trace.addProperty("authorName", first + " " + last);
        trace.addProperty("authorFirstName", first);
        trace.addProperty("authorLastName", last);
        trace.addProperty("authorType", type);
        trace.addProperty("date", date);
        trace.addProperty("action", action);
        trace.addProperty("context", "NORMAL");
        if (info != null) {
            trace.addProperty("info", info);
        }
        return trace;
    }

    private void filter(Consumer<AccessFilterFragment> change) {
        host.tap("filterButton");
        reach("accessFilterFragment");
        // The filter screen is the primary navigation fragment of the nav host's child manager,
        // the destination on display.
        Fragment tab = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        change.accept((AccessFilterFragment) tab.getChildFragmentManager().getPrimaryNavigationFragment());
        // Lets the changes apply before Save is tapped and the list is awaited again.
        host.pump(200);
        host.tap("filterSave");
        reach("accessListFragment");
    }

    private static void pick(AccessFilterFragment filter, String tag, int year, int month, int day) {
        // A throwaway DatePicker whose tag tells onDateSet which end of the period it sets; the
        // month is passed zero-based, as Android's date pickers report it, so 3 is the fourth
        // month.
        DatePicker picker = new DatePicker(filter.requireContext());
        picker.setTag(tag);
        filter.onDateSet(picker, year, month, day);
    }

    private void openAccessRights() {
        host.tap(text(R.string.tab_settings));
        reach("settingsFragment");
        assertTrue(host.tap(text(R.string.setting_access_rights)));
        reach("accessRightsFragment");
        // Both lists are taken as loaded once the allowed list's progress bar is no longer shown.
        assertTrue(host.pumpUntil(() -> !host.top().findViewById(R.id.allowedProgressBar).isShown(), 15000));
    }

    private void searchByLastName(String name) {
        host.tap("blockPsButton");
        reach("searchPsFragment");
        // The all-professions text appearing is taken as the search form being ready.
        assertTrue(waitFor(text(R.string.all_professions)));
        host.type("inputLayoutLastName", name);
        host.tap("blockSearch");
    }

    // ---- one test per job

    @Test
    public void accessRightsListBlockedAndAllowedProfessionalsAndKeepTheAccessSwitches() throws IOException {
        // The second authorization is marked blocked, so the professionals split across the two
        // lists.
        logIn(patient -> patient.getAsJsonArray("authorizations").get(1).getAsJsonObject().addProperty("blocked", true));
        openAccessRights();
        // Claire Moreau allowed, Paul Girard blocked: each in one list.
        RecyclerView blocked = host.top().findViewById(R.id.blockedRecyclerView);
        RecyclerView allowed = host.top().findViewById(R.id.allowedRecyclerView);
        assertEquals(2, blocked.getAdapter().getItemCount());
        assertEquals(2, allowed.getAdapter().getItemCount());
        assertTrue(shows("Paul Girard"));
        assertTrue(shows(text(R.string.access_rights_blocked_date, "02/02/2024")));
        assertTrue(shows(text(R.string.access_rights_allowed_date, "12/03/2019")));
        assertFalse(host.top().findViewById(R.id.blockedPsEmpty).isShown());
        assertTrue(checked(R.id.switchEmergencyAccess));
        assertFalse(checked(R.id.switchMaskedAccess));

        // A change reaches the stand-in and is shown again on the next visit.
        host.tap("switchMaskedAccess");
        // A fixed 2000 ms pump lets the masked-access update reach the backend before the screen
        // is left.
        host.pump(2000);
        host.back();
        reach("settingsFragment");
        openAccessRights();
        assertTrue(host.pumpUntil(() -> checked(R.id.switchMaskedAccess), 15000));

        // A change that fails is rolled back.
        BackendStandIn.suspend();
        host.tap("switchEmergencyAccess");
        // With the backend down, the switch must come back to checked, its state before the tap.
        assertTrue(host.pumpUntil(() -> checked(R.id.switchEmergencyAccess), 15000));
        BackendStandIn.start();

        // A row opens its health worker.
        host.tap(text(R.string.popup_ok));
        host.tap("Paul Girard");
        reach("healthWorkerFragment");
        assertTrue(waitFor("Centre d'imagerie Gratte-Ciel"));

        // Shown again, the rights send no switch update without a tap.
        List<String> served = new ArrayList<>();
        // Collects every message logged under the backend's logger name while the rights screen is
        // shown again.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { served.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger.getLogger("stand-in").addHandler(handler);
        host.back();
        reach("accessRightsFragment");
        host.pump(2000);
        // Removed before the assertions, so later tests don't keep adding to this list.
        Logger.getLogger("stand-in").removeHandler(handler);
        assertTrue(checked(R.id.switchEmergencyAccess) && checked(R.id.switchMaskedAccess));
        // Any served message naming accessEmergency or accessMasked would mean the switches sent
        // an update only because the screen rebound.
        assertFalse(served.toString(), served.stream().anyMatch(message -> message.contains("accessEmergency") || message.contains("accessMasked")));
    }

    @Test
    public void aProfessionalFoundByNameCanBeBlockedAndThenShowsAmongTheBlocked() throws IOException {
        logIn(patient -> { });
        openAccessRights();
        // The blocked list starts empty in the default seed.
        assertTrue(host.top().findViewById(R.id.blockedPsEmpty).isShown());
        // A partial lowercase last name is enough to find the professional.
        searchByLastName("lamb");
        reach("resultSerchPsFragment");
        assertTrue(shows("Sophie Lambert"));
        assertTrue(shows(text(R.string.result_search_ps_works, "Grenoble")));

        host.tap("Sophie Lambert");
        reach("healthWorkerFragment");
        assertTrue(waitFor("Cabinet infirmier Bastille"));
        host.tap("switchBlock");
        // Blocking goes through a confirmation popup.
        host.tap(text(R.string.popup_confirm));
        assertTrue(waitFor(text(R.string.health_worker_block_info)));

        host.back();
        reach("resultSerchPsFragment");
        // quitSearchResults returns straight to access rights, past the search form.
        host.tap("quitSearchResults");
        reach("accessRightsFragment");
        assertTrue(waitFor("Sophie Lambert"));
        assertFalse(host.top().findViewById(R.id.blockedPsEmpty).isShown());
    }


    @Test
    public void theAccessTabListsTheAccessesByMonthWithTheirBadges() throws IOException {
        logIn(patient -> { });
        openAccessList();
        // The collapsible info header first, then the months, newest first: her own connection of
        // today, then May 2024 under Paul Girard, with the structure's card after his rows.
        assertTrue(shows(text(R.string.access_list_info_title)));
        // The info header sits outside mDataSet, so the first data cell is the month section of
        // the patient's own access.
        assertTrue(cells().get(0) instanceof MonthSectionCellItem);
        assertEquals("PATIENT", ((MonthSectionCellItem) cells().get(0)).authorType);
        assertTrue(shows("Mai 2024"));
        assertTrue(shows("Paul Girard"));
        assertTrue(shows("Jean Dupont " + text(R.string.access_list_suffix)));
        // The patient's own access is dated by this login, so only the end of its title is
        // checked.
        assertTrue(rows().get(0).title.endsWith(": Connexion au dossier"));
        assertEquals("Le 02/05/2024 : Consultation du dossier", rows().get(1).title);

        // New after the last connection, emergency, masked document.
        assertTrue(rows().get(1).visible);
        assertFalse(row("Le 10/04/2024 : Ajout d'un document").visible);
        assertTrue(row("Le 12/04/2024 : Consultation d'un document masqué").selected);
        int emergencies = 0;
        for (CardItem row : rows()) {
            emergencies += row.checked ? 1 : 0;
        }
        // Exactly one emergency access among the rows of the default seed.
        assertEquals(1, emergencies);

        // The network down: the error view; its retry fills the list again.
        BackendStandIn.suspend();
        host.tap(text(R.string.tab_home));
        reach("homeFragment");
        host.tap(text(R.string.tab_access));
        reach("accessListFragment");
        // The failure first shows a popup, dismissed before the error layout is awaited.
        host.tap(text(R.string.popup_ok));
        assertTrue(host.pumpUntil(() -> host.top().findViewById(R.id.errorLayout).isShown(), 15000));
        BackendStandIn.start();
        host.tap("btn_access_retry");
        assertTrue(host.pumpUntil(() -> host.top().findViewById(R.id.accessListRecyclerView).isShown(), 15000));
        assertTrue(waitFor("Paul Girard"));
    }

    @Test
    public void theFilterKeepsOneAuthorOrAPeriodAndItsIconTellsWhenOneIsSet() throws IOException {
        logIn(patient -> { });
        openAccessList();
        // Six action rows in the default seed, the base count that the filters reduce.
        assertEquals(6, rows().size());

        // The authors after all, the patient and the professionals: each author but her, once.
        filter(filter -> {
            Spinner authors = filter.requireView().findViewById(R.id.filterAuthorSpinner);
            assertEquals(6, authors.getCount());
            // The first named author sits at position 3, after the three fixed choices.
            assertEquals("Claire Moreau", authors.getItemAtPosition(3));
            host.tap("filterAuthorSpinner");
            // The author is picked by opening the spinner and tapping the name.
            assertTrue(host.tap("Claire Moreau"));
        });
        // Two rows remain for the chosen author.
        assertEquals(2, rows().size());
        assertFalse(shows("Paul Girard"));
        Menu menu = ((Toolbar) host.top().findViewById(R.id.toolbarView)).getMenu();
        // The toolbar's first menu icon is expected as ic_filters_on with a filter set;
        // Robolectric's shadow reports the resource the drawable came from.
        assertEquals(R.drawable.ic_filters_on, org.robolectric.Shadows.shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());

        // "Moi": her own accesses; the professionals and structures: all the others.
        filter(filter -> ((Spinner) filter.requireView().findViewById(R.id.filterAuthorSpinner)).setSelection(1));
        assertEquals(1, rows().size());
        filter(filter -> ((Spinner) filter.requireView().findViewById(R.id.filterAuthorSpinner)).setSelection(2));
        assertEquals(5, rows().size());

        // A period, its end day included; Clear takes every filter off.
        filter(filter -> {
            ((Spinner) filter.requireView().findViewById(R.id.filterAuthorSpinner)).setSelection(0);
            // Zero-based months, as in pick; the three rows kept include those dated on the end
            // day.
            pick(filter, "startDatePicker", 2024, 3, 11);
            pick(filter, "endDatePicker", 2024, 4, 2);
        });
        assertEquals(3, rows().size());
        // Clear is pressed inside the filter screen, then saved like any other change.
        filter(filter -> filter.requireView().findViewById(R.id.clearFilters).performClick());
        assertEquals(6, rows().size());
        menu = ((Toolbar) host.top().findViewById(R.id.toolbarView)).getMenu();
        assertEquals(R.drawable.ic_filters_off, org.robolectric.Shadows.shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());

        // Nothing in the period: the empty text.
        filter(filter -> pick(filter, "endDatePicker", 2020, 0, 1));
        assertTrue(shows(text(R.string.access_list_empty)));
    }

    @Test
    public void aRowOpensItsDocumentAndAnAuthorTheirScreen() throws IOException {
        logIn(patient -> {
            // Two document traces with info ids are added; the expected screens below show that
            // the first leads to a refund and the second to a vaccination document.
            patient.getAsJsonArray("traces").add(trace("810001234567", "Claire", "Moreau", "PS", "2024-06-03T09:00:00Z", "Ajout d'un document", "jd-5"));
            patient.getAsJsonArray("traces").add(trace("810001234567", "Claire", "Moreau", "PS", "2024-06-02T09:00:00Z", "Ajout d'un document", "jd-4"));
        });
        openAccessList();
        // A document opens by its kind: refunds in the HR screen, vaccinations in the booklet,
        // the others in the details.
        tapRow("Le 03/06/2024 : Ajout d'un document");
        reach("hrFragment");
        host.back();
        reach("accessListFragment");
        tapRow("Le 02/06/2024 : Ajout d'un document");
        reach("cvaFragment");
        host.back();
        reach("accessListFragment");
        tapRow("Le 10/04/2024 : Ajout d'un document");
        reach("documentDetailsFragment");
        host.back();
        reach("accessListFragment");

        // A health worker opens their screen, a structure its own.
        tapRow("Paul Girard");
        reach("healthWorkerFragment");
        assertTrue(waitFor("Girard"));
        host.back();
        reach("accessListFragment");
        tapRow("Centre d'imagerie Gratte-Ciel");
        reach("structureFragment");
        assertTrue(waitFor("12 avenue Henri Barbusse\n69100 Villeurbanne"));
        assertTrue(shows("0478000002"));
    }

    // ---- the rules the jobs rest on

    @Test
    public void onTheSameDateThePatientsOwnAccessComesFirst() throws IOException {
        // Claire's name sorts before his: only the rule puts his own access first.
        logIn(patient -> {
            patient.getAsJsonArray("traces").add(trace("810001234567", "Claire", "Moreau", "PS", "2024-07-01T09:00:00Z", "Consultation du dossier", null));
            // Same timestamp as the professional's trace and added after it, so input order alone
            // would not put it first.
            patient.getAsJsonArray("traces").add(trace("1", "Jean", "Dupont", "PATIENT", "2024-07-01T09:00:00Z", "Ajout d'un document", null));
        });
        openAccessList();
        // Index 0 stays the patient's connection from this login, which is newer; the two same-day
        // rows follow it.
        assertEquals("Le 01/07/2024 : Ajout d'un document", rows().get(1).title);
        assertEquals("Le 01/07/2024 : Consultation du dossier", rows().get(2).title);
    }

    @Test
    public void theSearchTakesOnlyNameCharactersAndTooManyResultsAskToNarrowIt() throws IOException {
        // Twenty copies of the first health worker are added so that a search matching every name
        // returns too many results.
        logIn(patient -> { }, seed -> {
            JsonArray healthworkers = seed.getAsJsonArray("healthworkers");
            for (int i = 0; i < 20; i++) {
                healthworkers.add(healthworkers.get(0).deepCopy());
            }
        });
        openAccessRights();
        host.tap("blockPsButton");
        reach("searchPsFragment");
        // Search stays disabled while the last name is empty.
        assertFalse(host.top().findViewById(R.id.blockSearch).isEnabled());

        // Letters, spaces, hyphens and apostrophes; any other character is refused.
        host.type("inputLayoutLastName", "Le Gall-d'Or");
        // The second value, with a digit, is refused, and the field keeps the earlier text.
        host.type("inputLayoutLastName", "Le Gall2");
        assertEquals("Le Gall-d'Or", ((EditText) host.top().findViewById(R.id.etLastName)).getText().toString());
        assertTrue(host.top().findViewById(R.id.blockSearch).isEnabled());

        // "*" alone stands for any name: more than the stand-in answers.
        host.type("inputLayoutLastName", "*");
        host.tap("blockSearch");
        assertTrue(waitFor(text(R.string.search_ps_too_many)));
        host.tap(text(R.string.popup_ok));
        // After the popup the screen stays on the search form.
        assertEquals("searchPsFragment", host.destinationName());

        // Leaving the search resets its fields.
        host.back();
        reach("accessRightsFragment");
        host.tap("blockPsButton");
        reach("searchPsFragment");
        assertEquals("", ((EditText) host.top().findViewById(R.id.etLastName)).getText().toString());
    }

    @Test
    public void theHealthWorkerShowsTheirStructuresAndTheTreatingDoctorChoiceReachesTheHomeCard() throws IOException {
        logIn(patient -> { });
        // The network down: the error view; its retry loads the health worker.
        BackendStandIn.suspend();
        // The treating doctor is opened while the backend is down, so the health-worker screen
        // starts on its error view.
        openTreatingDoctor();
        assertTrue(host.pumpUntil(() -> host.top().findViewById(R.id.errorLayout).isShown(), 15000));
        BackendStandIn.start();
        host.tap("btHealthWorkerRetry");
        assertTrue(waitFor("Cabinet médical des Terreaux"));
        assertTrue(shows("Médecin"));
        assertTrue(shows("4 place des Terreaux\n69001 Lyon"));
        // In the default seed, the treating doctor's screen opens with switchDoctor checked.
        assertTrue(checked(R.id.switchDoctor));

        // Unset as treating doctor: the home card no longer shows her.
        host.tap("switchDoctor");
        assertTrue(waitFor(text(R.string.health_worker_permission_info_blocked)));
        host.back();
        reach("homeFragment");
        // Waits for the home card's list to be hidden once the treating-doctor choice is removed.
        assertTrue(host.pumpUntil(() -> !host.top().findViewById(R.id.medecinTraitantRecyclerView).isShown(), 15000));
    }

    @Test
    public void blockingAHealthWorkerAsksFirstAndCancelPutsTheSwitchBack() throws IOException {
        logIn(patient -> { });
        openTreatingDoctor();
        assertTrue(waitFor("Cabinet médical des Terreaux"));

        // The first tap asks for confirmation; Cancel leaves the switch off, with its matching
        // info text.
        host.tap("switchBlock");
        assertTrue(shows(text(R.string.dialog_ps_block_title)));
        host.tap(text(R.string.popup_cancel));
        assertFalse(checked(R.id.switchBlock));
        assertTrue(shows(text(R.string.health_worker_block_info_blocked)));

        host.tap("switchBlock");
        host.tap(text(R.string.popup_confirm));
        assertTrue(waitFor(text(R.string.health_worker_block_info)));
        assertTrue(checked(R.id.switchBlock));
        // A blocked health worker can't be the treating doctor: the choice is gone.
        assertFalse(host.top().findViewById(R.id.switchDoctor).isShown());

        // The stand-in keeps the choice: shown again on the next visit.
        host.back();
        reach("homeFragment");
        openTreatingDoctor();
        assertTrue(waitFor("Cabinet médical des Terreaux"));
        // Still checked after reopening, so the state comes back from the backend rather than the
        // screen.
        assertTrue(checked(R.id.switchBlock));
    }
}
