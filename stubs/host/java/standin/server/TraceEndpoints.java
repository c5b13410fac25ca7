/*
 * Part of the stand-in for the app's backend: the calls of TraceApi (access history, minor's
 * accesses).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.Router.Access;
import standin.server.Router.Reply;

final class TraceEndpoints {

    private TraceEndpoints() {
    }

    static void register(Router router) {
        // The history of the record whose holder the body names (last name, first name): the
        // accesses recorded so far, the patient's own connections included.
        router.add("POST", "rest/Trace/history", Access.SESSION, call -> {
            JsonObject parameters = call.bodyPart("traceParameters");
            if (!same(parameters, "nom", call.patient.text("lastName")) || !same(parameters, "prenom", call.patient.text("firstName"))) {
                return Reply.status(403);
            }
            JsonArray traces = new JsonArray();
            for (JsonElement element : call.patient.array("traces")) {
                JsonObject trace = element.getAsJsonObject().deepCopy();
                if (!trace.has("selected")) {
                    trace.addProperty("selected", false);
                }
                traces.add(trace);
            }
            JsonObject answer = new JsonObject();
            answer.add("traces", traces);
            return Reply.wrapped("traceResponseMobile", answer);
        });

        router.add("POST", "rest/Trace/traceMinor", Access.SESSION, call -> {
            call.patient.object("preferences").addProperty("visualisationTracesMineur", PatientEndpoints.booleanRest(call));
            return Reply.status("statusResponse", "DMPOk");
        });
    }

    private static boolean same(JsonObject parameters, String key, String expected) {
        return parameters.has(key) && !parameters.get(key).isJsonNull() && parameters.get(key).getAsString().equalsIgnoreCase(expected);
    }
}
