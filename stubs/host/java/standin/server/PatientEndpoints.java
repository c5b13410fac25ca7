/*
 * Part of the stand-in for the app's backend: the calls of PatientApi (contact data, accesses,
 * preferences, notifications, password, terms of use, legal representative, closing).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.Router.Access;
import standin.server.Router.Reply;

final class PatientEndpoints {

    /** The contact data of the patient record that dmpDataMobile carries. */
    private static final String[] CONTACT = {"email", "mobilePhone", "landlinePhone", "address", "addressPart2", "zipCode", "city", "country"};

    private PatientEndpoints() {
    }

    static void register(Router router) {
        router.add("GET", "rest/Patient/DMPData", Access.SESSION, call -> dmpData(call.patient));

        router.add("POST", "rest/Patient/DMPData/accessEmergency", Access.SESSION, call -> {
            call.patient.data.addProperty("accessEmergency", booleanRest(call));
            return dmpData(call.patient);
        });

        router.add("POST", "rest/Patient/DMPData/accessMasked", Access.SESSION, call -> {
            call.patient.data.addProperty("accessMasked", booleanRest(call));
            return dmpData(call.patient);
        });

        // Only the contact fields the body carries change; an empty string clears one.
        router.add("POST", "rest/Patient/DMPData/contact", Access.SESSION, call -> {
            JsonObject contact = call.bodyPart("dmpDataMobile");
            for (String key : CONTACT) {
                if (contact.has(key)) {
                    call.patient.data.add(key, contact.get(key));
                }
            }
            return Reply.status("statusResponse", "DMPOk");
        });

        // Closing the record ends every session of the patient and refuses later logins.
        router.add("POST", "rest/Patient/DMPData/close", Access.SESSION, call -> {
            call.patient.data.addProperty("closed", true);
            Reply reply = dmpData(call.patient);
            call.state.close(call.session);
            return reply;
        });

        router.add("GET", "rest/Patient/preferences", Access.SESSION, call -> preferences(call.patient));

        // The fields the body carries replace those of the stored preferences.
        router.add("POST", "rest/Patient/preferences", Access.SESSION, call -> {
            JsonObject preferences = call.patient.object("preferences");
            for (java.util.Map.Entry<String, JsonElement> entry : call.bodyPart("preferencesPatientMobile").entrySet()) {
                preferences.add(entry.getKey(), entry.getValue());
            }
            return preferences(call.patient);
        });

        router.add("GET", "rest/Patient/notification", Access.SESSION, call -> {
            JsonObject notification = new JsonObject();
            notification.addProperty("subscribed", call.patient.flag("notificationSubscribed"));
            return Reply.wrapped("notificationResponse", notification);
        });

        // Subscribing needs an e-mail address, which becomes the patient's.
        router.add("POST", "rest/Patient/notification", Access.SESSION, call -> {
            JsonObject parameter = call.bodyPart("notificationParameter");
            boolean subscribed = parameter.has("subscribed") && parameter.get("subscribed").getAsBoolean();
            String email = parameter.has("email") && !parameter.get("email").isJsonNull() ? parameter.get("email").getAsString() : call.patient.text("email");
            if (subscribed && (email == null || email.isEmpty())) {
                return Reply.status("statusResponse", "DMPSystemError");
            }
            call.patient.data.addProperty("notificationSubscribed", subscribed);
            if (subscribed) {
                call.patient.data.addProperty("email", email);
            }
            return Reply.status("statusResponse", "DMPOk");
        });

        // The old password must be right and the new one typed twice alike, and differ from the old.
        router.add("POST", "rest/Patient/password", Access.SESSION, call -> {
            JsonObject parameters = call.bodyPart("updatePwdParameters");
            String oldPassword = text(parameters, "oldPassword");
            String newPassword = text(parameters, "newPassword");
            if (!call.patient.text("password").equals(oldPassword)) {
                return Reply.status("statusResponse", "DMPBadPassword");
            }
            if (newPassword == null || newPassword.isEmpty() || newPassword.equals(oldPassword)
                    || !newPassword.equals(text(parameters, "newPasswordConfirm"))) {
                return Reply.status("statusResponse", "DMPSystemError");
            }
            call.patient.data.addProperty("password", newPassword);
            call.patient.data.addProperty("mustChangePassword", false);
            return Reply.status("statusResponse", "DMPOk");
        });

        router.add("POST", "rest/Patient/cgu", Access.SESSION, call -> {
            call.patient.object("preferences").addProperty("acceptedCgu", booleanRest(call));
            return Reply.status("statusResponse", "DMPOk");
        });

        // The help page that the settings show in a web view, with a link to the outside site.
        router.add("GET", "faq.html", Access.NONE, call -> {
            JsonObject faq = call.state.seedObject("faq");
            String title = GlobalEndpoints.escape(faq.get("title").getAsString());
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                    .append("</title></head><body><h1>").append(title).append("</h1>");
            for (JsonElement question : faq.getAsJsonArray("questions")) {
                html.append("<h2>").append(GlobalEndpoints.escape(question.getAsJsonArray().get(0).getAsString())).append("</h2><p>")
                        .append(GlobalEndpoints.escape(question.getAsJsonArray().get(1).getAsString())).append("</p>");
            }
            String link = GlobalEndpoints.escape(faq.get("link").getAsString());
            return Reply.html(html.append("<p><a href=\"").append(link).append("\">").append(link).append("</a></p></body></html>").toString());
        });

        router.add("POST", "rest/Patient/legalRepresentative", Access.SESSION, call -> {
            call.patient.data.add("legalRepresentative", call.body());
            return Reply.status("statusResponse", "DMPOk");
        });
    }

    static Reply dmpData(BackendState.Patient patient) {
        JsonObject data = new JsonObject();
        for (String key : CONTACT) {
            data.addProperty(key, patient.text(key));
        }
        // The identity that the record shows beside its contact data: birth date as dd/MM/yyyy.
        data.addProperty("civility", "F".equals(patient.text("sex")) ? "Mme" : "M.");
        data.addProperty("firstName", patient.text("firstName"));
        data.addProperty("lastName", patient.text("lastName"));
        String birth = patient.text("birthDate");
        if (birth != null && birth.length() == 8) {
            data.addProperty("birthDateFront", birth.substring(6) + "/" + birth.substring(4, 6) + "/" + birth.substring(0, 4));
        }
        data.addProperty("accessEmergency", patient.flag("accessEmergency"));
        data.addProperty("accessMasked", patient.flag("accessMasked"));
        return Reply.wrapped("dmpDataMobile", data);
    }

    private static Reply preferences(BackendState.Patient patient) {
        return Reply.wrapped("preferencesPatientMobile", patient.object("preferences").deepCopy());
    }

    /** The value of {"booleanRest": {"value": ...}}; false when missing. */
    static boolean booleanRest(Router.Call call) throws java.io.IOException {
        JsonElement value = call.bodyPart("booleanRest").get("value");
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }
}
