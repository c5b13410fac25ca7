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
        host.tap("btPass");
        assertTrue(host.pumpUntil(() -> host.top() instanceof DefaultActivity, 15000));
        assertTrue(host.pumpUntil(() -> screen() instanceof HomeFragment
                && Boolean.FALSE.equals(((HomeFragment) screen()).getMViewModel().isLoading().getValue()), 15000));
        host.pump(500);
    }

    private Fragment screen() {
        Fragment navHost = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        return navHost == null ? null : navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void reach(String destination) {
        assertTrue("expected " + destination + ", screen is:\n" + host.describe(),
                host.pumpUntil(() -> destination.equals(host.destinationName()), 15000));
        host.pump(500);
    }

    private void waitFor(String text) {
        assertTrue("expected " + text + ", screen is:\n" + host.describe(), host.pumpUntil(() -> host.describe().contains(text), 15000));
    }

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
        waitFor("Rougeole #title");
        list = host.describe();
        // Both flu doses under their disease, the newest first.
        int flu = list.indexOf("Grippe #title");
        assertTrue(list, flu >= 0 && flu < list.indexOf("Le 25/10/2023") && list.indexOf("Le 25/10/2023") < list.indexOf("Le 20/10/2021"));
        assertFalse(list, list.contains("Octobre 2023"));

        // The version before: three doses, read from its own CDA.
        Spinner versions = host.top().findViewById(R.id.documentDetailsVersionSpinner);
        assertEquals(2, versions.getCount());
        versions.setSelection(1);
        assertTrue(host.describe(), host.pumpUntil(() -> !host.describe().contains("Le 25/10/2023"), 15000));
        waitFor("Le 03/06/2022 : Priorix");
    }
}
