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
        // The vaccines whose name holds the text typed and that were on the market on the date of
        // the dose (Date, yyyyMMdd, between the vaccine's from and until).
        router.add("GET", "rest/referentiel/autocompleteVaccine", Access.SESSION, call -> {
            String search = call.query.getOrDefault("searchText", "").trim().toLowerCase(Locale.FRANCE);
            String date = call.query.getOrDefault("Date", "");
            JsonArray vaccines = new JsonArray();
            for (JsonElement element : call.state.seedArray("vaccines")) {
                JsonObject vaccine = element.getAsJsonObject();
                boolean marketed = date.compareTo(vaccine.get("from").getAsString()) >= 0
                        && (!vaccine.has("until") || date.compareTo(vaccine.get("until").getAsString()) <= 0);
                if (!search.isEmpty() && date.matches("[0-9]{8}") && marketed
                        && vaccine.get("name").getAsString().toLowerCase(Locale.FRANCE).contains(search)) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"id", "name", "code", "label"}) {
                        item.add(key, vaccine.get(key));
                    }
                    vaccines.add(item);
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
