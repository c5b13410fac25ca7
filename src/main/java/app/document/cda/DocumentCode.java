/*
 * Fixed document type codes from two coding systems, each holding its code, system identifier and
 * display label for the CodedValue getters.
 */
package app.document.cda;

public enum DocumentCode implements CodedValue {
    GENERIC_EXP_PAT("EXP_PATIENT", "1.2.250.1.213.1.1.4.6", "Expression personnelle du patient"),
    MASQUE_PS("MASQUE_PS", "1.2.250.1.213.1.1.4.13", "Document masqué aux professionnels de santé"),
    NOTE_VACCINATION("87273-9", "2.16.840.1.113883.6.1", "Note de vaccination");
    
    public final String code;
    public final String label;
    public final String systemOid;

    /**
     * Parameters run code, system identifier, label; read each code together with its own system
     * identifier, since NOTE_VACCINATION's system differs from the other two.
     */
    private DocumentCode(String code, String systemOid, String label) {
        this.code = code;
        this.systemOid = systemOid;
        this.label = label;
    }

    @Override // app.document.cda.CodedValue
    public String getCode() {
        return this.code;
    }

    @Override // app.document.cda.CodedValue
    public String getLabel() {
        return this.label;
    }

    @Override // app.document.cda.CodedValue
    public String getSystemOid() {
        return this.systemOid;
    }
}
