package fr.ixneria.dmp.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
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
        factory.set(null, null);
    }

    @After
    public void stopStandIns() {
        host.close();
        StandIns.stop();
        System.clearProperty("standin.data");
    }

    private void seed(Consumer<JsonObject> patientChange) throws IOException {
        seed(patientChange, all -> { });
    }

    private void seed(Consumer<JsonObject> patientChange, Consumer<JsonObject> seedChange) throws IOException {
        StandIns.stop();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/backend.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject patient = seed.getAsJsonArray("patients").get(0).getAsJsonObject();
        // Last connection between the seeded accesses: the ones of May 2024 are new.
        patient.addProperty("lastConnection", "20/04/2024 08:00");
        patientChange.accept(patient);
        seedChange.accept(seed);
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
        host.tap("btnContinue");
        reach("otpSendFragment");
        List<String> lines = Files.readAllLines(BackendStandIn.OUTBOX.toPath(), StandardCharsets.UTF_8);
        Matcher code = Pattern.compile("(\\d{6})\\s*$").matcher(lines.get(lines.size() - 1));
        assertTrue(code.find());
        host.type("inputLayoutOtp", code.group(1));
        host.tap("loginButton");
        reach("CreateProfileFragment");
        host.tap("btPass");
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity, 15000));
        reach("homeFragment");
    }

    private void reach(String destination) {
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        host.pump(1000);
    }

    private boolean shows(String text) {
        return host.describe().contains(text);
    }

    private boolean waitFor(String text) {
        return host.pumpUntil(() -> shows(text), 15000);
    }

    private String text(int id, Object... args) {
        return host.application().getString(id, args);
    }

    private boolean checked(int id) {
        return ((CompoundButton) host.top().findViewById(id)).isChecked();
    }

    private void openTreatingDoctor() {
        RecyclerView doctors = host.top().findViewById(R.id.medecinTraitantRecyclerView);
        host.pumpUntil(() -> doctors.getChildCount() > 0, 15000);
        doctors.getChildAt(0).performClick();
        reach("healthWorkerFragment");
    }

    private void openAccessRights() {
        host.tap(text(R.string.tab_settings));
        reach("settingsFragment");
        Fragment tab = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        NavHostFragment.findNavController(tab).navigate(R.id.toAccessRights);
        reach("accessRightsFragment");
        assertTrue(host.pumpUntil(() -> !host.top().findViewById(R.id.allowedProgressBar).isShown(), 15000));
    }

    private void searchByLastName(String name) {
        host.tap("blockPsButton");
        reach("searchPsFragment");
        assertTrue(waitFor(text(R.string.all_professions)));
        host.type("inputLayoutLastName", name);
        host.tap("blockSearch");
    }

    // ---- one test per job

    @Test
    public void accessRightsListBlockedAndAllowedProfessionalsAndKeepTheAccessSwitches() throws IOException {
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
        host.pump(2000);
        host.back();
        reach("settingsFragment");
        openAccessRights();
        assertTrue(host.pumpUntil(() -> checked(R.id.switchMaskedAccess), 15000));

        // A change that fails is rolled back.
        BackendStandIn.suspend();
        host.tap("switchEmergencyAccess");
        assertTrue(host.pumpUntil(() -> checked(R.id.switchEmergencyAccess), 15000));
        BackendStandIn.start();

        // A row opens its health worker.
        host.tap(text(R.string.popup_ok));
        host.tap("Paul Girard");
        reach("healthWorkerFragment");
        assertTrue(waitFor("Centre d'imagerie Gratte-Ciel"));
    }

    @Test
    public void aProfessionalFoundByNameCanBeBlockedAndThenShowsAmongTheBlocked() throws IOException {
        logIn(patient -> { });
        openAccessRights();
        assertTrue(host.top().findViewById(R.id.blockedPsEmpty).isShown());
        searchByLastName("lamb");
        reach("resultSerchPsFragment");
        assertTrue(shows("Sophie Lambert"));
        assertTrue(shows(text(R.string.result_search_ps_works, "Grenoble")));

        host.tap("Sophie Lambert");
        reach("healthWorkerFragment");
        assertTrue(waitFor("Cabinet infirmier Bastille"));
        host.tap("switchBlock");
        host.tap(text(R.string.popup_confirm));
        assertTrue(waitFor(text(R.string.health_worker_block_info)));

        host.back();
        reach("resultSerchPsFragment");
        host.tap("quitSearchResults");
        reach("accessRightsFragment");
        assertTrue(waitFor("Sophie Lambert"));
        assertFalse(host.top().findViewById(R.id.blockedPsEmpty).isShown());
    }

    // ---- the rules the jobs rest on

    @Test
    public void theSearchTakesOnlyNameCharactersAndTooManyResultsAskToNarrowIt() throws IOException {
        logIn(patient -> { }, seed -> {
            JsonArray healthworkers = seed.getAsJsonArray("healthworkers");
            for (int i = 0; i < 20; i++) {
                healthworkers.add(healthworkers.get(0).deepCopy());
            }
        });
        openAccessRights();
        host.tap("blockPsButton");
        reach("searchPsFragment");
        assertFalse(host.top().findViewById(R.id.blockSearch).isEnabled());

        // Letters, spaces, hyphens and apostrophes; any other character is refused.
        host.type("inputLayoutLastName", "Le Gall-d'Or");
        host.type("inputLayoutLastName", "Le Gall2");
        assertEquals("Le Gall-d'Or", ((EditText) host.top().findViewById(R.id.etLastName)).getText().toString());
        assertTrue(host.top().findViewById(R.id.blockSearch).isEnabled());

        // "*" alone stands for any name: more than the stand-in answers.
        host.type("inputLayoutLastName", "*");
        host.tap("blockSearch");
        assertTrue(waitFor(text(R.string.search_ps_too_many)));
        host.tap(text(R.string.popup_ok));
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
        openTreatingDoctor();
        assertTrue(waitFor("Cabinet médical des Terreaux"));
        assertTrue(shows("Médecin"));
        assertTrue(shows("4 place des Terreaux\n69001 Lyon"));
        assertTrue(checked(R.id.switchDoctor));

        // Unset as treating doctor: the home card no longer shows her.
        host.tap("switchDoctor");
        assertTrue(waitFor(text(R.string.health_worker_permission_info_blocked)));
        host.back();
        reach("homeFragment");
        assertTrue(host.pumpUntil(() -> !host.top().findViewById(R.id.medecinTraitantRecyclerView).isShown(), 15000));
    }

    @Test
    public void blockingAHealthWorkerAsksFirstAndCancelPutsTheSwitchBack() throws IOException {
        logIn(patient -> { });
        openTreatingDoctor();
        assertTrue(waitFor("Cabinet médical des Terreaux"));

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
        assertTrue(checked(R.id.switchBlock));
    }
}
