package fr.ixneria.dmp.ui.fragments.cva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.activities.DefaultActivity;
import fr.ixneria.dmp.ui.activities.OnboardingActivity;
import fr.ixneria.dmp.ui.fragments.HomeFragment;
import standin.host.Host;
import standin.host.StandIns;
import standin.server.BackendStandIn;

/**
 * The vaccination booklet from the app's start, as jean.dupont of the stand-in's seed: his booklet
 * has four doses in its current version and three in the one before.
 */
@RunWith(RobolectricTestRunner.class)
// A screen tall enough for the whole booklet.
@Config(qualifiers = "h1600dp")
public class VaccinationBookletTest {

    private final Host host = new Host();

    @Before
    public void startStandIns() {
        StandIns.stop();
        StandIns.start();
    }

    @After
    public void stopStandIns() {
        host.close();
        StandIns.stop();
    }

    private void logIn() throws IOException {
        host.launch();
        assertTrue(host.pumpUntil(() -> host.top() instanceof OnboardingActivity, 15000));
        // The onboarding has three pages, and each tap on this button moves to the next one.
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
        Matcher code = Pattern.compile("(\\d{6})\\s*$").matcher(lines.get(lines.size() - 1));
        assertTrue(code.find());
        host.type("inputLayoutOtp", code.group(1));
        host.tap("loginButton");
        reach("CreateProfileFragment");
        // This button skips the profile step and opens the main activity.
        host.tap("btPass");
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity, 15000));
        // Boolean.FALSE.equals also copes with a loading value that is still null. The wait ends
        // only once the home view model reports loading as finished, so later taps on home cards
        // find their views.
        assertTrue(host.pumpUntil(() -> screen() instanceof HomeFragment
                && Boolean.FALSE.equals(((HomeFragment) screen()).getMViewModel().isLoading().getValue()), 15000));
        host.pump(500);
    }

    /**
     * Returns the fragment currently shown in nav_host_container, or null if the top activity has
     * no such host. The cast assumes the top activity is a FragmentActivity.
     */
    private Fragment screen() {
        Fragment navHost = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        return navHost == null ? null : navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Polls for up to 15 s until the navigation destination has this name. The extra 500 ms lets
     * the new screen's views replace the old ones.
     */
    private void reach(String destination) {
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        host.pump(500);
    }

    private void waitFor(String text) {
        assertTrue("expected " + text + ", screen is:\n" + host.describe(), host.pumpUntil(() -> host.describe().contains(text), 15000));
    }

    /**
     * The newest dose row appearing is taken as the sign that the booklet list has loaded.
     */
    private void openBooklet() throws IOException {
        logIn();
        host.tap("cardViewCva");
        reach("cvaFragment");
        waitFor("Le 25/10/2023 : Vaxigrip Tetra ( Grippe )");
    }

    @Test
    public void theBookletListsItsDosesByMonthThenByDiseaseAndShowsAnOlderVersion() throws IOException {
        openBooklet();
        String list = host.describe();
        assertTrue(list, list.indexOf("Octobre 2023") < list.indexOf("Juin 2022"));
        assertTrue(list, list.contains("Le 12/03/2010 : Boostrixtetra ( Diphtérie, Tétanos, Coqueluche, Poliomyélite )"));
        assertTrue(list, list.indexOf("Octobre 2021") < list.indexOf("Mars 2010"));

        host.tap("filterButton");
        reach("cvaFilterFragment");
        host.tap("btCvaFilterPathology");
        reach("cvaFragment");
        // Switching the filter to grouping by disease replaces the month headings, so this waits
        // for a disease heading to appear.
        waitFor("Rougeole #title");
        list = host.describe();
        // Both flu doses under their disease, the newest first.
        int flu = list.indexOf("Grippe #title");
        // The flu heading must exist and come before both flu doses, with the 2023 dose listed
        // before the 2021 one.
        assertTrue(list, flu >= 0 && flu < list.indexOf("Le 25/10/2023") && list.indexOf("Le 25/10/2023") < list.indexOf("Le 20/10/2021"));
        assertFalse(list, list.contains("Octobre 2023"));

        // The version before: three doses, read from its own CDA.
        Spinner versions = host.top().findViewById(R.id.documentDetailsVersionSpinner);
        // The spinner holds two versions: position 0 is the current one and position 1 the one
        // before. The 25/10/2023 dose exists only in the current version, so its disappearance
        // shows the older CDA has been loaded.
        assertEquals(2, versions.getCount());
        versions.setSelection(1);
        assertTrue(host.describe(), host.pumpUntil(() -> !host.describe().contains("Le 25/10/2023"), 15000));
        waitFor("Le 03/06/2022 : Priorix");
    }

    /**
     * Guards against a missing view. isShown also requires every ancestor to be visible.
     */
    private boolean shown(int id) {
        View view = host.top().findViewById(id);
        return view != null && view.isShown();
    }

    /** The CDA of the patient's current booklet, as the stand-in keeps it. */
    private String currentBooklet() throws IOException {
        File saved = new File(BackendStandIn.DIR, "cva-test.json");
        BackendStandIn.save(saved);
        JsonObject patient = JsonParser.parseString(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("patients").get(0).getAsJsonObject();
        String current = null;
        for (JsonElement document : patient.getAsJsonArray("documents")) {
            JsonObject fields = document.getAsJsonObject();
            // A document counts as the booklet if its JSON mentions the section code 11369-6
            // anywhere and its status is current.
            if (fields.toString().contains("11369-6") && "current".equals(fields.get("status").getAsString())) {
                // Comparing against null makes the test fail if a second current booklet is found.
                assertEquals("one current booklet", null, current);
                current = fields.get("id").getAsString();
            }
        }
        // The patient's cda object maps document ids to their CDA text.
        return patient.getAsJsonObject("cda").get(current).getAsString();
    }

    /**
     * The 2023 dose is the patient's own and belongs to the current version, so its update and
     * delete buttons show. The 2010 dose is not his, so both buttons stay hidden.
     */
    @Test
    public void aDoseShowsItsDetailAndOnlyThePatientsOwnDoseOfTheCurrentVersionCanBeChanged() throws IOException {
        openBooklet();
        host.tap("Le 25/10/2023 : Vaxigrip Tetra ( Grippe )");
        reach("cvaDetailFragment");
        String detail = host.describe();
        for (String field : new String[] {"25/10/2023", "Grippe", "W2468", "Rappel", "Vaccination de la campagne 2023", "Paul Martin", "Jean Dupont"}) {
            assertTrue(field + " in " + detail, detail.contains(field));
        }
        assertTrue(shown(R.id.cvaDetailUpdate) && shown(R.id.deleteButton));
        host.tap("cvaDetailVaccinatorCard");
        reach("healthWorkerFragment2");
        // The vaccinator card passes the performer's identifier as the nationalId argument of the
        // health worker destination.
        assertEquals("10009876543", NavHostFragment.findNavController(screen()).getCurrentBackStackEntry().getArguments().getString("nationalId"));
        host.back();
        reach("cvaDetailFragment");
        host.back();
        reach("cvaFragment");
        waitFor("Le 12/03/2010 : Boostrixtetra");
        host.tap("Le 12/03/2010 : Boostrixtetra ( Diphtérie, Tétanos, Coqueluche, Poliomyélite )");
        reach("cvaDetailFragment");
        assertTrue(host.describe().contains("AC37B123AA"));
        assertFalse(shown(R.id.cvaDetailUpdate) || shown(R.id.deleteButton));
    }

    @Test
    public void aDoseAddedFromTheAddPanelIsSavedAsTheBookletsNewVersion() throws IOException {
        logIn();
        host.tap("addDocument");
        host.tap("add_vac_title");
        AddVaccinationFragment form = (AddVaccinationFragment) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag("add_vac");
        // The month argument is zero-based, so 2024, 2, 5 is 5 March 2024, the date later shown as
        // 05/03/2024.
        form.onDateSet(null, 2024, 2, 5);
        MaterialAutoCompleteTextView title = host.top().findViewById(R.id.etVaccinationTitle);
        // Two letters search nothing.
        host.type("inputLayoutTitleVaccination", "gr");
        host.pump(1500);
        assertEquals(0, title.getAdapter().getCount());
        host.type("inputLayoutTitleVaccination", "gri");
        assertTrue(host.pumpUntil(() -> title.getAdapter().getCount() > 0, 15000));
        // Only the flu vaccine on the market on 05/03/2024.
        ListAdapter offered = title.getAdapter();
        assertEquals(1, offered.getCount());
        assertEquals("Vaxigrip Tetra (grippe)", offered.getItem(0).toString());
        // The description's "Popup:" marker shows the suggestion dropdown is open, so its item can
        // be tapped.
        assertTrue(host.describe().contains("Popup:"));
        assertTrue(host.tap("Vaxigrip Tetra (grippe)"));
        host.type("inputLayoutVaccinator", "Dr Martin");
        host.type("inputLayoutLotNumber", "X123");
        host.tap("validateAddVaccination");
        assertTrue(host.pumpUntil(() -> currentBookletHas("X123"), 15000));

        host.tap("cardViewCva");
        reach("cvaFragment");
        waitFor("Le 05/03/2024 : Vaxigrip Tetra ( Grippe )");
        assertTrue(host.describe().contains("Le 12/03/2010 : Boostrixtetra"));
    }

    /**
     * I/O and runtime errors count as "not yet", including those raised before a current booklet
     * is found, so pumpUntil keeps polling instead of failing.
     */
    private boolean currentBookletHas(String text) {
        try {
            return currentBooklet().contains(text);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    @Test
    public void thePatientsOwnDoseIsUpdatedThenDeleted() throws IOException {
        openBooklet();
        host.tap("Le 25/10/2023 : Vaxigrip Tetra ( Grippe )");
        reach("cvaDetailFragment");
        host.tap("cvaDetailUpdate");
        reach("addVaccinationFragment");
        host.type("inputLayoutLotNumber", "W9999");
        host.tap("validateAddVaccination");
        reach("cvaDetailFragment");
        waitFor("W9999");
        // The stored CDA must contain the new lot number and no longer the old one, so the edit
        // replaced the dose rather than adding another.
        assertTrue(currentBooklet().contains("W9999"));
        assertFalse(currentBooklet().contains("W2468"));

        host.tap("deleteButton");
        // Taps the confirmation button of the delete dialog by its label.
        assertTrue(host.tap("Supprimer"));
        reach("cvaFragment");
        assertTrue(host.describe(), host.pumpUntil(() -> !host.describe().contains("Le 25/10/2023"), 15000));
        // The other flu dose, from 2021, must still be listed after the 2023 dose is deleted.
        waitFor("Le 20/10/2021 : Vaxigrip Tetra ( Grippe )");
        String booklet = currentBooklet();
        assertFalse(booklet.contains("W9999"));
        // The other doses stay, the other flu dose too.
        assertTrue(booklet.contains("V1234") && booklet.contains("AC37B123AA") && booklet.contains("A71CB412"));
    }
}
