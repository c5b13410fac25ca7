/*
 * Part of the stand-in for the app's backend: the calls of AutocompleteApi (vaccine reference
 * data).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import standin.server.Router.Access;
import standin.server.Router.Reply;

final class ReferentielEndpoints {

    private ReferentielEndpoints() {
    }

    static void register(Router router) {
        // The vaccines whose label holds the text typed; the date of the dose is not used here.
        router.add("GET", "rest/referentiel/autocompleteVaccine", Access.SESSION, call -> {
            String search = call.query.getOrDefault("searchText", "").trim().toLowerCase(Locale.FRANCE);
            JsonArray vaccines = new JsonArray();
            for (JsonElement vaccine : call.state.seedArray("vaccines")) {
                if (!search.isEmpty() && vaccine.getAsJsonObject().get("label").getAsString().toLowerCase(Locale.FRANCE).contains(search)) {
                    vaccines.add(vaccine.deepCopy());
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("statusCode", "DMPOk");
            if (vaccines.size() > 0) {
                answer.add("vaccinList", vaccines);
            }
            return Reply.wrapped("autocompleteVaccineResponse", answer);
        });

        router.add("GET", "rest/referentiel/listeRegroupement", Access.SESSION, call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("statusCode", "DMPOk");
            answer.add("vaccineATCCodeList", call.state.seedArray("vaccineATCCodeList").deepCopy());
            return Reply.wrapped("regroupementATCCodeList", answer);
        });
    }
}
