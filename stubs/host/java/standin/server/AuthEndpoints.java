/*
 * Part of the stand-in for the app's backend: the calls of AuthAPI (password, one-time code,
 * logout).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import standin.server.Router.Access;
import standin.server.Router.Reply;

final class AuthEndpoints {

    private static final int OTP_BY_SMS = 0;

    private AuthEndpoints() {
    }

    static void register(Router router) {
        // A right password opens a session; its token comes in the body and in SESSION_TOKEN. A
        // closed record refuses the login.
        router.add("POST", "rest/Authentication/login", Access.APP, call -> {
            JsonObject parameters = call.bodyPart("authenticationParameters");
            BackendState.Patient patient = parameters.has("login") ? call.state.patient(parameters.get("login").getAsString()) : null;
            JsonObject answer = new JsonObject();
            if (patient == null || patient.flag("closed") || !parameters.has("password")
                    || !patient.text("password").equals(parameters.get("password").getAsString())) {
                answer.addProperty("statusCode", "DMPAuthenticationError");
                return Reply.wrapped("authenticationResponse", answer);
            }
            if (patient.flag("majorityLocked")) {
                answer.addProperty("statusCode", "DMPPatientMajorityLocked");
                return Reply.wrapped("authenticationResponse", answer);
            }
            BackendState.Session session = call.state.open(patient);
            JsonObject contact = new JsonObject();
            contact.addProperty("email", patient.text("email"));
            contact.addProperty("mobilePhone", patient.text("mobilePhone"));
            answer.addProperty("statusCode", "DMPOk");
            answer.addProperty("tokenSession", session.token);
            answer.add("dmpDataMobile", contact);
            return Reply.wrapped("authenticationResponse", answer).header("SESSION_TOKEN", session.token);
        });

        // Sends a new code by SMS (otpType 0) or e-mail (1); the password step must be recent.
        router.add("POST", "rest/Authentication/sendOtpChoice", Access.LOGIN, call -> {
            if (loginExpired(call)) {
                return Reply.status("statusResponse", "DMPLoginPasswordOtpExpired");
            }
            boolean sms = call.bodyPart("sendOtpParameters").has("otpType")
                    && call.bodyPart("sendOtpParameters").get("otpType").getAsInt() == OTP_BY_SMS;
            String address = call.patient.text(sms ? "mobilePhone" : "email");
            if (address == null || address.isEmpty()) {
                return Reply.status("statusResponse", "DMPSystemError");
            }
            call.state.sendCode(call.session, sms ? "SMS" : "e-mail", address);
            return Reply.status("statusResponse", "DMPOk");
        });

        // Checks the code; a second open session is refused unless the app asks to close it.
        router.add("POST", "rest/Authentication/sendOtp", Access.LOGIN, call -> {
            JsonObject parameters = call.bodyPart("otpParameters");
            BackendState.Session session = call.session;
            JsonObject answer = new JsonObject();
            if (loginExpired(call)) {
                answer.addProperty("statusCode", "DMPLoginPasswordOtpExpired");
            } else if (session.code == null || !parameters.has("otp") || !session.code.equals(parameters.get("otp").getAsString())) {
                answer.addProperty("statusCode", "DMPAuthenticationError");
            } else if (System.currentTimeMillis() - session.codeSent > call.state.delay("otpSeconds")) {
                answer.addProperty("statusCode", "DMPOTPExpired");
            } else if (!call.state.otherSessions(session).isEmpty()
                    && !(parameters.has("killOtherSessions") && parameters.get("killOtherSessions").getAsBoolean())) {
                answer.addProperty("statusCode", "DMPPatientSessionAlreadyExist");
            } else {
                call.state.otherSessions(session).forEach(call.state::close);
                session.validated = true;
                session.code = null;
                answer = validated(call.patient);
                call.state.trace(call.patient, call.patient.text("nir"), call.patient.text("firstName") + " " + call.patient.text("lastName"),
                        "PATIENT", "Connexion au dossier", null);
            }
            return Reply.wrapped("otpResponse", answer);
        });

        // Also ends a session that stopped before the one-time code.
        router.add("POST", "rest/Authentication/logout", Access.LOGIN, call -> {
            call.state.close(call.session);
            return Reply.status(200);
        });
    }

    /** The password step is valid for the seed's loginSeconds until the code is accepted. */
    private static boolean loginExpired(Router.Call call) {
        return System.currentTimeMillis() - call.session.opened > call.state.delay("loginSeconds");
    }

    /**
     * The answer to a right code: who the patient is. lastPatientAccessDate is the patient's
     * previous connection, in UTC; this one becomes the next one's.
     */
    private static JsonObject validated(BackendState.Patient patient) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", "DMPOk");
        answer.addProperty("passwordChanged", !patient.flag("mustChangePassword"));
        answer.addProperty("lastPatientAccessDate", patient.text("lastConnection"));
        patient.data.addProperty("lastConnection", DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")
                .withZone(ZoneOffset.UTC).format(Instant.now()));
        answer.addProperty("mobileId", patient.text("mobileId"));
        JsonObject demographics = new JsonObject();
        for (String key : new String[]{"ins", "nir", "firstName", "lastName", "birthDate", "sex"}) {
            demographics.addProperty(key, patient.text(key));
        }
        demographics.addProperty("minor", patient.flag("minor"));
        demographics.addProperty("rattachementEns", patient.flag("attachedToEns") ? 1 : 0);
        // The majority popup is shown once, at the first connection as an adult.
        demographics.addProperty("displayMajorityPopup", patient.flag("turnedAdult"));
        patient.data.addProperty("turnedAdult", false);
        answer.add("patientDemographicInfos", demographics);
        return answer;
    }
}
