/*
 * Part of the stand-in for the app's backend: the calls of GlobalAPI (launch checks, home
 * information).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import standin.server.Router.Access;
import standin.server.Router.Reply;

final class GlobalEndpoints {

    private static final String ACCESS_DATE_FORMAT = "dd/MM/yyyy HH:mm";

    private GlobalEndpoints() {
    }

    static void register(Router router) {
        router.add("GET", "rest/Global/popupInfo", Access.NONE, call ->
                Reply.wrapped("popupInfoResponse", call.state.seedObject("popupInfo").deepCopy()));

        // The installed version is refused under minVersionCode (FORCE_UPDATE), otherwise it goes
        // on (INFO); the device is told the lowest Android level the app runs on.
        router.add("GET", "rest/Global/mobileVersion", Access.APP, call -> {
            JsonObject versions = call.state.seedObject("mobileVersion");
            long versionCode = Long.parseLong(call.query.getOrDefault("versionCode", "0"));
            JsonObject answer = new JsonObject();
            answer.addProperty("updateMode", versionCode < versions.get("minVersionCode").getAsLong() ? "FORCE_UPDATE" : "INFO");
            answer.add("minSdkVersion", versions.get("minSdkVersion"));
            return Reply.wrapped("mobileVersionResponse", answer);
        });

        // The terms of use that the app shows in a web view before they are accepted.
        router.add("GET", "cgu.html", Access.NONE, call -> {
            JsonObject terms = call.state.seedObject("terms");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(terms.get("title").getAsString())).append("</title></head><body><h1>")
                    .append(escape(terms.get("title").getAsString())).append("</h1><p>")
                    .append(escape(terms.get("version").getAsString())).append("</p>");
            for (JsonElement article : terms.getAsJsonArray("articles")) {
                html.append("<p>").append(escape(article.getAsString())).append("</p>");
            }
            return Reply.html(html.append("</body></html>").toString());
        });

        router.add("GET", "rest/Global/homeInfos", Access.SESSION, call -> {
            BackendState.Patient patient = call.patient;
            JsonObject home = new JsonObject();
            home.addProperty("dmpCreatorName", patient.text("dmpCreatorName"));
            home.addProperty("dmpCreationDate", patient.text("dmpCreationDate"));
            home.addProperty("reactivation", patient.flag("reactivation"));
            home.addProperty("dmpCreatedByIxneria", patient.flag("dmpCreatedByIxneria"));
            home.add("lastAccess", lastAccess(patient, false));
            home.add("lastEmergencyAccess", lastAccess(patient, true));
            return Reply.wrapped("homeResponse", home);
        });
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The latest access by someone else than the patient, in emergency or not; null when none. */
    private static JsonElement lastAccess(BackendState.Patient patient, boolean emergency) {
        JsonObject latest = null;
        JsonArray traces = patient.array("traces");
        for (JsonElement element : traces) {
            JsonObject trace = element.getAsJsonObject();
            boolean urgent = trace.has("context") && "URGENCE".equals(trace.get("context").getAsString());
            if ("PATIENT".equals(trace.get("authorType").getAsString()) || urgent != emergency) {
                continue;
            }
            if (latest == null || Instant.parse(trace.get("date").getAsString()).isAfter(Instant.parse(latest.get("date").getAsString()))) {
                latest = trace;
            }
        }
        if (latest == null) {
            return null;
        }
        JsonObject access = new JsonObject();
        access.addProperty("lastAccessDate", DateTimeFormatter.ofPattern(ACCESS_DATE_FORMAT).withZone(ZoneOffset.UTC)
                .format(Instant.parse(latest.get("date").getAsString())));
        access.addProperty("lastAccessDateFormat", ACCESS_DATE_FORMAT);
        access.addProperty("authorName", latest.get("authorName").getAsString());
        access.addProperty("authorType", latest.get("authorType").getAsString());
        access.addProperty("authorId", latest.get("authorId").getAsString());
        return access;
    }
}
