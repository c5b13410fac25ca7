package fr.ixneria.dmp.document.cda.referentiel;

import androidx.annotation.Keep;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.document.cda.CodedValue;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u000e\b\u0086\u0001\u0018\0 \u00112\b\u0012\u0004\u0012\u00020\u00000\u00012\u00020\u0002:\u0001\u0011B\u001f\b\u0002\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0007R\u0014\u0010\u0003\u001a\u00020\u0004X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u0014\u0010\u0006\u001a\u00020\u0004X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\tR\u0014\u0010\u0005\u001a\u00020\u0004X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\tj\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000fj\u0002\b\u0010\u00a8\u0006\u0012", d2 = {"Lfr/ixneria/dmp/document/cda/referentiel/TypeCode;",
        "", "Lfr/ixneria/dmp/document/cda/documents/ParameterInterface;", "code", "", "systemOid", "label",
        "(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "getCode",
        "()Ljava/lang/String;", "getLabel", "getSystemOid", "TYPECODE_EXPPAT_1", "TYPECODE_EXPPAT_2",
        "TYPECODE_EXPPAT_3", "TYPECODE_VACC", "TYPECODE_CERT", "Companion", "dmp-mobile-document_productionRelease"}, mv = {1,
        1, 16})
public enum TypeCode implements CodedValue {
    TYPECODE_EXPPAT_1("EXPPAT_1", "1.2.250.1.213.1.1.4.12", "Volontés et droits du patient"),
    TYPECODE_EXPPAT_2("EXPPAT_2", "1.2.250.1.213.1.1.4.12", "Document du patient"),
    TYPECODE_EXPPAT_3("EXPPAT_3", "1.2.250.1.213.1.1.4.12", "Directive anticipées"),
    TYPECODE_VACC("11369-6", "2.16.840.1.113883.6.1", "Historique des vaccinations"),
    TYPECODE_CERT("CERT_DECL", "1.2.250.1.213.1.1.4.12", "Certificat, déclaration");
    public static final Companion Companion = new Companion(null);
    public final String code;
    public final String systemOid;
    public final String label;

    @Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0087\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006\u00a8\u0006\b", d2 = {"Lfr/ixneria/dmp/document/cda/referentiel/TypeCode$Companion;",
            "", "()V", "getTypeCode", "Lfr/ixneria/dmp/document/cda/referentiel/TypeCode;", "code", "", "oid",
            "dmp-mobile-document_productionRelease"}, mv = {1, 1, 16})
    @Keep
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** Returns the type code matching both the code and the system OID, or null. */
        public final TypeCode getTypeCode(String code, String oid) {
            for (TypeCode typeCode : TypeCode.values()) {
                if (Intrinsics.areEqual(typeCode.getCode(), code)
                        && Intrinsics.areEqual(typeCode.getSystemOid(), oid)) {
                    return typeCode;
                }
            }
            return null;
        }
    }

    private TypeCode(String code, String systemOid, String label) {
        this.code = code;
        this.systemOid = systemOid;
        this.label = label;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getSystemOid() {
        return this.systemOid;
    }
}
