/*
 * Part of the stand-in for the app's backend: its in-memory state (patients, their records,
 * sessions, one-time codes), seeded from the data file and changed by the requests.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BackendState {

    /** A patient: the seed's record, changed in place by the requests. */
    static final class Patient {
        final JsonObject data;

        Patient(JsonObject data) {
            this.data = data;
        }

        String text(String key) {
            JsonElement value = data.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        boolean flag(String key) {
            JsonElement value = data.get(key);
            return value != null && !value.isJsonNull() && value.getAsBoolean();
        }

        JsonObject object(String key) {
            if (!data.has(key) || !data.get(key).isJsonObject()) {
                data.add(key, new JsonObject());
            }
            return data.getAsJsonObject(key);
        }

        JsonArray array(String key) {
            if (!data.has(key) || !data.get(key).isJsonArray()) {
                data.add(key, new JsonArray());
            }
            return data.getAsJsonArray(key);
        }

        String login() {
            return text("login");
        }

        /** The INS without its "^^^&oid&ISO" suffix. */
        String insRoot() {
            String ins = text("ins");
            return ins == null ? "" : ins.split("\\^")[0];
        }
    }

    /**
     * A session, opened by a right password. validated once the one-time code was right; the code
     * sent last and when.
     */
    static final class Session {
        final String token;
        final Patient patient;
        final long opened = System.currentTimeMillis();
        long lastUsed = opened;
        boolean validated;
        String code;
        long codeSent;

        Session(String token, Patient patient) {
            this.token = token;
            this.patient = patient;
        }
    }

    final JsonObject seed;
    final List<Patient> patients = new ArrayList<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendState(JsonObject seed) {
        this.seed = seed;
        for (JsonElement patient : seed.getAsJsonArray("patients")) {
            patients.add(new Patient(patient.getAsJsonObject()));
        }
    }

    static BackendState load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new BackendState(JsonParser.parseString(text).getAsJsonObject());
    }

    /** A delay of the seed's "delays", in milliseconds. */
    long delay(String name) {
        return seed.getAsJsonObject("delays").get(name).getAsLong() * 1000;
    }

    JsonObject seedObject(String key) {
        return seed.getAsJsonObject(key);
    }

    JsonArray seedArray(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    synchronized Patient patient(String login) {
        for (Patient patient : patients) {
            if (patient.login().equals(login)) {
                return patient;
            }
        }
        return null;
    }

    /** The health worker of the seed with this national id, or null. */
    JsonObject healthworker(String nationalId) {
        for (JsonElement healthworker : seedArray("healthworkers")) {
            if (healthworker.getAsJsonObject().get("nationalId").getAsString().equals(nationalId)) {
                return healthworker.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized Session open(Patient patient) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        Session session = new Session(Base64.getUrlEncoder().withoutPadding().encodeToString(bytes), patient);
        sessions.put(session.token, session);
        return session;
    }

    /**
     * The live session of this token, or null: unknown, closed, idle longer than the session delay,
     * or (when validated is asked) not yet past the one-time code. Using it keeps it alive.
     */
    synchronized Session session(String token, boolean validated) {
        Session session = token == null ? null : sessions.get(token);
        long now = System.currentTimeMillis();
        if (session == null) {
            return null;
        }
        if (now - session.lastUsed > delay("sessionSeconds")) {
            sessions.remove(token);
            return null;
        }
        if (validated && !session.validated) {
            return null;
        }
        session.lastUsed = now;
        return session;
    }

    synchronized void close(Session session) {
        sessions.remove(session.token);
    }

    /** The other live, validated sessions of the patient. */
    synchronized List<Session> otherSessions(Session session) {
        List<Session> others = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Session other : sessions.values()) {
            if (other != session && other.patient == session.patient && other.validated
                    && now - other.lastUsed <= delay("sessionSeconds")) {
                others.add(other);
            }
        }
        return others;
    }

    /** A new six-digit code for the session, delivered to the log and the outbox. */
    synchronized String sendCode(Session session, String channel, String address) throws IOException {
        session.code = String.format("%06d", random.nextInt(1_000_000));
        session.codeSent = System.currentTimeMillis();
        String line = Instant.now() + " one-time code for " + session.patient.login() + " by " + channel + " to "
                + address + ": " + session.code;
        BackendStandIn.LOG.info(line);
        BackendStandIn.OUTBOX.getParentFile().mkdirs();
        Files.write(BackendStandIn.OUTBOX.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return session.code;
    }

    /**
     * Records an access to the patient's record, as the access history shows it. The patient as an
     * author is known by the NIR, and by first and last name.
     */
    synchronized void trace(Patient patient, String authorId, String authorName, String authorType, String action, String info) {
        JsonObject trace = new JsonObject();
        trace.addProperty("authorId", authorId);
        trace.addProperty("authorName", authorName);
        if ("PATIENT".equals(authorType)) {
            trace.addProperty("authorFirstName", patient.text("firstName"));
            trace.addProperty("authorLastName", patient.text("lastName"));
        }
        trace.addProperty("authorType", authorType);
        trace.addProperty("date", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        trace.addProperty("action", action);
        trace.addProperty("context", "NORMAL");
        if (info != null) {
            trace.addProperty("info", info);
        }
        patient.array("traces").add(trace);
    }
}
