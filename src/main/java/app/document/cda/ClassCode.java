/*
 * Fixed class codes, each holding a code, the identifier of its coding system and a display label,
 * read through the CodedValue getters.
 */
package app.document.cda;

public enum ClassCode implements CodedValue {
    CLASS_CODE_EXP_PATIENT("90", "1.2.250.1.213.1.1.4.1", "Expression du titulaire"),
    CLASS_CODE_CERT_DECL("52", "1.2.250.1.213.1.1.4.1", "Certificat, déclaration");
    
    public final String code;
    public final String label;
    public final String systemOid;

    /**
     * Parameters run code, system identifier, label, and the constants pass them in that order;
     * both constants share one system identifier.
     */
    private ClassCode(String code, String systemOid, String label) {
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
