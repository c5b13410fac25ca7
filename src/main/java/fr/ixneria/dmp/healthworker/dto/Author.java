/*
 * A health worker record, either filled from server JSON through its no-argument constructor or
 * built from a document's author with only identity and profession. It inherits the answer's
 * statusCode.
 */
package fr.ixneria.dmp.healthworker.dto;

import fr.ixneria.dmp.commons.utils.StringUtils;
import fr.ixneria.dmp.healthworker.models.StructureData;
import fr.ixneria.dmp.network.dto.StatusResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A health worker: where they work, and the patient's choices about them (treating doctor,
 * blocked).
 */
public class Author extends StatusResponse implements Serializable {
    private String nationalId;
    private String firstName;
    private String lastName;
    private String profession;
    /**
     * Starts as an empty list, so a hand-built author returns an empty list here, while
     * structureDatas has no default and is null then.
     */
    private List<String> citiesOfExercice = new ArrayList<>();
    private List<StructureData> structureDatas;
    /**
     * The three flags default to false for a hand-built author, which carries no patient choices.
     */
    private boolean medecinTraitantAvailable;
    private boolean medecinTraitant;
    private boolean blockedPS;

    /**
     * Lets Gson build the object with the defaults above before it fills the fields.
     */
    public Author() {
    }

    /** An author read from a document: who they are and their profession. */
    public Author(String nationalId, String firstName, String lastName, String profession) {
        this.nationalId = nationalId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.profession = profession;
    }

    public String getNationalId() {
        return nationalId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfession() {
        return profession;
    }

    public List<String> getCitiesOfExercice() {
        return citiesOfExercice;
    }

    public List<StructureData> getStructureDatas() {
        return structureDatas;
    }

    public boolean isMedecinTraitantAvailable() {
        return medecinTraitantAvailable;
    }

    public boolean isMedecinTraitant() {
        return medecinTraitant;
    }

    public boolean isBlockedPS() {
        return blockedPS;
    }

    /**
     * Built from the first and last name only; the profession and ids are not part of it.
     */
    public String getFormattedName() {
        return StringUtils.Companion.getFormattedFirstNameLastName(firstName, lastName);
    }
}
