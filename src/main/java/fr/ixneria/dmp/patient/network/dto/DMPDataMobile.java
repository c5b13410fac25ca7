package fr.ixneria.dmp.patient.network.dto;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * The patient's contact data as the server holds it, also used for the contacts (trusted,
 * emergency, helping, helped person) the patient records. internalId numbers a contact on the
 * device (-1 for a new one); it is not sent.
 */
public class DMPDataMobile implements Serializable {

    private transient Integer internalId;

    public String civility;
    public String firstName;
    public String lastName;
    public String birthDateFront;
    public String address;
    public String addressPart2;
    public String zipCode;
    public String city;
    public String country;
    public String mobilePhone;
    public String landlinePhone;
    public String email;
    public String tie;
    public String tieDisplay;
    public String tieCodeSystem;
    public boolean emergencyPerson;
    public boolean trustedPerson;
    public boolean helpingPerson;
    public boolean helpedPerson;
    public Boolean accessEmergency;
    public Boolean accessMasked;

    public DMPDataMobile() {
    }

    public DMPDataMobile(int internalId) {
        this.internalId = internalId;
    }

    public Integer getInternalId() {
        return internalId;
    }

    public boolean isEmergencyPerson() {
        return emergencyPerson;
    }

    public boolean isTrustedPerson() {
        return trustedPerson;
    }

    public boolean isHelpingPerson() {
        return helpingPerson;
    }

    public boolean isHelpedPerson() {
        return helpedPerson;
    }

    public Boolean isAccessEmergency() {
        return accessEmergency;
    }

    public Boolean isAccessMasked() {
        return accessMasked;
    }

    /**
     * Whether a part of the postal address is known.
     */
    public boolean hasAddress() {
        return notBlank(address) || notBlank(zipCode) || notBlank(city) || notBlank(country);
    }

    private static boolean notBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }


    /**
     * The body of a contact update: {"dmpDataMobile": {...}}.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.add("dmpDataMobile", new Gson().toJsonTree(this));
        return json;
    }
}
