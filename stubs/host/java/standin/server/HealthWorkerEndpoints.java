/*
 * Part of the stand-in for the app's backend: the calls of HealthWorkerAPI (who may read the
 * record, treating doctors, search, one health worker or structure, blocking).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import standin.server.Router.Access;
import standin.server.Router.Reply;

final class HealthWorkerEndpoints {

    /** A search answers at most this many health workers, and says when there were more. */
    private static final int SEARCH_LIMIT = 20;

    private HealthWorkerEndpoints() {
    }

    static void register(Router router) {
        router.add("GET", "rest/HealthWorker/authorizations", Access.SESSION, call -> authorizations(call, false));

        router.add("GET", "rest/HealthWorker/medecinTraitant", Access.SESSION, call -> authorizations(call, true));

        router.add("GET", "rest/HealthWorker/professions", Access.SESSION, call -> {
            JsonObject answer = new JsonObject();
            answer.add("listProfessions", call.state.seedArray("professions").deepCopy());
            return Reply.wrapped("professionsReponseMobile", answer);
        });

        // Names match from their start, the place within the cities or structures, regardless of case;
        // a "*" stands for any text.
        router.add("POST", "rest/HealthWorker/search", Access.SESSION, call -> {
            JsonObject criteria = call.bodyPart("healthworkersSearchParameterMobile");
            JsonArray found = new JsonArray();
            boolean tooMany = false;
            for (JsonElement element : call.state.seedArray("healthworkers")) {
                JsonObject healthworker = element.getAsJsonObject();
                if (startsWith(healthworker, "firstName", criteria) && startsWith(healthworker, "lastName", criteria)
                        && sameProfession(healthworker, criteria) && inPlace(healthworker, criteria)) {
                    if (found.size() == SEARCH_LIMIT) {
                        tooMany = true;
                        break;
                    }
                    found.add(summary(healthworker));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("tooManyResult", tooMany);
            answer.add("healthworkersList", found);
            return Reply.wrapped("healthworkersSearchResponseMobile", answer);
        });

        // The structures where a seeded health worker works, and the seed's "structures" where none does.
        router.add("GET", "rest/HealthWorker/structure/{id}", Access.SESSION, call -> {
            JsonArray known = call.state.seedArray("structures").deepCopy();
            call.state.seedArray("healthworkers").forEach(healthworker -> known.addAll(healthworker.getAsJsonObject().getAsJsonArray("structureDatas")));
            for (JsonElement structure : known) {
                if (structure.getAsJsonObject().get("id").getAsString().equals(call.path("id"))) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("statusCode", "DMPOk");
                    answer.add("name", structure.getAsJsonObject().get("name"));
                    JsonArray structures = new JsonArray();
                    structures.add(structure.deepCopy());
                    answer.add("structureDatas", structures);
                    return Reply.wrapped("structureDataResponseMobile", answer);
                }
            }
            return Reply.status("structureDataResponseMobile", "DMPSystemError");
        });

        router.add("GET", "rest/HealthWorker/{id}", Access.SESSION, call -> {
            JsonObject healthworker = call.state.healthworker(call.path("id"));
            if (healthworker == null) {
                return Reply.status("author", "DMPSystemError");
            }
            JsonObject author = summary(healthworker);
            JsonObject authorization = authorization(call.patient, call.path("id"), false);
            author.addProperty("statusCode", "DMPOk");
            author.add("structureDatas", healthworker.get("structureDatas").deepCopy());
            author.addProperty("medecinTraitantAvailable", healthworker.has("canBeMedecinTraitant") && healthworker.get("canBeMedecinTraitant").getAsBoolean());
            author.addProperty("medecinTraitant", authorization != null && flag(authorization, "medecinTraitant"));
            author.addProperty("blockedPS", authorization != null && flag(authorization, "blocked"));
            return Reply.wrapped("author", author);
        });

        router.add("POST", "rest/HealthWorker/{id}/ban", Access.SESSION, call -> choose(call, "blocked", true));
        router.add("POST", "rest/HealthWorker/{id}/unban", Access.SESSION, call -> choose(call, "blocked", false));
        router.add("POST", "rest/HealthWorker/{id}/setMT", Access.SESSION, call -> choose(call, "medecinTraitant", true));
        router.add("POST", "rest/HealthWorker/{id}/unsetMT", Access.SESSION, call -> choose(call, "medecinTraitant", false));
    }

    /** The health workers the patient's record names, or only its treating doctors. */
    private static Reply authorizations(Router.Call call, boolean treatingDoctorsOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement element : call.patient.array("authorizations")) {
            JsonObject authorization = element.getAsJsonObject();
            JsonObject healthworker = call.state.healthworker(authorization.get("nationalId").getAsString());
            if (healthworker == null || (treatingDoctorsOnly && !flag(authorization, "medecinTraitant"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("nationalId", healthworker.get("nationalId"));
            item.add("firstName", healthworker.get("firstName"));
            item.add("lastName", healthworker.get("lastName"));
            item.add("libSpeciality", healthworker.get("libSpeciality").deepCopy());
            item.add("startOfAuthorization", authorization.get("startOfAuthorization"));
            item.addProperty("blocked", flag(authorization, "blocked"));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("listAuthorization", list);
        return Reply.wrapped("habilitationsResponseMobile", answer);
    }

    /** Records the patient's choice about a health worker of the record (blocked, treating doctor). */
    private static Reply choose(Router.Call call, String choice, boolean value) {
        if (call.state.healthworker(call.path("id")) == null) {
            return Reply.status("statusResponse", "DMPSystemError");
        }
        authorization(call.patient, call.path("id"), true).addProperty(choice, value);
        return Reply.status("statusResponse", "DMPOk");
    }

    /** The patient's authorization of this health worker; made, from today, when create is set. */
    private static JsonObject authorization(BackendState.Patient patient, String nationalId, boolean create) {
        for (JsonElement element : patient.array("authorizations")) {
            if (element.getAsJsonObject().get("nationalId").getAsString().equals(nationalId)) {
                return element.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject authorization = new JsonObject();
        authorization.addProperty("nationalId", nationalId);
        authorization.addProperty("startOfAuthorization",
                java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        patient.array("authorizations").add(authorization);
        return authorization;
    }

    private static JsonObject summary(JsonObject healthworker) {
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"nationalId", "firstName", "lastName", "profession"}) {
            summary.add(key, healthworker.get(key));
        }
        summary.add("citiesOfExercice", healthworker.get("citiesOfExercice").deepCopy());
        return summary;
    }

    private static boolean flag(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    private static String criterion(JsonObject criteria, String key) {
        JsonElement value = criteria.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().replace("*", "").trim().toLowerCase(Locale.FRANCE);
    }

    private static boolean startsWith(JsonObject healthworker, String key, JsonObject criteria) {
        return healthworker.get(key).getAsString().toLowerCase(Locale.FRANCE).startsWith(criterion(criteria, key));
    }

    private static boolean sameProfession(JsonObject healthworker, JsonObject criteria) {
        String code = criterion(criteria, "codeProfession");
        return code.isEmpty() || healthworker.get("codeProfession").getAsString().equalsIgnoreCase(code);
    }

    private static boolean inPlace(JsonObject healthworker, JsonObject criteria) {
        String place = criterion(criteria, "location");
        if (place.isEmpty()) {
            return true;
        }
        String where = healthworker.get("citiesOfExercice") + " " + healthworker.get("structureDatas");
        return where.toLowerCase(Locale.FRANCE).contains(place);
    }
}
