package fr.ixneria.dmp.patient.models;

/**
 * The logged-in patient's identifiers as the session holds them (fr.ixneria.dmp.session.getPatientId).
 */
public final class PatientId {

    private final String identifier;
    private final String formattedIdentifier;
    private final String formattedIns;

    /**
     * @param identifier          the INS in the form the server sends it ("value^^^&oid&ISO^..."),
     *                            which the document searches send back as patient.identifier
     * @param formattedIdentifier the NIR, which identifies the patient as an author
     * @param formattedIns        the INS value alone
     */
    public PatientId(String identifier, String formattedIdentifier, String formattedIns) {
        this.identifier = identifier;
        this.formattedIdentifier = formattedIdentifier;
        this.formattedIns = formattedIns;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getFormattedIdentifier() {
        return formattedIdentifier;
    }

    public String getFormattedIns() {
        return formattedIns;
    }
}
